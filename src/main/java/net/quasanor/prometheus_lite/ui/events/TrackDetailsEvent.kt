/*
 * Event carrying an optional object id. Its position is derived from that id: CLOSE when the id is
 * null, OPEN otherwise, and it is limited to the Orientation IntDef values.
 */
package net.quasanor.prometheus_lite.ui.events

import androidx.annotation.IntDef

class TrackDetailsEvent(val objectId : Long?) {

    @Orientation
    val position = if (objectId == null) CLOSE else OPEN

    companion object {
        const val CLOSE = 0
        const val OPEN = 1

        @IntDef(OPEN, CLOSE)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Orientation
    }
}
