/*
 * Holds a coordinate triple in which any component may be null.
 */
package net.quasanor.prometheus.core_feature_routs.domain.entity

data class Point(
    val lat: Double?,
    val lon: Double?,
    val alt: Double?
)
