/*
 * Holds a user's profile: id, optional name, phone, mail and balance strings, unit preferences
 * defaulting to false and TemperatureUnit.C, and display templates.
 */
package net.quasanor.prometheus.core_feature_login.domain.entity

data class User(
    val id: Long,
    val name: String?,
    val phone: String?,
    val mail: String?,
    val balance: String?,
    val distanceUnitsMile: Boolean = false,
    val speedUnitsMph: Boolean = false,
    val temperatureUnit: TemperatureUnit = TemperatureUnit.C,
    val timeTemplate: String,
    val dateTemplate: String,
    val videoTimeLimit: Int,
) {
    companion object {
        /**
         * Only User can reassign this; videoTimeLimit has no default and must be passed.
         */
        var DEFAULT_VIDEO_TIME = 60
            private set
    }
}
