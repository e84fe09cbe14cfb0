/*
 * Room join table linking groups to objects by id. DBGroupWithObjects uses it as the Junction that
 * resolves a group's objects.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key on group_id and object_id lets each group-object pair appear only once.
 */
@Entity(
    tableName = DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS,
    primaryKeys = [DBGroupObjectCrossRef.GroupObjectCrossRefFields.GROUP_ID, DBGroupObjectCrossRef.GroupObjectCrossRefFields.OBJECT_ID]
)
data class DBGroupObjectCrossRef(
    @ColumnInfo(name = GroupObjectCrossRefFields.GROUP_ID, index = true)
    val groupId: Long,
    @ColumnInfo(name = GroupObjectCrossRefFields.OBJECT_ID, index = true)
    val objectId: Long
) {
    object TABLE_NAME {
        const val GROUP_OBJECT_CROSS = "group_object_cross"
    }

    object GroupObjectCrossRefFields {
        const val GROUP_ID = "group_id"
        const val OBJECT_ID = "object_id"
    }
}
