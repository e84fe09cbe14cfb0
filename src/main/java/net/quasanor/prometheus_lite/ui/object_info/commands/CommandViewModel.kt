/*
 * Backs a screen that sends a command to one object. onObjectChanged loads the object's name and
 * subscribes to its command templates, putting a custom entry with id -1 at the front of the list.
 * setTemplate and customText hold the user's choice, and two MediatorLiveData work out from them
 * whether text entry and execution are enabled. executeCommand checks that choice, builds the
 * command, sends it and reports the outcome through messageEvent or errorEvent. The two per-object
 * subscriptions are replaced on each object change and disposed in onCleared.
 */
package net.quasanor.prometheus_lite.ui.object_info.commands

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate
import net.quasanor.prometheus.core_feature_objects.domain.use_case.CommandUseCase
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.SingleLiveData
import net.quasanor.prometheus_lite.app.Config
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class CommandViewModel(val app: Application) :
    BaseCtxViewModel(app), KoinComponent {

    companion object {
        private val logger = LoggerFactory.getLogger(CommandViewModel::class.java)
    }

    /**
     * Label of the custom entry that leads every template list built here.
     */
    private val customCommandName = app.applicationContext
            .resources.getString(R.string.no_template)

    /**
     * Resolved from the Koin root scope on first use, so nothing is looked up until an object is
     * loaded or a command is sent.
     */
    private val modelInstance by lazy {
        getKoin().rootScope.get<ObjectsUseCase>()
    }

    private val commandInstance by lazy {
        getKoin().rootScope.get<CommandUseCase>()
    }

    /**
     * Starting at -1 lets the first onObjectChanged with any other id go ahead, while a call with
     * -1 does nothing.
     */
    val id = MutableLiveData<Long>().apply { value = -1L }
    val name = MutableLiveData<String>().apply { value = "" }
    private val _template = MutableLiveData<CommandTemplate?>().apply { value = null }
    val commandTemplate: LiveData<CommandTemplate?> = _template
    val customText = MutableLiveData<String?>().apply { value = null }

    private val mCustomTextEnabled = MediatorLiveData<Boolean>().apply {
        value = false
        // A null template maps to -2, so text entry is on only for the custom entry: id -1 gives
        // true, while id 5 or no selection gives false.
        addSource(_template) { value = (it?.id ?: -2L) == -1L }
    }
    val customTextEnabled: LiveData<Boolean> = mCustomTextEnabled

    private val mExecuteEnabled = MediatorLiveData<Boolean>().apply {
        value = false
        // Both the text and the template are sources, so a template chosen or cleared by a load
        // re-syncs it too.
        addSource(customText) { syncExecuteAvailable() }
        addSource(_template) { syncExecuteAvailable() }
    }
    val executeEnabled: LiveData<Boolean> = mExecuteEnabled

    /**
     * Holds only the custom entry until an object's templates arrive.
     */
    private val _dataTemplates = MutableLiveData<List<CommandTemplate>>()
            .apply { value = arrayListOf(CommandTemplate(-1, customCommandName, "", "")) }
    val dataTemplates: LiveData<List<CommandTemplate>> = _dataTemplates

    val messageEvent = SingleLiveData<Int>()

    /**
     * Starting with empty disposables lets onObjectChanged and onCleared call dispose without null
     * checks.
     */
    private var updateDisposable: Disposable = Disposables.empty()
    private var templatesDisposable: Disposable = Disposables.empty()

    // A real template can always be executed; the custom one (id -1) needs some text
    private fun syncExecuteAvailable() {
        if (_template.value != null && _template.value!!.id != -1L) {
            mExecuteEnabled.value = true
            return
        }
        mExecuteEnabled.value = !customText.value.isNullOrEmpty()
    }

    fun onObjectChanged(objectId: Long) {
        // Choosing the same object again is ignored, which keeps the subscriptions, the chosen
        // template and the typed text.
        if (this.id.value != objectId) {
            // The old object's subscriptions are dropped first, so its late results cannot
            // overwrite the new object's name or templates.
            updateDisposable.dispose()
            templatesDisposable.dispose()
            this.id.value = objectId

            if (objectId > 0) {
                // Only the first emission sets the name, and a failure blanks it.
                updateDisposable = modelInstance.getObject(objectId).firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { this.name.value = it.name },
                        { this.name.value = "" }
                    )

                // Every poll of the unit stores its info again; only a change of the templates
                // rebuilds the list, so the chosen template and the typed text stay.
                templatesDisposable = commandInstance.getTemplates(objectId).distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Clearing on subscribe hides the previous object's templates while the
                        // new ones load.
                        _dataTemplates.value = arrayListOf()
                        _template.value = null
                    }
                    .subscribe(
                        {
                            val list = arrayListOf(CommandTemplate(-1, customCommandName, "", ""))
                            list.addAll(it)

                            // Auto-select the first real template only when nothing is selected,
                            // so later emissions keep the user's choice. It is chosen before the
                            // list is published, so the spinner shows it.
                            if (_template.value == null && it.isNotEmpty()) {
                                _template.value = it[0]
                            }
                            _dataTemplates.value = list
                        },
                        {
                            logger.error(it.message)

                            // The error goes to errorEvent, and the list is left empty, with no
                            // custom entry either.
                            errorEvent.value = it
                            _dataTemplates.value = arrayListOf()
                            _template.value = null
                        }
                    )
            } else {
                // For ids of zero or below nothing is loaded, and the list stays empty with no
                // custom entry.
                _dataTemplates.value = arrayListOf()
                _template.value = null
            }
        }
    }

    fun setTemplate(template: CommandTemplate) {
        _template.value = template
        // Picking the custom entry resets the text, so execution stays off until something is
        // typed.
        if (template.id == -1L) customText.value = ""
        // Called directly because MediatorLiveData only follows its sources while observed, so
        // this keeps executeEnabled current without an observer.
        syncExecuteAvailable()
    }

    fun executeCommand() {
        // A missing or negative template id with empty text stops here with error -2141. For
        // example, a null template with text "ls" passes and becomes a custom command.
        if ((commandTemplate.value?.id ?: -1L) < 0 && customText.value.isNullOrEmpty()) {
            errorEvent.value =
                PrometheusException(
                    -2141,
                    "Select template or write command text"
                )
            return
        }

        val cmd =
            if (commandTemplate.value == null || commandTemplate.value!!.id < 0) {
                // The guard above ensures the text is non-empty here, and it is sent with the
                // default command type.
                CommandTemplate(customText.value!!, Config.DEFAULT_COMMAND_TYPE)
            } else commandTemplate.value!!

        // The request joins compositeDisposable. A non-null result shows the sent message, and a
        // null one shows the unknown error.
        compositeDisposable.add(
            commandInstance.executeCommand(id.value!!, name.value!!, cmd)
                .compose(WithProgressSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { messageEvent.value = if (it != null) R.string.command_scanner_command_send else R.string.unknown_error },
                    { errorEvent.value = it }
                )
        )
    }

    override fun onCleared() {
        // The per-object subscriptions live outside compositeDisposable, so they are disposed here
        // before the base cleanup.
        updateDisposable.dispose()
        templatesDisposable.dispose()
        super.onCleared()
    }
}
