package net.quasanor.prometheus.core_feature_objects.data.db.entity

import java.util.ArrayList

/**
 * Default lists are new per instance; equality compares their contents, so mutating them changes
 * hashCode.
 */
data class DBObjectInfo(
    val objectId: Long,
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
)
