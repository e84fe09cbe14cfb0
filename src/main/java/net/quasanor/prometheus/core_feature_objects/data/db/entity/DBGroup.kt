/*
 * Room entity for the "groups" table. Column names come from the nested constant objects, so
 * queries and the group-object join can use the same strings. The icon column takes the property
 * name, and loadTimeStamp is stored as last_data_timestamp.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DBGroup.TABLE_NAME.GROUPS)
data class DBGroup(
    @PrimaryKey @ColumnInfo(name = GroupFields.GROUP_ID) val groupId: Long,
    @ColumnInfo(name = GroupFields.GROUP_NAME) var name: String = "",
    @ColumnInfo(name = GroupFields.LAST_DATA_TIMESTAMP) var loadTimeStamp: Long = 0,
    var icon: String? = null,
    @ColumnInfo(name = GroupFields.GROUP_TYPE, defaultValue = "0") var groupType: Int = 0
) {
    object TABLE_NAME {
        const val GROUPS = "groups"
    }

    object GroupFields {
        const val GROUP_ID = "group_id"
        const val GROUP_NAME = "group_name"
        const val GROUP_TYPE = "group_type"
        const val LAST_DATA_TIMESTAMP = "last_data_timestamp"
    }
}
