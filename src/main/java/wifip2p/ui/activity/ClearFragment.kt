/*
 * Builds a padded vertical column of two buttons in code. Each click creates a new
 * ClearFragmentFileSecret or ClearFragmentNoFileSecret for this fragment and invokes it at once.
 */
package wifip2p.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/** The secret file setting: one control turns it on, the other off, each behind the password. */
class ClearFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            // A fresh object is made on each click, so nothing carries over from one press to the
            // next.
            addView(Button(context).apply { text = "开启文件保密"; setOnClickListener { ClearFragmentFileSecret(this@ClearFragment)() } })
            addView(Button(context).apply { text = "关闭文件保密"; setOnClickListener { ClearFragmentNoFileSecret(this@ClearFragment)() } })
        }
}
