/*
 * Holds one history entry, either movement or parking; only id and type are fixed, and the timing,
 * mileage, speed, address and point indices can change.
 */
package net.quasanor.prometheus.core_feature_routs.domain.entity

data class HistoryEvent(
    val id: Long,
    val type: ItemType,
    var startTime: Long,
    var duration: Long,
    var mileage: Float,
    var maxSpeed: Int,
    var address: String,
    var startPointIndex: Int,
    var endPointIndex: Int
) {
    enum class ItemType {
        MOVEMENT,
        PARKING
    }
}
