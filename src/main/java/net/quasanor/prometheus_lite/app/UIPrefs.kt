package net.quasanor.prometheus_lite.app

import com.chibatching.kotpref.KotprefModel
import net.quasanor.prometheus_lite.R

/**
 * Entries without an explicit key are stored under the property name, so renaming such a property
 * drops its saved value.
 */
object UIPrefs : KotprefModel() {

    var trafficSwitch by booleanPrefVar(Config.FLAVOR_DEFAULT_TRAFFIC_ON)

    var mapType by stringPrefVar("google_standard", "map_type")

    /**
     * Read when the object initializes, so the track_color_values array must hold at least one
     * entry.
     */
    var trackColor by intPrefVar(context.resources.getIntArray(R.array.track_color_values).get(0), "track_color")

    var trackWidth by intPrefVar(Config.FLAVOR_DEFAULT_TRACK_WIDTH, "track_width")

    var trackDirection by booleanPrefVar(true)

    var drivingQualitySpeed by intPrefVar(97, "max_speed")

    var mapLastZoomLevel by floatPrefVar(-1f, "map_last_zoom")

    var mapLastPositionLong by floatPrefVar(0f, "map_last_long")

    var mapLastPositionLat by floatPrefVar(0f, "map_last_lat")

    var showMyPosition by booleanPrefVar(true, "show_my_pos")

    var showGeofencies by booleanPrefVar(false)

    var showPois by booleanPrefVar(false)

    var followForUnit by longPrefVar(-1L)

    var displayGroup by booleanPrefVar(true)


}
