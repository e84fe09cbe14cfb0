/*
 * Runs the main map screen. It builds its own MainMapViewModel and a TrackViewModel scoped to the
 * activity, then inflates a data-bound layout and wires the map, zoom and location controls. The
 * focused unit id comes from the "unit_id" argument or from UnitDetailsEvent posts and lands in
 * viewModel.focusedId, whose observer reposts non-negative ids and clears the track.
 * TrackViewModel's points and route are drawn on the map view. EventBus delivery is limited to the
 * span between onStart and onStop, and the storage permission is checked again on every resume.
 */
package net.quasanor.prometheus_lite.ui.main_map

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar

import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.FragmentMainMapBinding
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import net.quasanor.prometheus_lite.ui.events.UnitDetailsStateEvent
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel
import net.quasanor.prometheus_lite.ui.widget_map.MapZone
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MainMapFragment : BaseCtxFragment<MainMapViewModel>() {

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(MainMapFragment::class.java)

        /**
         * Request codes for permission requests; onRequestPermissionsResult matches on them to
         * tell the storage result from the location result.
         */
        const val EXTERNAL_STORAGE_PERMISSION_REQUEST = 10
        const val FINE_LOCATION_PERMISSION_REQUEST = 11
        const val KEY_OBJECT_ID = "unit_id"

        fun newInstance() = MainMapFragment()
    }

    /**
     * Assigned in onCreateView, so anything that reads it, such as showSnackBar via binding.root,
     * must run after the view exists.
     */
    private lateinit var binding: FragmentMainMapBinding

    /**
     * Kept so a later grant or a new snackbar can dismiss the one already on screen; null until
     * the first one is shown.
     */
    private var storagePermissionSnackBar: Snackbar? = null
    /**
     * Built with the activity as owner, so every fragment of that activity asking the same
     * provider gets this one instance.
     */
    private lateinit var trackViewModel: TrackViewModel
    /**
     * Set from resources in initMap and zero until it runs.
     */
    private var colorZoneFill: Int = 0
    private var colorZoneStroke: Int = 0
    private var widthZoneStroke: Int = 0


    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view, and while active
     * a back press finishes the activity instead of popping the fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both factories close over the application; a provider calls create only when its owner
        // holds no instance yet, so both view models survive configuration changes.
        val instance: Application = requireActivity().application
        viewModel = ViewModelProvider(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return MainMapViewModel(instance) as T
                }
            }
        ).get(MainMapViewModel::class.java)

        // shared with the activity
        trackViewModel = ViewModelProvider(requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return TrackViewModel(instance) as T
                }
            }
        ).get(TrackViewModel::class.java)

        // focus the object passed in the arguments
        val focusedId = arguments?.getLong(KEY_OBJECT_ID, -1L) ?: -1L
        // Without the key, or without arguments at all, this is -1, which the focus observer
        // ignores.
        viewModel.focusedId.value = focusedId
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {


        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_main_map,
            container,
            false)

        // collect lifecycle
        binding.lifecycleOwner = viewLifecycleOwner

        // View holder
        binding.viewModel = viewModel

        // click handler
        binding.handler = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMap()

        // Negative ids, including the -1 default, are ignored. The posted event also comes back to
        // this fragment's own subscriber, which then finds focusedId already equal and doesn't set
        // it again.
        viewModel.focusedId.observe(viewLifecycleOwner, Observer { id ->
            if (id >= 0L) {
                EventBus.getDefault().post(UnitDetailsEvent(id))
                trackViewModel.cleanUp()
            }
        })


        // The map view is looked up again on each emission rather than cached, so each point list
        // or route is drawn on whatever map view the current view holds.
        trackViewModel.trackPoints.observe(viewLifecycleOwner, Observer { points ->
            requireView().findViewById<MyMapView>(R.id.mapView).showParking(points)
        })

        trackViewModel.trackRoute.observe(viewLifecycleOwner, Observer { route ->
            requireView().findViewById<MyMapView>(R.id.mapView).showTrack(route)
        })
    }


    /**
     * Must run from onViewCreated, since requireView fails before the view exists.
     */
    private fun initMap() {

        // initialize colors and sizes
        colorZoneFill = ContextCompat.getColor(requireContext(), R.color.colorZoneFill)
        colorZoneStroke = ContextCompat.getColor(requireContext(), R.color.colorZoneStroke)
        widthZoneStroke = resources.getDimensionPixelSize(R.dimen.zoneStrokeWidth)
        // Called on MapZone itself rather than an instance, so the size reaches every zone that
        // reads it.
        MapZone.setTitleSize(resources.getDimensionPixelSize(R.dimen.zoneTextSize).toFloat())

        // connect and initialize map
        requireView().findViewById<MyMapView>(R.id.mapView).adapter = UnitMapAdapter()

        // handle zoom in / out
        requireView().findViewById<AppCompatImageView>(R.id.zoom_in).setOnClickListener {
            requireView().findViewById<MyMapView>(R.id.mapView).controller.zoomIn()
        }

        requireView().findViewById<AppCompatImageView>(R.id.zoom_out).setOnClickListener {
            requireView().findViewById<MyMapView>(R.id.mapView).controller.zoomOut()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events posted while the fragment is stopped
        // don't reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnitDetailsEvent) {
        trackViewModel.cleanUp()

        if (viewModel.focusedId.value != event.objectId) {
            viewModel.focusedId.value = event.objectId ?: -1L
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnitDetailsStateEvent) {
        // The safe cast gives null when no adapter is set, making this a no-op. While the details
        // state is opened, the adapter is told to follow the focused item.
        val adapter = requireView().findViewById<MyMapView>(R.id.mapView).adapter as UnitMapAdapter?
        adapter?.mFollowFocusedItem = event.opened
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on resume means returning from the settings screen or a permission dialog
        // re-evaluates the grant and dismisses or shows the snackbar.
        checkMemoryPermission()
    }

    fun onLocationClicked() {

        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // If the permission is already granted, location is enabled at once; otherwise the outcome
        // arrives later in onRequestPermissionsResult under FINE_LOCATION_PERMISSION_REQUEST.
        if (ContextCompat.checkSelfPermission(requireContext(),
                permission) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted()
        } else {
            // handling permissions
            requestPermissions(arrayOf(permission),
                FINE_LOCATION_PERMISSION_REQUEST)
        }
    }


    private fun checkMemoryPermission() {

        val permission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE
        when {

            // Check if the permission has been granted...
            ContextCompat.checkSelfPermission(requireContext(),
                permission) == PackageManager.PERMISSION_GRANTED -> {
                // hide message about need permission
                storagePermissionSnackBar?.dismiss()
            }

            // A missing bundle or missing flag counts as a first start. Trace: on the first denied
            // resume, null != false is true, so the flag is written as false and the system dialog
            // shows. On the next denied resume, false != false is false, so the snackbar branch
            // runs. The flag lives in the arguments bundle, which Android keeps with the
            // fragment's saved state.
            arguments?.getBoolean("isFirstStart", true) != false -> {
                arguments = arguments ?: Bundle()
                // first start
                arguments?.putBoolean("isFirstStart", false)
                requestPermissions(arrayOf(permission),
                    EXTERNAL_STORAGE_PERMISSION_REQUEST)
            }

            else -> {
                // The rationale flag is true after an ordinary denial, giving a retry action. It
                // is false when the system will no longer show the dialog, so the action leads to
                // settings instead.
                showSnackBar(shouldShowRequestPermissionRationale(permission))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {

        when (requestCode) {
            EXTERNAL_STORAGE_PERMISSION_REQUEST -> {
                // Results run parallel to the permissions array, so the index is looked up by
                // name. An empty result, as from a cancelled request, gives -1 and is skipped. A
                // denial does nothing here; the next resume brings up the snackbar.
                val index =
                    permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (index >= 0) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        mapViewPermissionGranted()
                    }
                }
            }

            FINE_LOCATION_PERMISSION_REQUEST -> {
                val index =
                    permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
                if (index >= 0) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        locationPermissionGranted()
                    }
                }
            }
            else -> {
                // Pass all other requests on.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun mapViewPermissionGranted() {
        // Forces a redraw now that storage is accessible.
        requireView().findViewById<MyMapView>(R.id.mapView).invalidate()
        // hide message about need permission
        storagePermissionSnackBar?.dismiss()
    }

    private fun locationPermissionGranted() {
        requireView().findViewById<MyMapView>(R.id.mapView).enableMyLocation()
    }


    private fun showSnackBar(shouldRetry: Boolean) {
        // Dismissing first keeps two indefinite snackbars from stacking when this runs on
        // consecutive resumes.
        storagePermissionSnackBar?.dismiss()
        val titleText = if (shouldRetry) {
            getString(R.string.permissions_storage_rationale_map_retry)
        } else {
            getString(R.string.permissions_storage_rationale_map_in_settings)
        }
        val actionText = getString(android.R.string.ok)
        val action: (View) -> Unit = if (shouldRetry) {
            {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    EXTERNAL_STORAGE_PERMISSION_REQUEST)
            }
        } else {
            {
                openAppSettings()
            }
        }
        // LENGTH_INDEFINITE keeps the bar visible until its action runs or dismiss is called from
        // a grant or the next showSnackBar.
        storagePermissionSnackBar =
            Snackbar.make(binding.root,
                titleText,
                Snackbar.LENGTH_INDEFINITE).setAction(actionText,
                action)
        storagePermissionSnackBar?.let { bar ->
            // Get the Snackbar's layout view
            val layout = bar.view
            // Set params
            val params = layout.layoutParams as CoordinatorLayout.LayoutParams
            params.gravity = Gravity.TOP
            // Set params
            layout.layoutParams = params
            val textView: TextView = layout.findViewById(
                com.google.android.material.R.id.snackbar_text
            )
            // Raises the text limit so the longer rationale strings fit instead of being cut off
            // after fewer lines.
            textView.maxLines = 3
            bar.show()
        }
    }

}
