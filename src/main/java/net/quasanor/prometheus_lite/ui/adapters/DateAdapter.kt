/*
 * Shows MAX_DATE days counting back from today, one row per day, and tracks one selected day. Rows
 * are not stored: position n is n days before now, and getItemPosition turns a date back into its
 * row so only that row is refreshed. A row click turns the row's millisecond id into a midnight
 * Calendar, refreshes the old and new rows, and reports the new day through
 * selectionChangeListener. The adapter must be attached to a RecyclerView before rows are created,
 * since the inflater comes from that view's context.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.ListItemChronologyDateBinding

class DateAdapter : RecyclerView.Adapter<DateAdapter.Companion.ViewHolder>() {

    protected var mInflater: LayoutInflater? = null

    var selectionChangeListener: OnSelectionChangeListener? = null

    /**
     * Setting a value with a different time refreshes the old value's row and the new value's row;
     * an equal time, or null replaced by null, changes nothing.
     */
    var currentDate: Calendar? = null
        set(newValue) {
            if (field?.time != newValue?.time) {
                field?.let {
                    notifyItemChanged(getItemPosition(it))
                }
                field = newValue
                field?.let {
                    notifyItemChanged(getItemPosition(it))
                }
            }
        }

    // Written directly by the click listener, bypassing the setter's notifications.
    private var mSelectedDate: Calendar? = null

    var selectedDate: Calendar?
        get() = mSelectedDate
        set(newValue) {
            if (mSelectedDate?.time != newValue?.time) {
                mSelectedDate?.let {
                    notifyItemChanged(getItemPosition(it))
                }
                mSelectedDate = newValue
                mSelectedDate?.let {
                    notifyItemChanged(getItemPosition(it))
                }
            }
        }

    protected val onClickListener: ListItemClicked = object : ListItemClicked {
        override fun onUnitClicked(v: View, id: Long) {
            val date = Calendar.getInstance()
            // The clicked id is read as epoch milliseconds, then cut to midnight of that day in
            // the default time zone, so getItemPosition returns the whole-day row.
            date.timeInMillis = id
            date[Calendar.HOUR_OF_DAY] = date.getActualMinimum(Calendar.HOUR_OF_DAY)
            date[Calendar.MINUTE] = date.getActualMinimum(Calendar.MINUTE)
            date[Calendar.SECOND] = date.getActualMinimum(Calendar.SECOND)
            date[Calendar.MILLISECOND] = date.getActualMinimum(Calendar.MILLISECOND)
            selectedDate?.let {
                notifyItemChanged(getItemPosition(it))
            }
            mSelectedDate = date
            selectedDate?.let {
                notifyItemChanged(getItemPosition(it))
            }

            // The listener runs only after both rows have been refreshed, and it receives the new
            // midnight Calendar.
            selectionChangeListener?.onSelectionChange(selectedDate)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mInflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mInflater = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder {
        // mInflater is non-null only between attach and detach; creating a holder outside that
        // window throws.
        val binding: ListItemChronologyDateBinding = DataBindingUtil.inflate(mInflater!!,
                R.layout.list_item_chronology_date, parent, false)
        val vh = Companion.ViewHolder(binding)
        binding.listener = onClickListener
        return vh
    }

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        val date = Calendar.getInstance()
        // Position 0 is today, position 1 is yesterday, and so on down to MAX_DATE - 1 days ago.
        date.add(Calendar.DAY_OF_MONTH, -position)

        // Only the day-of-year is compared; the 300 rows span less than a year, so no two rows
        // share a day-of-year.
        val dateIsSelected = date[Calendar.DAY_OF_YEAR] == selectedDate?.get(Calendar.DAY_OF_YEAR)
        holder.bindView(date, dateIsSelected)
    }

    private fun getItemPosition(item: Calendar): Int {
        val date = Calendar.getInstance()
        val diff = date.timeInMillis - item.timeInMillis
        // Divides by 86,400,000 ms per day and truncates. With now at 15:00, today's midnight
        // gives 54,000,000 / 86,400,000 = 0 and yesterday's midnight gives 1.
        return (diff / 24000 / 3600).toInt()
    }

    override fun getItemCount(): Int {
        return MAX_DATE
    }

    interface OnSelectionChangeListener {
        fun onSelectionChange(date: Calendar?)
    }

    companion object {

        const val MAX_DATE = 300

        class ViewHolder
        constructor(private val mBinding: ListItemChronologyDateBinding) : RecyclerView.ViewHolder(mBinding.root) {
            fun bindView(date: Calendar?, selected: Boolean) {
                mBinding.timeMillis = date?.timeInMillis ?: 0L
                mBinding.dayTextView.text = date?.get(Calendar.DAY_OF_MONTH).toString()
                mBinding.monthTextView.text = date?.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                if (selected) {
                    // A selected row switches its background drawable to level 1 and sets the
                    // activated state, which state-based drawables can react to.
                    mBinding.root.background.level = 1
                    mBinding.root.isActivated = true
                } else {
                    mBinding.root.background.level = 0
                    mBinding.root.isActivated = false
                }
            }
        }
    }
}
