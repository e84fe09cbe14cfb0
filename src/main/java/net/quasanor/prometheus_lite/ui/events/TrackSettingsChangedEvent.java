/*
 * Has no fields, so an instance conveys information only through its type.
 */
package net.quasanor.prometheus_lite.ui.events;

public class TrackSettingsChangedEvent {

        public TrackSettingsChangedEvent() {
        }
}
