/*
 * Holds the on-screen state for one tracked object and refreshes it from a live stream. Calling
 * onObjectChanged with a new id cancels the previous subscription and subscribes to the object's
 * updates on the main thread. Each update fills the simple LiveData fields and rebuilds the sensor
 * list: six fixed rows followed by the object's own sensors. The progress flag merges the request
 * flag from the base class with childProgress. The subscription is cancelled when the ViewModel is
 * cleared.
 */
package net.quasanor.prometheus_lite.ui.object_info.details

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import net.quasanor.prometheus.core_feature_login.domain.entity.TemperatureUnit
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.entity.Point
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.ui.Utils
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel

class ObjectDetailsViewModel (
    val app: Application
) : BaseCtxViewModel(app), KoinComponent {

    /**
     * Labels are resolved once, at construction, and reused as the titles of the fixed rows on
     * every update.
     */
    val satsTitle = app.applicationContext.resources.getString(R.string.satellites)
    val altTitle = app.applicationContext.resources.getString(R.string.altitude)
    val bearingTitle = app.applicationContext.resources.getString(R.string.bearing)
    val coordTitle = app.applicationContext.resources.getString(R.string.coordinates)
    val driverTitle = app.applicationContext.resources.getString(R.string.driver)
    val phoneTitle = app.applicationContext.resources.getString(R.string.phone)

    companion object {
        private val logger: Logger =
            LoggerFactory.getLogger(ObjectDetailsViewModel::class.java)
    }

    private val modelInstance: ObjectsUseCase by inject()
    private val profileInstance: ProfileDataRepository by inject()
    /**
     * Starts as an empty disposable, so the first dispose call has nothing to cancel and needs no
     * null check.
     */
    private var updateDisposable: Disposable = Disposables.empty()

    // params
    val id = MutableLiveData<Long>().apply { value = -1L }
    val name = MutableLiveData<String>().apply { value = "" }

    val address = MutableLiveData<String>().apply { value = "" }
    val lastMessageTime = MutableLiveData<Long>().apply { value = null }
    val lastTimeInMove = MutableLiveData<Long>().apply { value = null }
    val distanceToday = MutableLiveData<Float>().apply { value = null }
    val speed = MutableLiveData<Int>().apply { value = null }
    /**
     * Starts true, then follows speed: hidden when speed is null, 0 or negative, so 0 hides the
     * row and 12 shows it.
     */
    val speedVisible = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(speed) {
            value = it != null && it>0
        }
    }

    /**
     * Unit preferences are read once, at construction, so later profile changes are not seen here.
     */
    val useMph = MutableLiveData<Boolean>().apply { value = profileInstance.isMeasureSpeedMph }
    val useMile = MutableLiveData<Boolean>().apply { value = profileInstance.isMeasureDistanceMl }
    val useTemprUnit = MutableLiveData<TemperatureUnit>().apply { value = profileInstance.isMeasureTemperature }

    // progress
    val childProgress = MediatorLiveData<Boolean>().apply { value = false }
    /**
     * requestInProgress belongs to the base class and is initialized before this property, so it
     * can be added as a source here.
     */
    val progress = MediatorLiveData<Boolean>().apply {
        value = false
        addSource (requestInProgress) {
            checkProgressBar()
        }
        addSource (childProgress) {
            checkProgressBar()
        }
    }

    /**
     * A null value counts as false, so the bar shows only while at least one source is explicitly
     * true.
     */
    private fun checkProgressBar() {
        progress.value = (childProgress.value == true || requestInProgress.value == true)
    }

    // sensors
    private val _dataSensor = MutableLiveData<List<ListItemSensor>>().apply { value = ArrayList() }
    val dataSensor: LiveData<List<ListItemSensor>> = _dataSensor


    // visibility
    private val visible = MutableLiveData<Boolean>().apply { value = false }
    private val stopped = MutableLiveData<Boolean>().apply { value = true }

    /**
     * The guard keeps observers from being notified again when the value has not changed.
     */
    fun viewVisible(value: Boolean) {
        if (visible.value != value)
            visible.apply { setValue(value) }
    }

    fun viewStopped(value: Boolean) {
        if (stopped.value != value)
            stopped.apply { setValue(value) }
    }

    /**
     * id starts at -1, so the first call with any other id subscribes. The old stream is disposed
     * first so its late emissions cannot overwrite fields for the new object. An id of 0 or below
     * only stops updates and leaves the last values in place.
     */
    fun onObjectChanged(objectId: Long) {
        if ((id.value != objectId)) {
            updateDisposable.dispose()
            id.value = objectId
            if (objectId > 0)
                updateDisposable = modelInstance.getObject(objectId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { value ->
                            name.value = value.name
                            // Only the address falls back to "-" when there is no last message;
                            // the other fields become null.
                            address.value = value.lastMessage?.address ?: "-"
                            lastMessageTime.value = value.lastMessage?.time
                            lastTimeInMove.value = value.lastMessage?.lastTimeInMove
                            distanceToday.value = value.lastMessage?.mileage
                            speed.value = value.lastMessage?.speed

                            val listSens = arrayListOf<ListItemSensor>()

                            // coordinates
                            val coord = getCoordString(value.lastMessage?.position)
                            val alt = getAltString(value.lastMessage?.position)

                            listSens.add(ListItemSensor(satsTitle, value.lastMessage?.sats?.toString() ?: "-"))
                            listSens.add(ListItemSensor(altTitle, alt))
                            listSens.add(ListItemSensor(coordTitle, coord, true))
                            listSens.add(ListItemSensor(bearingTitle, value.lastMessage?.bearing?.toString() ?: "-"))
                            listSens.add(ListItemSensor(driverTitle, value.driverName ?: "-"))
                            listSens.add(ListItemSensor(phoneTitle, value.phone ?: "-"))

                            value.lastMessage?.sensors?.apply {
                                forEach { sens ->
                                    if (sens.key == "temp")
                                        listSens.add(Utils.convertTempr(useTemprUnit.value, sens))
                                    else
                                        listSens.add(ListItemSensor(sens.name, sens.measure))
                                }
                            }
                            // The whole list is replaced on every emission, never merged with the
                            // previous one.
                            _dataSensor.value = listSens
                        },
                        {
                            // In RxJava, an error ends the subscription, so this object gets no
                            // further updates until a different id is passed.
                            errorEvent.value = it
                            logger.error(it.message)
                        }
                    )
        }
    }

    /**
     * Unlike useMile, this reads the profile flag on every call. With miles selected, an altitude
     * of 100 m is converted with meterToYard and formatted into the yard template.
     */
    private fun getAltString(position: Point?): String {
        val isMileage = profileInstance.isMeasureDistanceMl // Kilometers or mile
        val altTemplate = if (isMileage)
            { app.applicationContext.resources.getString(R.string.template_yard) }
        else
           { app.applicationContext.resources.getString(R.string.template_meter) }
        val alt = position?.alt

        return if (alt != null) {
            if (isMileage)
                String.format(altTemplate, Utils.meterToYard(alt.toFloat()))
            else
                String.format(altTemplate, alt.toFloat())
        } else "-"
    }

    private fun getCoordString(position: Point?): String {
        val lat = position?.lat
        val lon = position?.lon
        // String.format uses the default locale, so the decimal separator can be a comma. For
        // example, lat 55.75 with lon null gives "55.750000; -".
        val latRes = if (lat != null) String.format("%.6f", lat) else "-"
        val lonRes = if (lon != null) String.format("%.6f", lon) else "-"

        return latRes + "; " + lonRes
    }

    override fun onCleared() {
        // Disposing before super.onCleared keeps the stream from writing into LiveData after the
        // ViewModel is gone.
        updateDisposable.dispose()
        super.onCleared()
    }
}
