/*
 * Shows a searchable, refreshable list of grouped objects and forwards user actions to
 * ListOfObjectsViewModel. onCreate obtains the view model, onCreateView binds it to the layout,
 * and onViewCreated connects an ObjectsAdapter, swipe refresh and the search field to view model
 * calls. Changes flowing back through the view model's LiveData become EventBus posts
 * (UnitDetailsEvent, GoToMapEvent) or an adapter redraw when the speed unit flag changes. A back
 * press finishes the hosting activity.
 */
package net.quasanor.prometheus_lite.ui.list_of_object

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.databinding.FragmentListOfObjectsBinding
import net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter
import net.quasanor.prometheus_lite.ui.base.BaseFragment
import net.quasanor.prometheus_lite.ui.events.GoToMapEvent
import net.quasanor.prometheus_lite.ui.events.UnitDetailsEvent
import org.greenrobot.eventbus.EventBus

class ListOfObjectsFragment : BaseFragment<ListOfObjectsViewModel>() {

    private lateinit var binding: FragmentListOfObjectsBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is enabled from the start and replaces default back handling by finishing the whole
        // activity.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before onCreateView assigns it to the binding. A provider
        // scoped to this fragment returns the same instance across configuration changes.
        viewModel = ViewModelProvider(this).get(ListOfObjectsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentListOfObjectsBinding>(inflater,
            R.layout.fragment_list_of_objects,
            container,
            false)

        // Without a lifecycle owner, LiveData expressions in the layout would not update. Using
        // the view's lifecycle stops those updates once the view is destroyed.
        binding.lifecycleOwner= viewLifecycleOwner

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listAdapter = ObjectsAdapter()

        viewModel.updateDisplayGroup()

        // Toggling a parent row only reports its group id; the view model decides what changes.
        listAdapter.expandChangeListener = object: ObjectsAdapter.OnExpandChangeListener {
            override fun onToggle(parentId: Long) {
                viewModel.setGroupSelected(parentId)
            }
        }

        // Row events are routed by kind: tapping a unit selects it, while checking a unit or a
        // group calls the matching check method with that id.
        listAdapter.selectionChangeListener = object: ObjectsAdapter.OnSelectionChangeListener {

            override fun onSelectionUnitChange(objectId: Long) {
                viewModel.setObjectSelected(objectId)
            }

            override fun onCheckedUnitChange(objectId: Long) {
                viewModel.setObjectChecked(objectId)
            }

            override fun onCheckedGroupChange(groupId: Long) {
                viewModel.setGroupChecked(groupId)
            }
        }

        // requireView() is valid here because onViewCreated runs after onCreateView has returned
        // the root.
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = listAdapter

        // A pull-down gesture asks the view model to reload the list.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                viewModel.refreshList()
            }
        })

        // afterTextChanged sends the whole current text after every edit, so the filter is
        // reapplied per keystroke. Clearing the field sends an empty string.
        requireView().findViewById<EditText>(R.id.searchText).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable) {
                viewModel.setNameFilter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<EditText>(R.id.searchText).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // The keyboard is hidden as soon as the search field loses focus.
                App.hideKeyboard(v.context.applicationContext, v)
            }
        }

        // LiveData redelivers its current value to a new observer, so recreating the view posts
        // UnitDetailsEvent again for the same id.
        viewModel.selectedObjectId.observe(viewLifecycleOwner, object: Observer<Long?> {
            override fun onChanged(objectId: Long?) {
                // Every change of the selected id, null included, is forwarded as a
                // UnitDetailsEvent.
                hideKeyboard()
                EventBus.getDefault().post(UnitDetailsEvent(objectId))
            }
        })

        viewModel.navigationObject.observe(viewLifecycleOwner, object: Observer<Int>{
            override fun onChanged(navigationId : Int?) {
                // Only NAVIGATION_MAP triggers navigation; null or any other value is ignored. The
                // map target is the selected id, which may be null.
                if (navigationId == ListOfObjectsViewModel.NAVIGATION_MAP) {
                    hideKeyboard()
                    EventBus.getDefault().post(GoToMapEvent(viewModel.selectedObjectId.value))
                }
            }
        })

        // The rows are rebound only when the flag differs from the adapter's current value, so a
        // repeated or redelivered value leaves the list untouched.
        viewModel.useMph.observe(viewLifecycleOwner, object: Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                if (listAdapter.useMph != value!!) {
                    listAdapter.useMph = value
                    listAdapter.notifyDataSetChanged()
                }
            }
        })

    }

    companion object {
        /**
         * Factory that takes no arguments and passes nothing to the fragment.
         */
        fun newInstance(): ListOfObjectsFragment {
            return ListOfObjectsFragment()
        }
    }

}
