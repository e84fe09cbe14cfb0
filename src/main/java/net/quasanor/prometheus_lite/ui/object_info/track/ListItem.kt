/*
 * Models one row of a track list, holding either a day summary or a section, depending on type.
 */
package net.quasanor.prometheus_lite.ui.object_info.track

data class ListItem(
    val type: ItemType,
    val summary: ListItemSummary? = null,
    val section: ListItemSection? = null,
) {
    /**
     * Construction throws NullPointerException when the payload matching type is null; for
     * example, SECTION with section = null fails here.
     */
    val id = if (type == ItemType.DAY_SUMMARY) summary!!.id else section!!.id

    data class ListItemSummary(
        val id: Long,
        val time: Long,
        val dayMoveTime: Long?,
        val dayParkTime: Long?,
        val dayMileage: Float?,
    )
    data class ListItemSection(
        val id: Long,
        val type: ItemType,
        val timeMills: Long,
        val duration: Long,
        val address: String,
        val distance: Float,
        val maxSpeed: Int
    ) {
        /**
         * This enum is separate from the outer ItemType and gives a section's kind.
         */
        enum class ItemType {
            MOVEMENT,
            PARKING
        }
    }

    enum class ItemType {
        DAY_SUMMARY,
        SECTION
    }

}
