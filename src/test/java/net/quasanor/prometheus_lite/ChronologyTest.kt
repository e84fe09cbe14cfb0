/*
 * Drives the unit sheet's Chronology and Track pages against a stub server loaded from
 * chronology-data.json, and also calls the messages repository directly. Each UI test signs in,
 * opens unit 201's sheet by posting an EventBus event, waits for the name "Test truck" and only
 * then turns the ViewPager to its page. drawnTrack reads back what the map shows as a pair: the
 * polyline's point count and the total number of parking markers. The server starts once for the
 * class, so every test reads the same data, and the test that edits it puts the field back.
 */
package net.quasanor.prometheus_lite

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.nio.file.Paths
import java.text.DateFormat
import java.util.Calendar
import net.quasanor.prometheus.core_feature_routs.domain.gateways.ChronologyDataRepository
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView
import net.quasanor.prometheus_lite.ui.widget_map.ParkingMarkersClusterer
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.osmdroid.views.overlay.Polyline

/**
 * Jobs 7 and 8 on a day whose trips and parkings are known: the Chronology and Track tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ChronologyTest : AppHarness() {

    /**
     * JUnit runs BeforeClass and AfterClass only on static methods, which is why both sit in the
     * companion with JvmStatic.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer(Paths.get("src/test/resources/chronology-data.json"))

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    /**
     * The page is set only after the sheet shows unit 201's name, so the pager belongs to that
     * unit when it turns.
     */
    private fun openTab(page: Int): MainActivity {
        val main = signedInMain()
        EventBus.getDefault().post(UnitDetailsEvent(201))
        waitFor("the sheet") { main.findViewById<TextView>(R.id.nameView)?.takeIf { it.text == "Test truck" } }
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = page
        return main
    }

    /**
     * childCount counts only laid-out rows, so a short screen would drop rows from the result; the
     * tall qualifier on the class leaves room for all seven.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    private fun map(main: MainActivity) = main.findViewById<MyMapView>(R.id.mapView)

    /**
     * single() throws unless the map holds exactly one polyline. A hidden polyline counts as 0
     * points, so a cleared map reads (0, 0) once the parking clusterers are empty too.
     */
    private fun drawnTrack(main: MainActivity) =
        (map(main).overlays.filterIsInstance<Polyline>().single().takeIf { it.isVisible }?.actualPoints?.size ?: 0) to
            map(main).overlays.filterIsInstance<ParkingMarkersClusterer>().sumOf { it.items.size }

    @Test
    fun chronologyListsTheDaysTripsAndParkingsAndDrawsThePickedOne() {
        val main = openTab(1)
        // Yesterday holds the known trips. The strip cell is matched on day-of-month alone.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        // More than one child means the strip has been bound before it is searched.
        val dates = waitFor("the date strip") { main.findViewById<RecyclerView>(R.id.recyclerDate)?.takeIf { it.childCount > 1 } }
        (0 until dates.childCount).map { dates.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.dayTextView).text == day[Calendar.DAY_OF_MONTH].toString() }.performClick()

        // R.id.recycler is also used by other lists, such as the Info page, so the days list is
        // looked up under the date strip's parent.
        val list = (dates.parent as View).findViewById<RecyclerView>(R.id.recycler)
        // The wait needs seven rows and also an address in row 3, so the check runs only once the
        // addresses are filled in.
        waitFor("the days") { list.takeIf { it.childCount == 7 && rows(it)[3].last() != "" } }
        // Header totals for yesterday: moving 20 + 10 = 30 min, and parked 8 h 20 + 1 h 10 + 1 h
        // 50 = 11 h 20 min. Today has no data, so its header shows only placeholders.
        assertEquals(listOf(
            listOf(String.format("%1\$td %1\$tB %1\$tY", day), "30 min 0 s", "4.26 km", "11 h 20 min"),
            listOf("12:00 AM", "8 h 20 min", ""),
            listOf("8:20 AM", "20 min 0 s", "Distance", "2.23 km", "Max speed", "60 km/h"),
            listOf("8:40 AM", "1 h 10 min", "Station Square, Brandenburg, Germany"),
            listOf("10:00 AM", "10 min 0 s", "Distance", "2.04 km", "Max speed", "50 km/h"),
            listOf("10:10 AM", "1 h 50 min", "Lake Road, Brandenburg, Germany"),
            listOf(String.format("%1\$td %1\$tB %1\$tY", Calendar.getInstance()), "--:--", "-- km", "--:--")), rows(list))

        // Row 2 is the 8:20 trip. The wait below needs both counts above zero, so an empty map is
        // never taken as the answer.
        list.getChildAt(2).performClick()
        // the trip from 8:20 to its stop at 8:40: 21 points, a start and a finish marker
        assertEquals(21 to 2, waitFor("the trip on the map") { drawnTrack(main).takeIf { it.first > 0 && it.second > 0 } })
    }

    @Test
    fun trackIsDrawnForThePeriodWithItsDetails() {
        val main = openTab(2)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val from = waitFor("the track options") { main.findViewById<Button>(R.id.trackFromDateButton) }
        from.performClick()
        // The button click shows a DatePickerDialog, and ShadowDialog hands back the latest dialog
        // shown.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.MONTH is zero-based, which is the form updateDate takes.
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A matching button text proves that the picked day reached the form before Build is
        // pressed.
        waitFor("the picked day") { from.takeIf { it.text == DateFormat.getDateInstance(DateFormat.MEDIUM).format(day.time) } }
        main.findViewById<Button>(R.id.buildButton).performClick()

        // every point of the period, a start, three parkings and a finish
        assertEquals(53 to 5, waitFor("the track") { drawnTrack(main).takeIf { it.first > 0 && it.second > 0 } })
        // The track details bind into the second container, not into the unit sheet.
        val details = main.findViewById<View>(R.id.fragmentContainer2)
        // The period runs from 00:00 yesterday to 23:59 today. Its distance and moving time match
        // yesterday's chronology header, since today has no trips.
        val interval = String.format("%1\$td.%1\$tm.%1\$tY 00:00 – %2\$td.%2\$tm.%2\$tY 23:59", day, Calendar.getInstance())
        assertEquals(listOf("Track: Test truck", "Interval", "Distance", "Time moving", interval, "4.26 km", "30 min 0 s"),
            waitFor("the details") { texts(details).takeIf { it[0] == "Track: Test truck" } })

        // Closing the details must clear both the polyline and the parking markers, and bring the
        // unit sheet back to half height.
        details.findViewById<View>(R.id.closeView).performClick()
        waitFor("the track cleared") { drawnTrack(main).takeIf { it == (0 to 0) } }
        val sheet = BottomSheetBehavior.from(main.findViewById<View>(R.id.fragmentContainer))
        waitFor("the unit sheet") { sheet.takeIf { it.state == BottomSheetBehavior.STATE_HALF_EXPANDED } }
    }

    @Test
    fun messagesWithoutAFixOrAfterAJumpAreLeftOut() {
        // The test needs a session but no screen.
        signIn()
        val repository = GlobalContext.get().koin.get<ChronologyDataRepository>()
        // Yesterday at 9:00:00, in epoch seconds, the unit the messages' time field is compared
        // in.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        // 9:00, 9:05 at 0,0, 9:10, 9:20, 9:30, 9:35 110 km away, 9:40, 9:50: the jump goes, and
        // so does the point it is reached from
        val minutes = { repository.fetchMessages(201, day, day + 50 * 60).blockingGet().map { (it.time - day) / 60 } }
        // The query spans 9:00 to 9:50, and each result is turned into minutes past 9:00 as (time
        // - day) / 60.
        assertEquals(listOf(0L, 10L, 20L, 40L, 50L), minutes())

        // a message without a longitude is left out too
        val at910 = server.data().getAsJsonObject("messages").getAsJsonArray("201")
            .map { it.asJsonObject }.first { it["time"].asLong == day + 10 * 60 }
        // remove hands back the old value so it can be put back. The server data is shared by the
        // whole class.
        val lon = at910.remove("lon")
        val kept = minutes()
        // The longitude goes back before the assert, so a failing assert can't leave the data
        // changed for later tests.
        at910.add("lon", lon)
        // Only 9:10 is dropped from the earlier 0, 10, 20, 40, 50.
        assertEquals(listOf(0L, 20L, 40L, 50L), kept)
    }
}
