/*
 * Holds a name and a value with a copy flag; the only constructor leaves id null, and measure
 * keeps its default of null.
 */
package net.quasanor.prometheus_lite.ui.object_info.details

class ListItemSensor {

    var id: Long?
        private set
    var name: String?
        private set
    var value: String?
        private set
    var measure: String? = null
        private set

    var enableCopy: Boolean = false
        private set

        constructor(name: String?, value: String?, copy: Boolean = false) {
            this.id = null
            this.name = name
            this.value = value
            this.enableCopy = copy
        }

}
