/*
 * Converts message records from the server into MessageShort entities and drops any record whose
 * time is null. Both mapMsg overloads, for lists and arrays, filter the same way and send each
 * kept record through map. map replaces absent numbers with zero and marks the location valid only
 * when both coordinates are present and nonzero. isIgnition reads a JSON sensor array on its own.
 */
package net.quasanor.prometheus.core_feature_routs.data.mappers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoLmsg
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Point
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DTO_Entity_Mapper {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(DTO_Entity_Mapper::class.java)

        /**
         * Input order is kept. An empty input, or one where every time is null, yields an empty
         * list.
         */
        @JvmStatic
        fun mapMsg(units: List<DtoLmsg>): List<MessageShort> {
            val full = ArrayList<MessageShort>()
            for (item in units) {
                // only points with data
                if (item.time != null) {
                    full.add(map(item))
                }
            }
            return full
        }

        /**
         * This overload for arrays, the shape Api.getMessages emits, filters exactly like the List
         * overload.
         */
        fun mapMsg(units: Array<DtoLmsg>): List<MessageShort> {
            val full = ArrayList<MessageShort>()
            for (item in units) {
                // only points with data
                if (item.time != null) {
                    full.add(map(item))
                }
            }
            return full
        }

        @JvmStatic
        private fun map(source: DtoLmsg): MessageShort {

            // A coordinate of exactly 0.0 counts as invalid, as a missing one does. For example,
            // lat 55.7 and lon 0.0 give isLocValid false, while the position still holds 55.7 and
            // 0.0.
            val validPoint = (source.lat != null && source.lat != 0.0
                    && source.lon != null && source.lon != 0.0)

            // time is asserted non-null here, so callers must filter out null times first, as both
            // mapMsg overloads do.
            return MessageShort(
                time = source.time!!,
                position = Point(
                    lat = source.lat ?: 0.0,
                    lon = source.lon ?: 0.0,
                    alt = source.height ?: 0.0
                ),
                speed = source.speed ?: 0,
                bearing = source.course ?: 0,
                sats = source.sats ?: 0,
                address = source.address ?: "",
                lastTimeInMove = source.lastTimeInMove ?: 0,
                ignition = false,
                isLocValid = validPoint
            )
        }

        /**
         * Returns the result for the first element whose type is "ign", true only when its value
         * string is exactly "1", and later ign entries are never checked. A null array yields
         * false. So does an element that is not an object or has no readable type or value,
         * because the exception is caught and the loop ends.
         */
        private fun isIgnition(sensorsJson: JsonArray?): Boolean {

            if (sensorsJson == null) return false

            try {
                for (parent in sensorsJson) {
                    val jsonSensorObj = parent as JsonObject

                    // если нашли зажигание, прекращаем искать и возвращаем результат
                    if ("ign" == jsonSensorObj.get("type").asString) {
                        return "1" == jsonSensorObj.get("value")
                            .asString
                    }
                }

            } catch (ex: Exception) {
            }

            return false
        }
    }
}
