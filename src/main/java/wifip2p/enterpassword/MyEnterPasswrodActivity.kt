/*
 * Builds a number-only password field and a confirm button. On confirm it compares the typed text
 * with "key_password" from SharedPreferencesUtil and toasts the result.
 */
package wifip2p.enterpassword

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import com.zdassistant.module_clear.utils.ToastUtil

/** Asks for the password set in SetPasswordActivity; the right one closes the screen. */
class MyEnterPasswrodActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val password = EditText(this).apply {
            hint = "请输入密码"
            // Numeric keypad, with the typed digits masked.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        val confirm = Button(this).apply { text = "确定" }
        confirm.setOnClickListener {
            val stored = SharedPreferencesUtil.getInstance(this).getString("key_password", "")
            // The input must be non-empty and match the stored text exactly; blank input is
            // refused before any comparison.
            if (password.text.isEmpty() || password.text.toString() != stored) {
                ToastUtil.showToastShort(this, "密码错误")
            } else {
                ToastUtil.showToastShort(this, "密码正确")
                // Only a match closes the screen; a wrong entry leaves the typed text in place for
                // another try.
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(password)
            addView(confirm)
        })
    }
}
