/*
 * Persists map and track display settings through Kotpref delegates, so reading or assigning a
 * property reads or writes shared preferences. Entries given no key string are stored under the
 * property name.
 */
package net.quasanor.prometheus_lite.app

import com.chibatching.kotpref.KotprefModel
import net.quasanor.prometheus_lite.R

object UIPrefs : KotprefModel() {

    var trafficSwitch by booleanPref(Config.FLAVOR_DEFAULT_TRAFFIC_ON)

    var mapType by stringPref("google_standard", "map_type")

    /**
     * Defaults to element 0 of the track_color_values resource array, read through the model's
     * context.
     */
    var trackColor by intPref(context.resources.getIntArray(R.array.track_color_values).get(0), "track_color")

    var trackWidth by intPref(Config.FLAVOR_DEFAULT_TRACK_WIDTH, "track_width")

    var trackDirection by booleanPref(true)

    var drivingQualitySpeed by intPref(97, "max_speed")

    var mapLastZoomLevel by floatPref(-1f, "map_last_zoom")

    var mapLastPositionLong by floatPref(0f, "map_last_long")

    var mapLastPositionLat by floatPref(0f, "map_last_lat")

    var showMyPosition by booleanPref(true, "show_my_pos")

    var showGeofencies by booleanPref(false)

    var showPois by booleanPref(false)

    var followForUnit by longPref(-1L)

    var displayGroup by booleanPref(true)


}
