/*
 * Shows track details for one object in a fragment that shares an activity-scoped TrackViewModel.
 * onCreate gets that model and passes it the object id from the arguments. onCreateView binds the
 * layout to the model. onViewCreated shows the model's errors and wires the close button. The
 * close button clears the model and posts a TrackDetailsEvent carrying null.
 */
package net.quasanor.prometheus_lite.ui.object_info.track_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ContentTrackDetailsBinding
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.events.TrackDetailsEvent
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel

import org.greenrobot.eventbus.EventBus

class PopUpTrackDetailFragment : BaseCtxFragment<TrackViewModel>() {
    private lateinit var binding: ContentTrackDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application
        // Keyed to the activity, so this fragment reuses any TrackViewModel the activity already
        // holds; the factory runs only when none exists yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("unchecked_cast")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    // The unchecked cast holds only because the provider is asked for
                    // TrackViewModel::class.java.
                    return TrackViewModel(application) as T
                }
            }
        )[TrackViewModel::class.java]
        // Without arguments from buildFragment, -1 is passed to onObjectChanged.
        val id = arguments?.getLong(OBJECT_ID) ?: -1L
        viewModel.onObjectChanged(id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.content_track_details, container, false)
        // viewLifecycleOwner stops binding updates when the view is destroyed, even if the
        // fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so a recreated view does not add a second observer.
        viewModel.errorEvent.observe(viewLifecycleOwner, object : Observer<Throwable> {
            override fun onChanged(e: Throwable) {
                showMessage(e)
            }
        })

        val hideButton = requireView().findViewById<AppCompatImageView>(R.id.closeView)
        hideButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // The model is cleared before the null event is posted.
                viewModel.cleanUp()
                EventBus.getDefault().post(TrackDetailsEvent(null))
            }
        })
    }

    companion object {
        private const val OBJECT_ID = "id"

        /**
         * Stores the id under OBJECT_ID, which onCreate reads back.
         */
        fun buildFragment(id: Long): PopUpTrackDetailFragment {
            val fragment = PopUpTrackDetailFragment()
            val args = Bundle()
            args.putLong(OBJECT_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

}
