/*
 * Holds app-wide tuning constants in a companion object. Each var has a private setter, so code
 * outside Config can read but not reassign it. The exceptions are unitCheckChanged, which stays
 * publicly writable, and FLAVOR_DEFAULT_TRAFFIC_ON, which is a val.
 */
package net.quasanor.prometheus_lite.app

class Config {

    companion object {
        var DEFAULT_SYSTEM_IS_METRIC = true
            private set
        @JvmStatic var DEFAULT_MARKER = "http://media.tracker.example/storage/munit.png"
            private set
        var ING_STOP_TIMEOUT: Long = 120
            private set
        var ING_OVERSPENDING_TIMEOUT: Long = 300
            private set

        var MARKER_GREEN_COLOR_DELAY = 15
            private set
        var MARKER_YELLOW_COLOR_DELAY = 60
            private set
        var POINT_DEVIATION_SPEED = 55f
            private set

        var MAX_STOP_MARKER_TIME = 300
            private set
        var MIN_STOP_MARKER_TIME = 60
            private set

        /**
         * 30 × 24 × 60 × 60 evaluates to 2,592,000, the number of seconds in 30 days.
         */
        var COMMAND_HISTORY_PERIOD = 30 * 24 * 60 * 60
            private set

        val FLAVOR_DEFAULT_TRAFFIC_ON = false
        var FLAVOR_DEFAULT_TRACK_WIDTH = 5
            private set
        var FLAVOR_DEFAULT_UPDATE_INTERVAL = 20
            private set

        var TRACK_DIRECTION_CLUSTER_MAX_ANGLE = 60
            private set

        var DEFAULT_COMMAND_TYPE = "tcp"
            private set

        var START_LOAD_TIMEOUT: Long = 10
            private set
        var unitCheckChanged = true


    }

}
