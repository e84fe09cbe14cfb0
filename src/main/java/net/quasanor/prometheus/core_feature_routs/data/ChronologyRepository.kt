/*
 * Loads an object's message history from the API and turns it into domain messages, and turns
 * points into short address lines. fetchMessagesPaged splits the time range into windows and
 * requests them one after another without filtering. fetchMessages makes one request, then drops
 * zero points before fast-moving points; that order matters because the speed filter dereferences
 * time, lat and lon with !!. fetchAddress checks the shared LRU cache, asks the geocoder on a
 * miss, formats the result and caches only non-empty lines.
 */
package net.quasanor.prometheus.core_feature_routs.data

import android.location.Address
import android.location.Location
import android.util.Pair

import androidx.collection.LruCache

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import net.quasanor.prometheus.core_feature_routs.data.mappers.DTO_Entity_Mapper
import net.quasanor.prometheus.core_feature_routs.data.net.Api
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoLmsg
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Point
import net.quasanor.prometheus.core_feature_routs.domain.gateways.ChronologyDataRepository

import org.osmdroid.bonuspack.location.GeocoderNominatim
import org.slf4j.LoggerFactory

/**
 * Compared against Location.distanceTo, in metres, divided by the difference of the two messages'
 * time values.
 */
private const val POINT_DEVIATION_SPEED = 55.0f//55m/s ≈ 198 km/h

private const val ADDRESS_CACHE_SIZE = 200

class ChronologyRepository(
    private val apiRepository: Api,
    private val geocoder: GeocoderNominatim
) : ChronologyDataRepository {

    /**
     * Keyed by the requested Point; at most 200 lines are kept, and the least recently used is
     * evicted first.
     */
    private val cache = LruCache<Point, String>(ADDRESS_CACHE_SIZE)

    companion object {
        private val logger = LoggerFactory.getLogger(ChronologyRepository::class.java)
    }

    override fun fetchMessagesPaged(
        objectId: Long,
        startTimestamp: Long,
        endTimestamp: Long,
        maxTimeForPage: Long
    ): Observable<List<MessageShort>> {
        // Example: start 0, end 250, page 100 gives windows (0,100), (100,200), (200,250); the
        // final window is always added, even when start is not before end.
        val listTimestamps: MutableList<Pair<Long, Long>> = mutableListOf()
        var currentTimestamp = startTimestamp
        while (currentTimestamp + maxTimeForPage < endTimestamp) {
            val tmpStartTimestamp = currentTimestamp + maxTimeForPage
            listTimestamps.add(Pair(currentTimestamp, tmpStartTimestamp))
            currentTimestamp = tmpStartTimestamp
        }
        listTimestamps.add(Pair(currentTimestamp, endTimestamp))

        // concatMap waits for each window's request before starting the next, so pages arrive in
        // time order and each page emits one mapped list.
        return Observable.fromIterable(listTimestamps)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .concatMap { pair ->
                apiRepository.getMessages(objectId, pair.first, pair.second, true)
                    .toObservable()
            }
            .map { DTO_Entity_Mapper.mapMsg(it) }
    }

    override fun fetchMessages(
        objectId: Long,
        startTimestamp: Long,
        endTimestamp: Long
    ): Single<List<MessageShort>> =
        apiRepository.getMessages(objectId, startTimestamp, endTimestamp, true)
            .map { filterZeroPoints(it) }
            .map { filterExtremePoints(it, POINT_DEVIATION_SPEED) }
            .map { DTO_Entity_Mapper.mapMsg(it) }

    private fun filterZeroPoints(messages: Array<DtoLmsg>): List<DtoLmsg> {
        val resultList = ArrayList<DtoLmsg>(messages.size)
        messages.forEach {
            // A point is dropped when it has no time, or either coordinate is missing or exactly
            // zero, not only when both are.
            if (it.time != null && (it.lat ?: 0.0) != 0.0 && (it.lon ?: 0.0) != 0.0) resultList.add(it)
        }
        return resultList
    }

    private fun filterExtremePoints(
        messages: List<DtoLmsg>,
        speedDeviation: Float
    ): List<DtoLmsg> {
        // With fewer than two points no speed can be computed, so the list is returned unchanged.
        if (messages.size < 2) return messages
        val resultList = ArrayList<DtoLmsg>(messages.size)
        val speedsList = ArrayList<Float>(messages.size)
        var lastMessage = messages[0]
        var lastLocation: Location? = null
        // speedsList[i] ends up as the speed from point i to point i+1, since the first point only
        // seeds lastLocation.
        messages.forEach { message ->
            if (lastLocation == null) {
                lastLocation = Location("")
                lastLocation!!.latitude = message.lat!!
                lastLocation!!.longitude = message.lon!!
            } else {
                val currentLocation = Location("")
                currentLocation.latitude = message.lat!!
                currentLocation.longitude = message.lon!!
                speedsList.add(
                    lastLocation!!.distanceTo(currentLocation) /
                            (message.time - lastMessage.time!!)
                )
                lastLocation = currentLocation
                lastMessage = message
            }
        }
        // the last point has no following segment, so it reuses the previous speed
        speedsList.add(speedsList[speedsList.size - 1])
        // Example with the 55 threshold: speeds A→B 10 and B→C 80 become [10, 80, 80], so only A
        // is kept. Equal times give Infinity or NaN, which fail the test and drop the point.
        speedsList.forEachIndexed { index, speed ->
            if (speed < speedDeviation)
                resultList.add(messages[index])
        }

        // The first kept point is checked again against the next kept point, because removing
        // points in between can leave a fast jump between them.
        if (resultList.size > 2) {
            val message = resultList[0]
            val currentLocation = Location("")
            currentLocation.latitude = message.lat!!
            currentLocation.longitude = message.lon!!
            val nextMessage = resultList[1]
            val nextLocation = Location("")
            nextLocation.latitude = nextMessage.lat!!
            nextLocation.longitude = nextMessage.lon!!
            val speed = nextLocation.distanceTo(currentLocation) /
                    (nextMessage.time - message.time!!)
            if (speed > speedDeviation) {
                resultList.removeAt(0)
                // Multiplying by 36/10 turns metres per second into km/h.
                logger.debug("remove first point: ${speed*36/10}km/h")
            }
        }
        return resultList
    }

    override fun fetchAddress(location: Point): Single<String> {
        // A hit returns at once and never reaches the geocoder.
        val cachedAddress = cache.get(location)
        if (cachedAddress != null) {
            logger.debug("return cached")
            return Single.just(cachedAddress)
        }
        return Single.fromCallable {
            logger.debug("request $location")
            return@fromCallable try {
                // An empty result makes index 0 throw. That failure, like any other, becomes an
                // empty Address, which formats to "" and is not cached, so a later call asks
                // again.
                geocoder.getFromLocation(location.lat!!, location.lon!!, 1)[0]
            } catch (e: Exception) {
                Address(Locale.getDefault())
            }
        }.map {
            // Example: thoroughfare "Main St", no sub-admin area, country "X" gives "Main St, X".
            // Locality is used only when there is no thoroughfare, and the trailing ", " is
            // trimmed.
            var line = ""
            if (!it.thoroughfare.isNullOrEmpty())
                line += it.thoroughfare + ", "
            else {
                if (!it.locality.isNullOrEmpty())
                    line += it.locality + ", "
            }
            if (!it.subAdminArea.isNullOrEmpty())
                line += it.subAdminArea + ", "
            if (!it.countryName.isNullOrEmpty())
                line += it.countryName + ", "
            if (line.length>2)
            line = line.substring(0, line.length - 2)
            if (line.isNotEmpty()) {
                logger.debug("return add to cache")
                cache.put(location, line)
            }
            return@map line
        }.onErrorReturnItem("")
    }
}
