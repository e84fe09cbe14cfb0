/*
 * Robolectric tests of the unit details sheet, run on a 400 by 1600 dp screen against the test
 * server that the class-level hooks start and stop around both tests. Each test signs in and posts
 * an EventBus event that opens the sheet for unit 101. It waits until the sheet shows that unit's
 * name and then turns the view pager to one tab. The Info test compares the listed rows with the
 * server data, copies the coordinates, and checks that a value changed on the server reaches the
 * list. The Commands test checks which commands the server records and which toasts appear.
 */
package net.quasanor.prometheus_lite

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 6 and 9: the unit sheet's Info and Commands tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class UnitSheetTest : AppHarness() {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = startServer()

        @AfterClass @JvmStatic
        fun stop() = stopServer()
    }

    private fun openSheet(page: Int): MainActivity {
        val main = signedInMain()
        // This is set before the event is posted. The satellites change in the Info test and the
        // sleep in the Commands test both depend on this short interval.
        ProfilePrefs.refreshInterval = 3
        EventBus.getDefault().post(UnitDetailsEvent(101))
        // The block gives null until the name view shows Truck 1, the name of unit 101 in the
        // server data. The pager is switched only after that.
        waitFor("the sheet") { main.findViewById<TextView>(R.id.nameView)?.takeIf { it.text == "Truck 1" } }
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = page
        return main
    }

    /**
     * Only rows that the RecyclerView has laid out as children are read. They come back in screen
     * order as (name, value) pairs.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        row.findViewById<TextView>(R.id.nameTextView).text.toString() to row.findViewById<TextView>(R.id.valueTextView).text.toString()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun infoTabShowsTheUnitCopiesCoordinatesAndFollowsTheServer() {
        val main = openSheet(0)
        val list = waitFor("the rows") { main.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.childCount >= 8 } }
        assertEquals(listOf(
            "Satellites" to "12", "Altitude" to "35 m", "Coordinates" to "52.390000; 13.100000", "Bearing" to "90",
            "Driver" to "Alex Driver", "Phone" to "+10000000101", "Fuel" to "54.5 l", "Engine temperature, C" to "21",
            "Ignition" to "off"), rows(list))

        // Child 2 is the Coordinates row in the list asserted above.
        list.getChildAt(2).findViewById<View>(R.id.copyIcon).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("52.390000; 13.100000", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(text(R.string.coord_copied_in_clipboard), ShadowToast.getTextOfLatestToast())

        // data() returns the server's live JSON, so the new sats value appears in the next
        // answers. The first row reads 5 only after the sheet fetches the unit again.
        server.data().getAsJsonArray("units")[0].asJsonObject.getAsJsonObject("lmsg").addProperty("sats", 5)
        waitFor("the new value") { list.takeIf { rows(it)[0] == ("Satellites" to "5") } }
    }

    @Test
    fun commandsTabSendsTemplatesAndTypedCommandsAndWarnsOnEmpty() {
        val main = openSheet(3)
        val spinner = waitFor("the templates") {
            main.findViewById<AppCompatSpinner>(R.id.report_template_spinner)?.takeIf { it.adapter?.count == 3 }
        }
        val send = main.findViewById<View>(R.id.executeButton)
        // With the spinner left at its starting selection, send posts that template's command. The
        // server records it as command 1, setdigout 1.
        send.performClick()
        waitFor("the command") { server.commands().takeIf { it.size() == 1 } }
        assertEquals("setdigout 1", server.commands()[0].asJsonObject["cmd"].asString)
        waitFor("the confirmation") { ShadowToast.getTextOfLatestToast()?.takeIf { it == text(R.string.command_scanner_command_send) } }

        // Position 0 switches the sheet to a typed command and enables the edit field. A click
        // with the field still empty shows the warning, and no command is recorded, because the
        // count reaches 2 only after getver.
        spinner.setSelection(0)
        waitFor("the typed command field") { main.findViewById<EditText>(R.id.commandEditText).takeIf { it.isEnabled } }
        send.performClick()
        waitFor("the warning") { ShadowToast.getTextOfLatestToast()?.takeIf { it == text(R.string.empty_command_warning) } }

        main.findViewById<EditText>(R.id.commandEditText).setText("getver")
        // the unit is fetched again every 3 s; a refresh keeps the typed command
        Thread.sleep(3500)
        waitFor("a refresh") { true }
        assertEquals("getver", main.findViewById<EditText>(R.id.commandEditText).text.toString())
        send.performClick()
        waitFor("the typed command") { server.commands().takeIf { it.size() == 2 } }
        // Index 1 is the second recorded command; index 0 still holds setdigout 1 from the
        // template.
        assertEquals("getver", server.commands()[1].asJsonObject["cmd"].asString)
    }
}
