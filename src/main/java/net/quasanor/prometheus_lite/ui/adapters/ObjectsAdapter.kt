/*
 * Shows a two-level RecyclerView list of group rows and unit rows, each inflated through data
 * binding. submitList swaps the whole list, getItemViewType picks the group or unit layout from
 * each item's type, and onBindViewHolder passes the item to the matching holder. Row clicks from
 * both layouts go through one shared listener object, which forwards the id to the expand or
 * selection listener that the host has set. Holders can only be created while the adapter is
 * attached, because the inflater is captured in onAttachedToRecyclerView and cleared on detach.
 * The companion's static binding adapters choose indicator colours, icon levels and texts from the
 * message age, speed and ignition, measured against the current clock.
 */
package net.quasanor.prometheus_lite.ui.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

import net.quasanor.prometheus.core_feature_objects.domain.entity.MessageShort
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.app.Config.Companion.ING_STOP_TIMEOUT
import net.quasanor.prometheus_lite.app.Config.Companion.ING_OVERSPENDING_TIMEOUT
import net.quasanor.prometheus_lite.app.Config.Companion.MARKER_GREEN_COLOR_DELAY
import net.quasanor.prometheus_lite.app.Config.Companion.MARKER_YELLOW_COLOR_DELAY
import net.quasanor.prometheus_lite.databinding.ListItemGroupBinding
import net.quasanor.prometheus_lite.databinding.ListItemObjectBinding
import net.quasanor.prometheus_lite.ui.Utils.Companion.speedFormat
import net.quasanor.prometheus_lite.ui.Utils.Companion.timeIntervalTillNowFlexLengthFormat
import net.quasanor.prometheus_lite.ui.list_of_object.ListItem
import net.quasanor.prometheus_lite.ui.list_of_object.ListItem.Companion.CHILD_TYPE
import net.quasanor.prometheus_lite.ui.list_of_object.ListItem.Companion.PARENT_TYPE

/**
 * Extends {@link RecyclerView.Adapter} hides all details of displaying list of objects
 */
class ObjectsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With no list submitted yet, or after submitList(null), the list shows no rows.
     */
    override fun getItemCount(): Int = mData?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val item = mData?.get(position)
        // Any type other than PARENT_TYPE is treated as a unit row, so every position maps to one
        // of the two layouts that onCreateViewHolder knows.
        return if (item?.type == PARENT_TYPE) {
            PARENT_TYPE
        } else CHILD_TYPE
    }

    /**
     * @param data
     * Полностью заменяет набор отображаемых элементов списка описанных в {@link ListItem} на новый
     */
    fun submitList(data: List<ListItem>?) {
        // The whole list is rebound, with no diffing, so every row is redrawn even if only one
        // item changed.
        this.mData = data
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ListItem? = mData?.get(position)

    /**
     * Linear scan that returns the index of the first item whose type and id both match, or -1
     * when nothing is submitted or nothing matches. Matching the type as well keeps a group and a
     * unit that share an id apart.
     */
    fun getPositionById(id: Long, type: Int): Int {
        if (mData != null && !mData!!.isEmpty()) {
            var i = 0
            for (item in mData!!) {
                if (item.type == type && item.id != null && item.id == id) {
                    return i
                }
                i++
            }
        }
        return -1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The inflater comes from the RecyclerView's context, and onCreateViewHolder dereferences
        // it with !!, so it must run between attach and detach.
        mInflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Clearing the inflater drops the reference to the detached view's context.
        mInflater = null
        super.onDetachedFromRecyclerView(recyclerView)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == PARENT_TYPE) {
            // Group and unit layouts get the same listener, so every click is routed through the
            // one object defined below.
            val binding: ListItemGroupBinding = DataBindingUtil.inflate(mInflater!!, R.layout.list_item_group, parent, false)
            holder = ParentViewHolder(binding)
            binding.listener = onClickListener
        } else if (viewType == CHILD_TYPE) {
            val binding: ListItemObjectBinding = DataBindingUtil.inflate(mInflater!!, R.layout.list_item_object, parent, false)
            holder = ObjectViewHolder(binding)
            binding.listener = onClickListener
        }

        // getItemViewType only returns PARENT_TYPE or CHILD_TYPE, so one branch above always sets
        // the holder before this !!.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position rather than read from the holder. The cast
        // holds because the same getItemViewType chose the holder's layout.
        val type = getItemViewType(position)

        if (type == PARENT_TYPE) {
            (holder as ParentViewHolder).bindView(getItem(position))
        } else if (type == CHILD_TYPE) {
            (holder as ObjectViewHolder).bindView(getItem(position), useMph)
        }
    }

    /**
     * Read only when a unit row is bound. Changing it affects only rows bound afterwards, unless
     * the list is resubmitted.
     */
    var useMph: Boolean = false
    protected var mInflater: LayoutInflater? = null
    /**
     * Данные которые отображаются в списке
     */
    protected var mData: List<ListItem>? = null

    /**
     * Передаёт нажатия на элементы списка слушателям раскрытия и выбора
     */
    protected val onClickListener: ListItemExpClicked? = object : ListItemExpClicked {
        // A group click toggles expansion, while the unit click and both checks change selection.
        // Each forwards only the id and ignores the view, and the event is dropped if no listener
        // is set.
        override fun onGroupClicked(v: View, id: Long) {
            expandChangeListener?.onToggle(id)
        }

        override fun onUnitClicked(v: View, id: Long) {
            selectionChangeListener?.onSelectionUnitChange(id)
        }

        override fun onGroupChecked(v: View, id: Long) {
            selectionChangeListener?.onCheckedGroupChange(id)

        }

        override fun onUnitChecked(v: View, id: Long) {
            selectionChangeListener?.onCheckedUnitChange(id)

        }

    }

    /**
     * Set by the host. While it is null, selection clicks and checks do nothing.
     */
    var selectionChangeListener: OnSelectionChangeListener? = null

    var expandChangeListener: OnExpandChangeListener? = null

    interface OnExpandChangeListener {
        fun onToggle(groupId: Long)
    }

    interface OnSelectionChangeListener {
        fun onCheckedGroupChange(groupId: Long)
        fun onCheckedUnitChange(unitId: Long)
        fun onSelectionUnitChange(unitId: Long)
    }


    companion object{
    /**
     * ViewHolder for parent views
     */
    class ParentViewHolder : RecyclerView.ViewHolder {
        private val mBinding: ListItemGroupBinding

        constructor(binding: ListItemGroupBinding) : super(binding.root) {
            mBinding = binding
        }

        /**
         * A null item sets all three variables to null. executePendingBindings applies them at
         * once, so a recycled row never shows the previous item's values.
         */
        fun bindView(data: ListItem?) {
            mBinding.viewModel = data?.group
            mBinding.isSelected = (data?.checked)
            mBinding.unitCount = (data?.objectsCount)
            mBinding.executePendingBindings()
        }
    }


    /**
     * ViewHolder for object views
     */
    class ObjectViewHolder : RecyclerView.ViewHolder {
        private val mBinding: ListItemObjectBinding

        constructor(binding: ListItemObjectBinding) : super(binding.root) {
            mBinding = binding
        }

        fun bindView(data: ListItem?, useMph: Boolean) {
            // The adapter's useMph flag is passed with the unit, so the speed text uses the unit
            // chosen for the whole list.
            mBinding.viewModel = data?.unit
            mBinding.useMph = useMph

            mBinding.executePendingBindings()
        }
    }


        /**
         * Binder for status of four states
         */
        @BindingAdapter("app:objectListMovingIndicator")
        @JvmStatic
        fun setMovingIndicator(view: ImageView, data: MessageShort?) {
            // With no message, the tint is removed and the drawable is reset to level 0.
            if(data == null) {
                view.background.clearColorFilter()
                view.setImageLevel(0)
            } else {
                var movingColor: Int
                val context = view.context
                val defaultColor = ContextCompat.getColor(context, R.color.colorPalette5)//Дефолтный цвет(магические значение)
                val movingGreen = ContextCompat.getColor(context, R.color.colorGreen)//Движение на зеленом фоне
                val yellow = ContextCompat.getColor(context, R.color.colorYellow)//Цвет для пред. период работы зажигания
                val red = ContextCompat.getColor(context, R.color.colorRed)//Цвет для следующего периода работы зажигания

                movingColor = defaultColor//Чтоб всегда был дефолтный задаем

                // Times are in seconds, and the delay constants are multiplied by 60, so they are
                // minutes.
                val now = System.currentTimeMillis()/1000
                val ignition = data.ignition
                val timeDiff = now - data.time

                // The colour comes from the message age. For example, with delays of 5 and 15, an
                // age of 600 s gives yellow, 1200 s gives red, and 300 s or less keeps the default
                // colour.
                if(timeDiff > MARKER_GREEN_COLOR_DELAY * 60) {
                    if(timeDiff > MARKER_GREEN_COLOR_DELAY * 60 && timeDiff <= MARKER_YELLOW_COLOR_DELAY * 60) {
                        //информация последней активности не актуальна
                        movingColor = yellow
                    } else if(timeDiff > MARKER_YELLOW_COLOR_DELAY * 60) {
                        //информация последней активности не актуальна
                        movingColor = red
                    }
                }


                // Moving shows level 1. Green replaces only the default colour, so a stale but
                // moving unit keeps its yellow or red colour.
                if(data.speed > 0){
                    view.setImageLevel(1)
                    //Удостоверимся что не ошиблись и в скорости обнаружил движение
                    if(movingColor == defaultColor) movingColor = movingGreen
                } else {
                    // The unit is stopped with ignition on and has moved before. The idle time is
                    // counted from the last move: below ING_STOP_TIMEOUT it is a short stop at
                    // level 0, and beyond that it shows level 2, tinted yellow and then red after
                    // ING_OVERSPENDING_TIMEOUT.
                    if(ignition && data.lastTimeInMove > 0){ // учитываем кейс когда фио не было движения вовсе
                        val seconds = now - data.lastTimeInMove
                        if(seconds < ING_STOP_TIMEOUT) {// интервал до ING_STOP_TIMEOUT - это остановка
                            view.setImageLevel(0)
                        } else {            // обрабатываем все что больше, время простоя идет
                            view.setImageLevel(2)
                            if(seconds < ING_OVERSPENDING_TIMEOUT) {// до ING_OVERSPENDING_TIMEOUT - желтеем
                                movingColor = yellow
                            } else {// при более долгом простое - краснеем
                                movingColor = red
                            }
                        }
                    } else {
                        // With ignition off, or with no recorded movement, the icon is level 0 and
                        // only the age-based colour applies.
                        view.setImageLevel(0)
                    }
                }

                // SRC_ATOP tints the background drawable, not the image, so the level-selected
                // picture keeps its own colours.
                view.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(movingColor, BlendModeCompat.SRC_ATOP))
            }
        }

        @BindingAdapter("app:objectListUnitIcon")
        @JvmStatic
        fun setUnitIcon(view: ImageView, icon: String?) {
            // Picasso loads the URL asynchronously, resizes it to the icon dimensions and
            // centre-crops it. A failed load falls back to the default car, and a null or empty
            // URL sets the default car at once.
            if(icon != null && !TextUtils.isEmpty(icon)){
                Picasso.get()
                    .load(icon)
                    .error(R.drawable.ic_default_car)
                    .resizeDimen(R.dimen.icon_width, R.dimen.icon_height)
                    .centerCrop()
                    .into(view)
            } else view.setImageResource(R.drawable.ic_default_car)
        }

        @BindingAdapter("app:objectListUnitBg")
        @JvmStatic
        fun setUnitBackground(view: ImageView, unit: MessageShort?) {
            // A missing message gets the same background as the oldest age band.
            if (unit == null) view.setBackgroundResource(R.drawable.icon_with_border_offline_2_bg)
            else
            {
                val now = System.currentTimeMillis() / 1000
                val tDiff = now - unit.time

                // Uses the same minute bands as the moving indicator. An age up to the green delay
                // gets the normal border, up to the yellow delay the first offline border, and
                // beyond that the second.
                if (tDiff <= MARKER_GREEN_COLOR_DELAY * 60)
                {
                    view.setBackgroundResource(R.drawable.icon_with_border_bg)
                } else if (tDiff > MARKER_GREEN_COLOR_DELAY * 60 && tDiff <= MARKER_YELLOW_COLOR_DELAY * 60)
                {
                    //  информация последней активности не актуальна
                    view.setBackgroundResource(R.drawable.icon_with_border_offline_1_bg)
                } else if (tDiff > MARKER_YELLOW_COLOR_DELAY * 60)
                {
                    //  информация последней активности не актуальна
                    view.setBackgroundResource(R.drawable.icon_with_border_offline_2_bg)
                }
            }
        }
        /**
         * Both overloads serve the same attribute, and data binding picks one by the type of the
         * bound expression.
         */
        @BindingAdapter("app:objectListUnitChecked")
        @JvmStatic
        fun setUnitChecked(view: ImageView, checked: Int?){
            // Null and values above 2 are reset to 0, so the drawable only ever gets 2 or less.
            view.setImageLevel(if (checked == null || checked > 2) 0 else checked)
        }

        @BindingAdapter("app:objectListUnitChecked")
        @JvmStatic
        fun setUnitChecked(view: ImageView, checked: Boolean?){
            // true gives level 1, while false or null gives level 0.
            view.setImageLevel(if (checked == true) 1 else 0)
        }

        /**
         * Binder for start time or speed
         */
        @BindingAdapter(value = ["app:objectListUnitExtra", "app:useMph"], requireAll = false)
        @JvmStatic
        fun setUnitExtra(view: TextView, data: MessageShort?, mph: Boolean = false) {
            // When app:useMph is not set, mph is false.
            val context = view.context
            if(data == null){
                view.text = "--:--"
            } else {
                // A moving unit shows its speed. A stopped one shows the time since
                // lastTimeInMove, and a missing message shows "--:--".
                if (data.speed > 0) {
                    view.text = speedFormat(context, data.speed, mph)
                }  else view.text = timeIntervalTillNowFlexLengthFormat(context, data.lastTimeInMove, 2)
            }
        }
    }
}
