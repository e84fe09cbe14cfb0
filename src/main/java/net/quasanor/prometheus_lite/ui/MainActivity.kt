/*
 * Hosts bottom navigation and two bottom sheets, driven by EventBus events: an info sheet in
 * fragmentContainer and a track sheet in fragmentContainer2. onCreate wires navigation and starts
 * the info sheet hidden. Events received between onStart and onStop open or close the sheets, swap
 * the track fragment and navigate to the map. Opening one sheet hides the other, and
 * UnitDetailsStateEvent reports whether the info sheet shows: true is posted here, and false comes
 * from infoSheetListener.
 */
package net.quasanor.prometheus_lite.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehaviorFix

import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.ui.events.GoToMapEvent
import net.quasanor.prometheus_lite.ui.events.TrackDetailsEvent
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import net.quasanor.prometheus_lite.ui.events.UnitDetailsStateEvent
import net.quasanor.prometheus_lite.ui.object_info.track_options.PopUpTrackDetailFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        // Keeps the selected bottom item in step with the current destination, which needs menu
        // item IDs to match destination IDs in the graph.
        navView.setupWithNavController(navController)

        val behavior =
            BottomSheetBehaviorFix.from(findViewById<FragmentContainerView>(R.id.fragmentContainer))

        // Set before the callback is added, so this start-up hide posts no
        // UnitDetailsStateEvent(false).
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Turning fit-to-contents off enables the half-expanded state used on OPEN.
        behavior.isFitToContents = false
        // Posts UnitDetailsStateEvent(false) whenever this sheet becomes hidden.
        behavior.addBottomSheetCallback(infoSheetListener)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted while the activity is stopped never
        // reach these handlers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnitDetailsEvent) {
        val behavior =
            BottomSheetBehaviorFix.from(findViewById<FragmentContainerView>(R.id.fragmentContainer))
        val behaviorTr =
            BottomSheetBehavior.from(findViewById<FragmentContainerView>(R.id.fragmentContainer2))

        // CLOSE hides the info sheet, OPEN half-expands it over a hidden track sheet,
        // and other values do nothing.
        when (event.position) {
            UnitDetailsEvent.CLOSE -> {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }

            UnitDetailsEvent.OPEN -> {
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                behaviorTr.state = BottomSheetBehavior.STATE_HIDDEN
                EventBus.getDefault().post(UnitDetailsStateEvent(true))
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoToMapEvent) {
        val bundle = Bundle()
        // A missing objectId is sent as -1 under unit_id.
        bundle.putLong("unit_id", event.objectId ?: -1L)
        findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_map, bundle)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TrackDetailsEvent) {
        val behavior =
            BottomSheetBehaviorFix.from(findViewById<FragmentContainerView>(R.id.fragmentContainer))
        val behaviorTr =
            BottomSheetBehavior.from(findViewById<FragmentContainerView>(R.id.fragmentContainer2))

        when (event.position) {
            TrackDetailsEvent.CLOSE -> {
                // Elvis binds tighter than ==, so the track fragment is removed only when the
                // close carries no object id. With an id it stays in its container and is only
                // hidden.
                if (event.objectId ?: -1L == -1L) {
                    val fm = supportFragmentManager
                    val fragmentToRemove = fm.findFragmentById(R.id.fragmentContainer2)
                    if (fragmentToRemove != null) {
                        fm.beginTransaction().remove(fragmentToRemove).commit()
                    }
                }
                behaviorTr.state = BottomSheetBehavior.STATE_HIDDEN
                // Either way the info sheet comes back half-expanded and is reported visible.
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                EventBus.getDefault().post(UnitDetailsStateEvent(true))
            }

            TrackDetailsEvent.OPEN -> {
                // replace builds a fresh track fragment each time. commit runs after this handler
                // returns, while the sheet states below change at once.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragmentContainer2,
                        PopUpTrackDetailFragment.buildFragment(event.objectId ?: -1L)
                    )
                    .commit()
                behaviorTr.state = BottomSheetBehavior.STATE_EXPANDED
                // Hiding the info sheet fires infoSheetListener, which posts
                // UnitDetailsStateEvent(false).
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }
}
