/*
 * Contract for the object data source. The fetch methods return Observable<Int> streams, the get
 * methods return Flowable streams of groups and objects, and the selection methods return
 * Single<Boolean>. ObjectsUseCase calls each of these and moves their results onto the computation
 * scheduler.
 */
package net.quasanor.prometheus.core_feature_objects.domain.gateways

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import net.quasanor.prometheus.core_feature_objects.domain.entity.Group
import net.quasanor.prometheus.core_feature_objects.domain.entity.GroupWithObjects
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectFull
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort

interface ObjectDataRepository {
    /**
     * ObjectsUseCase.updateGroupsAndUnits passes the selectAllUnits preference here.
     */
    fun fetchGroupAndObjects(selectedByDefault: Boolean): Observable<Int>
    fun fetchObjects(): Observable<Int>
    fun fetchObject(id: Long): Observable<Int>

    fun getGroups(): Flowable<List<Group>>
    fun getGroupWithObjects(): Flowable<List<GroupWithObjects>>
    fun getObjects(): Flowable<List<ObjectShort>>
    fun getObjectById(objectId: Long): Flowable<ObjectFull>
    fun getObjectsSelectedAndValid(): Flowable<List<ObjectShort>>

    // UI Functions
    fun setObjectSelected(objectId: Long): Single<Boolean>
    fun setObjectSelected(objectId: Long, checked: Boolean): Single<Boolean>
    fun setGroupSelected(groupId: Long, filter: String): Single<Boolean>
    fun setGroupSelectedAll(filter: String): Single<Boolean>
    fun getObjectSelectionState(objectId: Long): Single<Boolean>

}
