/*
 * Plain passenger record, an id and a name, kept in passengersInfo.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

data class DBPassengerInfo(
    val id: Long,
    var name: String = ""
)
