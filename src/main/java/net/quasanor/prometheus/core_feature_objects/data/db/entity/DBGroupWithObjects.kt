package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room fills objects through the cross-ref table, so DBObject needs an object_id column.
 */
data class DBGroupWithObjects(
    @Embedded val group: DBGroup,
    @Relation(
        parentColumn = "group_id",
        entityColumn = "object_id",
        associateBy = Junction(DBGroupObjectCrossRef::class)
    ) val objects: List<DBObject>
)
