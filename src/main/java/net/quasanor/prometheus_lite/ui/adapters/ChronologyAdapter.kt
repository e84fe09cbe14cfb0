/*
 * Shows chronology rows of three kinds (day summary, parking section, moving section), each with
 * its own data-binding layout and view holder. Every row gets the same click listener, which
 * toggles a single selection tracked by item id and type, redraws the affected rows and reports
 * the new id to selectionChangeListener. useMph and useMile are read only when a row is bound, so
 * changing them does not refresh rows already shown.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ListItemChronologyItemMoveBinding
import net.quasanor.prometheus_lite.databinding.ListItemChronologyItemParkBinding
import net.quasanor.prometheus_lite.databinding.ListItemChronologySumBinding
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem

@Suppress("unused")
class ChronologyAdapter :
    BaseAdapter<ListItem, ChronologyAdapter.Companion.BaseViewHolder>() {

    @Suppress("MemberVisibilityCanBePrivate")
    var useMph = false
    @Suppress("MemberVisibilityCanBePrivate")
    var useMile = false

    var selectionChangeListener: OnSelectionChangeListener? = null

    /**
     * -1 means nothing is selected; other values are compared with ListItem.id.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var selectedItemId = -1L
        private set

    /**
     * Null when nothing is selected or the selected id is not in the list.
     */
    var selectedItemType: ListItem.ItemType? = null
        private set


    /*******************************************************************************************************************
     **********************************                   View Holder declaration                   *********************
     ******************************************************************************************************************/

    companion object {

        abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * isSelected becomes the row's activated state, which the layout can use for
             * highlighting.
             */
            abstract fun bindView(data: ListItem?, isSelected: Boolean, useMph: Boolean, useMile: Boolean)
        }

        class ViewHolderSum(private val mBinding: ListItemChronologySumBinding)
            : BaseViewHolder(mBinding.root) {

            override fun bindView(data: ListItem?, isSelected: Boolean, useMph: Boolean, useMile: Boolean) {
                // Summary rows use only the mile flag, parking rows use neither, and moving rows
                // use both.
                mBinding.viewModel = data?.summary
                mBinding.useMile = useMile

                mBinding.root.isActivated = isSelected

                mBinding.executePendingBindings()
            }
        }

        class ViewHolderItemParking(private val mBinding: ListItemChronologyItemParkBinding)
            : BaseViewHolder(mBinding.root) {

            override fun bindView(data: ListItem?, isSelected: Boolean, useMph: Boolean, useMile: Boolean) {
                mBinding.viewModel = data?.section

                mBinding.root.isActivated = isSelected

                mBinding.executePendingBindings()
            }
        }

        class ViewHolderItemMoving(private val mBinding: ListItemChronologyItemMoveBinding)
            : BaseViewHolder(mBinding.root) {

            override fun bindView(data: ListItem?, isSelected: Boolean, useMph: Boolean, useMile: Boolean) {
                mBinding.viewModel = data?.section

                mBinding.useMph = useMph
                mBinding.useMile = useMile

                mBinding.root.isActivated = isSelected

                mBinding.executePendingBindings()
            }
        }
    }

    /*******************************************************************************************************************
     **********************************                 Adapter click listeners                     *********************
     ******************************************************************************************************************/

    protected val onClickListener: ListItemClicked = object : ListItemClicked {

        // Tapping the selected row clears the selection and tapping any other row selects it: with
        // 5 selected, tapping 5 gives -1 and tapping 7 gives 7. The listener is called in both
        // cases.
        override fun onUnitClicked(v: View, id: Long) {
            if (selectedItemId == id) {
                selectItem(-1L)
            } else {
                selectItem(id)
            }

            selectionChangeListener?.onSelectionChange(selectedItemId)
        }
    }

    /*******************************************************************************************************************
     **********************************             Adapter data source and Lifecycle               *********************
     ******************************************************************************************************************/

    override fun getItemViewType(position: Int) = when(getItem(position)?.type) {
        // View type codes: 0 for a day summary, 1 for a parking section, and 2 for everything
        // else, including a null item or section.
        ListItem.ItemType.DAY_SUMMARY -> 0
        else -> {
            when (getItem(position)?.section?.type) {
                ListItem.ListItemSection.ItemType.PARKING -> 1
                else -> 2
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // The cases must match the codes from getItemViewType. mInflater!! throws if a holder is
        // requested while the adapter is detached.
        return when(viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ListItemChronologySumBinding>(mInflater!!, R.layout.list_item_chronology_sum, parent, false)
                binding.listener = onClickListener

                ViewHolderSum(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ListItemChronologyItemParkBinding>(mInflater!!, R.layout.list_item_chronology_item_park, parent, false)
                binding.listener = onClickListener

                ViewHolderItemParking(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ListItemChronologyItemMoveBinding>(mInflater!!, R.layout.list_item_chronology_item_move, parent, false)
                binding.listener = onClickListener

                ViewHolderItemMoving(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = getItem(position)
        // A null item is never shown as selected.
        holder.bindView(data, (data != null) && (selectedItemId == data.id), useMph, useMile)
    }


    /**
     * Linear scan that returns the first matching index, or -1 when the id is absent or the list
     * is null.
     */
    private fun getItemPosition(itemId: Long): Int {
        var index = 0

        mData?.forEach {
            if (it.id == itemId) {
                return index
            }

            index++
        }

        return -1
    }


    fun selectItem(newValue: Long?) {
        // Selecting the id that is already selected does nothing, while null always goes ahead.
        if ((null == newValue) || (selectedItemId != newValue)) {
            // The previous row is redrawn only if something was selected, so its highlight is
            // cleared before the new row is drawn.
            if (selectedItemId >= 0L) {
                val position = getItemPosition(selectedItemId)
                notifyItemChanged(position)
            }

            // Null maps to -1, which means no selection.
            selectedItemId = newValue ?: -1L

            val position = getItemPosition(selectedItemId)
            // getOrNull turns position -1 into a null type instead of throwing.
            selectedItemType = mData?.getOrNull(position)?.type
            notifyItemChanged(position)
        }
    }

    /**
     * Receives -1 when the selection is cleared.
     */
    interface OnSelectionChangeListener {
        fun onSelectionChange(listItemId: Long)
    }
}
