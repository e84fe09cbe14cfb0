package net.quasanor.prometheus_lite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.nio.file.Path
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Runs the app as a phone does, against a stub server that the subclass starts with
 * [startServer] before the app is created (in a @BeforeClass).
 */
abstract class AppHarness {

    companion object {
        lateinit var server: StubServer

        fun startServer(data: Path = StubServer.SHIPPED_DATA) {
            server = StubServer(data).start()
            System.setProperty("prometheus.server", server.baseUrl())
        }

        fun stopServer() = server.stop()
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun nextStarted(activity: Activity): Intent =
        waitFor("an activity to start") { shadowOf(activity).nextStartedActivity }

    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get()
}
