/*
 * Data-binding adapters that push layout values into the adapter already attached to a
 * RecyclerView, or into a SwipeRefreshLayout. Each RecyclerView setter checks the runtime type of
 * recyclerView.adapter and does nothing for any other adapter type or when no adapter is set yet,
 * so the adapter has to be attached before the value binds. Chronology selection is two-way.
 * setSelectedPart pushes the id into ChronologyAdapter and hooks its selection callback to the
 * binding's InverseBindingListener. When that fires, captureSelectedPart reads the adapter's id
 * and type back into the bound property.
 */
package net.quasanor.prometheus_lite.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Calendar
import net.quasanor.prometheus_lite.ui.adapters.ChronologyAdapter
import net.quasanor.prometheus_lite.ui.adapters.DateAdapter
import net.quasanor.prometheus_lite.ui.adapters.ObjectsAdapter
import net.quasanor.prometheus_lite.ui.adapters.SensorAdapter
import net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor
import net.quasanor.prometheus_lite.ui.object_info.track.ListItem

class RecyclerViewBindings {

    companion object {

        @BindingAdapter(value = ["app:data"])
        @JvmStatic fun setRecyclerViewPropertiesO(
            recyclerView: RecyclerView,
            items: List<net.quasanor.prometheus_lite.ui.list_of_object.ListItem>?
        ) {

            when (recyclerView.adapter) {
                is ObjectsAdapter -> {
                    val ad = recyclerView.adapter as ObjectsAdapter
                    // A null list is skipped, so the list already shown stays in place; the
                    // chronology setter below passes null straight through instead.
                    if (items != null) {
                        ad.submitList(items)
                    }
                }

            }
        }

        @BindingAdapter(value = ["app:dataSensors"])
        @JvmStatic fun setRecyclerViewPropertiesS(
            recyclerView: RecyclerView,
            items: List<ListItemSensor>?
        ) {

            when (recyclerView.adapter) {
                is SensorAdapter -> {
                    val ad = recyclerView.adapter as SensorAdapter
                    // Null is skipped here too, leaving the current sensor rows unchanged.
                    if (items != null) {
                        ad.submitList(items)
                    }
                }

            }
        }

        /**
         * With requireAll = false, this adapter can run when only some of the three attributes are
         * set; unit flags that are not bound come in as false, which means kilometres and km/h.
         */
        @BindingAdapter(
            value = ["app:data", "app:useMile", "app:useMph"],
            requireAll = false
        )
        @JvmStatic fun setRecyclerViewPropertiesChr(
            recyclerView: RecyclerView,
            list: List<ListItem>?,
            useMile: Boolean = false,
            useMph: Boolean = false,
        ) {

            when (recyclerView.adapter) {
                is ChronologyAdapter -> {
                    val ad = recyclerView.adapter as ChronologyAdapter
                    // The unit flags are assigned before submitList, so rows bound from the new
                    // list see the current units.
                    ad.useMile = useMile
                    ad.useMph = useMph
                    ad.submitList(list)
                }

            }
        }

        @BindingAdapter(value = ["app:selectedPart", "app:selectedPartAttrChanged"], requireAll = false)
        @JvmStatic fun setSelectedPart(
            recyclerView: RecyclerView,
            selectedItemId: Pair<Long, ListItem.ItemType>?,
            valueAttrChanged: InverseBindingListener?
        ) {
            when (recyclerView.adapter) {
                is ChronologyAdapter -> {
                    val ad = recyclerView.adapter as ChronologyAdapter
                    // The listener is replaced on every rebind so that selection changes reach the
                    // current InverseBindingListener. That listener then reads the value back
                    // through captureSelectedPart.
                    ad.selectionChangeListener = object : ChronologyAdapter.OnSelectionChangeListener{
                        override fun onSelectionChange(listItemId: Long) {
                            valueAttrChanged?.onChange()
                        }

                    }
                    // Only the id half of the pair reaches the adapter; the type half is not used
                    // here and is read back from the adapter by captureSelectedPart.
                    ad.selectItem(selectedItemId?.first)
                }
            }
        }

        @InverseBindingAdapter(
            attribute = "app:selectedPart",
            event = "app:selectedPartAttrChanged",
        )
        /**
         * Returns null when the adapter is not a ChronologyAdapter. The type in the returned pair
         * is nullable, unlike the setter's parameter, because the adapter's selectedItemType is
         * read back as a nullable value.
         */
        @JvmStatic fun captureSelectedPart(recyclerView: RecyclerView): Pair<Long, ListItem.ItemType?>? {
            return when (recyclerView.adapter) {
                is ChronologyAdapter -> {
                    val ad = recyclerView.adapter as ChronologyAdapter
                    Pair(ad.selectedItemId, ad.selectedItemType)
                }
                else -> null
            }
        }

        @BindingAdapter(value = ["app:selectedDate"], requireAll = false)
        @JvmStatic fun setSelectedDate(
            recyclerView: RecyclerView,
            selectedItems: Calendar?
        ) {

            // Only a DateAdapter receives the value; a null Calendar is passed on as is.
            when (recyclerView.adapter) {
                is DateAdapter -> {
                    (recyclerView.adapter as DateAdapter).selectedDate = selectedItems
                }
            }
        }

        /**
         * currentDate is separate from selectedDate in setSelectedDate, so each can
         * change without resetting the other.
         */
        @BindingAdapter(value = ["app:currentDate"], requireAll = false)
        @JvmStatic fun setCurrentDate(
            recyclerView: RecyclerView,
            selectedItems: Calendar?
        ) {

            when (recyclerView.adapter) {
                is DateAdapter -> {
                    (recyclerView.adapter as DateAdapter).currentDate = selectedItems
                }
            }
        }

        @BindingAdapter(value = ["app:swipeProgress"])
        @JvmStatic fun setSwipeProgress(
            view: SwipeRefreshLayout,
            process: Int?
        ) {
            // null or Int.MAX_VALUE means nothing is loading
            view.isRefreshing = process != null && process != Int.MAX_VALUE
        }
    }
}
