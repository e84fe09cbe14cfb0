/*
 * Loads an object's track for a chosen period and turns it into LiveData for a screen: a
 * day-and-event list, a route polyline, parking and start/end markers, total mileage, time in
 * motion and a load status. executeBuildTrack resets all outputs, then subscribes to paged
 * chronology data; each emitted Track is posted to _data and handed to dataChanged, which rebuilds
 * outputs on the computation scheduler according to displayMode. In SEGMENT mode the route and
 * markers follow selectedPartId, so a selection change, observed from init, reruns
 * focusSegmentChanged over the stored _data. dataChanged and focusSegmentChanged share
 * fillDisposable, so starting either cancels the other's unfinished fill. cleanUp and onCleared
 * dispose the three Rx subscriptions.
 */
package net.quasanor.prometheus_lite.ui.object_info.track

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import net.quasanor.prometheus.core_feature_routs.domain.ChronologyUseCase
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Track
import net.quasanor.prometheus.core_feature_routs.domain.entity.TrackEvent
import net.quasanor.prometheus.core_feature_routs.domain.entity.TrackParkingPoint
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TrackViewModel(val app: Application) : BaseCtxViewModel(app), KoinComponent {

    /**
     * Resolved through Koin; dataInstance supplies the paged Track, objectDataInstance the object
     * name and profileInstance the unit preferences read during construction.
     */
    private val dataInstance: ChronologyUseCase by inject()
    private val objectDataInstance: ObjectsUseCase by inject()
    private val profileInstance: ProfileDataRepository by inject()


    /**
     * updateDisposable holds the paged track request, fillDisposable the current background fill
     * and updateNameDisposable the name lookup; an earlier one of each kind is disposed before a
     * new one is stored.
     */
    private var updateDisposable: Disposable = Disposables.empty()
    /**
     * Replaced on the main thread, on whichever thread delivers pages and on computation threads,
     * so writes must be visible across threads.
     */
    @Volatile
    private var fillDisposable: Disposable = Disposables.disposed()
    private var updateNameDisposable: Disposable = Disposables.disposed()

    /**
     * -1 means no object chosen; onObjectChanged compares against it to skip a repeated id.
     */
    val objectId = MutableLiveData(-1L)
    val name = MutableLiveData("")
    /**
     * Hold the requested period as given; executeBuildTrack sends it on in whole seconds.
     */
    val startDate = MutableLiveData<Calendar>()
    val endDate = MutableLiveData<Calendar>()

    /**
     * The latest Track page; focusSegmentChanged reads it when the selection changes, and
     * cleanUpData posts null.
     */
    private val _data = MutableLiveData<Track>()

    /**
     * Chooses which outputs the fills build: SEGMENT or ALL from executeBuildTrack, NOTHING from
     * cleanUp, which makes a pending fill return without posting.
     */
    private var displayMode = DisplayMode.NOTHING

    /**
     * First is a day id when second is DAY_SUMMARY, otherwise an event id; -1 means no selection
     * and gives an empty segment route and markers. Every change, resets included, reruns
     * focusSegmentChanged.
     */
    val selectedPartId = MutableLiveData<Pair<Long, ListItem.ItemType?>>(Pair(-1L, null))

    private val _track = MutableLiveData<List<ListItem>>()
    val track: LiveData<List<ListItem>> = _track
    private val _trackRoute = MutableLiveData<List<MessageShort>>()
    val trackRoute: LiveData<List<MessageShort>> = _trackRoute
    private val _trackPoints = MutableLiveData<List<TrackParkingPoint>>()
    val trackPoints: LiveData<List<TrackParkingPoint>> = _trackPoints

    private val _trackMileage = MutableLiveData(0f)
    val trackMileage: LiveData<Float> = _trackMileage
    /**
     * Unit preferences are read once when the view model is built and are not refreshed
     * afterwards.
     */
    private val _useMile = MutableLiveData(profileInstance.isMeasureDistanceMl)
    val useMile: LiveData<Boolean> = _useMile
    private val _useMph = MutableLiveData(profileInstance.isMeasureSpeedMph)
    val useMph: LiveData<Boolean> = _useMph


    private val _trackTimeInMove = MutableLiveData(0L)
    val trackTimeInMove: LiveData<Long> = _trackTimeInMove

    /**
     * Mirrors requestInProgress, starting at false, so loadStatus can observe it as a plain
     * LiveData.
     */
    private val _progress = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(requestInProgress) { this.value = it }
    }
    val progress: LiveData<Boolean> = _progress

    /**
     * Recomputed whenever either the list or the progress flag changes; starts at NOT_SELECTED.
     */
    private val _loadStatus = MediatorLiveData<LoadStatus>().apply {
        value = LoadStatus.NOT_SELECTED
        addSource(track) {
            checkLoadStatus()
        }
        addSource(progress) {
            checkLoadStatus()
        }
    }
    val loadStatus: LiveData<LoadStatus> = _loadStatus

    init {
        selectedPartId.observeForever { focusSegmentChanged() }
    }


    /**
     * While loading, a non-empty list already counts as DATA and a null or empty one as LOADING;
     * once done, null means NOT_SELECTED, empty means NO_DATA and anything else DATA. For example
     * a finished request whose Track had no points posts an empty list and yields NO_DATA.
     */
    private fun checkLoadStatus() {
        if (progress.value == true) {
            if (!(track.value == null || track.value!!.isEmpty())) {
                _loadStatus.value = LoadStatus.DATA
            } else {
                _loadStatus.value = LoadStatus.LOADING
            }
        } else {
            if (track.value == null) {
                _loadStatus.value = LoadStatus.NOT_SELECTED
            } else if (track.value?.isEmpty() == true) {
                _loadStatus.value = LoadStatus.NO_DATA
            } else {
                _loadStatus.value = LoadStatus.DATA
            }
        }
    }

    enum class LoadStatus {
        NOT_SELECTED, LOADING, NO_DATA, DATA
    }


    /**
     * Disposes the three Rx subscriptions before the base class clears, so their results are no
     * longer delivered.
     */
    override fun onCleared() {
        fillDisposable.dispose()
        updateDisposable.dispose()
        updateNameDisposable.dispose()
        super.onCleared()
    }

    /**
     * Acts only when the id differs from the current one; the previous name lookup is disposed
     * first so a late reply for the old object cannot overwrite name. Ids of zero or less update
     * objectId but keep the old name.
     */
    fun onObjectChanged(id: Long) {
        if (objectId.value == null || objectId.value != id) {
            updateNameDisposable.dispose()
            objectId.value = id
            if (id > 0L)
                updateNameDisposable = objectDataInstance.getObject(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        name.value = it.name
                    }, {
                        // A failed lookup is reported through errorEvent and the log, and name
                        // keeps its previous value.
                        errorEvent.value = it
                        logger.error(it.message)
                    })
        }
    }

    /**
     * Synchronized on the view model so the dispose-and-replace of fillDisposable cannot
     * interleave with focusSegmentChanged or a fill for another page.
     */
    @Synchronized
    private fun dataChanged(trackData: Track?) {
        // Cancels the fill started for an earlier page, so only the newest page's fill is kept.
        fillDisposable.dispose()
        fillDisposable = Observable.fromCallable {
            // A missing Track or one without points clears the list, route and markers with empty
            // lists rather than null, which loadStatus reads as NO_DATA once loading ends.
            if (trackData == null || trackData.points.isNullOrEmpty()) {
                _track.postValue(ArrayList())
                _trackRoute.postValue(ArrayList())
                _trackPoints.postValue(ArrayList())
                return@fromCallable true
            }
            // The Boolean result is ignored by the subscriber; false only marks that NOTHING mode
            // built nothing.
            when (displayMode) {
                DisplayMode.NOTHING -> {
                    return@fromCallable false
                }
                // ALL mode draws the whole route and its markers, and fillRoutePoints also posts
                // mileage and time in motion; the day list is not posted here.
                DisplayMode.ALL -> {
                    _trackRoute.postValue(fillRoute(trackData))
                    _trackPoints.postValue(fillRoutePoints(trackData))
                    return@fromCallable true
                }
                // SEGMENT mode posts the day and event list, then rebuilds the route and markers
                // for the current selection.
                DisplayMode.SEGMENT -> {
                    _track.postValue(fillList(trackData))
                    focusSegmentChanged()
                    return@fromCallable true
                }
            }
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                // Errors arrive on the main thread after observeOn, where errorEvent can be set
                // directly.
                logger.error(it.message)
                errorEvent.value = it
            })
    }

    /**
     * Builds the route and markers of the selected day or event from the stored _data; runs on
     * every selection change and after each SEGMENT list fill.
     */
    @Synchronized
    private fun focusSegmentChanged() {
        fillDisposable.dispose()
        fillDisposable = Observable.fromCallable {
            val data = _data.value
            // With no data yet the current outputs are left untouched, unlike dataChanged, which
            // clears them.
            if (data == null || data.points.isNullOrEmpty()) {
                return@fromCallable true
            }
            when (displayMode) {
                // In NOTHING and ALL modes the selection does not affect the map outputs.
                DisplayMode.NOTHING, DisplayMode.ALL -> {
                    return@fromCallable false
                }
                DisplayMode.SEGMENT -> {
                    val (route, points) = fillSegment(data)
                    _trackRoute.postValue(route)
                    _trackPoints.postValue(points)
                }
            }
            return@fromCallable true
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                logger.error(it.message)
                errorEvent.value = it
            })
    }

    /**
     * Starts a new track request, replacing any running one: the object, dates and displayMode are
     * set first, then the old request and fill are disposed before the outputs, stored Track and
     * selection are reset.
     */
    fun executeBuildTrack(
        id: Long,
        startDate: Calendar,
        endDate: Calendar,
        splitByDays: Boolean
    ) {
        onObjectChanged(id)
        this.startDate.value = startDate
        this.endDate.value = endDate
        displayMode = if (splitByDays) DisplayMode.SEGMENT else DisplayMode.ALL
        // Calendar milliseconds are cut to whole seconds for the request, e.g. 90_500 ms becomes
        // 90.
        val start = startDate.timeInMillis / 1000
        val end = endDate.timeInMillis / 1000
        fillDisposable.dispose()
        updateDisposable.dispose()
        cleanUpData()
        // A negative id or a start at or before zero sends no request and only logs, leaving
        // outputs in their reset state; end is not checked.
        if (id < 0 || start <= 0L) {
            logger.warn("invalid id")
        } else {
            // doOnNext runs before observeOn, on whichever thread the stream emits, hence
            // postValue for _data; only the terminal callbacks move to the main thread.
            updateDisposable = dataInstance.getDataPaged(id, start, end, splitByDays)
                .compose(WithProgress())
                .doOnNext {
                    _data.postValue(it)
                    dataChanged(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    logger.error(it.message)
                    errorEvent.value = it

                })
        }
    }

    /**
     * Returns to the empty state: NOTHING mode first so a fill still running builds nothing, then
     * the three subscriptions are disposed and the stored Track, selection and outputs are reset.
     */
    fun cleanUp() {
        displayMode = DisplayMode.NOTHING
        fillDisposable.dispose()
        updateDisposable.dispose()
        updateNameDisposable.dispose()
        cleanUpData()
    }

    /**
     * Builds the SEGMENT-mode list: for each day a DAY_SUMMARY row followed by one SECTION row per
     * event from the day's first to its last event, inclusive. Events are located by id in
     * eventsList; a day whose first or last id is null or not found gets only its summary row.
     */
    private fun fillList(source: Track): MutableList<ListItem> {
        val items = mutableListOf<ListItem>()
        for (day in source.daysList) {
            items.add(
                ListItem(ListItem.ItemType.DAY_SUMMARY, summary = ListItem.ListItemSummary(
                    day.id,
                    day.startTime,
                    day.timeInMove,
                    day.timeParked,
                    day.mileage
                )
                )
            )

            // Index of the first event whose id equals eventFirstId, scanning from the front.
            var start = -1
            for (i in source.eventsList.indices) {
                if (day.eventFirstId != null && source.eventsList[i].id == day.eventFirstId) {
                    start = i
                    break
                }
            }
            // search backwards for the day's last event
            var end = -1
            val iterator = source.eventsList.listIterator(source.eventsList.size)
            while (iterator.hasPrevious()) {
                val event = iterator.previous()
                if (day.eventLastId != null && event.id == day.eventLastId) {
                    // After previous() returned the element at index k, nextIndex() is k; e.g. in
                    // a list of 5 a match on the first step gives end = 4.
                    end = iterator.nextIndex()
                    break
                }
            }
            if (start < 0 || end < 0) {
                continue
            }
            // If the first event lies after the last one, start > end and the range is empty, so
            // the day has no section rows.
            for (i in start..end) {
                val e = source.eventsList[i]
                // Any event type other than MOVEMENT is shown as PARKING.
                val type = if (e.type == TrackEvent.ItemType.MOVEMENT)
                    ListItem.ListItemSection.ItemType.MOVEMENT else
                    ListItem.ListItemSection.ItemType.PARKING

                // The event start time is multiplied by 1000, e.g. 90 becomes 90000, while the day
                // summary above passes day.startTime unscaled.
                items.add(
                    ListItem(
                        ListItem.ItemType.SECTION, section =
                        ListItem.ListItemSection(
                            e.id,
                            type,
                            e.startTime.times(1000),
                            e.duration,
                            e.address,
                            e.mileage,
                            e.maxSpeed
                        ),
                    )
                )
            }
        }
        return items
    }

    /**
     * Route for ALL mode: every point of the Track, in order.
     */
    private fun fillRoute(source: Track): MutableList<MessageShort> {
        // A copy: the Track goes on growing while later pages arrive.
        return ArrayList(source.points)
    }

    /**
     * Builds the ALL-mode markers and totals: each non-movement event adds a parking marker where
     * it ends, and each movement event adds to mileage and time in motion. When any movement
     * exists, a start marker (type 0) at the first point goes in front and an end marker (type 3)
     * at the last point is appended. first() and last() need a non-empty eventsList and throw
     * otherwise, ending the fill in its error handler.
     */
    private fun fillRoutePoints(data: Track): MutableList<TrackParkingPoint> {
        val points = mutableListOf<TrackParkingPoint>()
        val eventsCount = data.eventsList.size
        var hasMovement = false
        var mileage = 0.0
        var timeInMove = 0L
        val eventFirst = data.eventsList.first()
        val eventLast = data.eventsList.last()

        for (j in 0..eventsCount - 1) {
            val event = data.eventsList[j]
            if (event.type == TrackEvent.ItemType.MOVEMENT) {
                hasMovement = true
                mileage += event.mileage
                timeInMove = timeInMove + event.duration
                continue
            } else {
                // Stops shorter than PARK_TIMEOUT get type 1, the rest type 2: a duration of 299
                // gives 1, 300 gives 2.
                val parkingType = if (event.duration < PARK_TIMEOUT) 1 else 2
                // The parking marker sits at the point where the event ends, so endPointIndex must
                // be a valid index into points.
                val eventPoint = data.points[event.endPointIndex]
                points.add(
                    TrackParkingPoint(
                        eventPoint.position.lat,
                        eventPoint.position.lon,
                        startTime = event.startTime,
                        endTime = event.startTime + event.duration,
                        pointType = parkingType
                    )
                )
                continue
            }
        }

        if (hasMovement) {
            // Here the start marker spans the whole first event and the end marker the whole last
            // event, start plus duration.
            val startPoint = data.points.first()
            points.add(
                0,
                TrackParkingPoint(
                    startPoint.position.lat,
                    startPoint.position.lon,
                    startTime = eventFirst.startTime,
                    endTime = eventFirst.startTime + eventFirst.duration,
                    pointType = 0
                )
            )
            val endPoint = data.points.last()
            points.add(
                TrackParkingPoint(
                    endPoint.position.lat,
                    endPoint.position.lon,
                    startTime = eventLast.startTime,
                    endTime = eventLast.startTime + eventLast.duration,
                    pointType = 3
                )
            )
        }
        // Mileage is summed as Double and posted as Float; these totals are posted only here and
        // reset in cleanUpOutData, so they stay zero outside ALL mode.
        _trackMileage.postValue(mileage.toFloat())
        _trackTimeInMove.postValue(timeInMove)
        return points
    }

    /**
     * Returns the route and markers for the selected piece: empty when the selection is -1 or its
     * id is not found, a day's whole stretch for a DAY_SUMMARY selection, otherwise the single
     * event with that id. Pair.first is the route, Pair.second the markers.
     */
    private fun fillSegment(data: Track): Pair<MutableList<MessageShort>, MutableList<TrackParkingPoint>> {
        var eventFirst: TrackEvent
        var eventLast: TrackEvent
        var route = mutableListOf<MessageShort>()
        val points = mutableListOf<TrackParkingPoint>()
        val selectId = selectedPartId.value?.first ?: -1L
        val selectedType = selectedPartId.value?.second

        if (selectId < 0) {
            //do nothing
        } else if (selectedType == ListItem.ItemType.DAY_SUMMARY) {
            // Day ids and event ids are searched in separate lists, so the type in the selection
            // decides which list is used.
            val day = data.daysList.firstOrNull { it.id == selectId }
            if (day == null) {
                //do nothing
            } else {
                var start = -1
                for (i in 0..data.eventsList.size - 1) {
                    if (day.eventFirstId != null && data.eventsList[i].id == day.eventFirstId) {
                        start = i
                        break
                    }
                }
                // search backwards for the day's last event
                var end = -1
                val iterator = data.eventsList.listIterator(data.eventsList.size)
                while (iterator.hasPrevious()) {
                    val event = iterator.previous()
                    if (day.eventLastId != null && event.id == day.eventLastId) {
                        end = iterator.nextIndex()
                        break
                    }
                }

                // A day without events (no messages) has nothing to show.
                if (start < 0 || end < 0) return Pair(route, points)
                eventFirst = data.eventsList[start]
                eventLast = data.eventsList[end]

                // The day's route runs from the first event's start point to the last event's end
                // point; subList excludes its end, so indices 3 to 7 become subList(3, 8), five
                // points.
                val routeStart = eventFirst.startPointIndex
                val routeEnd = eventLast.endPointIndex
                // A copy of points routeStart..routeEnd, both ends included.
                route = ArrayList(data.points.subList(routeStart, routeEnd + 1))

                var hasMovement = false
                // Only the day's parking events add markers; movement events just set hasMovement.
                for (j in start..end) {
                    val event = data.eventsList[j]
                    if (event.type == TrackEvent.ItemType.MOVEMENT) {
                        hasMovement = true
                        continue
                    }

                    val parkingType = if (event.duration < PARK_TIMEOUT) 1 else 2
                    val eventPoint = data.points[event.endPointIndex]

                    points.add(
                        TrackParkingPoint(
                            eventPoint.position.lat,
                            eventPoint.position.lon,
                            startTime = event.startTime,
                            endTime = event.startTime + event.duration,
                            pointType = parkingType
                        )
                    )
                }

                // Unlike ALL mode, the start marker is pinned to the first event's start time and
                // the end marker to the last event's end time, both as zero-length spans.
                if (hasMovement) {
                    val startPoint = route.first()
                    points.add(
                        0,
                        TrackParkingPoint(
                            startPoint.position.lat,
                            startPoint.position.lon,
                            startTime = eventFirst.startTime,
                            endTime = eventFirst.startTime,
                            pointType = 0
                        )
                    )
                    val endPoint = route.last()
                    points.add(
                        TrackParkingPoint(
                            endPoint.position.lat,
                            endPoint.position.lon,
                            startTime = eventLast.startTime + eventLast.duration,
                            endTime = eventLast.startTime + eventLast.duration,
                            pointType = 3
                        )
                    )
                }
            }
        } else {
            // Reached for SECTION selections and for any selection with a null type and an id of
            // zero or more.
            val event = data.eventsList.firstOrNull { it.id == selectId }
            if (event == null) {
                //do nothing
            } else {
                when (event.type) {
                    TrackEvent.ItemType.MOVEMENT -> {
                        // A movement event shows its own stretch of points, with a start marker at
                        // its beginning and an end marker at its end, each a zero-length span.
                        route = ArrayList(data.points.subList(event.startPointIndex, event.endPointIndex + 1))
                        val startPoint = route.first()
                        points.add(
                            0,
                            TrackParkingPoint(
                                startPoint.position.lat,
                                startPoint.position.lon,
                                startTime = event.startTime,
                                endTime = event.startTime,
                                pointType = 0
                            )
                        )
                        val endPoint = route.last()
                        points.add(
                            TrackParkingPoint(
                                endPoint.position.lat,
                                endPoint.position.lon,
                                startTime = event.startTime + event.duration,
                                endTime = event.startTime + event.duration,
                                pointType = 3
                            )
                        )
                    }
                    // A parking event shows just its marker, with an empty route.
                    TrackEvent.ItemType.PARKING -> {
                        val parkingType = if (event.duration < PARK_TIMEOUT) 1 else 2
                        val eventPoint = data.points[event.endPointIndex]

                        points.add(
                            TrackParkingPoint(
                                eventPoint.position.lat,
                                eventPoint.position.lon,
                                startTime = event.startTime,
                                endTime = event.startTime + event.duration,
                                pointType = parkingType
                            )
                        )
                    }
                }

            }
        }
        return Pair(route, points)
    }

    /**
     * Resets the stored Track and the selection, then all outputs; once posted, the selection
     * reset reaches the observer from init and reruns focusSegmentChanged.
     */
    private fun cleanUpData() {
        _data.postValue(null)
        selectedPartId.postValue(Pair(-1L, null))
        cleanUpOutData()
    }

    /**
     * Lists become null, not empty, so loadStatus can tell nothing requested (NOT_SELECTED) from
     * no data (NO_DATA) once progress ends.
     */
    private fun cleanUpOutData() {
        _trackRoute.postValue(null)
        _trackPoints.postValue(null)
        _track.postValue(null)
        _trackMileage.postValue(0f)
        _trackTimeInMove.postValue(0L)
    }

    companion object {
        /**
         * 300, compared with event durations in fillRoutePoints and fillSegment to tell short
         * stops (type 1) from long ones (type 2).
         */
        private const val PARK_TIMEOUT = 5L * 60L //5min
        private val logger: Logger = LoggerFactory.getLogger(TrackViewModel::class.java)

        /**
         * NOTHING is the initial and cleared state; executeBuildTrack picks SEGMENT when
         * splitByDays is true and ALL otherwise.
         */
        enum class DisplayMode {
            ALL, SEGMENT, NOTHING
        }
    }

}
