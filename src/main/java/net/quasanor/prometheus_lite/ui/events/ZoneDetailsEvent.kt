package net.quasanor.prometheus_lite.ui.events

/**
 * Unlike UnitDetailsEvent it derives no position; objectId may be null.
 */
class ZoneDetailsEvent(
    val objectId : Long?
)
