/*
 * Plain database record for one sensor reading; measure may be null.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

data class DBSensor(
    var name : String = "",
    var value : String = "",
    var key : String = "",
    var measure : String? = null,
)
