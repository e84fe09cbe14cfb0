package net.quasanor.prometheus.core_feature_objects.data.db

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObjectInfo

@Dao
interface CommandsDao {

    /**
     * The templates come with the unit's info, so this emits the unit's info row on every change.
     */
    @Query("SELECT * FROM ${DBObjectInfo.TABLE_NAME.OBJECT_EXTRA} WHERE ${DBObjectInfo.ObjectInfoFields.OBJECT_ID} = :objectId")
    fun getTemplateById(objectId: Long): Flowable<DBObjectInfo>
}
