/*
 * Stores true under KEY_BAOMI_ISFILE, so the secret area is marked as opened for files, then
 * routes the user by the is_setting flag: to MyEnterPasswrodActivity when a password is already
 * set, otherwise to SetPasswordActivity. ClearFragment can call an instance as a plain no-argument
 * function.
 */
package wifip2p.ui.activity

import android.content.Intent

import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil

import wifip2p.enterpassword.MyEnterPasswrodActivity

/**
 * 文件管理保密事件
 */
class ClearFragmentFileSecret(val fragment: ClearFragment) : (() -> Unit) {
    override fun invoke() {
        // A missing is_setting entry reads as false, which sends the user to set a password first.
        val isPasswordSet = SharedPreferencesUtil.getInstance(fragment.requireContext()).getBoolean(
            "is_setting",
            false
        )
        // The flag is written before the branch, so it is stored whichever screen starts.
        SharedPreferencesUtil.getInstance(fragment.requireContext()).putData(
            "KEY_BAOMI_ISFILE",
            true
        )
        if (isPasswordSet) {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    MyEnterPasswrodActivity::class.java
                )
            )
        } else {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    SetPasswordActivity::class.java
                )
            )
        }
    }
}
