/*
 * Converts network response DTOs into database entities, covering groups, units, last messages,
 * sensors, passengers and command templates, and stamps groups and units with the caller's load
 * timestamp. Unit conversion is split in two: mapToShort builds the list row with its last
 * message, mapToExtra builds the detail record with sensors and counters, and mapToFull pairs both
 * from one DTO. Both paths read the last message separately, and both treat a message without a
 * time as absent. Sensor JSON is parsed defensively, so malformed elements are dropped or count as
 * no ignition instead of failing the whole unit.
 */
package net.quasanor.prometheus.core_feature_objects.data.mappers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.jvm.JvmStatic
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBCommandTemplate
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroup
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessage
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessageExtra
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObject
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObjectInfo
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBPassengerInfo
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBPoint
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBSensor
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBSensorInfo
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoCommandTemplate
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoGroup
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoLmsg
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoPassenger
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoSensorInfo
import net.quasanor.prometheus.core_feature_objects.data.net.dto.responce.DtoUnitInfo
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DTO_DB_Mapper {

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(DTO_DB_Mapper::class.java)

        /**
         * Every group in the batch gets the same loadTimestamp, so the whole batch can be
         * identified by one load.
         */
        @JvmStatic
        fun mapGroup(units: List<DtoGroup>, loadTimestamp:Long): List<DBGroup> {
            return units.map { unit -> map(unit, loadTimestamp) }
        }

        @JvmStatic
        fun map(source: DtoGroup, loadTimestamp:Long): DBGroup {

            // A null group name is stored as an empty string, and the icon is passed through as it
            // is.
            return DBGroup(
                source.id,
                source.name?: "",
                loadTimestamp,
                source.icon
            )
        }

        /*
        * map just needed for list fields
        */
        @JvmStatic
        @Throws(JSONException::class)
        fun mapUnit(units: Array<DtoUnitInfo>, loadTimestamp:Long): List<DBObject> {
            // Only the short form is built here, and a JSONException from any unit's info string
            // aborts the whole list.
            return units.map { unit -> mapToShort(unit, loadTimestamp) }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun mapToShort(source: DtoUnitInfo, loadTimestamp: Long): DBObject {
            // map returns null when there is no last message or it has no time; in that case no
            // mileage is set and the object is stored without a message.
            val lmsg = map(source.lmsg)

            // Mileage comes from the unit counters, not from the message, and a missing counter
            // gives 0f.
            lmsg?.mileage = source.counters?.counter_mileage ?: 0f

            return DBObject(
                source.unitId,
                source.name,
                source.icon,
                loadTimestamp,
                false,
                false,
                lmsg,
                source.apolloELD ?: false,
                isObjectSupportVideo(source)
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        private fun isObjectSupportVideo(source: DtoUnitInfo): Boolean {
            if (source.info.isNullOrEmpty())
                return false

            // info is a JSON string, and text that is not a JSON object throws JSONException out
            // of this method and through mapToShort.
            val jObj = JSONObject(source.info)

            // A missing cameratype key means no video, and so does any camera type other than the
            // two listed.
            if (jObj.has("cameratype")) {
                val cameraType = jObj.getString("cameratype")

                //Supported video cameras
                return cameraType == "surfsight" || cameraType == "streamax"
            }

            return false
        }

        @JvmStatic
        private fun map(source: DtoLmsg?): DBMessage? {
            // Without a time the message is dropped entirely, which matches the check mapToExtra
            // uses for the extra data.
            if (source == null || source.time == null) return null

            // Coordinates count as valid only when latitude and longitude are both present and
            // non-zero. For example, lat 51.5 with lon 0.0 gives false, while the point is still
            // stored with 0.0 for the missing axis.
            val coordValid = source.lat != null && source.lat != 0.0 && source.lon != null && source.lon != 0.0

            return DBMessage(
                source.time ,
                DBPoint(source.lat ?: 0.0, source.lon ?: 0.0, source.height ?: 0.0),
                source.speed ?: 0,
                0f, //mileage is not part of the message, it is set from the counters
                source.course ?: 0,
                source.lastTimeInMove ?: 0,
                source.sats ?: 0,
                source.address ?: "",
                isIgnition(source.sensorValues),
                coordValid
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun mapToFull(source: DtoUnitInfo, loadTimestamp: Long): Pair<DBObject, DBObjectInfo> {
            return Pair(mapToShort(source, loadTimestamp), mapToExtra(source, loadTimestamp))
        }

        @JvmStatic
        fun mapToExtra(source: DtoUnitInfo, loadTimestamp: Long): DBObjectInfo {

            // This is the same condition as in map(DtoLmsg), so sensor values exist only when a
            // last message is stored.
            val extra = if (source.lmsg != null && source.lmsg.time != null)
                DBMessageExtra(source.lmsg.time, mapSensors(source.lmsg.sensorValues))
            else null

            // Motohours arrive in hours and are stored as whole seconds, so 1.5 becomes 5400 and
            // toLong truncates any fraction of a second. isFree is true for any value other than
            // 0.
            return DBObjectInfo(
                source.unitId,
                source.phone,
                source.driver?.id,
                source.driver?.name,
                source.driver?.phone,
                (( source.counters?.counter_motohours ?: 0.0)* 3600).toLong(),
                (source.isFree != 0),
                mapSensorsInfo(source.sensorsInfo),
                mapCommandTemplates(source.commandsTemplates ?: emptyList()),
                mapPassengerInfo(source.passengersInfo),
                lastMessageExtra = extra
            )
        }

        /**
         * Keeps only sensors whose is_visible equals 1, and a null list yields an empty list.
         */
        private fun mapSensorsInfo(sensorInfo: List<DtoSensorInfo>?): ArrayList<DBSensorInfo> {
            val sensorsInfo = ArrayList<DBSensorInfo>()
            sensorInfo?.forEach {
                if (it.is_visible == 1)
                    sensorsInfo.add(DBSensorInfo(it.id, it.name, it.type, it.measureUnit))
            }

            return sensorsInfo
        }

        /**
         * Null input yields an empty list, and each passenger is copied with only its id and name.
         */
        private fun mapPassengerInfo(passengersInfo: List<DtoPassenger>?): ArrayList<DBPassengerInfo> {

            val passengers = ArrayList<DBPassengerInfo>()
            passengersInfo?.forEach {
                passengers.add(DBPassengerInfo(it.id, it.name))
            }

            return passengers
        }

        private fun isIgnition(sensors: List<DBSensor>?): Boolean {
            if (sensors == null)
                return false

            val sensor: DBSensor? = sensors.find { sensor ->
                "ign" == sensor.key
            }

            return "1" == sensor?.value
        }

        /**
         * Returns the result for the first element whose type is "ign", where "1" means on and
         * anything else means off. A non-object element or a missing type or value field throws,
         * which ends the scan with false even if a later element would have matched.
         */
        private fun isIgnition(sensorsJson: JsonArray?): Boolean {
            if (sensorsJson == null) return false

            try {
                var sensor: JsonObject

                for (i in sensorsJson) {
                    sensor = i as JsonObject

                    if ("ign" == sensor.get("type").asString) {
                        return "1" == sensor.get("value").asString
                    }
                }
            } catch (e:Exception) {
                // malformed sensor data counts as no ignition
            }

            return false
        }

        /**
         * Each element needs name, value, textValue and type. If any of them is missing or not a
         * primitive, asString throws and only that element is skipped after logging, while the
         * rest are still mapped.
         */
        private fun mapSensors(json: JsonArray?): ArrayList<DBSensor> {
            val sensors: ArrayList<DBSensor> = ArrayList()

            json?.forEach {
                try {
                    val sensorObj = it as JsonObject

                    val key = sensorObj.get("name").asString
                    val value = sensorObj.get("value").asString
                    var textValue = sensorObj.get("textValue").asString
                    val type = sensorObj.get("type").asString

                    // An empty text value falls back to the raw value, so the stored text is only
                    // empty when the value is empty too.
                    if (textValue == null || textValue.isEmpty()) {
                        textValue = value
                    }

                    sensors.add(DBSensor(key, value, type, textValue))

                } catch (e:Exception) {

                    logger.error("sensor error:$json")
                    logger.error(e.message, e)
                }
            }

            return sensors
        }

        /**
         * Builds one placeholder object per id, holding only the unit id.
         */
        @JvmStatic
        fun mapToObjectStub(units: LongArray): List<DBObject> {
            return units.map { unit -> DBObject(unit) }
        }

        @JvmStatic
        fun mapCommandTemplates(units: List<DtoCommandTemplate>): ArrayList<DBCommandTemplate> {
            // Returns an ArrayList, matching mapSensorsInfo and mapPassengerInfo, whose results go
            // into the same DBObjectInfo.
            return units.mapTo(ArrayList()) {
                unit -> map(unit)
            }
        }

        @JvmStatic
        fun map(source: DtoCommandTemplate): DBCommandTemplate {
            return DBCommandTemplate(source.id, source.name, source.text, source.type)
        }
    }
}
