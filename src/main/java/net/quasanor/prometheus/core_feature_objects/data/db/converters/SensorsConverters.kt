/*
 * Room type converters that store nested entity lists and message objects as JSON text columns,
 * using a new Gson instance per call. Each list type has a pair: one writes the ArrayList as a
 * JSON array, the other parses the text into an array of the element type and copies it into an
 * ArrayList, since a plain array class gives Gson the element type without a generic type token.
 * Message and message-extra values pass null through unchanged in both directions.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.converters

import androidx.room.TypeConverter

import com.google.gson.Gson

import kotlin.jvm.JvmStatic

import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBCommandTemplate
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessage
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBMessageExtra
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBPassengerInfo
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBSensor
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBSensorInfo

class SensorsConverters {
    companion object {
        /**
         * Gson writes a null list as the text null rather than SQL NULL, so the column still holds
         * a string.
         */
        @TypeConverter
        @JvmStatic
        fun listToJsonI(value: ArrayList<DBSensorInfo>?): String? = Gson().toJson(value)

        @TypeConverter
        @JvmStatic
        fun jsonToListI(value: String?) = ArrayList(Gson().fromJson(value, Array<DBSensorInfo>::class.java).toList())

        @TypeConverter
        @JvmStatic
        fun listToJson(value: ArrayList<DBSensor>?): String? = Gson().toJson(value)

        @TypeConverter
        @JvmStatic
        fun jsonToList(value: String?) = ArrayList(Gson().fromJson(value, Array<DBSensor>::class.java).toList())

        @TypeConverter
        @JvmStatic
        fun listToJsonP(value: ArrayList<DBPassengerInfo>?): String? = Gson().toJson(value)

        @TypeConverter
        @JvmStatic
        fun jsonToListP(value: String?) = ArrayList(Gson().fromJson(value, Array<DBPassengerInfo>::class.java).toList())

        @TypeConverter
        @JvmStatic
        fun listToJsonC(value: ArrayList<DBCommandTemplate>?): String? = Gson().toJson(value)

        @TypeConverter
        @JvmStatic
        fun jsonToListC(value: String?) = ArrayList(Gson().fromJson(value, Array<DBCommandTemplate>::class.java).toList())

        // A unit without a message is stored as NULL, so "IS NOT NULL" finds units with a position.
        @TypeConverter
        @JvmStatic
        fun messageToJson(value: DBMessage?): String? = value?.let { Gson().toJson(it) }

        /**
         * A NULL column yields null without calling Gson; a stored JSON object is parsed back into
         * a DBMessage by its field names.
         */
        @TypeConverter
        @JvmStatic
        fun jsonToMessage(value: String?): DBMessage? = value?.let { Gson().fromJson(it, DBMessage::class.java) }

        @TypeConverter
        @JvmStatic
        fun messageExtraToJson(value: DBMessageExtra?): String? = value?.let { Gson().toJson(it) }

        @TypeConverter
        @JvmStatic
        fun jsonToMessageExtra(value: String?): DBMessageExtra? = value?.let { Gson().fromJson(it, DBMessageExtra::class.java) }
    }


}
