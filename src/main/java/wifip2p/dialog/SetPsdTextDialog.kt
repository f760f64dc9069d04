package wifip2p.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.Button
import com.zdassistant.module_wifi.R

/** Asks for the password twice and a security question with its answer; it closes with the activity it serves. */
class SetPsdTextDialog(private val owner: Context) : Dialog(owner) {

    init {
        setContentView(R.layout.dialog_set_password)
        setCancelable(false)
    }

    fun setOnLeftBtnClickListener(listener: () -> Unit) {
        findViewById<Button>(R.id.btn_left).setOnClickListener {
            listener()
            if ((owner as? Activity)?.isFinishing == true) dismiss()
        }
    }
}
