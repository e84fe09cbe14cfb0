/*
 * Coordinate triple in which any of lat, lon and alt may be null.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity

data class Point(val lat: Double?, val lon: Double?, val alt: Double?)
