/*
 * Keeps a local object and group store in sync with a remote API and exposes it as RxJava streams.
 * Reads are DAO flowables moved to background schedulers and mapped to domain types; selection
 * writes are wrapped in Singles. Group refresh downloads group ids in chunks of 100, saves groups,
 * object stubs and cross references, then starts a unit refresh. Unit refresh runs in one
 * long-lived published pipeline, started at construction and re-triggered through a subject; a
 * volatile flag lets only one run proceed at a time. Callers get progress percentages from a
 * separate subject that is recreated once it has terminated.
 */
package net.quasanor.prometheus.core_feature_objects.data

import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus.core_feature_objects.data.db.ObjectsAllDao
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroup
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroupObjectCrossRef
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObject
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObjectInfo
import net.quasanor.prometheus.core_feature_objects.data.mappers.DB_Entity_Mapper
import net.quasanor.prometheus.core_feature_objects.data.mappers.DTO_DB_Mapper
import net.quasanor.prometheus.core_feature_objects.data.net.Api
import net.quasanor.prometheus.core_feature_objects.domain.entity.Group
import net.quasanor.prometheus.core_feature_objects.domain.entity.GroupWithObjects
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectFull
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort
import net.quasanor.prometheus.core_feature_objects.domain.gateways.ObjectDataRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ObjectsRepository(
    internal val dataRepository: ObjectsAllDao, internal val apiRepository: Api
) : ObjectDataRepository {

    /**
     * Published unit-refresh pipeline; rebuilt by createIntervalObservable when null at
     * construction or after it has failed.
     */
    private var unitProviderObservable: ConnectableObservable<Int>? = null

    /**
     * Set when the whole unit pipeline ended in error; fetchObjects then rebuilds it before
     * triggering.
     */
    @Volatile
    private var unitProviderObservableError = false

    /**
     * Set when any page of the current run failed and was replaced by an empty list; it is cleared
     * at the start of each run and, while set, blocks deletion of old units.
     */
    @Volatile
    internal var unitProviderObservablePageError = false

    /**
     * Progress subject returned to callers; receives percentages per page and completes or errors
     * when a run ends.
     */
    @Volatile
    internal var unitSourcePublisher = PublishSubject.create<Int>()

    /**
     * Trigger input merged into the pipeline; each value asks for one more unit refresh run.
     */
    @Volatile
    private var unitUpdatePublisher = PublishSubject.create<Long>()

    /**
     * Gate for runs: the pipeline filter lets a trigger through only while this is true and clears
     * it, so triggers arriving during a run are dropped until completion or error sets it again.
     */
    @Volatile
    internal var allowUnitProviderTrigger = true

    init {
        // Builds and connects the pipeline at once, so a unit refresh starts as soon as the
        // repository is created.
        createIntervalObservable()
    }


    /**
     * Combines the object and info flowables; each emission of either re-maps the latest pair. An
     * empty object list fails the stream with INVALID_ID, while missing info passes null to the
     * mapper.
     */
    override fun getObjectById(objectId: Long): Flowable<ObjectFull> {
        val obj = dataRepository.getObjectById(objectId)
        val objInfo = dataRepository.getObjectInfoById(objectId)
        return Flowable.combineLatest(obj, objInfo,
            BiFunction { t1: List<DBObject>, t2: List<DBObjectInfo> ->
                if (t1.isEmpty()) throw PrometheusException(PrometheusException.INVALID_ID, "no such object id")
                val dbObject = t1.first()
                val dbObjectInfo = t2.firstOrNull()
                DB_Entity_Mapper.mapObjectFull(dbObject, dbObjectInfo)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
    }


    override fun getObjects(): Flowable<List<ObjectShort>> {
        return dataRepository.getGetObjectsAll()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(DB_Entity_Mapper::mapObjectShort)
    }

    override fun getObjectsSelectedAndValid(): Flowable<List<ObjectShort>> {
        return dataRepository.getObjectsSelectedAndValid(true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(DB_Entity_Mapper::mapObjectShort)
    }


    override fun getGroups(): Flowable<List<Group>> {
        return dataRepository.getGetGroupsAll()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation()).map(DB_Entity_Mapper::mapGroup)
    }


    override fun getGroupWithObjects(): Flowable<List<GroupWithObjects>> {
        return dataRepository.getGroupWithObjects()
            .subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
            .map(DB_Entity_Mapper::mapGroupObject)

    }


    /**
     * Loads a single unit by id and writes it together with its info. The stored load timestamp
     * keeps the newer of the old value and now, so a later page save with an older run timestamp
     * skips this object; selection is carried over. Emits 0 once done.
     */
    override fun fetchObject(unitId: Long): Observable<Int> {
        val timeStamp = System.currentTimeMillis()
        return Single.just(timeStamp).flatMap {
            apiRepository.getUnit(unitId)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .map { DTO_DB_Mapper.mapToFull(it, timeStamp) }
                .map {
                    val obj = it.first
                    val info = it.second
                    val oldObject = dataRepository.getObjectByIdSync(obj.objectId)
                    if (oldObject != null) {
                        obj.loadTimeStamp =
                            if (oldObject.loadTimeStamp >= timeStamp) oldObject.loadTimeStamp else timeStamp
                    } else {
                        obj.loadTimeStamp = timeStamp
                    }
                    if (oldObject != null) {
                        obj.isSelected = oldObject.isSelected
                    }
                    dataRepository.updateObject(obj, info)
                    0
                }
        }.toObservable()
    }

    /**
     * A completed or errored subject cannot emit again, so a fresh one is made before returning.
     * Sending 1L asks the pipeline for a run; if a run is already in progress the gate drops it
     * and the caller still receives that run's progress on the current subject.
     */
    override fun fetchObjects(): Observable<Int> {
        if (unitSourcePublisher.hasComplete() || unitSourcePublisher.hasThrowable()) {
            logger.debug("create new unitSourcePublisher")
            unitSourcePublisher = PublishSubject.create<Int>()
        }
        if (unitProviderObservableError) {
            logger.debug("unitProviderObservableError : true")
            createIntervalObservable()
        }
        unitUpdatePublisher.onNext(1L)
        return unitSourcePublisher
    }


    /**
     * scan sums the per-chunk group counts and lastOrError keeps only the total, failing if no
     * chunk emitted; the total is discarded and the unit refresh's progress stream is returned
     * instead.
     */
    override fun fetchGroupAndObjects(selectedByDefault: Boolean): Observable<Int> {
        return fetchGroupsAll(selectedByDefault)
            .scan { x, y -> x + y }
            .lastOrError()
            .toObservable()
            .flatMap {
                logger.debug("fetchGroupAndObjects=complete")
                fetchObjects()
            }
    }


    /**
     * Each selection setter runs the DAO write on the io scheduler and reports true once it
     * returns without error, ignoring the DAO's own result.
     */
    override fun setGroupSelected(groupId: Long, filter: String): Single<Boolean> {
        return Single.fromCallable {
            dataRepository.setGroupSelected(groupId, filter)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { true }
    }


    override fun setObjectSelected(objectId: Long): Single<Boolean> {
        return Single.fromCallable {
            dataRepository.setObjectSelected(objectId)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { true }
    }

    override fun setObjectSelected(objectId: Long, checked: Boolean): Single<Boolean> {
        return Single.fromCallable {
            dataRepository.setObjectSelectedSync(objectId, checked)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { true }
    }

    override fun setGroupSelectedAll(filter: String): Single<Boolean> {
        return Single.fromCallable {
            dataRepository.setGroupSelectedAll(filter)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { true }
    }

    override fun getObjectSelectionState(objectId: Long): Single<Boolean> {
        return dataRepository.getObjectSelectedState(objectId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

    }

    /**
     * One timestamp marks every group saved in this refresh; it is passed to the DAO insert along
     * with the lists.
     */
    private fun fetchGroupsAll(selectedByDefault: Boolean): Observable<Int> {
        logger.debug("updateGroups")
        val timeStamp = System.currentTimeMillis()
        return Observable.just(timeStamp)
            .flatMap {
                apiRepository.getGroupIdsFromServer().toObservable()
                    .flatMap {
                        // Ids are split into lists of at most 100: e.g. 250 ids give iterations 2,
                        // sublists [0,100) and [100,200), plus the remainder [200,250); 200 ids
                        // give exactly two lists and no remainder.
                        if (it.size <= 100) return@flatMap Observable.just(it)
                        val iterations = it.size / 100
                        val l: MutableList<List<Long>> = mutableListOf<List<Long>>()
                        for (i in 0 until iterations) {
                            l.add(it.subList(i * 100, (i + 1) * 100))
                        }
                        if (iterations * 100 < it.size) l.add(
                            it.subList(
                                iterations * 100,
                                it.size
                            )
                        )
                        return@flatMap Observable.fromIterable(l)
                    }
                    .concatMap {
                        // concatMap requests chunks one after another in order; a failing chunk
                        // request is retried twice before the error ends the stream.
                        apiRepository.getGroupsFromServer(it)
                            .doOnError { logger.error("fetchGroups:" + it.message) }
                            .retry(2)
                            .toObservable()
                    }
                    .observeOn(Schedulers.computation())
                    .map {
                        logger.debug("getGroupsFromServer loaded=${it.size}")
                        val groups = mutableListOf<DBGroup>()
                        val objects = mutableListOf<DBObject>()
                        val crossRefs = mutableListOf<DBGroupObjectCrossRef>()

                        it.forEach {
                            val group = DTO_DB_Mapper.map(it, timeStamp)
                            groups.add(group)
                            val units = it.units
                            val listObjects = DTO_DB_Mapper.mapToObjectStub(units)
                            listObjects.forEach {
                                // New stubs take the default selection; an object already stored
                                // is added as stored, keeping its own selection and data, while
                                // the cross reference is always added.
                                it.isSelected = selectedByDefault
                                val oldObject = dataRepository.getObjectByIdSync(it.objectId)
                                if (oldObject == null) objects.add(it) else objects.add(oldObject)
                                crossRefs.add(DBGroupObjectCrossRef(group.groupId, it.objectId))
                            }
                        }
                        dataRepository.insertGroupIgnoringExistingObject(
                            groups,
                            objects,
                            crossRefs,
                            timeStamp
                        )
                        // Emits the number of groups saved from this chunk, which
                        // fetchGroupAndObjects sums.
                        groups.size
                    }.doOnError {
                        logger.error("updateGroups error:" + it.message)
                    }
            }
    }

    /**
     * Emits one pair per page: a progress percentage and the page's units stamped with the run
     * timestamp.
     */
    internal fun updateUnitsPage(timeStamp: Long): Observable<Pair<Int, List<DBObject>>> {
        val pageLimit = UNITS_PER_PAGE
        return apiRepository.getUnitsCount().toObservable()
            .flatMap {
                // With 100 per page, 250 units give 250/100+1 = 3 pages and 40 units give 1 page;
                // counts that are exact multiples, such as 200, also get the extra page.
                val pages = if (it >= pageLimit) it / pageLimit + 1 // +1 for x.50 or x.25 - float
                else 1
                return@flatMap Observable.range(1, pages)
                    .concatMap { increment ->
                        apiRepository.getAllUnitPagingFromServer(increment.toLong(), pageLimit.toLong())
                            .map { DTO_DB_Mapper.mapUnit(it, timeStamp) }
                            .onErrorReturn {
                                logger.error("updateUnits error page:" + increment.toString())
                                logger.error(it.message ?: "Throwable: no message")
                                unitProviderObservablePageError = true
                                mutableListOf()
                            }
                            .toObservable()
                            .map { Pair(increment * 100 / pages, it) }
                    }
            }
    }


    /**
     * Tears down a previous pipeline through its connection and resets both flags before building
     * a new one.
     */
    private fun createIntervalObservable() {
        if (unitProviderObservable != null) {
            logger.debug("unitProviderObservable dispose")
            unitProviderObservable?.connect()?.dispose()
            unitProviderObservableError = false
            allowUnitProviderTrigger = true

        }
        // The initial just(1L) starts one run right away; later runs come from
        // unitUpdatePublisher.
        unitProviderObservable =
            Observable.just(1L).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .mergeWith(unitUpdatePublisher)
                .filter {
                    var result = false
                    if (allowUnitProviderTrigger) {
                        allowUnitProviderTrigger = false
                        result = true
                    }
                    result
                }
                .observeOn(Schedulers.computation())
                .concatMap {
                    // The timestamp is captured once per run, so retries reuse it and every unit
                    // saved in the run carries the same value.
                    Observable.just(System.currentTimeMillis())
                        .concatMap { timeStamp ->
                            unitProviderObservablePageError = false
                            updateUnitsPage(timeStamp)
                                .map {
                                    it.second.forEach { it.loadTimeStamp = timeStamp }
                                    return@map it
                                }
                                .compose(SaveNewUnits())
                                .map { it.first }
                                .doOnNext { unitSourcePublisher.onNext(it) }
                                .doOnComplete {
                                    // The gate reopens only after all pages were saved; cleanup
                                    // passes the run timestamp and is skipped when any page
                                    // failed.
                                    allowUnitProviderTrigger = true
                                    logger.debug("unitProviderObservable: complete")
                                    if (!unitProviderObservablePageError) cleanUpOldUnits(timeStamp)
                                    unitSourcePublisher.onComplete()
                                }
                                .throttleFirst(3, TimeUnit.SECONDS)
                        }
                        .retry(3)
                        .doOnError {
                            // The error goes to the progress subject only if someone listens;
                            // otherwise the subject is completed so fetchObjects will replace it.
                            allowUnitProviderTrigger = true
                            if (unitSourcePublisher.hasObservers())
                                unitSourcePublisher.onError(it) else {
                                logger.debug("unitSourcePublisher: comlete")
                                unitSourcePublisher.onComplete()
                            }
                            logger.debug("unitProviderObservable: error" + it.message)
                        }
                }
                .doOnError {
                    logger.debug("unitProviderObservable2: error" + it.message)
                    allowUnitProviderTrigger = true
                    // onErrorReturn below ends the pipeline after this, so the flag makes the next
                    // fetchObjects rebuild it.
                    unitProviderObservableError = true
                }
                .onErrorReturn { 0 }
                .publish()
        unitProviderObservable?.connect()
    }


    /**
     * Deletes by the run timestamp, which every unit saved in the completed run carries, and logs
     * the DAO's returned count.
     */
    internal fun cleanUpOldUnits(timeStamp: Long) {
        val deleted = dataRepository.deleteObjectsByTime(timeStamp)
        logger.debug("dell $deleted")
        logger.debug("dell t $timeStamp")
    }

    /**
     * Writes each page on the io scheduler while passing the pair on unchanged.
     */
    inner class SaveNewUnits :
        ObservableTransformer<Pair<Int, List<DBObject>>, Pair<Int, List<DBObject>>> {
        override fun apply(listObservable: Observable<Pair<Int, List<DBObject>>>): ObservableSource<Pair<Int, List<DBObject>>> {
            return listObservable.observeOn(Schedulers.io())
                .doOnNext {
                    val collection = it.second
                    logger.debug("SaveNewUnits start")
                    val updatedList = mutableListOf<DBObject>()
                    collection.forEach {
                        val oldObject = dataRepository.getObjectByIdSync(it.objectId)
                        if (oldObject != null) {
                            val oldTime = oldObject.loadTimeStamp
                            // A stored unit is replaced only when its timestamp is strictly older
                            // than the incoming one, so equal or newer rows, such as those written
                            // by fetchObject after the run started, are kept; its selection is
                            // copied over. Units not yet stored are always inserted.
                            if (oldTime < it.loadTimeStamp) {
                                it.isSelected = oldObject.isSelected
                                updatedList.add(it)
                            }
                        } else updatedList.add(it)
                    }
                    dataRepository.insertObjectsSync(updatedList)
                    logger.debug("SaveNewUnits end")
                }
        }
    }

    companion object {
        internal val logger: Logger =
            LoggerFactory.getLogger(ObjectsRepository::class.java)
        /**
         * Page size for unit paging; progress values are percentages, independent of this value.
         */
        val UNITS_PER_PAGE = 100
    }

    }
