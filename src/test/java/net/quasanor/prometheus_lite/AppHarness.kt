package net.quasanor.prometheus_lite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.nio.file.Path
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus_lite.app.UIPrefs
import net.quasanor.prometheus_lite.ui.LoginActivity
import net.quasanor.prometheus_lite.ui.MainActivity
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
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

    private val launched = mutableListOf<ActivityController<out Activity>>()

    /**
     * Ends the app as a process end would: its screens, its DI context and the settings objects
     * that outlive one test in the same class loader.
     */
    @After
    fun stopApp() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopKoin()
        ProfilePrefs.clear()
        UIPrefs.clear()
    }

    /** Runs the main looper until the condition holds or twenty seconds pass. */
    fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Every text shown in the view and below it, in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The next screen of the app started (permission requests are passed over). */
    fun nextStarted(activity: Activity): Intent =
        waitFor("an activity to start") { shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } }

    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { launched.add(it) }.setup().get()

    /** Ends the app's process in the background and starts the screen again from what it saved. */
    fun <A : Activity> restart(screen: A): A {
        val saved = Bundle()
        launched.first { it.get() === screen }.saveInstanceState(saved).pause().stop()
        return Robolectric.buildActivity(screen.javaClass, screen.intent).also { launched.add(it) }.setup(saved).get()
    }

    fun typeAndSubmit(screen: Activity, login: String, password: String) {
        screen.findViewById<EditText>(R.id.login_text).setText(login)
        screen.findViewById<EditText>(R.id.pass_text).setText(password)
        screen.findViewById<Button>(R.id.submit_button).performClick()
    }

    /** Signs in on the sign-in screen; gives the activity the app starts next. */
    fun signIn(login: String = "demo", password: String = "demo123"): Intent {
        val screen = launch(LoginActivity::class.java)
        typeAndSubmit(screen, login, password)
        return nextStarted(screen)
    }

    fun signedInMain(): MainActivity = launch(MainActivity::class.java, signIn())
}
