/*
 * Robolectric tests of the resume template list. Each test opens TemplateActivity or ModelActivity
 * against a LocalServer and waits for the titles from the server's list, then checks that 下载
 * writes the first title shown into the public Downloads folder byte for byte. serve has to be
 * called first in every test: it sets the lateinit server that tearDown closes, and it turns
 * member status on, which tearDown turns off again.
 */
package com.example.module_zqc_docx_tools

import android.app.AppOpsManager
import android.os.Environment
import android.os.Process
import android.provider.Settings
import com.example.module_hzd_host.MainActivity
import com.example.module_hzd_host.Screen
import com.example.module_zqc_docx_tools.network.ServiceCreator
import com.example.module_zqc_resume_make.ui.activity.ModelActivity
import com.fwlst.lib_base.member.MemberUtils
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResumeTemplateTest {
    /**
     * The folder whose documents the downloads are compared against, and whose list is copied for
     * the failed-download test.
     */
    private val static = File("../stubs/static/简历模板")
    /**
     * Each title shown maps to the base name of its .docx file in that folder.
     */
    private val titles = mapOf("简约通用个人简历" to "simple", "行政管理求职简历" to "admin", "应届毕业生简历" to "graduate")
    private lateinit var server: LocalServer

    private fun serve(server: LocalServer) {
        this.server = server
        System.setProperty(ServiceCreator.SERVER_PROPERTY, server.origin)
        MemberUtils.setMemberForTest(true)
    }

    @After
    fun tearDown() {
        server.close()
        MemberUtils.setMemberForTest(false)
    }

    private fun downloads() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    /** The screen lists the templates that have a document, and 下载 saves the first one shown. */
    private fun downloadFirstTemplate(activity: Class<out TemplateActivity>) {
        Robolectric.buildActivity(activity).setup()
        Screen.waitUntil { Screen.texts().containsAll(titles.keys) }
        assertFalse("文档缺失的简历" in Screen.texts())
        // The title with the smallest index among the screen's texts is the one shown first.
        val first = titles.keys.minBy { Screen.texts().indexOf(it) }
        Screen.click("下载")
        Screen.waitUntil { ShadowToast.getTextOfLatestToast() == "下载成功，可前往文件管理查看" }
        // The saved file is named after the title and the source after its mapped name, e.g.
        // 简约通用个人简历.docx must equal simple.docx.
        assertArrayEquals(File(static, titles[first] + ".docx").readBytes(), File(downloads(), "$first.docx").readBytes())
        assertFalse("正在下载中..." in Screen.texts())
    }

    @Test
    fun templatesAreListedAndDownloaded() {
        serve(LocalServer())
        downloadFirstTemplate(TemplateActivity::class.java)
    }

    @Test
    fun resumeMakingAsksForAllFilesAccessThenDownloadsTheSameModels() {
        serve(LocalServer())
        val app = RuntimeEnvironment.getApplication()
        // Sets the all-files-access app op for this app's uid; MODE_IGNORED denies it and
        // MODE_ALLOWED grants it.
        val allFilesAccess = { mode: Int ->
            shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.strOpToOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE), Process.myUid(), app.packageName, mode)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        // Without that access, the second home entry opens the system settings page for it; once
        // granted, it opens ModelActivity.
        Screen.clickNth(1)
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(main).nextStartedActivity.action)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        Screen.clickNth(1)
        assertEquals(ModelActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        downloadFirstTemplate(ModelActivity::class.java)
    }

    @Test
    fun serverDownShowsTheErrorState() {
        serve(LocalServer())
        // Closing the server before the screen loads makes the list request fail.
        server.close()
        Robolectric.buildActivity(TemplateActivity::class.java).setup()
        Screen.waitUntil { Screen.texts().any { it.startsWith("加载失败") } }
    }

    @Test
    fun aFailedDownloadLeavesNoFileAndClosesTheDialog() {
        // the same list, but none of its documents is on the server
        val folder = File(RuntimeEnvironment.getApplication().cacheDir, "static")
        // Only the list is copied into the served folder, so each document request finds nothing.
        File(static, "简历模板.json").copyTo(File(folder, "简历模板/简历模板.json"))
        serve(LocalServer(folder))
        Robolectric.buildActivity(TemplateActivity::class.java).setup()
        Screen.waitUntil { Screen.texts().containsAll(titles.keys) }
        Screen.click("下载")
        // Waits until a .docx was requested and the progress text has gone, so the checks run
        // after the download has failed.
        Screen.waitUntil { server.requests.any { it.endsWith(".docx") } && "正在下载中..." !in Screen.texts() }
        // list() gives null when the folder does not exist; null or empty both mean no file was
        // written.
        assertTrue(downloads().list().isNullOrEmpty())
        assertFalse(ShadowToast.getTextOfLatestToast() == "下载成功，可前往文件管理查看")
    }
}
