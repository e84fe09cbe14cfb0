package net.quasanor.prometheus_lite

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import net.quasanor.prometheus_lite.ui.LoginActivity
import net.quasanor.prometheus_lite.ui.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun nextStarted(activity: android.app.Activity): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun startWithoutSessionShowsSignInForm() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val intent = nextStarted(splash)
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(login.findViewById<EditText>(R.id.pass_text))
        assertNotNull(login.findViewById<Button>(R.id.submit_button))
    }
}
