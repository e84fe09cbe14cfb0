package net.quasanor.prometheus.core_feature_objects.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import net.quasanor.prometheus.core_feature_objects.data.db.converters.SensorsConverters
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroup
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroupObjectCrossRef
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObject
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObjectInfo

@Database(
    entities = [DBObject::class, DBObjectInfo::class, DBGroup::class, DBGroupObjectCrossRef::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(SensorsConverters::class)
abstract class PrometheusObjectDb : RoomDatabase() {

    abstract fun objectsDao(): ObjectsAllDao

    abstract fun commandDao(): CommandsDao

    /**
     * Called once when the database is created. Groups and units come from the server, so there
     * is nothing to seed.
     */
    fun prepopulate() {}
}
