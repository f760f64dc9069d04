/*
 * Robolectric tests of photo text recognition. Each test points the app's requests at a fresh
 * LocalServer and seeds the stored date, allowance and token entry. It then drives MainActivity's
 * first entry, PhotoScanActivity or PhotoScanViewModel directly, and checks toasts, screen text,
 * the clipboard, stored counters and the paths the server received. The recognise helper is the
 * shared path: it feeds the bundled two-line image as Base64 to a new view model, starts
 * recognition and waits for lines or a toast. setUp has to run before any screen or view model is
 * built so they see these values, and tearDown closes the server.
 */
package com.example.module_zqc_docx_tools

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import com.example.module_hzd_host.MainActivity
import com.example.module_hzd_host.Screen
import com.example.module_zqc_docx_tools.network.ServiceCreator
import com.example.module_zqc_docx_tools.vm.PhotoScanViewModel
import com.fwlst.lib_base.member.MemberUtils
import com.fwlst.lib_base.utils.MmkvUtils
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import java.io.File

/**
 * NATIVE graphics mode makes Robolectric decode and draw bitmaps with real native code instead of
 * its legacy shadows, so the image bytes are processed as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoScanTest {
    /**
     * JUnit builds a new instance for each test, so app and server, and with it the server's
     * origin, are fresh in every test.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = LocalServer()
    /**
     * The two lines the bundled image two-lines.png is expected to yield, in order.
     */
    private val lines = listOf("Hello Robolectric", "Scan 2026 done")

    @Before
    fun setUp() {
        // The local server's origin goes into the system property named by
        // ServiceCreator.SERVER_PROPERTY before any request is built.
        System.setProperty(ServiceCreator.SERVER_PROPERTY, server.origin)
        // Today's date as last-used date keeps the allowance from being refreshed, so BD_OCR_NUM
        // stays at 5 and one recognition brings it to 4, as cameraPhotoIsRecognisedAndCopied
        // checks.
        MmkvUtils.save("LAST_USED_DATE", LocalDate.now().toString())
        MmkvUtils.save("BD_OCR_NUM", 5)
        MmkvUtils.save("BAIDU_OCR_ACCESS_TOKEN_AND_EXP", "")
        // Tests start without member status; those that need it turn it on themselves.
        MemberUtils.setMemberForTest(false)
        // each test has a new app, whose files the provider's cached roots would miss
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Copies the test resource into the app's cache on every call, overwriting any earlier copy.
     */
    private fun photo(): File = File(app.cacheDir, "photo.png").apply {
        writeBytes(ClassLoader.getSystemResourceAsStream("two-lines.png")!!.readBytes())
    }

    private fun recognise(): PhotoScanViewModel = PhotoScanViewModel(app).apply {
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
        setEncodedBase64(Base64.encodeToString(photo().readBytes(), Base64.NO_WRAP))
        checkAvailabilityAndRecognize(app.packageName)
        // Either outcome ends the wait: recognised lines, or any toast, which is what the failure
        // paths show; callers then assert which one happened.
        Screen.waitUntil { recognitionData.value.isNotEmpty() || ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun cameraPhotoIsRecognisedAndCopied() {
        // With member status and the camera and media permissions granted, the first home entry is
        // expected to start the camera for a result.
        MemberUtils.setMemberForTest(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.clickNth(0)
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // the camera writes its photo into the file that EXTRA_OUTPUT names
        val output = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), camera.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        output.writeBytes(photo().readBytes())
        // RESULT_OK with no data intent is delivered, because the photo is found through the file
        // the app itself named, not through the result.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        Screen.idle()
        // Robolectric records started activities without launching them, so the scan screen is
        // built here from the intent MainActivity started.
        val scan = Robolectric.buildActivity(PhotoScanActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screen.waitUntil { Screen.texts().containsAll(lines) }
        Screen.click("CONTENT_COPY")
        val clipboard = scan.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying joins the recognised lines with nothing between them, so the two lines become
        // one string.
        assertEquals(lines.joinToString(""), clipboard.primaryClip!!.getItemAt(0).text)
        // One recognition was spent: the allowance of 5 from setUp is now 4.
        assertEquals(4, MmkvUtils.get("BD_OCR_NUM", 0))
    }

    @Test
    fun cameraResultReachesAScreenRecreatedMeanwhile() {
        MemberUtils.setMemberForTest(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.clickNth(0)
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        // recreate() replaces the activity while the camera is open, so the result is dispatched
        // by the old request code through the new instance's registry, which must still know the
        // output file.
        controller.recreate()
        Screen.idle()
        controller.get().activityResultRegistry.dispatchResult(camera.requestCode, Activity.RESULT_OK, null)
        val scan = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PhotoScanActivity::class.java.name, scan.component!!.className)
        val output = camera.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
        // The scan screen gets the path of the same file the camera was told to write, compared by
        // file name.
        assertEquals(output, File(scan.getStringExtra("camera_image_path")!!).name)
    }

    @Test
    fun noAllowanceLeftSendsNothing() {
        // With no uses left, neither the home entry nor the view model may send anything; each
        // path shows its own toast, and the server must record no request.
        MmkvUtils.save("BD_OCR_NUM", 0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.clickNth(0)
        assertEquals("今日次数已用完，明天再来吧~", ShadowToast.getTextOfLatestToast())
        PhotoScanViewModel(app).checkAvailabilityAndRecognize(app.packageName)
        Screen.idle()
        assertEquals("今日暂不可用了，明天再来吧~", ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aNewDayRefreshesTheAllowance() {
        // A past last-used date makes the next recognition refresh the allowance from the server,
        // which hands out 7.
        MmkvUtils.save("LAST_USED_DATE", "2000-01-01")
        server.dailyAllowance = 7
        recognise()
        // The stored date is waited for first, and only then is the count expected to equal the
        // server's 7.
        Screen.waitUntil { MmkvUtils.get("LAST_USED_DATE", "") == LocalDate.now().toString() }
        assertEquals(7, MmkvUtils.get("BD_OCR_NUM", 0))
    }

    @Test
    fun accessTokenIsReusedUntilItExpires() {
        assertEquals(lines, recognise().recognitionData.value)
        // The token fetched on the first recognition is reused by the second, so the token path is
        // requested once.
        recognise()
        assertEquals(1, server.requests.count { it == "/oauth/2.0/token" })
        // The stored entry is "token,expiry" with the expiry in epoch seconds; moving the expiry
        // to one second ago makes the next recognition fetch a token again, for two token requests
        // in all.
        val token = MmkvUtils.get("BAIDU_OCR_ACCESS_TOKEN_AND_EXP", "").substringBefore(',')
        MmkvUtils.save("BAIDU_OCR_ACCESS_TOKEN_AND_EXP", "$token,${System.currentTimeMillis() / 1000 - 1}")
        assertEquals(lines, recognise().recognitionData.value)
        assertEquals(2, server.requests.count { it == "/oauth/2.0/token" })
    }

    @Test
    fun anErrorBodyEndsInTheFailureToast() {
        // An expiry an hour ahead means no token is fetched and this token goes out as stored; the
        // test expects an error body from the server, ending in the failure toast with no lines.
        MmkvUtils.save("BAIDU_OCR_ACCESS_TOKEN_AND_EXP", "unknown-token,${System.currentTimeMillis() / 1000 + 3600}")
        val viewModel = recognise()
        assertEquals("识别失败，请返回重试", ShadowToast.getTextOfLatestToast())
        assertTrue(viewModel.recognitionData.value.isEmpty())
    }

    @Test
    fun anUndecodablePhotoEndsInTheFailureToast() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Plain text saved under a .jpg name cannot be decoded as an image; go() is expected to
        // start PhotoScanActivity with this path.
        PhotoScanActivity.go(main, File(app.cacheDir, "broken.jpg").apply { writeText("no image") }.path)
        Robolectric.buildActivity(PhotoScanActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        Screen.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("识别失败，请返回重试", ShadowToast.getTextOfLatestToast())
        // The progress text must be gone after the failure, not left on screen.
        assertFalse(Screen.texts().contains("正在识别中"))
    }
}
