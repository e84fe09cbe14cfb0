/*
 * Turns the use case's stream of selected, valid objects into a live list of MapObject rows for
 * the map, and also holds the visible area and the focused id. The constructor first sets units to
 * an empty list. It then passes each non-null visibleArea value to a PublishSubject and to
 * saveLocationToDb. Finally it subscribes to the use case, maps each emitted list, and writes the
 * result to _units on the main thread. The subscription is held in the base class's
 * compositeDisposable.
 */
package net.quasanor.prometheus_lite.ui.main_map

import android.app.Application
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel

import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class MainMapViewModel(val app: Application) :
    BaseCtxViewModel(app), KoinComponent {

    companion object {
        private val logger = LoggerFactory.getLogger(MainMapViewModel::class.java)
        private const val NEW_POSITION_DEBOUNCE_TIME_MILLIS = 200L
    }

    /**
     * Resolved from Koin's root scope on first access, which happens inside init when the
     * subscription is built.
     */
    private val modelObjectInstance by lazy {
        getKoin().rootScope.get<ObjectsUseCase>()
    }

    private var visibleAreaPublisher: PublishSubject<Location> = PublishSubject.create()

    private val _units = MediatorLiveData<List<MapObject>>()
    val units: LiveData<List<MapObject>> = _units

    val visibleArea = MutableLiveData<Location>()
    val focusedId = MutableLiveData<Long>()

    init {
        // Set first so observers get an empty list instead of null before the first emission.
        _units.value = mutableListOf()
        val visibleAreaObserver = Observer<Location> {
            if (it != null) {
                visibleAreaPublisher.onNext(it)
                saveLocationToDb(it)
            }
        }
        // observeForever registers without a lifecycle owner, so the observer runs on every set,
        // whatever the screen state.
        visibleArea.observeForever(visibleAreaObserver)
        focusedId.value = -1

        compositeDisposable.add(
            modelObjectInstance.getObjectsSelectedAndValid()
                .map { lst ->
                    lst.map {
                        // When lastMessage is null, every field after icon is null; MapObject
                        // replaces some of them with defaults.
                        MapObject(
                            it.objectId,
                            it.name,
                            it.icon,
                            it.lastMessage?.position?.lat,
                            it.lastMessage?.position?.lon,
                            it.lastMessage?.bearing,
                            it.lastMessage?.time,
                            it.lastMessage?.lastTimeInMove,
                            it.lastMessage?.ignition,
                            it.lastMessage?.speed
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Replaces the whole list; setting value directly works because observeOn
                    // moved delivery to the main thread.
                    _units.value = it
                }, { err ->
                    logger.error("obtain available: ${err.message}")
                })
        )
    }

    // Currently a no-op.
    private fun saveLocationToDb(it: Location) {
    }
}
