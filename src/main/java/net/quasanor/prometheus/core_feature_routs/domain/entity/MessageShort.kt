/*
 * Holds one position message; omitted numbers default to zero, ignition to false and validity to
 * true, while address has no default and must be passed.
 */
package net.quasanor.prometheus.core_feature_routs.domain.entity

data class MessageShort(
    val time: Long,
    val position: Point,
    val speed: Int = 0,
    val bearing: Int = 0,
    val sats: Int = 0,
    val address: String?,
    val lastTimeInMove: Long = 0,
    val ignition: Boolean = false,
    val isLocValid:Boolean = true
)
