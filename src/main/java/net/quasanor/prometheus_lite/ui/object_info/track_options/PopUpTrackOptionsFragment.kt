/*
 * Lets the user choose a date range and build a track for the object currently selected in the
 * activity. The form's view model, the track view model and the shared selection view model are
 * all fetched with activity scope, so this fragment works on the same instances as other fragments
 * of that activity. When the options view model emits its command, the observer reads the selected
 * id and both dates and passes them to the track view model. It then posts a TrackDetailsEvent on
 * the default EventBus. onCreate must run before onCreateView, because the binding reads viewModel
 * there.
 */
package net.quasanor.prometheus_lite.ui.object_info.track_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ContentTrackOptionsBinding
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.common.ShareViewModel
import net.quasanor.prometheus_lite.ui.events.TrackDetailsEvent
import net.quasanor.prometheus_lite.ui.object_info.TabFragment
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel
import org.greenrobot.eventbus.EventBus

class PopUpTrackOptionsFragment : BaseCtxFragment<TrackOptionsViewModel>(), TabFragment {

    companion object {
        /**
         * Puts the id in the arguments bundle under the key "id", so the framework restores it
         * when it recreates the fragment.
         */
        fun buildFragment(id: Long): PopUpTrackOptionsFragment {
            val fragment = PopUpTrackOptionsFragment()
            val data = Bundle()
            data.putLong("id", id)
            fragment.arguments = data
            return fragment
        }
    }

    private lateinit var binding: ContentTrackOptionsBinding
    private lateinit var trackViewModel: TrackViewModel
    private lateinit var shareVM: ShareViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = activity!!.application
        // A custom factory is needed because TrackOptionsViewModel takes the Application in its
        // constructor. The cast ignores aClass, so this factory only fits this one class. Because
        // the scope is the activity, the factory runs only for the first get; later gets return
        // the existing instance.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
                return TrackOptionsViewModel(application) as T
            }
        }
        viewModel = ViewModelProvider(activity!!, factory)
            .get(TrackOptionsViewModel::class.java)

        val trackFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
                return TrackViewModel(application) as T
            }
        }
        // Any fragment that gets TrackViewModel from the same activity receives this instance, so
        // a build started here is visible to it.
        trackViewModel = ViewModelProvider(activity!!, trackFactory)
            .get(TrackViewModel::class.java)

        // Uses the default factory; selectedId on this shared model is the object the track is
        // built for.
        shareVM = ViewModelProvider(activity!!).get(ShareViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.content_track_options,
            container, false
        )
        // Uses the view's lifecycle rather than the fragment's, so bound LiveData stops updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so a recreated view does not add a second
        // observer.
        viewModel.errorEvent.observe(viewLifecycleOwner,
            Observer<Throwable> { e -> showMessage(e) })

        // The emitted timestamp is ignored and serves only as a trigger. The dates are never null,
        // because the view model's init sets both, but selectedId must already be set.
        viewModel.command.observe(viewLifecycleOwner,
            Observer<Long> {
                trackViewModel.executeBuildTrack(
                    shareVM.selectedId.value!!,
                    viewModel.startDate.value!!,
                    viewModel.endDate.value!!,
                    false
                )

                // The event is posted after the build request, so receivers see it only once the
                // build has been started.
                EventBus.getDefault().post(TrackDetailsEvent(shareVM.selectedId.value!!))
            })
    }

    override fun getTitleResourceId(): Int {
        return R.string.tab_popup_track
    }

    override fun tabSelected() {

    }
}
