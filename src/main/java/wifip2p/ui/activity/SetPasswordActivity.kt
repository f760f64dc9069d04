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
        val inflate = ActivitySetPasswordBinding.inflate(layoutInflater)
        return inflate
    }

    override fun initView() {
        val context = this@SetPasswordActivity
        //设置密码
        val setpsdTextDialog = SetPsdTextDialog(context)
        val et_pwdError = setpsdTextDialog.findViewById<EditText>(R.id.et_pwd)
        val et_pwsureError = setpsdTextDialog.findViewById<EditText>(R.id.et_pwd_sure)
        val et_appendError = setpsdTextDialog.findViewById<EditText>(R.id.et_secrecy)
        val et_feedbackError = setpsdTextDialog.findViewById<EditText>(R.id.et_answer)
        setpsdTextDialog.setOnLeftBtnClickListener(
            SetPasswordInitView1(
                et_pwdError,
                et_pwsureError,
                et_appendError,
                et_feedbackError,
                context
            )
        )
        if ( et_pwdError.text ==  et_pwsureError.text){
            SharedPreferencesUtil.getInstance(context).putData(
                "key_password",
                et_pwsureError.text
            )
        }else{
            ToastUtil.showToastShort(context, "密码不一致")
        }
        //弹框
        setpsdTextDialog.show()
    }
}
