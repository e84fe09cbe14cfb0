/*
 * Converts a network DtoUser into the DBUser that is stored locally. The optional list of custom
 * fields is flattened into a name-to-value map. The mile and mph flags, a temperature code and a
 * stream time limit in seconds are all derived from that map, while the id, login, phone and mail
 * pass straight through. A missing date/time format becomes two empty strings.
 */
package net.quasanor.prometheus.core_feature_login.data.mappers

import net.quasanor.prometheus.core_feature_login.data.db.entity.DBUser
import net.quasanor.prometheus.core_feature_login.data.net.dto.responce.DtoUser
import org.slf4j.LoggerFactory

class DTO_DB_Mapper {

    companion object {
        private val logger = LoggerFactory.getLogger(DTO_DB_Mapper::class.java)

        @JvmStatic
        fun map(source: DtoUser): DBUser {

            // custom fields
            val customFields: Map<String,String> = source.customFields?.let {
                // Duplicate field names collapse to one entry, and the later value wins. With no
                // custom fields at all the map is empty, so every lookup below returns null.
                val customFields = HashMap<String, String>(it.size)
                it.forEach {
                    customFields[it.name] = it.value
                }
                customFields
            } ?: emptyMap<String,String>()

            // Only the exact lowercase strings "mph" and "mi" set these flags; a missing or
            // differently spelled value leaves them false.
            val isSpeedUnitMPH = customFields["speed_units"]?.let {
                "mph" == it
            } ?: false
            val isDistanceUnitMI = customFields["distance_units"]?.let {
                "mi" == it
            } ?: false
            // restriction comes in minutes, stored in seconds
            val streamTimeRestriction: Int? = customFields["stream_time_restriction"]?.let {
                // For example "5" becomes 300. A missing field stays null, and a non-numeric value
                // makes toInt throw NumberFormatException.
                it.toInt() * 60
            }

            return DBUser(
                    source.id,
                    source.login,
                    source.phone,
                    source.mail,
                    isDistanceUnitMI,
                    isSpeedUnitMPH,
                    mapTempr(customFields["temperature_units"]),
                    source.dateTimeFormat?.time ?: "",
                    source.dateTimeFormat?.date ?: "",
                    streamTimeRestriction)
        }

        private fun mapTempr(data:String?):Int {

            // Null is treated as "C". The input is upper-cased first, so "f" maps to 1, and any
            // unrecognised unit falls back to 0, the same code as Celsius.
            return when(data?.toUpperCase()?:"C") {
                "C"-> 0
                "F"->1
                "K"->2
                else -> 0
            }
        }
    }

}
