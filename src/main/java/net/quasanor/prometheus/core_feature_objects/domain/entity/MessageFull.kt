/*
 * A full message with time, position, motion, address and sensors. Omitted fields default to zero,
 * false, or a valid location.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

data class MessageFull
constructor(
    val time: Long,
    val position: Point,
    val speed: Int = 0,
    val mileage: Float? = null,
    val bearing: Int = 0,
    val sats: Int = 0,
    val address: String?,
    val lastTimeInMove: Long = 0,
    val ignition: Boolean = false,
    val sensors: List<Sensor>?,
    val isLocValid: Boolean = true
)
