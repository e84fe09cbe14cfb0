/*
 * Pairs a message time with its list of sensor readings.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.PrimaryKey

data class DBMessageExtra (
    @PrimaryKey val time: Long = 0,
    var sensors: ArrayList<DBSensor> = ArrayList()
)
