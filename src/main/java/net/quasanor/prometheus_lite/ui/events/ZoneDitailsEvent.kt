package net.quasanor.prometheus_lite.ui.events

/**
 * Unlike UnitDitailsEvent it derives no position; objectId may be null.
 */
class ZoneDitailsEvent(
    val objectId : Long?
)
