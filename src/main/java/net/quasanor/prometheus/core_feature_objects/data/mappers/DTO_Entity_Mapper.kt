/*
 * Converts between domain entities and network DTOs: command templates go from entity to DTO, and
 * last-message DTOs become short domain messages. mapMsg drops messages without a time before map
 * builds each MessageShort, using the same coordinate-validity rule as the database mapper. The
 * two mapMsg overloads behave the same, but only the list one is @JvmStatic, so Java callers reach
 * the array one through Companion.
 */
package net.quasanor.prometheus.core_feature_objects.data.mappers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.jvm.JvmStatic
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoCommandTemplate
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoLmsg
import net.quasanor.prometheus.core_feature_objects.domain.entity.CommandTemplate
import net.quasanor.prometheus.core_feature_objects.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_objects.domain.entity.Point
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DTO_Entity_Mapper {

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(DTO_Entity_Mapper::class.java)

        /**
         * Maps from entity to DTO, the reverse of the other mappings, copying the four fields one
         * to one.
         */
        @JvmStatic
        fun map(source: CommandTemplate): DtoCommandTemplate {
            return DtoCommandTemplate(source.id, source.name, source.text, source.type)
        }

        @JvmStatic
        fun mapMsg(units: List<DtoLmsg>): List<MessageShort> {
            val list = ArrayList<MessageShort>()

            // Dropping messages with a null time means source.time is set for every MessageShort
            // that map builds.
            units.forEach {
                if (it.time != null)
                    list.add(map(it))
            }

            return list
        }

        fun mapMsg(units: Array<DtoLmsg>): List<MessageShort> {
            val list = ArrayList<MessageShort>()

            units.forEach {
                if (it.time != null)
                    list.add(map(it))
            }

            return list
        }

        @JvmStatic
        private fun map(source: DtoLmsg): MessageShort {

            // Both coordinates must be present and non-zero, so lat 48.2 with a null lon gives
            // false and a point of (48.2, 0.0).
            val coordValid = source.lat != null && source.lat != 0.0 && source.lon != null && source.lon != 0.0

            return MessageShort(
                source.time,
                Point(source.lat ?: 0.0, source.lon ?: 0.0, source.height ?: 0.0),
                source.speed ?: 0,
                source.course ?: 0,
                source.sats ?: 0,
                source.address ?: "",
                source.lastTimeInMove ?: 0,
                false,
                coordValid
            )
        }

        private fun isIgnition(sensorsJson: JsonArray?): Boolean {
            if (sensorsJson == null) return false

            try {
                for (i in sensorsJson) {
                    val sensor = i as JsonObject

                    if ("ign" == sensor.get("type").asString) {
                        return "1" == sensor.get("value").asString
                    }
                }
            } catch (e:Exception) {
                // malformed sensor data counts as no ignition
            }

            return false
        }
    }
}
