package net.quasanor.prometheus.core_feature_routs.domain.entity

/**
 * A marker on a drawn track. pointType: 0 start, 1 stop, 2 parking, 3 finish; times in seconds.
 */
class TrackParkingPoint(
    val lat: Double?,
    val lon: Double?,
    startTime: Long,
    endTime: Long,
    pointType: Int
) {
    @JvmField
    val beginStopTime: Long = startTime

    @JvmField
    val endStopTime: Long = endTime

    @JvmField
    val type: Int = pointType
}
