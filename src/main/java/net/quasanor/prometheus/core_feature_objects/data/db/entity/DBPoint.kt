/*
 * Plain latitude, longitude and altitude triple, each defaulting to 0.0.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

data class DBPoint(
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var alt: Double = 0.0
)
