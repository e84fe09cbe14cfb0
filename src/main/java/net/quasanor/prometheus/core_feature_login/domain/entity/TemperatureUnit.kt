/*
 * The three temperature units a profile setting can hold, read through isMeasureTemperature.
 */
package net.quasanor.prometheus.core_feature_login.domain.entity

enum class TemperatureUnit {
    C, F, K
}
