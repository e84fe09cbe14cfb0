/*
 * Holds the state of a screen that shows one tracked object: its name, address, last message,
 * speed, mileage and a list of labelled detail rows. onObjectChanged subscribes to the object from
 * ObjectsUseCase and maps each emission into the LiveData fields and the rows. A separate periodic
 * update runs through startUpdateUnit only while the id is at least zero, the view is visible and
 * the view is not stopped. The id, visible and stopped values each trigger that check, and
 * progress combines the base request flag with childProgress.
 */
package net.quasanor.prometheus_lite.ui.object_info

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.entity.Point
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.ui.Utils
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel
import net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class ObjectInfoViewModel(val app: Application) : BaseCtxViewModel(app), KoinComponent {

    /**
     * The row labels are read from resources once, at construction, and reused for every emission.
     */
    val satsTitle = app.applicationContext.resources.getString(R.string.satellites)
    val altTitle = app.applicationContext.resources.getString(R.string.altitude )
    val bearingTitle = app.applicationContext.resources.getString(R.string.bearing)
    val coordTitle = app.applicationContext.resources.getString(R.string.coordinates)
    val driverTitle = app.applicationContext.resources.getString(R.string.driver)
    val phoneTitle = app.applicationContext.resources.getString(R.string.phone)

    companion object {
        internal val logger = LoggerFactory.getLogger(ObjectInfoViewModel::class.java)
    }

    /**
     * Resolved from the Koin root scope on first use; the useMph initializer below already forces
     * the profile lookup during construction.
     */
    private val modelInstance: ObjectsUseCase by lazy {
        getKoin().rootScope.get<ObjectsUseCase>()
    }

    private val profileInstance: ProfileDataRepository by lazy {
        getKoin().rootScope.get<ProfileDataRepository>()
    }

    private var updateDisposable = Disposables.empty()
    private var fetchDisposable = Disposables.empty()

    private fun checkProgressBar() {
        progress.value = childProgress.value == true || requestInProgress.value == true
    }

    val id = MutableLiveData(-1L)
    val name = MutableLiveData("")
    val address = MutableLiveData("")
    val lastMessageTime = MutableLiveData<Long?>(null)
    val lastTimeInMove = MutableLiveData<Long?>(null)
    val distanceToday = MutableLiveData<Float?>(null)
    val speed = MutableLiveData<Int?>(null)
    /**
     * Starts visible, then shows only a positive speed: 45 shows it, while 0 or null hides it.
     */
    val speedVisible = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(speed) {
            value = it != null && it > 0
        }
    }
    /**
     * These unit flags are read once here; getAltString asks the profile again on each call
     * instead.
     */
    val useMph = MutableLiveData(profileInstance.isMeasureSpeedMph())
    val useMile = MutableLiveData(profileInstance.isMeasureDistanceMl())
    val useTemprUnit = MutableLiveData(profileInstance.isMeasureTemperature())
    val childProgress = MediatorLiveData<Boolean>().apply {
        value = false
    }

    val progress = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(requestInProgress) {
            checkProgressBar()
        }
        addSource(childProgress) {
            checkProgressBar()
        }
    }

    private val _dataSensor = MutableLiveData<List<ListItemSensor>>(ArrayList())
    val dataSensor: LiveData<List<ListItemSensor>> = _dataSensor

    private val visible = MutableLiveData(false)
    private val stopped = MutableLiveData(true)

    /**
     * Each of these already holds a value, so registering runs updateUnitTimer at once; at
     * construction stopped is true, so that first pass takes the stop path.
     */
    init {
        id.observeForever { updateUnitTimer() }
        visible.observeForever { updateUnitTimer() }
        stopped.observeForever { updateUnitTimer() }
    }

    fun viewVisible(value: Boolean) {
        // Writing an equal value would still notify the observer and restart the update stream, so
        // unchanged values are dropped.
        if (visible.value != value) {
            visible.value = value
        }
    }

    fun viewStopped(value: Boolean) {
        if (stopped.value != value) {
            stopped.value = value
        }
    }

    private fun updateUnitTimer() {
        val unitId = id.value
        val st = stopped.value
        val vs = visible.value
        // All three must hold: for example id 5, visible true and stopped false starts updates,
        // while id -1 or a visible value of false stops them.
        if (st == false && vs == true && unitId != null && unitId >= 0L) {
            startTimerUpdate(unitId)
        } else {
            stopTimerUpdate()
        }
    }

    fun onObjectChanged(objectId: Long) {
        // Re-selecting the same id does nothing, so the running subscription is kept.
        if (this.id.value != objectId) {
            // The old subscription is dropped first so a late emission for the previous object
            // cannot overwrite the fields of the new one.
            updateDisposable.dispose()
            // Setting the id runs updateUnitTimer through the observer; an id of 0 passes that
            // check but gets no getObject subscription below.
            this.id.value = objectId
            if (objectId > 0L) {
                updateDisposable = modelInstance.let { model ->
                    model.getObject(objectId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ unit ->
                            this.name.value = unit.name
                            this.address.value = unit.lastMessage?.address ?: "-"
                            this.lastMessageTime.value = unit.lastMessage?.time
                            this.lastTimeInMove.value = unit.lastMessage?.lastTimeInMove
                            this.distanceToday.value = unit.lastMessage?.mileage
                            this.speed.value = unit.lastMessage?.speed
                            // Rows are fixed in this order: satellites, altitude, coordinates,
                            // bearing, driver and phone, followed by sensors in their given order;
                            // missing values show "-".
                            val list = ArrayList<ListItemSensor>()
                            val alt = getAltString(unit.lastMessage?.position)
                            val coord = getCoordString(unit.lastMessage?.position)
                            val sats = unit.lastMessage?.sats?.toString() ?: "-"
                            val bearing = unit.lastMessage?.bearing?.toString() ?: "-"
                            val driver = unit.driverName ?: "-"
                            val phone = unit.phone ?: "-"
                            list.add(
                                ListItemSensor(satsTitle, sats)
                            )
                            list.add(ListItemSensor(altTitle, alt))
                            // Only the coordinates row passes true as the third argument.
                            list.add(ListItemSensor(coordTitle, coord, true))
                            list.add(ListItemSensor(bearingTitle, bearing))
                            list.add(ListItemSensor(driverTitle, driver))
                            list.add(ListItemSensor(phoneTitle, phone))
                            unit.lastMessage?.sensors?.forEach { sens ->
                                if (sens.key == "temp") {
                                    // Inside this branch, unit is the temperature setting, not the
                                    // object.
                                    val unit = useTemprUnit.value
                                    list.add(
                                        Utils.convertTempr(unit, sens)
                                    )
                                } else {
                                    list.add(ListItemSensor(sens.name, sens.measure))
                                }
                            }
                            _dataSensor.value = list
                        }, {
                            // After an error this subscription ends, and no further updates arrive
                            // until another id is selected.
                            errorEvent.value = it
                            logger.error(it.message)
                        })
                }
            }
        }
    }

    private fun startTimerUpdate(id: Long) {
        // Disposing first keeps at most one update stream running when visibility or the id
        // changes.
        fetchDisposable.dispose()
        fetchDisposable = modelInstance.startUpdateUnit(id)
            .compose(WithProgress())
            .subscribe({
                // The flag is posted rather than set, so this works from any thread the stream
                // emits on.
                requestInProgress.postValue(false)
            }, {
                logger.error(it.message)
            })
    }

    private fun stopTimerUpdate() {
        fetchDisposable.dispose()
        modelInstance.stopUpdateUnit()
    }

    private fun getAltString(position: Point?): String {
        val useMile = profileInstance.isMeasureDistanceMl()
        val mesUnit =
            if (useMile)
                app.applicationContext.resources.getString(R.string.template_yard)
            else
                app.applicationContext.resources.getString(R.string.template_meter)
        val alt = if (useMile)
            // Yards go through Utils.meterToYard, and meters are formatted as they are; a null
            // position or altitude gives "-".
            position?.alt?.toFloat()?.let { String.format(mesUnit, Utils.meterToYard(it)) }
        else
            position?.alt?.let { String.format(mesUnit, it.toFloat()) }
        return alt ?: "-"
    }

    private fun getCoordString(position: Point?): String {
        // Six decimals: lat 55.75 and lon 37.6 give "55.750000; 37.600000", and a missing position
        // gives "-; -". The decimal separator follows the default locale.
        val xString = position?.lat?.let { String.format("%.6f", it) } ?: "-"
        val yString = position?.lon?.let { String.format("%.6f", it) } ?: "-"
        return "$xString; $yString"
    }

    override fun onCleared() {
        // Both subscriptions are ended and the use case is told to stop, so no update outlives
        // this model.
        updateDisposable.dispose()
        fetchDisposable.dispose()
        modelInstance.stopUpdateUnit()
        super.onCleared()
    }
}
