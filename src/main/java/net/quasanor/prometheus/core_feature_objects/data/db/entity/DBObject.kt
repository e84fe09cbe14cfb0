/*
 * Room entity for the objects table, with one row per object id. Each row holds the object's name,
 * icon, selection and stub flags, its last message and the time its data was last loaded. Column
 * names live in ObjectFields so that queries can reuse the same strings.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = DBObject.TABLE_NAME.OBJECTS)
data class DBObject(
    @PrimaryKey @ColumnInfo(name = ObjectFields.OBJECT_ID) val objectId: Long,
    @ColumnInfo(name = ObjectFields.OBJECT_NAME) var name: String = "",
    var icon: String? = null,
    @ColumnInfo(name = ObjectFields.LAST_DATA_TIMESTAMP) var loadTimeStamp: Long = 0,
    @ColumnInfo(name = ObjectFields.STUB) val isStub: Boolean = false,
    @ColumnInfo(name = ObjectFields.SELECTED) var isSelected: Boolean = false,
    @ColumnInfo(name = ObjectFields.LAST_LOCATION) var lastMessage: DBMessage? = null,
    var apolloEld: Boolean = false,
    var hasVideo: Boolean = false,
    // Nothing sets it: every unit the server sends is taken as supported.
    @ColumnInfo(name = ObjectFields.TRACKER_SUPPORTED, defaultValue = "1") var trackerSupported: Boolean = true
) {
    @Ignore
    constructor(objectId: Long): this(objectId, isStub = true)

    object TABLE_NAME {
        const val OBJECTS = "objects"
    }

    object ObjectFields {
        const val OBJECT_ID = "object_id"
        const val OBJECT_NAME = "object_name"
        const val SELECTED = "selected"
        const val STUB = "stub"
        const val LAST_LOCATION = "last_location"
        const val LAST_DATA_TIMESTAMP = "last_data_timestamp"
        const val TRACKER_SUPPORTED = "tracker_supported"
    }
}
