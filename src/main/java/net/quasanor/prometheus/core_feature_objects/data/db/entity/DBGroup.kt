package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * groupId is supplied by the caller, and icon stays null when a group has none.
 */
@Entity
data class DBGroup(
    @PrimaryKey val groupId: Long,
    var name: String = "",
    var loadTimeStamp: Long = 0,
    var icon: String? = null
)
