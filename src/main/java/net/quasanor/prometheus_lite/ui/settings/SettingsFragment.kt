/*
 * Shows the stored refresh interval, track width, map type and track color from
 * SettingsViewModel's LiveData, and lets the user change each one through a number picker or a
 * list dialog. Confirmed choices go to the view model's change methods. Track and map changes also
 * post an EventBus event for other subscribers. The map name and value arrays are loaded in
 * onCreate, before the view exists, so they are ready when the mapType observer first resolves a
 * name. Logging out goes through the view model, whose navigation command opens LoginActivity in a
 * fresh task.
 */
package net.quasanor.prometheus_lite.ui.settings

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.FragmentSettingsBinding
import net.quasanor.prometheus_lite.ui.LoginActivity
import net.quasanor.prometheus_lite.ui.base.BaseFragment
import net.quasanor.prometheus_lite.ui.events.MapSettingsChangedEvent
import net.quasanor.prometheus_lite.ui.events.TrackSettingsChangedEvent

import org.greenrobot.eventbus.EventBus

class SettingsFragment : BaseFragment<SettingsViewModel>() {

    private lateinit var binding: FragmentSettingsBinding
    /**
     * mapValues and mapNames are parallel: the entry at index i in one matches the entry at index
     * i in the other, and both come from resources in onCreate.
     */
    lateinit var mapValues: List<String>
    lateinit var mapNames: Array<String>

    companion object {
        fun newInstance() = SettingsFragment()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so it lives as long as the fragment, not just
        // its view.
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        // Bind the array of map values
        mapValues =  resources.getStringArray(R.array.map_names_value).toList()
        mapNames =  resources.getStringArray(R.array.map_names)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        // Using the view's lifecycle makes bound LiveData stop updating the layout once the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Back finishes the whole hosting activity instead of popping a fragment. Because the
        // callback is tied to viewLifecycleOwner, it is removed along with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.errorEvent.observe(viewLifecycleOwner) { res->
            showMessage(res)
        }

        viewModel.refreshInterval.observe(viewLifecycleOwner) { res->
            requireView().findViewById<TextView>(R.id.pref_refresh_interval_value).text =
                "$res ${resources.getString(R.string.seconds)}"
        }

        viewModel.trackWidth.observe(viewLifecycleOwner) { res->
            requireView().findViewById<TextView>(R.id.pref_track_width_value).text =
                "$res ${resources.getString(R.string.track_width_unit)}"
        }

        // getCurrentMapName may also write a default map value back to the view model when the
        // stored one is unknown.
        viewModel.mapType.observe(viewLifecycleOwner) { mapTypeName->
            requireView().findViewById<TextView>(R.id.pref_map_value).text =
                getCurrentMapName(mapTypeName)
        }

        viewModel.trackColor.observe(viewLifecycleOwner) { res->
            requireView().findViewById<TextView>(R.id.pref_track_color_value).text =
                getCurrentColorName(res)
        }

        viewModel.navigationObject.observe(viewLifecycleOwner) {command ->
            command?.let {
                // Only NAVIGATION_LOGIN leads anywhere. Null and every other value are ignored.
                if (it == SettingsViewModel.NAVIGATION_LOGIN) {
                    goToLoginScreen()
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.pref_refresh_interval)
            .setOnClickListener {
                // A missing value falls back to 0 before it is handed to the picker.
                val interval : Int = viewModel.refreshInterval.value ?: 0
                showRefreshIntervalPicker(interval)
            }

        requireView().findViewById<LinearLayout>(R.id.pref_track_width)
            .setOnClickListener {
                val width : Int = viewModel.trackWidth.value ?: 0
                showTrackWidthPicker(width)
            }

        requireView().findViewById<LinearLayout>(R.id.pref_map)
            .setOnClickListener {
                showSelectMapDialog()
            }

        requireView().findViewById<LinearLayout>(R.id.pref_track_color)
            .setOnClickListener {
                showSelectColorDialog()
            }

        requireView().findViewById<ImageButton>(R.id.toolbar_right_button)
            .setOnClickListener {
                viewModel.logOut()
                // The cast is nullable, so nothing is cancelled if the fragment is detached.
                // Otherwise every notification this app shows is cleared.
                val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.cancelAll()
            }
    }

    private fun goToLoginScreen() {
        val i = Intent(context, LoginActivity::class.java)
        i.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
    }

    private fun showRefreshIntervalPicker(currentValue: Int) {
        val dialog = Dialog(requireContext(), R.style.alertDialogCustom)
        dialog.setTitle(resources.getString(R.string.pref_item_interval) + ", " + resources.getString(R.string.seconds))
        dialog.setContentView(R.layout.content_number_picker_dialog)
        val button1 = dialog.findViewById<View>(R.id.button1)
        val button2 = dialog.findViewById<View>(R.id.button2)
        val picker = dialog.findViewById<NumberPicker>(R.id.numberPicker1)
        // The interval is limited to 3..500 seconds. With wrapping off, scrolling past 500 stops
        // there instead of jumping back to 3.
        picker.maxValue = 500
        picker.minValue = 3
        picker.value = currentValue
        picker.wrapSelectorWheel = false
        // button1 commits the picked value, and button2 closes the dialog with no change.
        button1.setOnClickListener {
            viewModel.refreshIntervalChanged(picker.value)
            dialog.dismiss()
        }
        button2.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showTrackWidthPicker(currentValue: Int) {
        val dialog = Dialog(requireContext())
        dialog.setTitle(R.string.pref_item_track_width)
        dialog.setContentView(R.layout.content_number_picker_dialog)
        val button1 = dialog.findViewById<View>(R.id.button1)
        val button2 = dialog.findViewById<View>(R.id.button2)
        val picker = dialog.findViewById<NumberPicker>(R.id.numberPicker1)
        // The track width is limited to 1..40 in the unit shown by track_width_unit.
        picker.maxValue = 40
        picker.minValue = 1
        picker.value = currentValue
        picker.wrapSelectorWheel = false
        button1.setOnClickListener {
            viewModel.trackWidthChanged(picker.value)
            // The event is posted only on confirm, so cancelling the dialog never triggers a track
            // redraw.
            EventBus.getDefault().post(TrackSettingsChangedEvent())
            dialog.dismiss()
        }
        button2.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showSelectMapDialog() {
        val builder = AlertDialog.Builder(requireContext())
        // which indexes the displayed map_names list, and mapValues turns it into the stored
        // value. This depends on both arrays having the same order and length.
        builder.setItems(R.array.map_names) { _, which ->
            viewModel.mapTypeChanged(mapValues[which])
            EventBus.getDefault().post(MapSettingsChangedEvent())
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun showSelectColorDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(R.array.track_color_names) { _, which ->
            val names = resources.getStringArray(R.array.track_color_names)
            val values = resources.getIntArray(R.array.track_color_values)
            viewModel.trackColorChanged(values[which])
            // The label is set here directly, in addition to any update from the trackColor
            // observer.
            requireView().findViewById<TextView>(R.id.pref_track_color_value).text = names[which]
            EventBus.getDefault().post(TrackSettingsChangedEvent())
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun getCurrentMapName(mapValue: String): String {
        // An unknown value gives idx -1. The else branch then stores mapValues[0] and shows
        // mapNames[0]. A known value at position 2 shows mapNames[2].
        val idx = mapValues.indexOf(mapValue)
        return if (idx >= 0)
                mapNames[idx]
        else {
            // Invalid map value, set to default
            viewModel.mapTypeChanged(mapValues[0])
            mapNames[0]
        }
    }

    private fun getCurrentColorName(colorValue: Int): String {
        val values = resources.getIntArray(R.array.track_color_values)
        // Defaults to index 0 when no color matches. Unlike the map fallback, this default is not
        // written back to the view model. For example, with values [red, blue], blue gives idx 1
        // and names[1].
        var idx = 0
        for (i in values.indices) {
            if (colorValue == values[i]) {
                idx = i
                break
            }
        }

        // names and values must be the same length, since idx from values is used directly to
        // index names.
        val names = resources.getStringArray(R.array.track_color_names)
        return names[idx]
    }
}
