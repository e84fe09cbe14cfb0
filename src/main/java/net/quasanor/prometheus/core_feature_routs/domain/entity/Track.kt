/*
 * Gathers a track's points, events and per-day breakdown with distance and time totals; every
 * property is mutable, and totals start at zero and lists start empty.
 */
package net.quasanor.prometheus.core_feature_routs.domain.entity

class Track {
    var splitByDays: Boolean = false
    var totalDistance: Double = 0.0
    var totalTime: Long = 0L
    var points: ArrayList<MessageShort> = arrayListOf()
    var eventsList: ArrayList<TrackEvent> = arrayListOf()
    var daysList: ArrayList<TrackDay> = arrayListOf()
}
