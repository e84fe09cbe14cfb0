/*
 * Loads a unit's messages and its track summary from the server as RxJava Singles. Each call first
 * takes the user key from AuthManager.credential, then calls ApiInterface with that key, the
 * account language and a QueryUnitMsgsParams for the unit and time range. Responses pass through
 * an array or object error transformer, then a logout transformer, before the shared Gson instance
 * in the companion parses them. Track summaries are read key by key so that one bad part does not
 * fail the whole result.
 */
package net.quasanor.prometheus.core_feature_routs.data.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerForArrays
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerForObject
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerLogout
import net.quasanor.prometheus.core_feature_routs.data.net.dto.request.QueryUnitMsgsParams
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoLmsg
import net.quasanor.prometheus.core_feature_routs.data.net.dto.responce.DtoTrackStops
import net.quasanor.prometheus.core_feature_routs.data.net.dto.responce.DtoTrackSummary
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class Api(
    private val accountManager: AuthManager,
    private val api: ApiInterface
) {
    /**
     * A default Gson, shared by every Api instance, handles all parsing in this class.
     */
    companion object : KoinComponent {
        @JvmStatic
        val gson: Gson = GsonBuilder().create()

        private val logger = LoggerFactory.getLogger(Api::class.java)

    }

    /**
     * fields goes into QueryUnitMsgsParams as a comma-separated list of message fields, for
     * example "lat,lon,time,speed" as the shorter overload sends.
     */
    fun getMessages(
        unitId: Long,
        timeFrom: Long,
        timeTo: Long,
        fields: String
    ): Single<Array<DtoLmsg>> {

        // subscribeOn(io) runs the credential lookup and the request on the io scheduler, and
        // observeOn(computation) moves the transformers and parsing onto computation threads. Both
        // transformers come before map, so Gson only parses what they emit.
        return accountManager.credential
            .flatMap { userKey ->
                api.getUnitMsgs(
                    userKey,
                    accountManager.language,
                    QueryUnitMsgsParams(unitId, timeFrom, timeTo, fields)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .compose(ErrorTransformerForArrays())
            .compose(ErrorTransformerLogout(accountManager))
            .map { elm ->
                gson.fromJson(elm, Array<DtoLmsg>::class.java)
            }
    }

    /**
     * Delegates with the fixed field list "lat,lon,time,speed".
     */
    fun getMessages(
        unitId: Long,
        timeFrom: Long,
        timeTo: Long,
        withAddress: Boolean = false
    ): Single<Array<DtoLmsg>> {
        return getMessages(unitId, timeFrom, timeTo, "lat,lon,time,speed")
    }

    /**
     * Sends null instead of a field list, then reads the returned JSON object key by key.
     */
    fun getTrackInfo(unitId: Long, timeFrom: Long, timeTo: Long): Single<DtoTrackSummary> {
        return accountManager.credential
            .flatMap { userKey ->
                api.getTrackInfo(
                    userKey,
                    accountManager.language,
                    QueryUnitMsgsParams(unitId, timeFrom, timeTo, null)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .compose(ErrorTransformerForObject())
            .compose(ErrorTransformerLogout(accountManager))
            .map { jsonObject ->

                var parkingList = arrayOf<DtoTrackStops>()
                // These values and parkingList above are the defaults kept when a key is absent or
                // fails to parse: empty arrays, a distance of 0.0 and a motion time of 0.
                var stopsList = arrayOf<DtoTrackStops>()

                var totalDistance = 0.0
                var totalTime = 0L

                // Each key is read in its own try block. If parking is not an array, for example,
                // that error is logged and parking keeps its default, while stay, distance and
                // motion_time are still read.
                try {
                    if (jsonObject.has("parking")) {
                        val p = jsonObject.get("parking")
                        parkingList =
                            gson.fromJson(p, Array<DtoTrackStops>::class.java)
                    }
                } catch (err: Exception) {
                    logger.error("getTrackInfo parking: ${err.message}")
                }

                try {
                    // The server's "stay" key fills stopsList, while "parking" filled parkingList.
                    if (jsonObject.has("stay")) {
                        val p = jsonObject.get("stay")
                        stopsList =
                            gson.fromJson(p, Array<DtoTrackStops>::class.java)
                    }
                } catch (err: Exception) {
                    logger.error("getTrackInfo stay: ${err.message}")
                }

                try {
                    if (jsonObject.has("distance")) {
                        val p = jsonObject.get("distance")
                        totalDistance = p.asDouble
                    }
                } catch (err: Exception) {
                    logger.error("getTrackInfo distance: ${err.message}")
                }

                try {
                    if (jsonObject.has("motion_time")) {
                        val p = jsonObject.get("motion_time")
                        // A value that is not a JSON primitive, such as an object, throws here.
                        // The error is logged and totalTime stays 0.
                        totalTime = p.asLong
                    }
                } catch (err: Exception) {
                    logger.error("getTrackInfo motion_time: ${err.message}")
                }

                // The summary is built through setters only after all four parts have been read,
                // so a failed part still appears with its default.
                val track = DtoTrackSummary()
                track.parkingList = parkingList
                track.stopsList = stopsList
                track.totalDistance = totalDistance
                track.totalTime = totalTime

                track
            }
    }

}
