/*
 * Wraps ObjectDataRepository for the objects feature, moving results onto the computation
 * scheduler, and runs two background polling timers. One timer refreshes all objects;
 * intervalChanged rebuilds it from ObjectUpdatePreferences, and it first starts at construction.
 * The other refreshes a single object: startUpdateUnit starts it and stopUpdateUnit stops it. Each
 * timer is a published ConnectableObservable that the class connects and subscribes to itself, so
 * it keeps running with no outside subscriber until it is disposed. Selection calls pass straight
 * through as Singles.
 */
package net.quasanor.prometheus.core_feature_objects.domain.use_case

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.quasanor.prometheus.core_feature_objects.domain.boundary.ObjectUpdatePreferences
import net.quasanor.prometheus.core_feature_objects.domain.entity.Group
import net.quasanor.prometheus.core_feature_objects.domain.entity.GroupWithObjects
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectFull
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort
import net.quasanor.prometheus.core_feature_objects.domain.gateways.ObjectDataRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ObjectsUseCase(
    private val dataRepository: ObjectDataRepository,
    private val updatePrefs: ObjectUpdatePreferences
) {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(ObjectsUseCase::class.java)
    }

    // Set by intervalChanged in init, so it is declared above it: property initializers and init
    // blocks run in source order.
    private var unitsTimerObservable: ConnectableObservable<Int>? = null

    init {
        // Starts the all-objects timer at construction when automatic update is on.
        intervalChanged()
    }


    fun getGroups(): Observable<List<Group>> {
        return dataRepository.getGroups().toObservable()
    }

    fun getGroupsWithObjects(): Observable<List<GroupWithObjects>> {
        return dataRepository.getGroupWithObjects().toObservable()
    }

    fun getObject(unitId: Long): Observable<ObjectFull> {
        // observeOn moves delivery of each emitted object to the computation pool; the repository
        // call itself is unchanged.
        return dataRepository.getObjectById(unitId).observeOn(Schedulers.computation()).toObservable()
    }

    fun getObjects(): Observable<List<ObjectShort>> {
        return dataRepository.getObjects().observeOn(Schedulers.computation()).toObservable()
    }

    fun getObjectsSelectedAndValid(): Observable<List<ObjectShort>> {
        return dataRepository.getObjectsSelectedAndValid().observeOn(Schedulers.computation())
            .toObservable()
    }

    fun updateGroupsAndUnits(): Observable<Int> {
        // The selectAllUnits preference is passed as selectedByDefault.
        return dataRepository.fetchGroupAndObjects(updatePrefs.selectAllUnits)
            .observeOn(Schedulers.computation())
    }

    fun updateUnit(id: Long): Observable<Int> {
        return dataRepository.fetchObject(id).observeOn(Schedulers.computation())
    }


    /**
     * Makes the same repository call as updateUnit.
     */
    fun updateUnitEld(id: Long): Observable<Int> {
        return dataRepository.fetchObject(id).observeOn(Schedulers.computation())
    }

    // Update selected only
    //=================================================================================================================
    private var unitTimerObservable: ConnectableObservable<Int>? = null

    /**
     * Id that the single-object timer fetches; stopUpdateUnit resets it to -1.
     */
    private var polledUnitId: Long = -1
    fun stopUpdateUnit() {
        // Disposing the connection stops the interval and any fetch in progress. Resetting the id
        // lets a later start for the same object build a new timer.
        unitTimerObservable?.connect()?.dispose()
        polledUnitId = -1
    }

    fun startUpdateUnit(id: Long): Observable<Int> {
        // A repeated call with the id already being polled returns the running stream without
        // restarting the timer.
        if (polledUnitId != id) {
            polledUnitId = id
            unitTimerObservable?.connect()?.dispose()

            // The first fetch runs immediately, then one every refreshInterval seconds; with 30
            // that is 0 s, 30 s, 60 s. switchMap drops a fetch still running when the next tick
            // arrives. A failed fetch is logged and the polling goes on.
            unitTimerObservable = Observable
                .interval(
                    0,
                    updatePrefs.refreshInterval.toLong(),
                    TimeUnit.SECONDS,
                    Schedulers.computation()
                )
                .switchMap {
                    // Reads polledUnitId at each tick rather than capturing id.
                    dataRepository.fetchObject(polledUnitId)
                        .doOnError { logger.error("unitTimerObservable:${it.message}") }
                        .onErrorResumeNext(Observable.empty())
                }
                .publish()
            // Connecting starts the timer now, before the caller subscribes, so the immediate
            // first fetch can emit before the caller sees the stream and is then missed.
            unitTimerObservable?.connect()

            // This internal subscriber keeps the shared stream running.
            unitTimerObservable?.subscribe({}, {
                logger.error("unitsTimerObservable:${it.message}")
            }, {})

        }
        // Returns the hot published stream, which the caller shares with the internal subscriber.
        return unitTimerObservable!!
    }

    //=================================================================================================================


    // Update All units and groups
    //=================================================================================================================
    fun stopUpdateUnits() {
        // Stops the all-objects timer but keeps its reference; intervalChanged builds a new one.
        unitsTimerObservable?.connect()?.dispose()
    }

    fun intervalChanged() {
        // Stops any running timer first, so two never poll at once.
        unitsTimerObservable?.connect()?.dispose()

        // Preferences are read on each call, so calling this after a change applies it. With
        // refreshInterval 60, fetches run at 0 s, 60 s and 120 s.
        if (updatePrefs.automaticUpdate) {
            unitsTimerObservable = Observable.interval(
                0,
                updatePrefs.refreshInterval.toLong(),
                TimeUnit.SECONDS,
                Schedulers.computation()
            )
                // A failed run is logged and the timer goes on.
                .switchMap {
                    dataRepository.fetchObjects()
                        .doOnError { logger.error("unitsTimerObservable:${it.message}") }
                        .onErrorResumeNext(Observable.empty())
                }
                .publish()
            unitsTimerObservable?.connect()

            unitsTimerObservable?.subscribe({}, {
                logger.error("unitsTimerObservable:${it.message}")
            }, {})

        } else {
            // With automatic update off, no timer exists and stopUpdateUnits has nothing to stop.
            unitsTimerObservable = null
        }
    }
    //=================================================================================================================


    // UI touches
    fun setObjectChecked(id: Long): Single<Boolean> {
        // Selection calls return the repository's Single, with its result delivered on the
        // computation pool.
        return dataRepository.setObjectSelected(id).observeOn(Schedulers.computation())
    }

    fun setObjectChecked(id: Long, checked: Boolean): Single<Boolean> {
        return dataRepository.setObjectSelected(id, checked).observeOn(Schedulers.computation())
    }

    fun setGroupChecked(id: Long, filter: String): Single<Boolean> {
        return dataRepository.setGroupSelected(id, filter).observeOn(Schedulers.computation())
    }

    fun setGroupCheckedAll(filter: String): Single<Boolean> {
        return dataRepository.setGroupSelectedAll(filter).observeOn(Schedulers.computation())
    }



    fun getObjectSelectionState(unitId: Long): Single<Boolean> {
        return dataRepository.getObjectSelectionState(unitId).observeOn(Schedulers.computation())
    }

}
