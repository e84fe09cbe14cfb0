/*
 * Wraps a mutable list of DBPoint values as a region.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.Embedded

data class DBListWrapper(
    @Embedded
    var region: ArrayList<DBPoint>
)
