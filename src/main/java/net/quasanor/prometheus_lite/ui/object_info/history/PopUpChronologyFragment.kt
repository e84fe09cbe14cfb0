/*
 * Shows a date strip and a chronology list, and asks for a track whenever the user picks a date.
 * The date adapter writes the chosen day into the activity-scoped HistoryOptionsViewModel and
 * calls executeCreateTrack. A valid range comes back through its command event, which this
 * fragment turns into a TrackViewModel.executeBuildTrack call using ShareViewModel's selected id.
 * Both view models are tied to the activity, so other fragments there share the same instances.
 * Errors from either model are shown through showMessage.
 */
package net.quasanor.prometheus_lite.ui.object_info.history

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ContentChronologyBinding
import net.quasanor.prometheus_lite.ui.adapters.ChronologyAdapter
import net.quasanor.prometheus_lite.ui.adapters.DateAdapter
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.common.ShareViewModel
import net.quasanor.prometheus_lite.ui.object_info.TabFragment
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel

class PopUpChronologyFragment : BaseCtxFragment<TrackViewModel>(), TabFragment {

    companion object {
        /**
         * The id is stored in the argument bundle under "id", so it is kept when the system
         * recreates the fragment.
         */
        fun buildFragment(id: Long): PopUpChronologyFragment {
            val fragment = PopUpChronologyFragment()
            val args = Bundle()
            args.putLong("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: ContentChronologyBinding
    private lateinit var optionsViewModel: HistoryOptionsViewModel
    private lateinit var shareVM: ShareViewModel

    /**
     * Only adapter position 0 gets extra space on its right, equal to half the display width. On a
     * 1080 px wide screen that is 540 px, so the first item can scroll in from the edge.
     */
    private val dateItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position: Int = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.right = this@PopUpChronologyFragment.resources.displayMetrics.widthPixels / 2
            }
        }
    }

    /**
     * Each item gets the same padding on opposite sides. With offsetH 8 and offsetV 4, neighbours
     * in a vertical list end up 8 px apart, because each contributes 4.
     */
    private class ItemDecoration(val offsetH: Int, val offsetV: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(offsetH, offsetV, offsetH, offsetV)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = requireActivity().application

        // The default factory cannot build TrackViewModel because its constructor takes the
        // Application. This factory is only used when the activity's store has no TrackViewModel
        // yet.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return TrackViewModel(application) as T
            }
        }

        viewModel = ViewModelProvider(
            requireActivity(),
            factory
        ).get(TrackViewModel::class.java)

        // The default factory is enough here because HistoryOptionsViewModel has a no-argument
        // constructor. Scoping it to the activity keeps the picked dates across fragment
        // recreation.
        optionsViewModel = ViewModelProvider(
            requireActivity()
        ).get(HistoryOptionsViewModel::class.java)

        shareVM = ViewModelProvider(requireActivity()).get(ShareViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding =
            DataBindingUtil.inflate(inflater, R.layout.content_chronology, container, false)
        binding.viewModel = viewModel
        binding.optionsViewModel = optionsViewModel

        // Without a lifecycle owner, LiveData bound in the layout would not push later changes
        // into the views.
        binding.lifecycleOwner = this.viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setNestedScrollingEnabled(requireView().findViewById(R.id.recyclerDate), false)
        requireView().findViewById<RecyclerView>(R.id.recyclerDate).isVerticalScrollBarEnabled =
            false

        requireView().findViewById<RecyclerView>(R.id.recyclerDate).adapter =
            DateAdapter().apply {
                selectionChangeListener = object : DateAdapter.OnSelectionChangeListener {
                    override fun onSelectionChange(date: Calendar?) {
                        // A null date clears startDate, and executeCreateTrack then reports the
                        // empty-date error instead of emitting.
                        optionsViewModel.startDate.value = date
                        optionsViewModel.executeCreateTrack()
                    }
                }
            }

        // The cast that follows assumes the layout gives recyclerDate a LinearLayoutManager.
        // Reversing it places position 0, which carries the wide offset, at the far end.
        requireView().findViewById<RecyclerView>(R.id.recyclerDate)
            .addItemDecoration(dateItemDecoration)

        (requireView().findViewById<RecyclerView>(R.id.recyclerDate).layoutManager as LinearLayoutManager).reverseLayout =
            true

        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = ChronologyAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(
                ItemDecoration(
                    this.resources.getDimensionPixelOffset(
                        R.dimen.list_item_history_marging_horisontal
                    ),
                    this.resources.getDimensionPixelOffset(R.dimen.list_item_history_marging_vertical)
                )
            )

        optionsViewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            showMessage(it)
        })
        // The !! reads throw if no object is selected in ShareViewModel. Both dates are non-null
        // here, because command only fires after executeCreateTrack checked them.
        optionsViewModel.command.observe(viewLifecycleOwner, Observer {
            viewModel.executeBuildTrack(
                shareVM.selectedId.value!!,
                optionsViewModel.startDate.value!!,
                optionsViewModel.endDate.value!!,
                true
            )
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            showMessage(it)
        })
    }

    override fun getTitleResourceId(): Int {
        return R.string.tab_popup_chronology
    }

    override fun tabSelected() {

    }

}
