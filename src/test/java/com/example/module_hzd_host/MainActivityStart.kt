package com.example.module_hzd_host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.example.module_zqc_docx_tools.network.ServiceCreator
import localserver.LocalServer
import java.io.File

/**
 * The start (README): starts the local stand-in server, launches MainActivity under Robolectric, prints the
 * texts on its screen and saves a screenshot. Run alone by the start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStart {
    @Test
    fun start() {
        // the stand-in servers (stubs/localserver) for the app API, OCR and the resume templates
        val server = LocalServer()
        System.setProperty(ServiceCreator.SERVER_PROPERTY, server.origin)
        println("Local server: ${server.origin}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        Screen.idle()
        println("Texts on the screen of MainActivity:")
        Screen.texts().forEach { println("  $it") }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/main-activity.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
        server.close()
    }
}
