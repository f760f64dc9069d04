/*
 * Robolectric tests of the file secrecy password screens and of BaseViewModel2. setPassword fills
 * SetPasswordActivity's dialog fields in order and presses its left button, while enterPassword
 * types into MyEnterPasswrodActivity's first field and presses 确定. Their results are read back
 * from SharedPreferencesUtil, which the settings property fetches on each access. The other tests
 * collect every value a LiveData posts, and reach the screen's protected view model and its
 * methods by reflection through BaseViewModelActivity2Access.
 */
package wifip2p.ui.activity

import android.Manifest
import android.app.ProgressDialog
import android.widget.Button
import android.widget.EditText
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import com.dorvevo.common.mvvm.viewmodel.BaseViewModel2
import com.example.module_hzd_host.MainActivity
import com.example.module_hzd_host.Screen
import com.zdassistant.module_wifi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.isActive
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import wifip2p.enterpassword.MyEnterPasswrodActivity

@RunWith(RobolectricTestRunner::class)
class SecretPasswordTest {
    private val settings get() = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication())

    private fun setPassword(vararg fields: String): SetPasswordActivity {
        val activity = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // zip stops at the shorter list, so passing fewer than four texts leaves the last fields
        // as they are.
        listOf(R.id.et_pwd, R.id.et_pwd_sure, R.id.et_secrecy, R.id.et_answer).zip(fields).forEach { (id, text) ->
            dialog.findViewById<EditText>(id).setText(text)
        }
        dialog.findViewById<Button>(R.id.btn_left).performClick()
        return activity
    }

    private fun enterPassword(password: String) = Robolectric.buildActivity(MyEnterPasswrodActivity::class.java).setup().get().apply {
        // After idling, the password field is found as the first child of the layout under the
        // content view.
        Screen.idle()
        (window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0).let { (it as EditText).setText(password) }
        Screen.clickView("确定")
    }

    @Test
    fun secretSettingIsGuardedByThePasswordSetFirst() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.clickView("保密")
        Screen.clickView("开启文件保密")
        // Turning secrecy on stores the flag at once and, with no password yet, opens
        // SetPasswordActivity.
        assertTrue(settings.getBoolean("KEY_BAOMI_ISFILE", false))
        assertEquals(SetPasswordActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Password, its confirmation, a security question and its answer, in the order of the
        // dialog's fields.
        val set = setPassword("2580", "2580", "小学", "一小")
        assertTrue(set.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("2580", settings.getString("key_password", ""))
        assertTrue(settings.getBoolean("is_setting", false))

        // With a password set, turning secrecy off asks for it through MyEnterPasswrodActivity.
        Screen.clickView("关闭文件保密")
        assertFalse(settings.getBoolean("KEY_BAOMI_ISFILE", true))
        assertEquals(MyEnterPasswrodActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(enterPassword("2580").isFinishing)
        assertEquals("密码正确", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mismatchEmptyAndWrongPasswordsAreRefused() {
        // A mismatch and an empty question field each keep the screen open with their own toast,
        // and neither sets is_setting.
        assertFalse(setPassword("2580", "2581", "小学", "一小").isFinishing)
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast())
        assertFalse(setPassword("2580", "2580", "", "一小").isFinishing)
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast())
        assertFalse(settings.getBoolean("is_setting", false))

        // The password is stored directly, so only the comparison on entry is tested.
        settings.putData("key_password", "2580")
        assertFalse(enterPassword("1111").isFinishing)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
    }

    /**
     * observeForever needs no lifecycle owner, so every posted value is appended to the returned
     * list.
     */
    private fun <T> values(data: androidx.lifecycle.LiveData<T>): MutableList<T> = mutableListOf<T>().also { data.observeForever(it::add) }

    @Test
    fun countdownAndTimerPostTheirValues() {
        val viewModel = BaseViewModel2()
        val countdown = values(viewModel.countDownTime)
        // A countdown from 3 is expected to post the remaining milliseconds once a second: 3000,
        // 2000, 1000.
        viewModel.startCountDownTime(3)
        Screen.waitUntil { countdown.size == 3 }
        // The extra wait checks that no further value, such as 0, follows the third one.
        Thread.sleep(1200)
        Screen.idle()
        assertEquals(listOf(3000, 2000, 1000), countdown)

        val time = values(viewModel.timeData)
        // The timer posts elapsed milliseconds from 0; after cancelTime, the number of values must
        // not grow for 1.2 seconds.
        viewModel.startTime()
        Screen.waitUntil { time.size >= 3 }
        viewModel.cancelTime()
        val stopped = time.size
        Thread.sleep(1200)
        Screen.idle()
        assertEquals(listOf(0L, 1000L, 2000L), time.take(3))
        assertEquals(stopped, time.size)
    }

    @Test
    fun closingTheScreenStopsItsTimerAndCoroutines() {
        val controller = Robolectric.buildActivity(SetPasswordActivity::class.java).setup()
        // The activity's own view model is taken, so destroying the screen can be checked against
        // it.
        val viewModel = BaseViewModelActivity2Access.viewModel(controller.get())
        val time = values(viewModel.timeData)
        viewModel.startTime()
        Screen.waitUntil { time.isNotEmpty() }
        controller.pause().stop().destroy()
        Screen.idle()
        val stopped = time.size
        Thread.sleep(1200)
        Screen.idle()
        assertEquals(stopped, time.size)
        // isActive here is the CoroutineScope extension, so destroying the screen must also have
        // cancelled the view model's scope.
        assertFalse(viewModel.isActive)
    }

    @Test
    fun baseScreenFollowsItsViewModel() {
        val activity = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        val viewModel = BaseViewModelActivity2Access.viewModel(activity)
        // showLoading, hideLoading and finishActivity are protected, so they are invoked by
        // reflection; the screen is expected to follow with a ProgressDialog and with finishing.
        BaseViewModelActivity2Access.call(viewModel, "showLoading")
        Screen.idle()
        assertTrue((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        BaseViewModelActivity2Access.call(viewModel, "hideLoading")
        Screen.idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        BaseViewModelActivity2Access.call(viewModel, "finishActivity")
        Screen.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checkPermissionPostsWhetherAllAreGranted() {
        // the toast library reads this process's name from /proc
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        val activity = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        val viewModel = BaseViewModel2()
        val answers = values(viewModel.permissionCheckData)
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is granted beforehand, so true is posted without a permission request.
        viewModel.checkPermission(activity, Manifest.permission.CAMERA)
        Screen.waitUntil { answers == listOf(true) }

        // RECORD_AUDIO is not granted, so a request is made; the test answers it as denied through
        // onRequestPermissionsResult, and false must follow.
        viewModel.checkPermission(activity, Manifest.permission.RECORD_AUDIO)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        Screen.waitUntil { answers == listOf(true, false) }
    }
}

/** The base screen's view model and its protected calls, as the screens built on it reach them. */
private object BaseViewModelActivity2Access {
    /**
     * The field is declared on BaseViewModelActivity2, not on SetPasswordActivity, so
     * getDeclaredField has to be called on that class.
     */
    fun viewModel(activity: SetPasswordActivity) = wifip2p.mvvm.viewmodel.BaseViewModelActivity2::class.java
        .getDeclaredField("viewModel").apply { isAccessible = true }.get(activity) as BaseViewModel2

    fun call(viewModel: BaseViewModel2, method: String) {
        // getDeclaredMethod finds only methods declared on BaseViewModel2 itself, and here only
        // those without parameters.
        BaseViewModel2::class.java.getDeclaredMethod(method).apply { isAccessible = true }.invoke(viewModel)
    }
}
