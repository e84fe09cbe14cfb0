/*
 * Reads a unit's messages between two timestamps, either all at once as a Single or paged as an
 * Observable that can emit several lists. fetchAddress turns a Point into one address string.
 */
package net.quasanor.prometheus.core_feature_routs.domain.gateways

import io.reactivex.Observable
import io.reactivex.Single
import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort
import net.quasanor.prometheus.core_feature_routs.domain.entity.Point

interface ChronologyDataRepository {
    fun fetchMessagesPaged(
        objectId: Long,
        startTimestamp: Long,
        endTimestamp: Long,
        maxTimeForPage: Long
    ): Observable<List<MessageShort>>

    fun fetchMessages(objectId: Long, startTimestamp: Long, endTimestamp: Long): Single<List<MessageShort>>

    fun fetchAddress(location: Point): Single<String>
}
