/*
 * Covers start, sign-in and sign-out against the stub server. A successful sign-in stores three
 * units and sends the push token. Bad input, a wrong password and an unknown login each show a
 * toast, and a stopped server shows a connection message. Sign-out removes the token on the server
 * and clears the stored user and session token. A saved session leads straight to the main screen
 * after the app is created again.
 */
package net.quasanor.prometheus_lite

import android.widget.ImageButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import java.util.concurrent.TimeUnit
import net.quasanor.prometheus.core_feature_login.data.db.ProfileDb
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus.core_feature_objects.data.db.PrometheusObjectDb
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.ui.LoginActivity
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.SplashScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 1, 2, 3 and 11: start, sign in with the push token sent, sign-in errors, sign out.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    private fun storedUnits() = GlobalContext.get().koin.get<PrometheusObjectDb>().objectsDao()
        .getGetObjectsAll().blockingFirst().map { it.name }

    /**
     * The server is expected to receive this same token.
     */
    private fun pushToken() = FirebaseInstanceId.getInstance().instanceId.result.token

    @Test
    fun signInStoresTheUnitsAndSendsThePushToken() {
        // signIn hands back the intent that sign-in starts, which is MainActivity.
        assertEquals(MainActivity::class.java.name, signIn().component!!.className)
        assertEquals(listOf("Truck 1", "Truck 2", "Van"), storedUnits())
        // a second update waits for its own result
        val update = (RuntimeEnvironment.getApplication() as App).updater.updateAll().test()
        // singleOrNull stays null until exactly one value has arrived, and that value must be
        // true.
        assertEquals(true, waitFor("the second update") { update.values().singleOrNull() })
        // ifEmpty { null } keeps waiting until the server holds a token; the list must then be
        // this token alone.
        assertEquals(listOf(pushToken()), waitFor("the push token") { server.pushTokens("demo").ifEmpty { null } })
    }

    @Test
    fun signInErrorsAreShownAsText() {
        // The cases are (login, password) to expected message. The test expects an empty login and
        // "ab " to get the same message, and a wrong password to get its own.
        val cases = listOf(
            "" to "demo123" to R.string.network_error_login_pass_dns,
            "demo" to "ab " to R.string.network_error_login_pass_dns,
            "demo" to "wrong" to R.string.network_error_password)
        for ((credentials, message) in cases) {
            launch(LoginActivity::class.java).also { typeAndSubmit(it, credentials.first, credentials.second) }
            waitFor("message for $credentials") {
                ShadowToast.getTextOfLatestToast()?.takeIf { it == RuntimeEnvironment.getApplication().getString(message) }
            }
        }
        // An unknown login gets a message naming that login.
        typeAndSubmit(launch(LoginActivity::class.java), "nobody", "secret")
        waitFor("unknown login") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "No such user: nobody" } }
    }

    @Test
    fun noConnectionIsShownAsText() {
        // The server is stopped so the request can't connect.
        server.stop()
        try {
            typeAndSubmit(launch(LoginActivity::class.java), "demo", "demo123")
            val text = RuntimeEnvironment.getApplication().getString(R.string.network_error_internet_connection)
            waitFor("no connection") { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }
        } finally {
            // Restarting in finally keeps the server up for the rest of the class, whether or not
            // the wait passed.
            startServer()
        }
    }

    @Test
    fun signOutDeletesThePushTokenAndShowsSignIn() {
        val main = signedInMain()
        waitFor("the push token") { server.pushTokens("demo").ifEmpty { null } }
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_settings
        // On the settings tab, the toolbar's right button signs out.
        waitFor("settings") { main.findViewById<ImageButton>(R.id.toolbar_right_button) }.performClick()

        assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
        assertEquals(emptyList<String>(), server.pushTokens("demo"))
        val profile = GlobalContext.get().koin.get<ProfileDb>().userDao().getFirstUser()
        // The test takes one error from getFirstUser as the sign that no user is stored.
        assertEquals(1, profile.test().awaitDone(5, TimeUnit.SECONDS).errorCount())
        // The stored session token is emptied as well.
        assertEquals("", ProfilePrefs.token)
    }

    @Test
    fun startWithSavedSessionGoesToTheMainScreen() {
        signIn()
        // the process ends and starts again, with the session saved
        stopKoin()
        (RuntimeEnvironment.getApplication() as App).onCreate()
        // After the restart, the splash screen goes by the saved session alone and opens
        // MainActivity.
        val next = nextStarted(launch(SplashScreenActivity::class.java))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The stored units outlive the restart.
        assertEquals(listOf("Truck 1", "Truck 2", "Van"), storedUnits())
    }
}
