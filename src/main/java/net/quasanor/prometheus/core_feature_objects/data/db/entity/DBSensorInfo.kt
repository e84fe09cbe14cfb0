/*
 * Database record describing a sensor by id; measure defaults to empty.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

data class DBSensorInfo(
    val id : Long,
    var name : String = "",
    var key : String = "",
    var measure : String? = ""
)
