/*
 * Base for RecyclerView adapters that holds the row list, one highlighted item and an inflater
 * that exists only while the adapter is attached. submitList and highlightItem replace state and
 * redraw every row, with no per-item diffing.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, H : RecyclerView.ViewHolder>: RecyclerView.Adapter<H>() {

    protected var mInflater: LayoutInflater? = null

    protected var mData: List<T>? = null

    protected var mItem: T?  = null

    fun submitList(data: List<T>?) {
        mData = data
        notifyDataSetChanged()
    }

    fun highlightItem(data: T?) {
        mItem = data
        notifyDataSetChanged()
    }

    /**
     * Returns null when no list is set, but throws for a position outside a non-null list.
     */
    fun getItem(position: Int) = mData?.get(position)

    /*******************************************************************************************************************
     **********************************                Data source and Lifecycle                   *********************
     ******************************************************************************************************************/

    override fun getItemCount() = mData?.size ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Subclasses that call mInflater!! while creating holders depend on this having run first.
        mInflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cleared before super so the inflater does not outlive the attachment.
        mInflater = null

        super.onDetachedFromRecyclerView(recyclerView)
    }

}
