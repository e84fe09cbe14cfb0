/*
 * Backs the settings screen by exposing each setting as LiveData, seeded from the profile
 * repository or UIPrefs when the view model is created. The four on/off settings are saved by
 * forever-observers registered in init. Track width, track color, refresh interval and map type
 * are saved through explicit change methods that write storage and then update their LiveData.
 * Saving refresh settings is asynchronous: results are handled on the main thread, tell the
 * objects use case that the interval changed, and failures go to errorEvent. Logging out posts a
 * one-time navigation value.
 */
package net.quasanor.prometheus_lite.ui.settings

import androidx.lifecycle.MutableLiveData
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_login.domain.use_case.LoginUseCase
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.SingleLiveData
import net.quasanor.prometheus_lite.app.UIPrefs
import net.quasanor.prometheus_lite.ui.base.BaseViewModel

class SettingsViewModel : BaseViewModel(), KoinComponent {

    companion object {
        internal val logger = LoggerFactory.getLogger(SettingsViewModel::class.java)
        /**
         * Value posted to navigationObject once sign-out succeeds.
         */
        const val NAVIGATION_LOGIN = 1
    }

    /**
     * Resolved from the Koin root scope on first access; profileInstance is first touched during
     * construction, because the LiveData initializers below read it.
     */
    internal val modelInstance: ObjectsUseCase by lazy { getKoin().rootScope.get<ObjectsUseCase>() }

    internal val profileInstance: ProfileDataRepository by lazy { getKoin().rootScope.get<ProfileDataRepository>() }
    private val loginInstance: LoginUseCase by lazy { getKoin().rootScope.get<LoginUseCase>() }

    /** Current state of the automatic update setting */
    val autoRefreshOn = MutableLiveData<Boolean>().apply {
        value = profileInstance.automaticUpdate
    }

    val notificationsOn = MutableLiveData<Boolean>().apply {
        value = profileInstance.showPushNotification
    }

    val showTrafficOn = MutableLiveData<Boolean>().apply {
        value = UIPrefs.trafficSwitch
    }

    val showUnitGroup = MutableLiveData<Boolean>().apply {
        value = UIPrefs.displayGroup
    }

    val refreshInterval = MutableLiveData<Int>().apply {
        value = profileInstance.refreshInterval
    }

    val trackWidth = MutableLiveData<Int>().apply {
        value = UIPrefs.trackWidth
    }

    val trackColor = MutableLiveData<Int>().apply {
        value = UIPrefs.trackColor
    }

    val mapType = MutableLiveData<String>().apply {
        value = UIPrefs.mapType
    }
    /** Navigate to Login screen */
    val navigationObject = SingleLiveData<Int>()

    // Observers are added in init
    init {
        // Each setting is saved whenever its value changes
        autoRefreshOn.observeForever {
            // Since autoRefreshOn already holds a value, observeForever delivers it immediately,
            // so the stored flag is saved again and intervalChanged runs once when the view model
            // is created.
            val disposable = profileInstance
                .setAutomaticUpdate(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        modelInstance.intervalChanged()
                    }
                    ,
                    { err ->
                        logger.error(err.message)
                        errorEvent.value = err

                    }
                )
            compositeDisposable.add(disposable)
        }

        notificationsOn.observeForever {
            // Unlike auto refresh, this is a plain synchronous property write with no error path.
            profileInstance.showPushNotification = it
        }

        showTrafficOn.observeForever {
            UIPrefs.trafficSwitch = it
        }

        showUnitGroup.observeForever {
            UIPrefs.displayGroup = it
        }
    }

    fun trackWidthChanged(progressValue: Int) {
        // Storage is written before the LiveData, so anything observing trackWidth sees a value
        // that is already saved.
        UIPrefs.trackWidth = progressValue
        trackWidth.value = progressValue
    }

    fun refreshIntervalChanged(progressValue: Int) {
        val disposable = profileInstance
            .setRefreshInterval(progressValue)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The LiveData changes only after the save succeeds; on failure it keeps the
                    // previous interval.
                    refreshInterval.value = progressValue
                    modelInstance.intervalChanged()
                }
                ,
                {err ->
                    logger.error(err.message)
                    errorEvent.value = err
                }
            )
        compositeDisposable.add(disposable)
    }

    fun trackColorChanged(progressValue: Int) {
        UIPrefs.trackColor = progressValue
        trackColor.value = progressValue
    }

    fun mapTypeChanged(mapTypeValue: String) {
        UIPrefs.mapType = mapTypeValue
        mapType.value = mapTypeValue
    }

    fun logOut() {
        val disposable = loginInstance
            .signOut()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Navigation happens only after signOut completes; on failure the error is
                    // published and the user stays on this screen.
                    navigationObject.value = NAVIGATION_LOGIN
                }
                ,
                { err ->
                    errorEvent.value = err
                }
            )
        compositeDisposable.add(disposable)
    }
}
