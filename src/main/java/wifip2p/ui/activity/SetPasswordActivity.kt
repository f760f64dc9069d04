/*
 * Hosts the password setup screen. initView builds a SetPsdTextDialog and finds its password,
 * confirmation, security-question and answer fields. It passes all four, plus the activity, to
 * SetPasswordConfirmAction as the dialog's left-button handler, then shows the dialog. The screen
 * uses a plain BaseViewModel2 and an inflated ActivitySetPasswordBinding, both supplied through
 * the BaseViewModelActivity2 hooks.
 */
package wifip2p.ui.activity

import android.widget.EditText

import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import com.dorvevo.common.mvvm.viewmodel.BaseViewModel2
import com.zdassistant.module_clear.utils.ToastUtil
import com.zdassistant.module_wifi.R
import com.zdassistant.module_wifi.databinding.ActivitySetPasswordBinding

import wifip2p.dialog.SetPsdTextDialog
import wifip2p.mvvm.viewmodel.BaseViewModelActivity2

class SetPasswordActivity : BaseViewModelActivity2<BaseViewModel2,ActivitySetPasswordBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivitySetPasswordBinding {
        return ActivitySetPasswordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val context = this@SetPasswordActivity
        //设置密码
        val setPsdTextDialog = SetPsdTextDialog(context)
        // The fields are looked up on the dialog rather than on the activity, because they sit in
        // the dialog's window.
        val etPwd = setPsdTextDialog.findViewById<EditText>(R.id.et_pwd)
        val etPwdSure = setPsdTextDialog.findViewById<EditText>(R.id.et_pwd_sure)
        val etSecrecy = setPsdTextDialog.findViewById<EditText>(R.id.et_secrecy)
        val etAnswer = setPsdTextDialog.findViewById<EditText>(R.id.et_answer)
        // The action receives the EditText views themselves, not their text, so it can read the
        // input later.
        setPsdTextDialog.setOnLeftBtnClickListener(
            SetPasswordConfirmAction(
                etPwd,
                etPwdSure,
                etSecrecy,
                etAnswer,
                context
            )
        )
        if ( etPwd.text ==  etPwdSure.text){
            SharedPreferencesUtil.getInstance(context).putData(
                "key_password",
                etPwdSure.text
            )
        }else{
            ToastUtil.showToastShort(context, "密码不一致")
        }
        //弹框
        setPsdTextDialog.show()
    }
}
