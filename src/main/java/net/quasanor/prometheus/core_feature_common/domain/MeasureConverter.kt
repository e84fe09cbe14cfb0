/*
 * Each method is a stateless conversion that either scales by a fixed factor or adds an offset.
 * Nothing is rounded, so callers format the returned Float themselves.
 */
package net.quasanor.prometheus.core_feature_common.domain

/**
 * Unit conversions for speeds, distances and temperatures (temperatures come in Celsius).
 */
object MeasureConverter {
    private const val MILE_IN_KM = 1.609344f
    private const val YARD_IN_METERS = 0.9144f

    fun kphToMph(kph: Float): Float = kph / MILE_IN_KM

    fun mphToKph(mph: Float): Float = mph * MILE_IN_KM

    fun kmToMiles(km: Float): Float = km / MILE_IN_KM

    fun meterToYard(meter: Float): Float = meter / YARD_IN_METERS

    fun yardToMeter(yard: Float): Float = yard * YARD_IN_METERS

    /**
     * Example: 100 °C gives 100 * 9 / 5 + 32 = 212.
     */
    fun temprToF(celsius: Float): Float = celsius * 9f / 5f + 32f

    fun temprToK(celsius: Float): Float = celsius + 273.15f
}
