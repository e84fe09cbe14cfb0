/*
 * Drives the command tab of the pop-up. The layout is data-bound to a CommandViewModel, whose
 * error, message and template streams are observed for as long as the view lives. Each id from the
 * activity's ShareViewModel goes to onObjectChanged, and the templates it produces fill the
 * spinner. Picking a template calls setTemplate, and the execute button calls executeCommand. Both
 * view models come from the activity, so they outlive this fragment, and the soft keyboard is
 * hidden before a command runs and whenever the fragment stops.
 */
package net.quasanor.prometheus_lite.ui.object_info.commands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.databinding.ContentCommandBinding
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment
import net.quasanor.prometheus_lite.ui.common.ShareViewModel
import net.quasanor.prometheus_lite.ui.object_info.TabFragment
import org.slf4j.LoggerFactory

/**
 *
 * Show and help to run command popup
 * Part of pop-up dialog
 *
 */
class PopUpCommandFragment : BaseCtxFragment<CommandViewModel>(), TabFragment {

    private lateinit var binding: ContentCommandBinding
    /**
     * Activity-scoped, so every fragment of the activity that asks for ShareViewModel sees the
     * same selectedId.
     */
    private lateinit var shareVM: ShareViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application

        //Use factory to initialise CommandViewModel
        viewModel = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            // Runs only when the activity's store holds no CommandViewModel yet, so a recreated
            // fragment gets the existing instance with its state; the unchecked cast holds because
            // only CommandViewModel is requested.
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return CommandViewModel(application) as T
            }
        }).get(CommandViewModel::class.java)

        shareVM = ViewModelProvider(requireActivity()).get(ShareViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.content_command, container, false)
        // Tying bound LiveData to the view's lifecycle stops updates once the view is destroyed,
        // while the activity-scoped view model keeps its data.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.errorEventLiveData.observe(viewLifecycleOwner, Observer<Throwable> { e -> showMessage(e) })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer<Int> { e -> showMessage(e) })
        viewModel.dataTemplates.observe(viewLifecycleOwner, Observer<List<CommandTemplate>> { e ->
            fillTemplates(e)
        })

        // Each new selection makes the view model reload for that object, and the lambda asserts
        // that the id is non-null.
        shareVM.selectedId.observe(viewLifecycleOwner, Observer<Long> { id: Long? -> viewModel.onObjectChanged(id!!) })

        //initialise onClick Listeners
        initViews()
    }

    private fun initViews() {
        val spTemplate = requireView().findViewById<AppCompatSpinner>(R.id.report_template_spinner)
        spTemplate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Items come from the ArrayAdapter of CommandTemplate built in fillTemplates, so
                // the cast matches their type.
                val template = parent?.adapter?.getItem(position) as CommandTemplate
                viewModel.setTemplate(template)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        requireView().findViewById<View>(R.id.executeButton).setOnClickListener {
            App.hideKeyboard(context!!, requireView().findViewById(R.id.commandEditText))
            viewModel.executeCommand()
        }
    }

    /**
     * Called on each emission of dataTemplates, and each call replaces the spinner's adapter with
     * a new one over the given list.
     */
    private fun fillTemplates(templatesList: List<CommandTemplate>) {
        val adapter: ArrayAdapter<CommandTemplate> = ArrayAdapter<CommandTemplate>(
            context!!, android.R.layout.simple_spinner_item, templatesList
            )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spTemplate = requireView().findViewById<AppCompatSpinner>(R.id.report_template_spinner)
        // Restoring the selection right after the adapter is set keeps the spinner from settling
        // on position 0 and passing the first template to setTemplate; if commandTemplate is null
        // or not in the list, indexOf gives -1 and the default position stays.
        spTemplate.adapter = adapter
        // Shows the template the view model holds, when the list has it.
        templatesList.indexOf(viewModel.commandTemplate.value).takeIf { it >= 0 }?.let { spTemplate.setSelection(it) }
    }

 override fun onStop() {
        super.onStop()
        App.hideKeyboard(context!!, requireView().findViewById(R.id.commandEditText))
    }

    override fun getTitleResourceId(): Int {
        /**
         * This is used for TAB name
         */
        return R.string.tab_popup_command
    }

    override fun tabSelected() {}

    companion object {
        private val logger = LoggerFactory.getLogger(PopUpCommandFragment::class.java)

        /**
         * Stores the id in the arguments under "id", which the framework keeps when it recreates
         * the fragment.
         */
        fun buildFragment(id: Long): PopUpCommandFragment {
            val m = PopUpCommandFragment()
            val args = Bundle()
            args.putLong("id", id)
            m.arguments = args
            return m
        }
    }
}
