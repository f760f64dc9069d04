/*
 * Builds the launcher screen in code: a container fills the space above a row of equal-width
 * buttons, one button per tab. Each button replaces the container's fragment with a new instance
 * from that tab's factory. The first button is clicked only on a fresh start, so after recreation
 * the fragment restored by the fragment manager stays in place.
 */
package com.example.module_hzd_host

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.module_zqc_docx_tools.ToolsFragment
import wifip2p.ui.activity.ClearFragment

/** The launcher: one tab for each of the app's fragments, the doc tools first. */
class MainActivity : AppCompatActivity() {
    private val tabs = listOf<Pair<String, () -> Fragment>>(
        "文档" to ::ToolsFragment,
        "换机" to ::HuanJiHomeFragment,
        "传输" to ::HuanJiFileFragment,
        "保密" to ::ClearFragment
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fixed id lets the fragment manager find this container again when it restores
        // fragments.
        val container = FrameLayout(this).apply { id = R.id.tabContainer }
        val tabBar = LinearLayout(this)
        tabs.forEach { (title, fragment) ->
            tabBar.addView(Button(this).apply {
                text = title
                setOnClickListener { supportFragmentManager.beginTransaction().replace(container.id, fragment()).commit() }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(tabBar)
        })
        if (savedInstanceState == null) tabBar.getChildAt(0).performClick()
    }
}
