/*
 * Room entity for one position message, keyed by its time, so each timestamp holds at most one
 * row. The DBPoint fields are stored as columns of this table. Location is valid by default.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DBMessage (
    @PrimaryKey val time: Long = 0,
    @Embedded var position: DBPoint = DBPoint(),
    var speed: Int = 0,
    var mileage: Float? = 0f,
    var course: Int = 0,
    var lastTimeInMove: Long = 0,
    var sats: Int = 0,
    var address: String = "",
    var ignition: Boolean = false,
    var isLocValid: Boolean = true
)
