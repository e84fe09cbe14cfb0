/*
 * One row of a grouped list. The group constructor builds a PARENT_TYPE row that holds its object
 * count, and the unit constructor builds a CHILD_TYPE row. Both kinds copy their group or object
 * id into id, so rows share one key field.
 */
package net.quasanor.prometheus_lite.ui.list_of_object

import net.quasanor.prometheus.core_feature_objects.domain.entity.Group
import net.quasanor.prometheus.core_feature_objects.domain.entity.ObjectShort

class ListItem {

    var type: Int = 0

    var group: Group? = null
        private set
    var id: Long? = null
    var checked: Int = 0

    var objectsCount: Int = 0
    var unit: ObjectShort? = null
        private set

    var expanded: Boolean = false

    constructor(group: Group, objectsCount: Int) {
        type = PARENT_TYPE
        this.group = group
        this.id = group.groupId
        this.objectsCount = objectsCount
    }

    constructor(unit : ObjectShort) {
        this.type = CHILD_TYPE
        this.unit = unit
        id = unit.objectId
        expanded = false
    }

    companion object {

        /**
         * PARENT_TYPE is 0, which is also the default value of type, so an untouched type reads as
         * parent.
         */
        val PARENT_TYPE = 0
        var CHILD_TYPE = 1
            private set
    }
}
