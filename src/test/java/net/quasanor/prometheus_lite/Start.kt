package net.quasanor.prometheus_lite

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import net.quasanor.prometheus_lite.ui.SplashScreenActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (mvn -Pstart test): boots the app at its launcher against the stub server on
 * its shipped data, follows to the screen that shows, prints it and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class Start : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    @Test
    fun start() {
        val splash = launch(SplashScreenActivity::class.java)
        val next = nextStarted(splash)
        val screen = launch(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next)
        waitFor("the screen to settle") { true }
        val view = screen.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        val file = File("target/start-screen.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen shown: ${screen.javaClass.simpleName}; picture: ${file.absolutePath}")
    }
}
