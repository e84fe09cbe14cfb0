/*
 * Exercises the units tab and the map against the stub server's default data: the groups Cars and
 * Trucks, with Van in Cars and Truck 1 and Truck 2 in Trucks. Tests switch tabs by setting the
 * bottom navigation's selected item. Helpers read row names, find a row by name while waiting for
 * it, read the names of units the database holds as selected and valid, and fetch the single unit
 * clusterer from the map's overlays.
 */
package net.quasanor.prometheus_lite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import net.quasanor.prometheus.core_feature_objects.data.db.PrometheusObjectDb
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView
import net.quasanor.prometheus_lite.ui.widget_map.UnitMarker
import net.quasanor.prometheus_lite.ui.widget_map.UnitMarkersClusterer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 4 and 5: the units list and the map.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map { i ->
        list.getChildAt(i).findViewById<TextView>(R.id.nameTextView).text.toString()
    }

    /**
     * Three rows means All units and both groups, all collapsed.
     */
    private fun unitsTab(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_units
        return waitFor("the groups") { main.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.childCount == 3 } }
    }

    /**
     * The row may not be bound yet, so firstOrNull returns null until it is and waitFor keeps
     * trying.
     */
    private fun row(list: RecyclerView, name: String): View =
        waitFor("row $name") { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.nameTextView).text == name } }

    private fun selectedUnits() = GlobalContext.get().koin.get<PrometheusObjectDb>().objectsDao()
        .getObjectsSelectedAndValid(true).blockingFirst().map { it.name }

    /**
     * single() throws unless the map holds exactly one unit clusterer.
     */
    private fun markers(main: MainActivity): UnitMarkersClusterer {
        val map = main.findViewById<MyMapView>(R.id.mapView)
        return map.overlays.filterIsInstance<UnitMarkersClusterer>().single()
    }

    @Test
    fun listShowsGroupsExpandsFiltersAndChecksForTheMap() {
        // main is a var because restart hands back a new activity.
        var main = signedInMain()
        var list = unitsTab(main)
        assertEquals(listOf("All units", "Cars", "Trucks"), rows(list))

        // Clicking a group row expands it, and its units are listed right after it.
        row(list, "Trucks").performClick()
        waitFor("the trucks") { list.takeIf { rows(it) == listOf("All units", "Cars", "Trucks", "Truck 1", "Truck 2") } }

        // The filter keeps the matching unit, its group and All units, so Cars drops out.
        main.findViewById<EditText>(R.id.searchText).setText("Truck 2")
        waitFor("the filter") { list.takeIf { rows(it) == listOf("All units", "Trucks", "Truck 2") } }
        // the process ends in the background; the list comes back filtered with its group open
        main = restart(main)
        list = waitFor("the list again") {
            main.findViewById<RecyclerView>(R.id.recycler)?.takeIf { rows(it) == listOf("All units", "Trucks", "Truck 2") } }
        // Clearing the filter brings the full list back before the group checkbox is used.
        main.findViewById<EditText>(R.id.searchText).setText("")

        // The indicator on a group row checks all of the group's units at once.
        row(list, "Trucks").findViewById<View>(R.id.indicatorViewContainer).performClick()
        waitFor("the trucks checked") { selectedUnits().takeIf { it == listOf("Truck 1", "Truck 2") } }

        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_map
        val names = waitFor("the markers") {
            markers(main).items.map { it.title }.takeIf { it.size == 2 }
        }
        // Only the two checked units get markers; Van, left unchecked, has none.
        assertEquals(setOf("Truck 1", "Truck 2"), names.toSet())
    }

    @Test
    fun tappingAUnitFocusesItOnTheMapAndOpensItsSheet() {
        val main = signedInMain()
        val list = unitsTab(main)
        row(list, "Cars").performClick()
        // Van is visible only after Cars has been expanded.
        row(list, "Van").performClick()

        waitFor("the map") { main.findViewById<MyMapView>(R.id.mapView) }
        val sheet = BottomSheetBehavior.from(main.findViewById<FragmentContainerView>(R.id.fragmentContainer))
        // Tapping a unit switches to the map and shows its sheet at half height.
        waitFor("the sheet") { sheet.takeIf { it.state == BottomSheetBehavior.STATE_HALF_EXPANDED } }
        waitFor("the name") { main.findViewById<TextView>(R.id.nameView)?.takeIf { it.text == "Van" } }
    }

    @Test
    fun closeUnitsFormAClusterAndZoomButtonsZoom() {
        val main = signedInMain()
        val list = unitsTab(main)
        // Checking all units selects three, so every unit gets a marker.
        main.findViewById<View>(R.id.select_all).performClick()
        waitFor("all checked") { selectedUnits().takeIf { it.size == 3 } }
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_map
        val map = waitFor("the map") { main.findViewById<MyMapView>(R.id.mapView) }
        waitFor("the markers") { markers(main).items.takeIf { it.size == 3 } }

        map.controller.setZoom(10.0)
        map.controller.setCenter(org.osmdroid.util.GeoPoint(52.45, 13.2))
        // map.draw runs a drawing pass at the new zoom and centre, and clusters are read only
        // after it.
        val canvas = Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888))
        map.draw(canvas)
        val sizes = markers(main).clusterer(map).map { it.size }.sorted()
        // At zoom 10, two units lie close enough to share a cluster and the third stands alone, so
        // the sorted sizes are 1 and 2.
        assertEquals(listOf(1, 2), sizes)

        main.findViewById<View>(R.id.zoom_in).performClick()
        // > 10.5 accepts any step up from 10 without fixing how large the step is.
        waitFor("zoom in") { map.takeIf { it.zoomLevelDouble > 10.5 } }
    }
}
