/*
 * Summarises one day of a track between fixed start and end times; its statistics and first and
 * last event ids stay null until set.
 */
package net.quasanor.prometheus.core_feature_routs.domain.entity

data class TrackDay(
    val id: Long,
    val startTime: Long,
    val endTime: Long,
    var mileage: Float? = null,
    var timeInMove: Long? = null,
    var timeParked: Long? = null,
    var maxSpeed: Float? = null,
    var eventFirstId: Long? = null,
    var eventLastId: Long? = null
)
