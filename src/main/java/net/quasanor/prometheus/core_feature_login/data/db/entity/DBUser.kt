/*
 * Room row of the users table, keyed by id, holding contact details, unit and format settings, and
 * balance.
 */
package net.quasanor.prometheus.core_feature_login.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class DBUser(
    @PrimaryKey val id: Long,
    var name: String = "",
    var phone: String? = null,
    var mail: String? = null,
    var distanceUnitsMi: Boolean = false,
    var speedUnitsMph: Boolean = false,
    var temprUnits: Int = 0,
    var timeTemplate: String,
    var dateTemplate: String,
    val videoTimeLimit: Int?,
    var balance: String? = null
)
