/*
 * Holds one object's map data, replacing a null name, time, lastTimeInMove or ignition with "-",
 * 0L, 0L or false, while icon, coordinates, bearing and speed stay nullable.
 */
package net.quasanor.prometheus_lite.ui.main_map

class MapObject(id: Long, name: String?, icon: String?, lat: Double?, lon: Double?, bearing: Int?, time: Long?, lastTimeInMove: Long?, ignition: Boolean?, speed: Int?) {
    var id = id
    var name = name ?: "-"
    var icon = icon
    var lat = lat
    var lon = lon
    var bearing = bearing
    var time = time ?: 0L
    var lastTimeInMove = lastTimeInMove ?: 0L
    var ignition = ignition ?: false
    var speed = speed
}
