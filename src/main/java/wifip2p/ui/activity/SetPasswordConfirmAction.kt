package wifip2p.ui.activity

import android.app.Activity
import android.content.Context
import android.widget.EditText
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import com.zdassistant.module_clear.utils.ToastUtil

/**
 * 设置密码确认事件: refuses empty fields and passwords that differ; otherwise saves the password with its
 * security question and answer, marks the password as set and closes the screen.
 */
class SetPasswordConfirmAction(
    private val pwd: EditText,
    private val pwdSure: EditText,
    private val secrecy: EditText,
    private val answer: EditText,
    private val context: Context
) : (() -> Unit) {
    override fun invoke() {
        val password = pwd.text.toString()
        if (password.isEmpty() || pwdSure.text.isEmpty() || secrecy.text.isEmpty() || answer.text.isEmpty()) {
            ToastUtil.showToastShort(context, "请填写完整")
            return
        }
        if (password != pwdSure.text.toString()) {
            ToastUtil.showToastShort(context, "密码不一致")
            return
        }
        val preferences = SharedPreferencesUtil.getInstance(context)
        preferences.putData("key_password", password)
        preferences.putData("key_secrecy", secrecy.text.toString())
        preferences.putData("key_answer", answer.text.toString())
        preferences.putData("is_setting", true)
        ToastUtil.showToastShort(context, "密码设置成功")
        (context as Activity).finish()
    }
}
