/*
 * Turns one day's list of position messages into a timeline of movement and parking events, plus
 * day totals. calculate first splits the messages into trips wherever speed rises above zero and
 * later returns to zero. correctTrips then merges trips separated by short stops and drops short
 * trips. Each kept trip becomes a movement event and each gap a parking event, and the stretch
 * from day start to the first event is filled using the previous day's last message. The events
 * list and the totals are reset and refilled on every calculate call, so the getters only hold
 * meaningful values after it has run.
 */
package net.quasanor.prometheus.core_feature_routs.domain.utils

import android.location.Location
import kotlin.math.max

import net.quasanor.prometheus.core_feature_routs.domain.entity.HistoryEvent
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Point
import net.quasanor.prometheus.core_feature_routs.domain.entity.TrackParkingPoint

class HistoryHelper(
    val messages: List<MessageShort>,
    val previousDay: MessageShort?,
    val startDayTime: Long
) {
    /**
     * Used twice in correctTrips: a gap between trips shorter than this is merged away, and a trip
     * not longer than this is dropped.
     */
    private val MIN_PARKING_TIME = 120L //Минимальная длительность стоянки
    val events: ArrayList<HistoryEvent> = ArrayList()
    private val parkingPoints: ArrayList<TrackParkingPoint> = ArrayList()
    var trips = ArrayList<Trip>()
    /**
     * The totals are zeroed and rebuilt inside calculate.
     */
    var totalTimeMoving: Long = 0
    var totalTimeParking: Long = 0
    var totalMaxSpeed = 0
    var totalMileageKm = 0.0

    fun getMovingTime(): Long = totalTimeMoving

    fun getParkingTime(): Long = totalTimeParking

    fun getMaxSpeed(): Int = totalMaxSpeed

    fun getMileage(): Double = totalMileageKm

    fun calculate() {
        trips.clear()

        trips = ArrayList()
        var status: Status = Status.stay
        var startMovIndex = 0
        var startTime: Long = 0
        var maxSpeed = 0
        var msg: MessageShort? = null

        // The last message is left out of this scan and handled after it. For example, speeds
        // 0,5,7,0,0 give one trip from index 1 to index 3, the first zero-speed message.
        for (i in 0 until messages.size - 1) {
            msg = messages[i]
            // maxSpeed is reset only when a trip closes, so a trip's top speed covers every
            // message since the previous trip ended.
            maxSpeed = max(msg.speed, maxSpeed)
            val speed: Float = msg.speed.toFloat()
            if (speed > 0 && status == Status.stay) {
                status = Status.move
                startMovIndex = i
                startTime = msg.time
            } else if (speed == 0f && status == Status.move) {
                status = Status.stay
                trips.add(Trip(startMovIndex, i, startTime, msg.time, maxSpeed))
                startMovIndex = 0
                startTime = 0
                maxSpeed = 0
            }
        }

        // This also covers a last message with zero speed: the trip still ends at the last index.
        if (status == Status.move) {
            // Still moving at the last message: the trip ends there.
            trips.add(Trip(startMovIndex, messages.size - 1, startTime, messages.last().time, maxSpeed))
        }

        // Merging must come before filtering. Trips 0..100 and 160..260 have a 60 gap, so they
        // merge into one trip of 260 that survives. Filtering first would drop both, since each
        // lasts only 100.
        trips = correctTrips(trips, Status.stay)
        trips = correctTrips(trips, Status.move)

        events.clear()

        var lastTrip: Trip? = null

        totalTimeMoving = 0
        totalTimeParking = 0
        totalMaxSpeed = 0
        totalMileageKm = 0.0

        for (i in trips.indices) {
            val trip: Trip = trips[i]

            val duration = trip.endMoveTime - trip.startMovTime
            // The sum comes back in meters and is stored in km.
            val dist = calculateDistanceMeters(trip.startMovIndex, trip.endMoveIndx) / 1000.0

            val movement = HistoryEvent(
                trip.startMovTime,
                HistoryEvent.ItemType.MOVEMENT,
                trip.startMovTime,
                duration,
                dist.toFloat(),
                trip.maxSpeed,
                "",
                trip.startMovIndex,
                trip.endMoveIndx
            )

            events.add(movement)

            totalTimeMoving += duration
            totalMileageKm += dist
            totalMaxSpeed = max(totalMaxSpeed, trip.maxSpeed)

            if (lastTrip != null) {
                // A between-trip parking runs from the previous trip's stop message to the message
                // just before this trip starts, and takes its address from that last message.
                val start = messages[lastTrip.endMoveIndx]
                val end = messages[trip.startMovIndex - 1]

                val parking = HistoryEvent(
                    start.time,
                    HistoryEvent.ItemType.PARKING,
                    start.time,
                    end.time - start.time,
                    0f,
                    0,
                    end.address ?: "",
                    lastTrip.endMoveIndx,
                    trip.startMovIndex - 1
                )

                events.add(parking)
                totalTimeParking += parking.duration
            }

            lastTrip = trip
        }

        // With no trips, the trailing parking starts at the first message and covers the whole
        // list. With an empty list the check below fails, so no events are produced at all.
        var lastTripIndx = 0

        lastTrip?.let {
            lastTripIndx = it.endMoveIndx
        }

        if (lastTripIndx < messages.size) {
            val end = messages.last()
            val start = lastTrip?.endMoveTime ?: messages.first().time

            val parking = HistoryEvent(
                start,
                HistoryEvent.ItemType.PARKING,
                start, end.time - start,
                0f,
                0,
                end.address ?: "",
                lastTripIndx,
                messages.size - 1
            )

            events.add(parking)
            totalTimeParking += parking.duration
        }

        //Если были стоянки между 00:00 и nn:nn , вставляем дополнительную стоянку
        events.firstOrNull()?.let { firstEvent ->
            val durationAboutStart = (firstEvent.startTime - startDayTime)

            // Sorting has not run yet, so the first event is the first trip's movement, or the
            // trailing parking when no trip was kept. If the previous day ended moving, the
            // vehicle counts as moving since day start. For example, with day start 1000 and
            // movement starting at 1600, the movement grows by 600 and gains the straight-line km
            // to the previous day's position.
            if (previousDay != null && previousDay.speed > 0 && firstEvent.type == HistoryEvent.ItemType.MOVEMENT) {
                val distance = calDistance(
                    messages[0].position,
                    previousDay.position
                )

                firstEvent.duration += durationAboutStart
                firstEvent.startTime = startDayTime
                firstEvent.mileage += distance

                totalTimeMoving += durationAboutStart
                totalMileageKm += distance
                totalMaxSpeed = max(totalMaxSpeed, previousDay.speed)
            } else {
                // Otherwise the gap since day start counts as parking. It either stretches a
                // leading parking or becomes a new parking with indices 0,0 placed first.
                totalTimeParking += durationAboutStart

                if (firstEvent.type == HistoryEvent.ItemType.PARKING) {
                    firstEvent.duration += durationAboutStart
                    firstEvent.startTime = startDayTime
                } else {
                    events.add(0, HistoryEvent(
                        startDayTime,
                        HistoryEvent.ItemType.PARKING,
                        startDayTime,
                        durationAboutStart,
                        0f,
                        0,
                        "",
                        0,
                        0
                    ))
                }
            }
        }

        //Сортируем список
        if (events.size > 1){
            // Sorting is needed because each between-trip parking is added after the movement that
            // follows it. For example, M1, M2, P becomes M1, P, M2.
            events.sortBy { it.startTime }
        }
    }

    /**
     * Объединяем треки с короткими стоянками между ними либо убираем короткие треки
     * @param tripsSrc Список треков
     * @param status Тип коррекции
     */
    private fun correctTrips(tripsSrc: ArrayList<Trip>, status: Status): ArrayList<Trip> {
        val trips = ArrayList<Trip>()
        var lastTrip: Trip? = null

        // Trips are merged when the next start minus the last end is below MIN_PARKING_TIME. The
        // merged trip keeps the first start, the second end and the larger top speed, so a chain
        // of short gaps collapses into one trip.
        if (status == Status.stay) {
            for (trip in tripsSrc) {
                if (lastTrip != null){
                    if (trip.startMovTime - lastTrip.endMoveTime < MIN_PARKING_TIME) {
                        lastTrip = Trip(
                            lastTrip.startMovIndex,
                            trip.endMoveIndx,
                            lastTrip.startMovTime,
                            trip.endMoveTime,
                            max(trip.maxSpeed, lastTrip.maxSpeed)
                        )
                    } else {
                        trips.add(lastTrip)
                        lastTrip = trip
                    }
                }else lastTrip = trip
            }

            lastTrip?.let {
                trips.add(it)
            }
        }else {
            // The comparison is strict, so a trip lasting exactly MIN_PARKING_TIME is dropped.
            for (trip in tripsSrc) {
                if ((trip.endMoveTime - trip.startMovTime) > MIN_PARKING_TIME)
                    trips.add(trip)
            }
        }

        return trips
    }

    /**
     * Sums the durations of the trips that TripsHelper finds in the given messages. Lists of zero
     * or one message give 0.
     */
    private fun calculateTime(messages: List<MessageShort>): Long {
        if (messages.size <= 1) {
            return 0
        }
        var time: Long = 0
        val tripsHelper = TripsHelper(messages)
        for (trip in tripsHelper.trips) {
            time += (trip.endMoveTime - trip.startMovTime)
        }
        return time
    }

    /**
     * Adds up the point-to-point Location.distanceTo results in meters. A single index gives 0,
     * and a null latitude or longitude throws.
     */
    private fun calculateDistanceMeters(firstIndex: Int, endIndex: Int): Double {
        var lastLocation: Location? = null
        var distance = 0.0
        // The trip runs from firstIndex to its stop at endIndex, both points included.
        for (index in firstIndex..endIndex) {
            val msg: MessageShort = messages.get(index)
            val location = Location("")
            location.latitude = msg.position.lat!!
            location.longitude = msg.position.lon!!
            if (lastLocation != null) {
                distance += lastLocation.distanceTo(location).toDouble()
            }
            lastLocation = location
        }
        return distance
    }

    /**
     * Indices point into messages. Times are the time values of the messages at those indices.
     */
    inner class Trip(
        var startMovIndex: Int,
        var endMoveIndx: Int,
        var startMovTime: Long,
        var endMoveTime: Long,
        var maxSpeed: Int,
    ) {
        override fun toString(): String {
            return "Trip{" +
                    "startMovIndex=" + startMovIndex +
                    ", endMoveIndx=" + endMoveIndx +
                    ", startMovTime=" + startMovTime +
                    ", endMoveTime=" + endMoveTime +
                    '}'
        }
    }

    /**
     * Статусы движения
     */
    enum class Status {
        stay, move
    }

    companion object {
        /**
         * Returns the straight-line distance in kilometres between two points, the unit the
         * mileages are summed in. Throws on a null coordinate.
         */
        fun calDistance(position1: Point, position2: Point): Float {
            val locationA = Location("").apply {
                latitude = position1.lat!!
                longitude = position1.lon!!
            }

            val locationB = Location("").apply {
                latitude = position2.lat!!
                longitude = position2.lon!!
            }

            return locationB.distanceTo(locationA) / 1000f
        }
    }
}
