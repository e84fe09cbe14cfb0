/*
 * Row-click callback carrying the clicked view and a Long id; STUB ignores every click.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.view.View

interface ListItemClicked {

    fun onUnitClicked(v: View, id: Long)

    companion object {
        val STUB: ListItemClicked = object : ListItemClicked {
            override fun onUnitClicked(v: View, id: Long) {
                // Do nothing.
            }
        }
    }
}
