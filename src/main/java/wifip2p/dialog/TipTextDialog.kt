/*
 * Builds the instruction dialog in code. Each button runs its stored callback and then dismisses
 * the dialog.
 */
package wifip2p.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** How the transfer works, with two buttons that each also close it. */
class TipTextDialog(context: Context) : Dialog(context) {
    /**
     * Starts as a no-op, so a press before a listener is set only closes the dialog.
     */
    private var onLeft: () -> Unit = {}
    private var onRight: () -> Unit = {}

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                text = "使用说明：两部手机都打开WLAN。接收方点击“我是接收方”等待连接；发送方点击“我是发送方”，" +
                    "在列表中点选对方手机，连接成功后选择要发送的照片、视频、音频或文件。"
            })
            addView(LinearLayout(context).apply {
                // The callback runs before dismiss, while the dialog is still showing.
                addView(Button(context).apply { text = "取消"; setOnClickListener { onLeft(); dismiss() } })
                addView(Button(context).apply { text = "知道了"; setOnClickListener { onRight(); dismiss() } })
            })
        })
    }

    /**
     * The button reads the field when pressed, so a later call replaces the earlier listener for
     * the next click.
     */
    fun setOnLeftBtnClickListener(listener: () -> Unit) {
        onLeft = listener
    }

    fun setOnRightBtnClickListener(listener: () -> Unit) {
        onRight = listener
    }
}
