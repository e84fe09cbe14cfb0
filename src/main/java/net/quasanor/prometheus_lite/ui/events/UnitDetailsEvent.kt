/*
 * Event the list fragment posts on every change of the selected object id. A null id yields
 * position CLOSE; any non-null id, including -1, yields OPEN.
 */
package net.quasanor.prometheus_lite.ui.events

import androidx.annotation.IntDef

class UnitDetailsEvent(
    val objectId : Long?
) {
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
