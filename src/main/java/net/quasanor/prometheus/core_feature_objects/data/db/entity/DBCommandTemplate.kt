/*
 * Room entity holding a command template: an id key plus name, text and type strings, each empty
 * by default.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class  DBCommandTemplate (
    @PrimaryKey val id: Long,
    var name: String = "",
    var text: String = "",
    var type: String =  ""
    )
