/*
 * Room entity for the objects_extra table, keyed by a column also named object_id. Each row holds
 * phone, driver, motor-hour, sensor, command, passenger and last-message details for one object.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.ArrayList

/**
 * Room can store the list fields and nested-object fields only through type converters.
 */
@Entity(tableName = DBObjectInfo.TABLE_NAME.OBJECT_EXTRA)
data class DBObjectInfo(
    @PrimaryKey @ColumnInfo(name = ObjectInfoFields.OBJECT_ID) val objectId: Long,
    var phone: String? = null,
    var driverId: Long? = null,
    var driverName: String? = null,
    var driverPhone: String? = null,
    var motoHoursInSec: Long = 0,
    var isFree: Boolean = true,
    var sensorsInfo: ArrayList<DBSensorInfo> = ArrayList(),
    var commandTemplates: ArrayList<DBCommandTemplate> = ArrayList(),
    var passengersInfo: ArrayList<DBPassengerInfo> = ArrayList(),
    var lastMessageExtra: DBMessageExtra? = null
) {
    object TABLE_NAME {
        const val OBJECT_EXTRA = "objects_extra"
    }

    object ObjectInfoFields {
        const val OBJECT_ID = "object_id"
    }
}
