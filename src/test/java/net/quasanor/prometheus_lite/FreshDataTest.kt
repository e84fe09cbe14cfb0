/*
 * Checks push messages and data refresh against the stub server. Push tests call the service
 * directly. Refresh tests edit the server's JSON in place and then read unit 103 back from the
 * local database through Koin; that unit is the same Van found at index 2 of the server's units
 * array. The tests cover four cases: notifications depend on the signed-in state and on a
 * preference, renewed tokens reach the server, expired tokens are renewed during an update while a
 * dropped session opens sign-in, and the refresh timer runs only while the app is in front.
 */
package net.quasanor.prometheus_lite

import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus.core_feature_login.services.PushMessagingService
import net.quasanor.prometheus.core_feature_objects.data.db.PrometheusObjectDb
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.ui.LoginActivity
import net.quasanor.prometheus_lite.ui.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 12 and 13: push messages, and data kept fresh.
 */
@RunWith(RobolectricTestRunner::class)
class FreshDataTest : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Robolectric's shadow of NotificationManager lists each notification posted so far.
     */
    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Gives null when unit 103 isn't stored yet, which lets waitFor keep waiting.
     */
    private fun storedVan() = GlobalContext.get().koin.get<PrometheusObjectDb>().objectsDao()
        .getObjectById(103).blockingFirst().firstOrNull()

    /**
     * Returns the server's live JSON object, so edits to it change the next response.
     */
    private fun unitOnServer(index: Int) = server.data().getAsJsonArray("units")[index].asJsonObject

    @Test
    fun pushMessageShowsANotificationWhenSignedInWithNotificationsOn() {
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        val message = RemoteMessage("tracker", mapOf("message" to "Truck 1 left the depot"), null)
        service.onMessageReceived(message)
        // No notification is expected here, so there is no condition to wait for. The sleep only
        // gives the service time to post one if it would.
        Thread.sleep(500)
        assertEquals(0, notifications().size)

        signIn()
        // Waits until ShowPushNotify is true after sign-in.
        waitFor("notifications on") { ProfilePrefs.showPushNotify.takeIf { it } }
        service.onMessageReceived(message)
        val shown = waitFor("the notification") { notifications().singleOrNull() }
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).contentTitle)
        assertEquals("Truck 1 left the depot", shadowOf(shown).contentText)
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)

        ProfilePrefs.showPushNotify = false
        service.onMessageReceived(message)
        Thread.sleep(500)
        // The count stays at 1, the earlier notification, because no new one is shown with the
        // preference off.
        assertEquals(1, notifications().size)

        service.onNewToken("renewed-token")
        waitFor("the new token on the server") { server.pushTokens("demo").takeIf { "renewed-token" in it } }
    }

    @Test
    fun expiredTokenIsRenewedAndADroppedSessionOpensSignIn() {
        val main = signedInMain()
        val units = GlobalContext.get().koin.get<ObjectsUseCase>()
        // With the tokens expired, the update has to renew the token first. The rename arriving
        // proves that the renewal and the update both went through.
        server.expireTokens()
        unitOnServer(2).addProperty("name", "Van 2")
        units.updateGroupsAndUnits().blockingLast()
        waitFor("the renamed unit") { storedVan()?.takeIf { it.name == "Van 2" } }

        // a renewal that fails once doesn't stand in the way of the next one
        val user = server.data().getAsJsonArray("users")[0].asJsonObject
        user.addProperty("password", "changed")
        server.expireTokens()
        // While the password is wrong, the renewal fails and the update ends with exactly one
        // error.
        assertEquals(1, units.updateGroupsAndUnits().test().awaitDone(10, TimeUnit.SECONDS).errorCount())
        user.addProperty("password", "demo123")
        unitOnServer(2).addProperty("name", "Van 3")
        // With the password restored, the next update succeeds, so one failed renewal blocks
        // nothing afterwards.
        units.updateGroupsAndUnits().blockingLast()
        waitFor("the unit renamed again") { storedVan()?.takeIf { it.name == "Van 3" } }

        server.dropSessions()
        // onErrorReturnItem stops blockingLast from throwing when the dropped session fails the
        // update. What is checked is the activity the main screen starts next.
        units.updateGroupsAndUnits().onErrorReturnItem(0).blockingLast()
        assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun unitsRefreshWhileTheAppIsInFrontOnly() {
        // Both preferences are set before the launch: the update runs every 3 s.
        ProfilePrefs.automaticUpdate = true
        ProfilePrefs.refreshInterval = 3
        launch(MainActivity::class.java, signIn())
        unitOnServer(2).getAsJsonObject("lmsg").addProperty("lat", 52.6)
        waitFor("the unit moved") { storedVan()?.takeIf { it.lastMessage!!.position.lat == 52.6 } }

        // TRIM_MEMORY_UI_HIDDEN is the signal that the app's UI has gone to the background.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        unitOnServer(2).getAsJsonObject("lmsg").addProperty("lat", 52.7)
        // 4.5 s is longer than one 3 s interval, so a timer still running would have stored 52.7
        // by now.
        Thread.sleep(4500)
        // A delta of 0.0 asks for the exact earlier latitude.
        assertEquals(52.6, storedVan()!!.lastMessage!!.position.lat, 0.0)

        launch(MainActivity::class.java)
        waitFor("the unit moved again") { storedVan()?.takeIf { it.lastMessage!!.position.lat == 52.7 } }
        // the timer runs again, not a single update
        unitOnServer(2).getAsJsonObject("lmsg").addProperty("lat", 52.8)
        waitFor("the unit moved once more") { storedVan()?.takeIf { it.lastMessage!!.position.lat == 52.8 } }
    }
}
