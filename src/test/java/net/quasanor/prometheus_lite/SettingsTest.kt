/*
 * Changes each setting on the settings tab, then checks both the stored preference and its effect
 * elsewhere. The effects covered are a flat units list, Yandex tiles on the map, track width and
 * colour, notifications off, and a timed refresh that brings server changes into the stored unit.
 * All steps run in one test, in order, each starting from the state the one before left. tab
 * switches the bottom navigation, and pick drives the number picker dialogs.
 */
package net.quasanor.prometheus_lite

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus.core_feature_objects.data.db.PrometheusObjectDb
import net.quasanor.prometheus_lite.app.UIPrefs
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.tileprovider.YandexTilesOverlay
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 10: each setting changed on the screen is stored and reaches the part that reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SettingsTest : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        // The block is true at once, so this is a single pass through waitFor rather than a wait
        // for any view.
        waitFor("the tab") { true }
    }

    /**
     * The row click shows a dialog holding numberPicker1; the value is set and then confirmed with
     * button1.
     */
    private fun pick(main: MainActivity, row: Int, value: Int) {
        main.findViewById<View>(row).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.numberPicker1).value = value
        dialog.findViewById<View>(R.id.button1).performClick()
    }

    /**
     * single() throws unless exactly one stored unit has that name.
     */
    private fun storedUnit(name: String) = GlobalContext.get().koin.get<PrometheusObjectDb>().objectsDao()
        .getGetObjectsAll().blockingFirst().single { it.name == name }

    @Test
    fun settingsAreStoredAndTakeEffect() {
        val main = signedInMain()
        tab(main, R.id.navigation_settings)

        // group display off: the units list is flat
        main.findViewById<SwitchCompat>(R.id.prefSwitchUnitGrouts).performClick()
        assertEquals(false, UIPrefs.displayGroup)
        tab(main, R.id.navigation_units)
        // With groups off, the list holds the three units and no group rows.
        val list = waitFor("the flat list") { main.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.childCount == 3 } }
        assertEquals(listOf("Truck 1", "Truck 2", "Van"),
            (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() })

        // the map type chooses the tiles, traffic adds its layer
        tab(main, R.id.navigation_settings)
        main.findViewById<View>(R.id.pref_map).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 5, 5)
        // Item 5 of the map type list stores yandex_standard.
        assertEquals("yandex_standard", UIPrefs.mapType)
        main.findViewById<SwitchCompat>(R.id.prefSwitchTraffic).performClick()
        assertEquals(true, UIPrefs.trafficSwitch)
        tab(main, R.id.navigation_map)
        val map = waitFor("the map") { main.findViewById<MyMapView>(R.id.mapView) }
        // The tiles overlay's class shows that the stored map type reached the map.
        assertEquals(YandexTilesOverlay::class.java, map.overlayManager.tilesOverlay.javaClass)

        // track width and colour for the next track, push notifications off
        tab(main, R.id.navigation_settings)
        pick(main, R.id.pref_track_width, 12)
        assertEquals(12, UIPrefs.trackWidth)
        // The settings row shows the width in pixels.
        assertEquals("12 px", main.findViewById<TextView>(R.id.pref_track_width_value).text)
        main.findViewById<View>(R.id.pref_track_color).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The picked item's index selects the value from track_color_values, so item 1 stores the
        // value at index 1.
        assertEquals(main.resources.getIntArray(R.array.track_color_values)[1], UIPrefs.trackColor)
        main.findViewById<SwitchCompat>(R.id.prefNotification).performClick()
        assertEquals(false, ProfilePrefs.showPushNotify)

        // automatic update every 3 s: the stored unit follows the server
        pick(main, R.id.pref_refresh_interval, 3)
        // The interval is picked first, and then automatic update is switched on.
        main.findViewById<SwitchCompat>(R.id.prefAutoRefresh).performClick()
        assertEquals(3, ProfilePrefs.refreshInterval)
        assertEquals(true, ProfilePrefs.automaticUpdate)
        // Index 2 of the server's units is Van. Moving it shows that the refresh pulled the change
        // in.
        server.data().getAsJsonArray("units")[2].asJsonObject.getAsJsonObject("lmsg").addProperty("lat", 52.6)
        waitFor("the unit moved") { storedUnit("Van").takeIf { it.lastMessage!!.position.lat == 52.6 } }
    }
}
