/*
 * Shows a short summary of the object selected in the pop-up. The layout is data-bound to an
 * ObjectDetailsViewModel, and each id from the activity's ShareViewModel goes to its
 * onObjectChanged. Unlike the command tab, this view model belongs to the fragment and is dropped
 * with it, while ShareViewModel is shared across the activity.
 */
package net.quasanor.prometheus_lite.ui.object_info.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ContentInfoShortBinding
import net.quasanor.prometheus_lite.ui.adapters.SensorAdapter
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.common.ShareViewModel
import net.quasanor.prometheus_lite.ui.object_info.TabFragment

/**
 *
 *  Show short object info
 *  Part of pop-up dialog
 *
 */
class PopUpInfoFragment : BaseCtxFragment<ObjectDetailsViewModel>(), TabFragment {

    private lateinit var binding: ContentInfoShortBinding
    private lateinit var shareVM: ShareViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application

        //Use factory to initialise ObjectDetailsViewModel
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // Invoked only when this fragment's store has no ObjectDetailsViewModel yet, so the
            // instance survives configuration changes of the fragment but not its removal.
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return ObjectDetailsViewModel(application) as T
            }
        }).get(ObjectDetailsViewModel::class.java)

        shareVM = ViewModelProvider(requireActivity()).get(ShareViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.content_info_short, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With nested scrolling off, the list does not scroll on its own but moves with the
        // scrolling container around it.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById(R.id.recycler) , false)
        requireView().findViewById<RecyclerView>(R.id.recycler)
            .setAdapter(SensorAdapter())

        viewModel.errorEventLiveData.observe(
            viewLifecycleOwner,
            Observer<Throwable> { e -> showMessage(e) })

        // Because LiveData hands its current value to a new observer, each newly created view
        // receives the present selectedId at once and loads the summary without waiting for a new
        // selection; the lambda asserts that the id is non-null.
        shareVM.selectedId.observe(viewLifecycleOwner, Observer<Long> { id: Long? -> viewModel.onObjectChanged(id!!) })

    }

    override fun getTitleResourceId(): Int {
        /**
         * This is used for TAB name
         */
        return R.string.tab_popup_info
    }

    override fun tabSelected() {}

    companion object {

        /**
         * Stores the id in the arguments under "id", which the framework keeps when it recreates
         * the fragment.
         */
        fun buildFragment(id: Long): PopUpInfoFragment {
            val m = PopUpInfoFragment()
            val args = Bundle()
            args.putLong("id", id)
            m.arguments = args
            return m
        }
    }
}
