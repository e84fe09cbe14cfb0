/*
 * Event carrying a single opened flag as its whole payload.
 */
package net.quasanor.prometheus_lite.ui.events

class UnitDetailsStateEvent(
    val opened: Boolean
)
