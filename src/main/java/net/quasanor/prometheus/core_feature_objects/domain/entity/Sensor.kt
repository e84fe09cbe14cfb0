/*
 * Immutable sensor reading: name, value, key and an optional measure.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

data class Sensor (
    val name:String = "",
    val value:String = "",
    val key:String = "",
    val measure: String? = ""
)
