/*
 * Callbacks for a list with groups and units, handling clicks and check changes separately for
 * each; STUB implements all four as no-ops.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.view.View

interface ListItemExpClicked {

    fun onGroupClicked(v: View, id: Long)

    fun onUnitClicked(v: View, id: Long)

    fun onGroupChecked(v: View, id: Long)

    fun onUnitChecked(v: View, id: Long)

    companion object {
        // STUB gives a binding a non-null listener when the screen reacts to none of these events.
        val STUB: ListItemExpClicked = object : ListItemExpClicked {
            override fun onGroupClicked(v: View, id: Long) {
                // Do nothing.
            }

            override fun onUnitClicked(v: View, id: Long) {
                // Do nothing.
            }

            override fun onGroupChecked(v: View, id: Long) {
                // Do nothing.
            }

            override fun onUnitChecked(v: View, id: Long) {
                // Do nothing.
            }
        }
    }
}
