package com.example.module_hzd_host

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What a screen shows, read the way a person reads it: the views' texts and the Compose nodes' texts. */
object Screen {

    /**
     * Runs what is due on the main looper, letting 200 ms of frames and animations pass, and lays the Compose
     * roots out as a drawn frame would (Robolectric draws no frames).
     */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        roots().flatMap(::views).filterIsInstance<RootForTest>().map { it as View }.filter { it.isAttachedToWindow }.forEach {
            it.forceLayout()
            it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
            it.layout(it.left, it.top, it.right, it.bottom)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (work on other threads goes on meanwhile). */
    fun waitUntil(seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${texts()}" }
            Thread.sleep(50)
        }
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The root views of this test's windows (activities, dialogs, sheets), oldest first. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
    }.filter { it.context.applicationContext === RuntimeEnvironment.getApplication() }

    fun nodes(): List<SemanticsNode> = roots().flatMap(::views).filterIsInstance<RootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text of every window, top to bottom as composed. */
    fun texts(): List<String> = roots().flatMap(::views).flatMap { view ->
        when (view) {
            is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { it.texts() }
            is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
            else -> emptyList()
        }
    }

    /** Clicks the n-th Compose node that shows the text (or has it as its description), or the control around it. */
    fun click(text: String, index: Int = 0) {
        val found = nodes().filter { text in it.texts() }[index]
        generateSequence(found) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the n-th clickable Compose node (pictures that act as buttons show no text). */
    fun clickNth(index: Int) {
        nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[index].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the view (of any window) that shows the text. */
    fun clickView(text: String) {
        roots().flatMap(::views).last { it is TextView && it.text.toString() == text && it.isShown }.performClick()
        idle()
    }

    /** Types into the n-th text field on screen. */
    fun type(index: Int, text: String) {
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}
