/*
 * Room data-access layer for groups, tracked objects, their extra info and the group-object link
 * table. Reactive reads return Flowable streams that Room re-emits when the queried tables change,
 * while the Sync variants block and return directly, so they suit transactions or background
 * threads. A refresh goes through insertGroupIgnoringExistingObject, which writes groups, objects
 * and links in one transaction and then removes groups older than the refresh time. Selection is a
 * flag column on the object table; most selection queries only touch objects that have a last
 * location, are not stubs and are tracker-supported, and the group toggles pick the new value by
 * comparing two counts.
 */
package net.quasanor.prometheus.core_feature_objects.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroup
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroupObjectCrossRef
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBGroupWithObjects
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObject
import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBObjectInfo

import org.slf4j.LoggerFactory

@Dao
abstract class ObjectsAllDao {
    companion object {
        private val logger = LoggerFactory.getLogger(ObjectsAllDao::class.java)
    }

   /**
    * Writes the object row and its extra-info row in one transaction, each with REPLACE, so a
    * conflicting row is removed and the new one inserted; if either insert throws, neither change
    * is kept.
    */
   @Transaction
    open fun updateObject(unit:DBObject, extra:DBObjectInfo) {
        insertObjectSync(unit)
        insertObjectSync(extra)
    }

    /**
     * Order matters: groups are replaced, objects go in with IGNORE so rows already present keep
     * all their stored columns such as the selection flag, links are replaced, and only then are
     * stale groups deleted. The transaction means a failure leaves earlier data intact. The result
     * is the number of groups passed in, since Room returns one row id per item.
     */
    @Transaction
    open fun insertGroupIgnoringExistingObject(groupList:List<DBGroup>,objectList:List<DBObject>,relationList:List<DBGroupObjectCrossRef>,timeStamp:Long): Int {
        logger.debug("insertGroupIgnoringExistingObject timeStamp ${timeStamp}")
        val list=insertGroupsSync(groupList)
        logger.debug("group ${list.size}")
        val list2=insertObjectsIgnoreExistSync(objectList)
        logger.debug("obj ${list2.size}")
        val list3=insertRelationsSync(relationList)
        logger.debug("rel ${list3.size}")

        // Strict less-than: with timeStamp 100 a group stamped 99 is deleted and one stamped 100
        // stays, so groups just written survive only if they carry a timestamp of at least
        // timeStamp.
        val delNum= deleteGroupsByTime(timeStamp)
        logger.debug("dell group ${delNum}")

        return list.size
    }

    /**
     * Sorted by group type first, then by name within each type, both ascending.
     */
    @Query("SELECT * FROM ${DBGroup.TABLE_NAME.GROUPS} ORDER BY ${DBGroup.GroupFields.GROUP_TYPE}, ${DBGroup.GroupFields.GROUP_NAME} ASC")
    abstract  fun getGetGroupsAll(): Flowable<List<DBGroup>>
    @Query("SELECT * FROM ${DBObject.TABLE_NAME.OBJECTS} ORDER BY ${DBObject.ObjectFields.OBJECT_NAME} ASC")
    abstract fun getGetObjectsAll(): Flowable<List<DBObject>>

    @Query("SELECT * FROM ${DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS} ")
    abstract fun getGetRelationsAll(): Flowable<List<DBGroupObjectCrossRef>>

    /**
     * With REPLACE an incoming group whose key exists replaces the old row; the Maybe emits the
     * new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGroups(groups: List<DBGroup>): Maybe<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertObjects(objects: List<DBObject>): Maybe<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertObjectsSync(objects: List<DBObject>): List<Long>


    /**
     * An object whose key already exists is skipped and Room reports -1 for it, so the id list
     * still has one entry per input object.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertObjectsIgnoreExistSync(objects: List<DBObject>): List<Long>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGroupsSync(groups: List<DBGroup>): List<Long>

    /**
     * Default ABORT strategy: a duplicate key fails the Maybe with a constraint error instead of
     * replacing the row.
     */
    @Insert
    abstract fun insertGroup(group: DBGroup): Maybe<Long>

    @Insert
    abstract fun insertObject(unit: DBObject): Maybe<Long>
    /**
     * Overloaded with the DBObjectInfo variant below; Kotlin picks by argument type, which is how
     * updateObject above writes both tables.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertObjectSync(unit: DBObject): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertObjectSync(extra: DBObjectInfo): Long

    /**
     * Matches by primary key and overwrites the row; nothing happens if no row has that key.
     */
    @Update
    abstract fun updateGroup(group: DBGroup)
    @Update
    abstract fun updateObject(unit: DBObject)

    /**
     * Deletes by the primary key of the passed entity; its other fields are not compared.
     */
    @Delete
    abstract fun deleteGroup(group: DBGroup)

    @Delete
    abstract fun deleteRelation(relation: DBGroupObjectCrossRef)

    @Delete
    abstract fun deleteObject(unit: DBObject)

    /**
     * Emits a list, so a missing id shows up as an empty list and the stream stays open to report
     * a later insert.
     */
    @Query("SELECT * FROM ${DBObject.TABLE_NAME.OBJECTS} WHERE  ${DBObject.ObjectFields.OBJECT_ID} =:id" )
    abstract fun getObjectById(id: Long): Flowable<List<DBObject>>

    /**
     * Blocking lookup that returns null when no object has this id.
     */
    @Query("SELECT * FROM ${DBObject.TABLE_NAME.OBJECTS} WHERE  ${DBObject.ObjectFields.OBJECT_ID} =:id" )
    abstract fun getObjectByIdSync(id: Long): DBObject?

    @Query("SELECT * FROM ${DBObjectInfo.TABLE_NAME.OBJECT_EXTRA} WHERE  ${DBObjectInfo.ObjectInfoFields.OBJECT_ID} =:id" )
    abstract fun getObjectInfoById(id: Long): Flowable<List<DBObjectInfo>>

    @Query("SELECT * FROM ${DBObjectInfo.TABLE_NAME.OBJECT_EXTRA} WHERE  ${DBObjectInfo.ObjectInfoFields.OBJECT_ID} =:id" )
    abstract fun getObjectInfoByIdSync(id: Long): DBObjectInfo?

    @Transaction
    @Query("SELECT * FROM ${DBGroup.TABLE_NAME.GROUPS}  ORDER BY ${DBGroup.GroupFields.GROUP_TYPE}, ${DBGroup.GroupFields.GROUP_NAME} ASC")
    abstract fun getGroupWithObjects(): Flowable<List<DBGroupWithObjects>>

    @Transaction
    @Query("SELECT * FROM ${DBGroup.TABLE_NAME.GROUPS} WHERE  ${DBGroup.GroupFields.GROUP_ID} =:id" )
    abstract  fun getGroupById(id: Long): Flowable<List<DBGroup>>

    @Transaction
    @Query("SELECT * FROM ${DBGroup.TABLE_NAME.GROUPS} WHERE  ${DBGroup.GroupFields.GROUP_ID} =:id" )
    protected abstract  fun getGroupByIdSync(id: Long): DBGroup?

    @Query("SELECT COUNT(*) FROM ${DBObject.TABLE_NAME.OBJECTS}\n" +
            "LEFT JOIN ${DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS} sgr ON sgr.${DBGroupObjectCrossRef.GroupObjectCrossRefFields.OBJECT_ID}=${DBObject.TABLE_NAME.OBJECTS}.${DBObject.ObjectFields.OBJECT_ID}\n" +
            "WHERE( sgr.${DBGroupObjectCrossRef.GroupObjectCrossRefFields.GROUP_ID} =:groupId \n" +
            "AND ${DBObject.ObjectFields.OBJECT_NAME} LIKE :filter ) \n" +
            "AND (${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1)")
    /**
     * Counts valid objects linked to groupId whose name matches the LIKE pattern; the WHERE test
     * on the joined group id drops unlinked objects, so the LEFT JOIN acts as an inner join. Valid
     * means a last location is present, the object is not a stub and is tracker-supported.
     */
    protected abstract fun getObjectsAllCount(groupId:Long,filter:String): Int

    @Query("SELECT COUNT(*) FROM ${DBObject.TABLE_NAME.OBJECTS} \n" +
            "WHERE (${DBObject.ObjectFields.OBJECT_NAME} LIKE :filter) \n"+
            "AND (${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1)")
    /**
     * Same validity and name tests over all objects, ignoring groups.
     */
    protected abstract fun getObjectsAllCount(filter:String): Int

    @Query("SELECT COUNT(*) FROM ${DBObject.TABLE_NAME.OBJECTS}\n" +
            "LEFT JOIN ${DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS} sgr ON sgr.${DBGroupObjectCrossRef.GroupObjectCrossRefFields.OBJECT_ID}=${DBObject.TABLE_NAME.OBJECTS}.${DBObject.ObjectFields.OBJECT_ID}\n" +
            "WHERE (sgr.${DBGroupObjectCrossRef.GroupObjectCrossRefFields.GROUP_ID} =:groupId \n" +
            "AND ${DBObject.ObjectFields.OBJECT_NAME} LIKE :filter)\n" +
            "AND (${DBObject.ObjectFields.SELECTED}=1 AND ${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1)")
    /**
     * Like the group count but only for objects already selected; setGroupSelected compares the
     * two counts.
     */
    protected abstract fun getObjectsSelectedCount(groupId:Long,filter:String): Int

    @Query("SELECT COUNT(*) FROM ${DBObject.TABLE_NAME.OBJECTS} \n" +
            "WHERE (${DBObject.ObjectFields.OBJECT_NAME} LIKE :filter)\n" +
            "AND (${DBObject.ObjectFields.SELECTED}=1 AND ${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1)")
    protected abstract fun getObjectsSelectedCount(filter:String): Int

    @Query("UPDATE ${DBObject.TABLE_NAME.OBJECTS} SET ${DBObject.ObjectFields.SELECTED}=:state \n" +
            "WHERE ${DBObject.ObjectFields.OBJECT_ID} IN (SELECT DISTINCT(om.object_id) FROM ${DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS}\n" +
            "LEFT JOIN ${DBObject.TABLE_NAME.OBJECTS} om ON (om.object_id = ${DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS}.object_id)\n" +
            "WHERE(${DBGroupObjectCrossRef.GroupObjectCrossRefFields.GROUP_ID} =:groupId \n" +
            "AND om.object_name LIKE :filter ) \n" +
            "AND (om.last_location IS NOT NULL AND om.stub=0 AND om.tracker_supported=1)\n" +
            ")")
    /**
     * Sets the flag on every distinct valid, name-matching object linked to groupId; Room binds
     * state as 1 or 0, and the result is the number of rows updated.
     */
    protected abstract fun setObjectsSelected(groupId:Long,state:Boolean,filter:String): Int

    /**
     * Toggle: if not all valid matching objects are selected, all become selected, otherwise all
     * are cleared. Example: 2 of 3 selected gives 2 != 3, so state is true and all 3 are set; 3 of
     * 3 gives false. With no valid matches both counts are 0, so state is false.
     */
    open fun setGroupSelected( id:Long,filter:String):Int{
        return  setObjectsSelected(id,getObjectsSelectedCount(id,filter)!=getObjectsAllCount(id,filter),filter)
    }

    /**
     * Same toggle over all groups, but while the counts apply the validity tests, the update below
     * matches on the name pattern alone, so it also sets the flag on stub or location-less objects
     * whose names match.
     */
    open fun setGroupSelectedAll( filter:String):Int{
        return  setObjectsSelected(getObjectsSelectedCount(filter)!=getObjectsAllCount(filter),filter)
    }

    @Query("UPDATE ${DBObject.TABLE_NAME.OBJECTS} SET ${DBObject.ObjectFields.SELECTED}=:state WHERE ${DBObject.ObjectFields.OBJECT_NAME} LIKE :filter" )
    protected abstract fun setObjectsSelected(state:Boolean,filter:String): Int

    @Query("UPDATE ${DBObject.TABLE_NAME.OBJECTS} SET ${DBObject.ObjectFields.SELECTED}=:newValue \n" +
            "WHERE ${DBObject.ObjectFields.OBJECT_ID} =:id AND (${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1) \n")
    /**
     * Changes the flag only for a valid object; returns the rows matched, 0 for an unknown or
     * invalid id.
     */
    abstract fun setObjectSelectedSync(id:Long,newValue:Boolean): Int

    @Query("UPDATE ${DBObject.TABLE_NAME.OBJECTS} SET ${DBObject.ObjectFields.SELECTED}=${DBObject.ObjectFields.SELECTED} \n" +
            "WHERE ${DBObject.ObjectFields.OBJECT_ID} =:id AND (${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0" +
            " AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1 And ${DBObject.ObjectFields.SELECTED}=1) \n")
    /**
     * Assigns the flag to itself, so no value changes; the row count is nonzero only when the
     * object exists, is valid and is already selected, which makes this a check rather than a
     * write.
     */
    abstract fun setObjectSelected(id:Long): Int

    @Query("SELECT ${DBObject.ObjectFields.SELECTED}=1 FROM ${DBObject.TABLE_NAME.OBJECTS}\n" +
            "WHERE ${DBObject.ObjectFields.OBJECT_ID} =:objectId \n" +
            "AND (${DBObject.ObjectFields.STUB}=0 ) ")
    /**
     * Yields selected=1 as a boolean for a non-stub object; for a stub or unknown id no row comes
     * back, and Room's Single then signals an error instead of emitting false.
     */
    abstract fun getObjectSelectedState(objectId:Long): Single<Boolean>

    /**
     * This uses the same conditions as setObjectSelectedSync but returns through Maybe. A stub or
     * location-less object is left unchanged, and the result is 0.
     */
    @Query("UPDATE ${DBObject.TABLE_NAME.OBJECTS} SET ${DBObject.ObjectFields.SELECTED}=:state \n" +
            "WHERE ${DBObject.ObjectFields.OBJECT_ID} =:id AND (${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.TRACKER_SUPPORTED}=1) \n")
    abstract fun setObjectSelected(id:Long,state:Boolean): Maybe<Int>


    /**
     * Marking an object as a stub drops it from every query here that requires stub=0.
     */
    @Query("UPDATE ${DBObject.TABLE_NAME.OBJECTS} SET ${DBObject.ObjectFields.STUB}=1 WHERE ${DBObject.ObjectFields.OBJECT_ID} =:id")
    abstract fun setObjectIsStub(id:Long)


    /**
     * Filters on stub, location and the given selection state but not on tracker support, ordered
     * by name; passing false lists valid unselected objects.
     */
    @Query("SELECT * FROM ${DBObject.TABLE_NAME.OBJECTS} where ${DBObject.ObjectFields.STUB}=0 AND ${DBObject.ObjectFields.LAST_LOCATION} IS NOT NULL AND ${DBObject.ObjectFields.SELECTED}=:state ORDER BY ${DBObject.ObjectFields.OBJECT_NAME} ASC")
    abstract fun getObjectsSelectedAndValid(state:Boolean): Flowable<List<DBObject>>

    @Query("SELECT * FROM ${DBGroupObjectCrossRef.TABLE_NAME.GROUP_OBJECT_CROSS} WHERE ${DBGroupObjectCrossRef.GroupObjectCrossRefFields.GROUP_ID} =:id")
    abstract fun getRelationsByGroupId(id:Long): Flowable<List<DBGroupObjectCrossRef>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRelations(relation: List<DBGroupObjectCrossRef>): Maybe<List<Long>>

    /**
     * Blocking REPLACE insert, used inside the refresh transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRelationsSync(relation: List<DBGroupObjectCrossRef>): List<Long>

    @Insert
    abstract fun insertRelation(relation: DBGroupObjectCrossRef): Maybe<Long>

    /**
     * Updates the link by primary key; REPLACE resolves a clash on another unique constraint by
     * deleting the clashing row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateRelation(relation: DBGroupObjectCrossRef)
    /**
     * Removes objects whose last data timestamp is strictly below the argument and returns how
     * many went; the refresh in this class only trims groups, not objects.
     */
    @Query("DELETE FROM ${DBObject.TABLE_NAME.OBJECTS} WHERE ${DBObject.ObjectFields.LAST_DATA_TIMESTAMP } <:timestamp")
    abstract fun deleteObjectsByTime(timestamp:Long): Int
    @Query("DELETE FROM ${DBGroup.TABLE_NAME.GROUPS} WHERE ${DBGroup.GroupFields.LAST_DATA_TIMESTAMP } <:timestamp")
    abstract fun deleteGroupsByTime(timestamp:Long): Int
}
