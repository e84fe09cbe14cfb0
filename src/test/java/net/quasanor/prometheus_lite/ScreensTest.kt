/*
 * Checks that each screen opens and binds the stub server's default data. Without a session the
 * splash screen leads to sign-in. The main screen holds a map, a units tab and a settings tab. The
 * unit sheet has four pages, each checked through one view only that page holds. The track details
 * sheet opens from its event.
 */
package net.quasanor.prometheus_lite

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import net.quasanor.prometheus_lite.ui.LoginActivity
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.SplashScreenActivity
import net.quasanor.prometheus_lite.ui.events.TrackDetailsEvent
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each screen opens as the app joins it and shows its views bound to the server's data.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    @Test
    fun startWithoutSessionShowsTheSignInForm() {
        // The splash screen starts the next activity, and that activity is launched from the same
        // intent.
        val next = nextStarted(launch(SplashScreenActivity::class.java))
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val screen = launch(LoginActivity::class.java, next)
        assertNotNull(screen.findViewById<EditText>(R.id.login_text))
        assertNotNull(screen.findViewById<EditText>(R.id.pass_text))
    }

    @Test
    fun mainScreenShowsMapUnitsAndSettingsTabs() {
        val main = signedInMain()
        assertNotNull(main.findViewById<MyMapView>(R.id.mapView))
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)

        nav.selectedItemId = R.id.navigation_units
        val list = waitFor("the groups") {
            // adapter.itemCount doesn't depend on how many rows were laid out.
            main.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.adapter?.itemCount == 3 }
        }
        // With the empty texts filtered out, each row reads as a name and then a unit count: 3 in
        // all, 1 in Cars and 2 in Trucks.
        assertEquals(listOf("All units", "3", "Cars", "1", "Trucks", "2"), texts(list).filter { it.isNotEmpty() })

        nav.selectedItemId = R.id.navigation_settings
        // The test expects the map type row to read Google on first sign-in.
        assertEquals("Google", waitFor("the settings") { main.findViewById<TextView>(R.id.pref_map_value) }.text)
    }

    @Test
    fun unitSheetOpensWithItsFourTabs() {
        val main = signedInMain()
        // Unit 101 is Truck 1.
        EventBus.getDefault().post(UnitDetailsEvent(101))
        waitFor("the unit's name") { main.findViewById<TextView>(R.id.nameView)?.takeIf { it.text == "Truck 1" } }
        val tabs = main.findViewById<TabLayout>(R.id.tabsView)
        assertEquals(listOf("Info", "Chronology", "Track", "Commands"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // Each page index is paired with a view that only that page holds.
        for ((page, view) in listOf(0 to R.id.recycler, 1 to R.id.recyclerDate, 2 to R.id.buildButton, 3 to R.id.executeButton)) {
            pager.currentItem = page
            waitFor("page $page") { main.findViewById<android.view.View>(view) }
        }
    }

    @Test
    fun trackDetailsSheetOpens() {
        val main: MainActivity = signedInMain()
        EventBus.getDefault().post(TrackDetailsEvent(101))
        waitFor("the track details") {
            // The lookup stays inside fragmentContainer2, the container the track details bind
            // into.
            main.findViewById<android.view.View>(R.id.fragmentContainer2).findViewById<TextView>(R.id.mileageViewName)
        }
    }
}
