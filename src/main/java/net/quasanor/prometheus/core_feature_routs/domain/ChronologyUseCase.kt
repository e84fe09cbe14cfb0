/*
 * Loads an object's track history for a time range, page by page, and builds a running list of
 * movement and parking events, plus per-day summaries when asked, with addresses. getDataPaged
 * fetches pages one after another. It appends each page's messages to the shared
 * accumulatorData.points and queues a CalcQueryMsg naming that page's index range.
 * initCalculateFlow consumes those tasks in order on the computation scheduler, turns them into
 * events, looks up addresses and re-emits the same mutable Track to the current publisher. Once
 * fetching finishes, a task with startPos -1 completes the calculation stream and then the
 * publisher, and a new getDataPaged call tears both chains down and starts over.
 */
package net.quasanor.prometheus.core_feature_routs.domain

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.math.max

import net.quasanor.prometheus.core_feature_routs.domain.entity.HistoryEvent
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Track
import net.quasanor.prometheus.core_feature_routs.domain.entity.TrackDay
import net.quasanor.prometheus.core_feature_routs.domain.entity.TrackEvent
import net.quasanor.prometheus.core_feature_routs.domain.gateways.ChronologyDataRepository
import net.quasanor.prometheus.core_feature_routs.domain.utils.HistoryHelper

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ChronologyUseCase(private val dataRepository: ChronologyDataRepository) {

    companion object {
        /**
         * Page length in seconds, one day; timestamps here are epoch seconds, as getList
         * multiplies them by 1000 for Calendar.
         */
        const val PAGE_SIZE = 24L * 60L * 60L
        private val logger: Logger = LoggerFactory.getLogger(ChronologyUseCase::class.java)
    }

    /**
     * A BehaviorSubject, so a late subscriber at once gets the latest Track; it is replaced on
     * every getDataPaged call, and both chains read this field at the moment they emit.
     */
    @Volatile
    private var publisher = BehaviorSubject.create<Track>()

    @Volatile
    private var updateDisposable: Disposable = Disposables.disposed()

    /**
     * Shared by both chains: the fetch chain appends points, the calculation chain appends events
     * and days, and every event's point indices refer to positions in points.
     */
    @Volatile
    private var accumulatorData = Track()

    @Volatile
    private var calculateDisposable: Disposable = Disposables.disposed()

    /**
     * Task queue from the fetch chain to the calculation chain, recreated by initCalculateFlow.
     */
    @Volatile
    private var calcPublisher = PublishSubject.create<CalcQueryMsg>()

    /**
     * Splits the range into consecutive inclusive pages of at most PAGE_SIZE seconds; with
     * splitByDays the first page starts at the local midnight at or before startTimestamp.
     * Example: start 0, end 100000 gives (0, 86399) and (86400, 100000). If the start is not
     * before endTimestamp, the list is empty.
     */
    private fun getList(startTimestamp: Long, endTimestamp: Long, splitByDays: Boolean): List<Pair<Long, Long>> {
        val calendar = Calendar.getInstance()
        val result = mutableListOf<Pair<Long, Long>>()
        var start = startTimestamp
        if (splitByDays) {
            calendar.timeInMillis = start * 1000L
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            start = calendar.timeInMillis / 1000L
        }
        while (start < endTimestamp) {
            // Only the last page is clipped to endTimestamp.
            val end = if (start + PAGE_SIZE < endTimestamp) start + PAGE_SIZE - 1 else endTimestamp
            result.add(Pair(start, end))
            start = end + 1
        }
        return result
    }

    fun getDataPaged(
        objectId: Long,
        startTime: Long,
        endTime: Long,
        splitByDays: Boolean
    ): Observable<Track> {
        // Stops the previous run's fetch and calculation before the fields are reused, then
        // completes the old publisher so its subscribers finish.
        updateDisposable.dispose()
        calculateDisposable.dispose()
        publisher.onComplete()

        initCalculateFlow(splitByDays)

        publisher = BehaviorSubject.create<Track>()
        accumulatorData = Track()

        // concatMap fetches one page at a time, so points are appended in time order and each
        // task's index range stays contiguous.
        updateDisposable = Observable.fromIterable(getList(startTime, endTime, splitByDays))
            .concatMap { (start, end) ->
                dataRepository.fetchMessages(objectId, start, end)
                    .doOnSuccess { msgList ->
                        val startPos = accumulatorData.points.size
                        // An empty page gives endPos = startPos - 1, e.g. 10 stored points and 0
                        // new ones give (10, 9); the calculation then finds no point at startPos
                        // and at most adds an empty day.
                        val endPos = startPos + msgList.size - 1
                        val msg = CalcQueryMsg(startPos, endPos, start, end)
                        accumulatorData.points.addAll(msgList)
                        addCalcTask(msg)
                    }
                    .toObservable()
            }
            .subscribe({
                // Emits after every fetched page, before that page's events are calculated, so
                // subscribers see the new points first.
                publisher.onNext(accumulatorData)
            }, {
                publisher.onError(it)
            }, {
                // a task with startPos == -1 marks the end of the calculation stream
                addCalcTask(CalcQueryMsg(-1, -1, -1, -1))
            })

        return publisher
    }

    /**
     * Handles tasks one at a time: with splitByDays it closes the previous day and adds a TrackDay
     * for the page, otherwise it merges events into one continuous list; then it fetches addresses
     * for the events just added. The BUFFER strategy keeps tasks queued while earlier ones still
     * wait on address lookups.
     */
    fun initCalculateFlow(splitByDays: Boolean) {
        calculateDisposable.dispose()
        calcPublisher.onComplete()
        calcPublisher = PublishSubject.create<CalcQueryMsg>()

        calculateDisposable = Observable.fromPublisher(calcPublisher.toFlowable(BackpressureStrategy.BUFFER))
            .subscribeOn(Schedulers.computation())
            .doOnNext {
                logger.debug("!!!!!! doOnNext1 ")
                // Completing the subject here ends the stream right after this task passes
                // through.
                if (it.startPos == -1) {
                    calcPublisher.onComplete()
                    logger.debug("!!!!!! pub complete")
                }
            }
            .map { calcTask ->
                logger.debug("!!!!!! doOnNext2 ")
                // The end-of-stream task carries no page, so it adds no day and no events.
                if (calcTask.startPos == -1) return@map accumulatorData.eventsList.size
                // Read before this task adds its own day, so it is the previous page's day.
                val currentDay = accumulatorData.daysList.lastOrNull()
                // Events from this index on are the ones this task creates, including any extra
                // event from recalculateDayEnd; only these get address lookups.
                val eventsStartIndex = accumulatorData.eventsList.size
                val currentDayMsg = accumulatorData.points.getOrNull(calcTask.startPos)
                // Last point of the previous page, or null for the first page; it lets the
                // calculation carry motion across the page boundary.
                val prevDayMsg = accumulatorData.points.getOrNull(calcTask.startPos - 1)

                if (currentDayMsg == null) {
                    if (splitByDays) {
                        val newDay = TrackDay(calcTask.startTime * 2, calcTask.startTime, calcTask.endTime)
                        accumulatorData.daysList.add(newDay)
                    }
                } else {
                    // endPos is inclusive, hence + 1.
                    val currentDayData = accumulatorData.points.subList(calcTask.startPos, calcTask.endPos + 1)
                    if (splitByDays) {
                        recalculateDayEnd(currentDay, currentDayMsg)
                        val newDay = TrackDay(calcTask.startTime * 2, calcTask.startTime, calcTask.endTime)
                        accumulatorData.daysList.add(newDay)
                        calculate(newDay, currentDayData, prevDayMsg, calcTask.startPos)
                    } else {
                        calculate(currentDayData, prevDayMsg, calcTask.startPos, calcTask.startTime)
                    }
                }

                return@map eventsStartIndex
            }
            .concatMap { eventsStartIndex ->
                val addressLookups = mutableListOf<Observable<String>>()
                // For the end task the start index equals the list size, so no lookups run and
                // nothing is emitted.
                for (eventIndex in eventsStartIndex until accumulatorData.eventsList.size) {
                    val event = accumulatorData.eventsList[eventIndex]
                    val pos = accumulatorData.points[event.endPointIndex].position
                    addressLookups.add(dataRepository.fetchAddress(pos).doOnSuccess {
                        event.address = it
                    }.toObservable())
                }
                // Lookups run one after another, and throttleLast emits at most once per 500 ms
                // window; each emission only triggers a re-publish of the whole accumulator.
                // concatMap holds the next task until this set completes.
                Observable.concat(addressLookups).throttleLast(500, TimeUnit.MILLISECONDS)
            }
            .subscribe({
                publisher.onNext(accumulatorData)
                logger.debug("!!!!!! onnext 3")
            }, {
                publisher.onError(it)
            }, {
                publisher.onComplete()
                logger.debug("!!!!!! real complete")
            })

    }

    /**
     * startPos and endPos are inclusive indices into accumulatorData.points, and startTime and
     * endTime are the page bounds in seconds; all -1 marks the end of the stream.
     */
    data class CalcQueryMsg(val startPos: Int, val endPos: Int, val startTime: Long, val endTime: Long)

    private fun addCalcTask(task: CalcQueryMsg) {
        logger.debug("!!!!!! task")
        calcPublisher.onNext(task)
    }

    /**
     * Extends the previous day's last event up to day.endTime, using the first message of the next
     * page to decide between parking (speed 0) and movement. Returns without change if the day,
     * the message or the matching last event is missing.
     */
    private fun recalculateDayEnd(day: TrackDay?, nextDayMsg: MessageShort?) {
        if (nextDayMsg == null || day == null) {
            return
        }
        val lastEvent =
            accumulatorData.eventsList.find { it.id == day.eventLastId } ?: return
        val lastMsg = accumulatorData.points[lastEvent.endPointIndex]

        val extraEvent = if (nextDayMsg.speed == 0) {
            TrackEvent(
                lastMsg.time,
                TrackEvent.ItemType.PARKING,
                lastMsg.time,
                day.endTime - lastMsg.time,
                0f,
                0,
                "",
                lastEvent.endPointIndex,
                lastEvent.endPointIndex
            )
        } else {
            // Scales the distance to the next message by the share of the gap that falls before
            // the day ends; e.g. distance 10, last time 86000, next time 86800 and day end 86399
            // give 10 * 399 / 800 ≈ 4.99.
            val mileage = HistoryHelper.calDistance(lastMsg.position, nextDayMsg.position) *
                    (day.endTime - lastMsg.time) / (nextDayMsg.time - lastMsg.time)
            val maxSpeed = max(lastMsg.speed, nextDayMsg.speed)
            TrackEvent(
                lastMsg.time,
                TrackEvent.ItemType.MOVEMENT,
                lastMsg.time,
                day.endTime - lastMsg.time,
                mileage,
                maxSpeed,
                "",
                lastEvent.endPointIndex,
                lastEvent.endPointIndex
            )
        }
        // If the type matches, the extra time is merged into the last event; otherwise the extra
        // event becomes the day's new last event.
        if (lastEvent.type == extraEvent.type) {
            lastEvent.duration += extraEvent.duration
            lastEvent.mileage += extraEvent.mileage
            lastEvent.maxSpeed = max(lastEvent.maxSpeed, extraEvent.maxSpeed)
        } else {
            day.eventLastId = extraEvent.id
            accumulatorData.eventsList.add(extraEvent)
        }
    }

    /**
     * Runs HistoryHelper on one page's points, records the day's first and last event ids, copies
     * the events into the accumulator and fills in the day's totals from the helper.
     */
    private fun calculate(currentDay: TrackDay, currentDayMsg: List<MessageShort>, prevDayMsg: MessageShort?, offset: Int) {
        val historyHelper = HistoryHelper(currentDayMsg, prevDayMsg, currentDay.startTime)
        historyHelper.calculate()
        val rawEvents = historyHelper.events

        if (rawEvents.isNotEmpty()) {
            currentDay.eventFirstId = rawEvents.first().id
            currentDay.eventLastId = rawEvents.last().id
        }
        rawEvents.forEach { e ->
            val type = if (e.type == HistoryEvent.ItemType.MOVEMENT)
                TrackEvent.ItemType.MOVEMENT else TrackEvent.ItemType.PARKING
            // HistoryHelper indices count from the start of the page, so adding offset (the page's
            // startPos) makes them point into accumulatorData.points: index 3 with offset 10
            // becomes 13.
            val item = TrackEvent(
                e.id,
                type,
                e.startTime,
                e.duration,
                e.mileage,
                e.maxSpeed,
                e.address,
                e.startPointIndex + offset,
                e.endPointIndex + offset
            )
            accumulatorData.eventsList.add(item)
        }
        currentDay.mileage = historyHelper.getMileage().toFloat()
        currentDay.maxSpeed = historyHelper.getMaxSpeed().toFloat()
        currentDay.timeParked = historyHelper.getParkingTime()
        currentDay.timeInMove = historyHelper.getMovingTime()
    }

    /**
     * Variant without days: it converts events as the per-day version does but joins them onto one
     * continuous list.
     */
    private fun calculate(currentDayMsg: List<MessageShort>, prevDayMsg: MessageShort?, offset: Int, startTime: Long) {
        val historyHelper = HistoryHelper(currentDayMsg, prevDayMsg, startTime)
        historyHelper.calculate()
        val rawEvents = historyHelper.events

        // Captured before the loop, so only the first new event can merge into it.
        val lastEvent = accumulatorData.eventsList.lastOrNull()

        rawEvents.forEachIndexed { i, e ->
            val type = if (e.type == HistoryEvent.ItemType.MOVEMENT)
                TrackEvent.ItemType.MOVEMENT else TrackEvent.ItemType.PARKING
            // A page boundary can split one stop or trip, so a first event of the same type is
            // folded into the stored one, extending its end point, instead of being added.
            if (i == 0 && lastEvent != null && lastEvent.type == type) {
                lastEvent.duration += e.duration
                lastEvent.mileage += e.mileage
                lastEvent.maxSpeed = Math.max(e.maxSpeed, lastEvent.maxSpeed)
                lastEvent.endPointIndex = e.endPointIndex + offset
            } else {
                val item = TrackEvent(
                    e.id,
                    type,
                    e.startTime,
                    e.duration,
                    e.mileage,
                    e.maxSpeed,
                    e.address,
                    e.startPointIndex + offset,
                    e.endPointIndex + offset
                )
                accumulatorData.eventsList.add(item)
            }
        }
    }
}
