/*
 * Turns the stream of groups with their objects from ObjectsUseCase into the flat ListItem list a
 * screen shows, and passes check, selection and refresh actions back to the use case. Each stream
 * value is kept in _data, and update() rebuilds the list on a computation thread. It applies the
 * name filter, then lays out either group headers with the children of expanded groups or one
 * sorted list of objects, and posts a three-state all-selected value (0 none, 1 some, 2 all). The
 * name filter and the expanded group ids are saved in SavedStateHandle, and check actions never
 * edit _data directly.
 */
package net.quasanor.prometheus_lite.ui.list_of_object

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.entity.GroupWithObjects
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.SingleLiveData
import net.quasanor.prometheus_lite.app.Config
import net.quasanor.prometheus_lite.app.UIPrefs
import net.quasanor.prometheus_lite.ui.base.BaseViewModel

import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class ListOfObjectsViewModel(private val state: SavedStateHandle) : BaseViewModel(), KoinComponent {
    private val modelInstance: ObjectsUseCase by lazy {
        getKoin().rootScope.get()
    }
    private val profileInstance: ProfileDataRepository by lazy {
        getKoin().rootScope.get()
    }
    /**
     * Copy of UIPrefs.displayGroup taken when the list was last built, so updateDisplayGroup can
     * tell whether the preference changed since then.
     */
    private var displayGroup: Boolean =  UIPrefs.displayGroup

    /**
     * Latest unfiltered groups from the use case, which each rebuild starts from.
     */
    private val _data = MutableLiveData<List<GroupWithObjects>>().apply {
        value = arrayListOf()
    }
    private val _dataObjects = MutableLiveData<List<ListItem>>().apply {
        value = arrayListOf()
    }
    val dataObjects: LiveData<List<ListItem>> = _dataObjects

    /**
     * Read once, when the model is built, so a later change to the profile setting is not
     * reflected here.
     */
    private val _useMph = MutableLiveData<Boolean>().apply {
        value = profileInstance.isMeasureSpeedMph()
    }
    val useMph: LiveData<Boolean> = _useMph

    private val _selectedObject = MutableLiveData<Long?>().apply {
        value = null
    }
    val selectedObjectId: LiveData<Long?> = _selectedObject

    /**
     * 0 when nothing is selected, 2 when everything counted is selected, 1 for a mix; set only by
     * update().
     */
    private val _allSelectedState = MutableLiveData<Int>().apply {
        value = 0
    }
    val allSelectedState: LiveData<Int> = _allSelectedState

    private val _filter = MutableLiveData<String>().apply {
        value = state.get<String>("filter") ?: ""
    }
    val filter: LiveData<String> = _filter

    /**
     * A mutable HashSet of group ids whose children are shown in grouped mode, restored from the
     * saved array.
     */
    private val expandedGroupIds =
        (state.get<LongArray?>("expGroups") ?: longArrayOf()).toHashSet()

    /**
     * The running list rebuild. It is kept apart from compositeDisposable so that update() can
     * cancel it alone.
     */
    private var subscription: Disposable

    init {
        // This local val shadows the field; the stream's disposable lives in compositeDisposable.
        val subscription = modelInstance.getGroupsWithObjects()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {list ->
                    _data.value = list
                    update()
                },
                {
                    logger.error(it.message)
                }
            )
        compositeDisposable.add(subscription)
        // Starts as an already-disposed Disposable so that the first dispose() in update() has an
        // object to act on.
        this.subscription = Disposables.disposed()
    }

    override fun onCleared() {
        super.onCleared()
        // The current rebuild is not in compositeDisposable, so it needs its own dispose here.
        subscription.dispose()
    }

    fun updateDisplayGroup() {
        // Rebuilds only when the preference really changed, so calling this on every return to the
        // screen costs nothing otherwise.
        if (displayGroup != UIPrefs.displayGroup) {
            displayGroup = UIPrefs.displayGroup
            update()
        }
    }

    private fun update() {
        // Cancels any earlier rebuild still running, so an older, slower result cannot overwrite a
        // newer one in _dataObjects.
        subscription.dispose()
        subscription = Observable.just(_data.value)
            .subscribeOn(Schedulers.computation())
            .map {list: List<GroupWithObjects> ->
                if (!filter.value.isNullOrEmpty()) {
                    val filter = filter.value ?: ""
                    // Keeps objects whose name contains the text, ignoring case; null names never
                    // match, and groups left empty are dropped. For example, "ab" keeps "Abc" and
                    // drops "xyz".
                    list
                        .map { GroupWithObjects(it.group, it.objects.filter { it.name?.contains(filter, true) == true }) }
                        .filter { it.objects.isNotEmpty() }
                } else {
                    list
                }
            }
            .map {list: List<GroupWithObjects> ->
                val newList = mutableListOf<ListItem>()
                if (displayGroup) {
                    var groupCount = 0
                    var parentChecked = 0
                    list.forEach {
                        // The header carries the group's object count even when collapsed.
                        val parent = ListItem(it.group, it.objects.size)
                        newList.add(parent)

                        if (expandedGroupIds.contains(it.group.groupId)) {
                            parent.expanded = true
                            it.objects.forEach { objShort ->
                                newList.add(ListItem(objShort))
                            }
                        }

                        if (it.objects.isEmpty()) {
                            parent.checked = 0
                        } else {
                            val selected = it.objects.count { it.isSelected}
                            // Group state, for example 3 of 5 objects selected gives 1, 5 of 5
                            // gives 2.
                            parent.checked = when {
                                selected == 0 -> 0
                                selected == it.objects.size -> 2
                                else -> 1
                            }
                        }
                        parentChecked += parent.checked
                        // Empty groups add 0 to parentChecked and are not counted, so they cannot
                        // block the "all" state. For example, two full groups and one empty group
                        // give 4 == 2 * 2, so the state is 2.
                        if (it.objects.isNotEmpty()) groupCount++
                    }
                    if (parentChecked == 0) {
                        // postValue, because this runs on the computation thread.
                        _allSelectedState.postValue(0)
                    } else if (parentChecked == groupCount * 2) {
                        _allSelectedState.postValue(2)
                    } else {
                        _allSelectedState.postValue(1)
                    }
                } else {
                    // Keyed by objectId, so an object listed in several groups appears once; stub
                    // objects are left out.
                    val objList = HashMap<Long, ListItem>()
                    list.forEach {
                        it.objects.forEach {
                            if (!it.isStub) {
                                objList[it.objectId] = ListItem(it)
                            }
                        }
                    }
                    var selected = 0
                    if (objList.isNotEmpty()) {
                        objList.forEach {
                            // Counts only items with a non-null unit; an empty map leaves selected
                            // at 0 and the state at 0.
                            it.value.unit?.let { selected += if (it.isSelected) 1 else 0 }
                        }
                    }
                    if (selected == 0) {
                        _allSelectedState.postValue(0)
                    } else if (selected == objList.size) {
                        _allSelectedState.postValue(2)
                    } else {
                        _allSelectedState.postValue(1)
                    }
                    // sortedBy puts items whose unit or unit name is null ahead of named ones.
                    newList.addAll(objList.values.sortedBy { it.unit?.name })
                }
                newList
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _dataObjects.value = it
                },
                {
                    logger.error(it.message)
                }
            )
    }

    fun setNameFilter(filter: String) {
        _filter.value = filter
        // Saved as they change, and read back by the _filter and expandedGroupIds initialisers
        // when the model is recreated.
        state["filter"] = filter
        update()
    }

    /**
     * Marks the object checked, then records it as selected and asks for navigation to the map.
     * The value from getObjectSelectionState is not used, and the mapped flag is always true.
     */
    fun setObjectSelected(id: Long) {
        compositeDisposable.add(modelInstance.getObjectSelectionState(id)
            .flatMap {
                modelInstance.setObjectChecked(id, true)
                    .map { true }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Config.unitCheckChanged = true
                    if (it) {
                        _selectedObject.value = id
                        navigationObject.value = NAVIGATION_MAP
                    }
                },
                {
                    logger.error(it.message)
                }
            ))

    }

    fun setObjectChecked(id: Long) {
        compositeDisposable.add(modelInstance.setObjectChecked(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Config.unitCheckChanged = true
                },
                {
                    logger.error(it.message)
                }
            ))
    }

    /**
     * A filter of "ab" gives the pattern "%ab%", and an empty filter gives "%%".
     */
    fun setGroupChecked(id: Long) {
        // The DAO takes a LIKE pattern: the units whose name contains the filter text, as listed.
        compositeDisposable.add(modelInstance.setGroupChecked(id, "%${filter.value ?: ""}%")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Config.unitCheckChanged = true
                },
                {
                    logger.error(it.message)
                }
            ))

    }

    fun setGroupSelected(id: Long) {
        dataObjects.value?.run {
            // first throws NoSuchElementException if the current list has no header with this id,
            // for example after the filter removed that group.
            first { it.type == ListItem.PARENT_TYPE && it.id == id }.run {
                if (expanded) {
                    expandedGroupIds.remove(id)
                } else {
                    expandedGroupIds.add(id)
                }
                // Saved after each toggle so that expansion survives recreation.
                state["expGroups"] = expandedGroupIds.toLongArray()
                update()
            }
        }
    }

    fun selectAll() {
        // Same pattern rule as setGroupChecked, applied to all groups at once.
        compositeDisposable.add(modelInstance.setGroupCheckedAll("%${filter.value ?: ""}%")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Config.unitCheckChanged = true
                },
                {
                    logger.error(it.message)
                }
            ))
    }

    /**
     * One-shot navigation events; NAVIGATION_MAP is the only value sent here.
     */
    val navigationObject = SingleLiveData<Int>()

    fun refreshList() {
        // Progress goes to 0 on start, to each emitted value in between, and to Int.MAX_VALUE when
        // the refresh ends, whether it fails or completes.
        compositeDisposable.add(modelInstance.updateGroupsAndUnits()
            .doOnSubscribe {
                updateProgress.postValue(0)
            }
            .doOnError {
                updateProgress.postValue(Int.MAX_VALUE)
            }
            .doOnComplete {
                updateProgress.postValue(Int.MAX_VALUE)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    updateProgress.value = it
                },
                {
                    logger.error(it.message)
                    // Also reported through errorEvent so that the screen can show the failure.
                    errorEvent.value = it
                }
            ))
    }

    val updateProgress = MediatorLiveData<Int>()

    companion object {
        private val logger = LoggerFactory.getLogger(ListOfObjectsViewModel::class.java)
        const val NAVIGATION_MAP = 1
    }
}
