package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key stops one object joining the same group twice.
 */
@Entity(primaryKeys = ["groupId", "objectId"])
data class DBGroupObjectCrossRef(
    @ColumnInfo(index = true)
    val groupId: Long,
    @ColumnInfo(index = true)
    val objectId: Long
)
