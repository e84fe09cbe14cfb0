/*
 * Event payload carrying an optional object id; the list fragment posts it when map navigation is
 * requested.
 */
package net.quasanor.prometheus_lite.ui.events

class GoToMapEvent(
    val objectId : Long?
)
