/*
 * Immutable position report pairing a time and a Point with speed, bearing, sats, address and
 * ignition fields.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

/**
 * address has no default and must always be passed, even as null; every other field after position
 * has a default.
 */
data class MessageShort(val time: Long, val position: Point,
                        val speed: Int = 0, val bearing: Int = 0, val sats: Int = 0,
                        val address: String?,
                        val lastTimeInMove: Long = 0L, val ignition: Boolean = false,
                        val isLocValid: Boolean = true )
