/*
 * Two-way data binding adapters that show a Calendar in a TextView as a medium date or a short
 * time, and let the user change it through a picker dialog. The setter formats the value and, when
 * a change listener is bound, installs a click listener that opens the picker. The picker stores
 * the edited Calendar in the view's tag and fires the listener, so data binding calls the matching
 * getter, which reads the tag back.
 */
package net.quasanor.prometheus_lite.ui.bindings

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

class CalendarViewBinding {

    companion object {

        /**
         * With requireAll = false, any subset of the three attributes may be bound, and absent
         * ones arrive as null.
         */
        @BindingAdapter(value = ["app:selectedDate", "app:template", "app:selectedDateAttrChanged"], requireAll = false)
        @JvmStatic
        fun setTextDateBinding(
            view: TextView,
            dateTime: Calendar?,
            template: Int?,
            valueAttrChanged: InverseBindingListener?
        ) {

            val context = view.context
            // With no bound value the current moment is shown, and a bound Calendar is edited in
            // place by the picker rather than copied.
            val initDate = dateTime ?: Calendar.getInstance()
            // Using the listener to get any change on the calendar

            valueAttrChanged?.let {
                // The picker is only wired up when two-way binding supplies a listener, so one-way
                // uses stay display-only.
                view.setOnClickListener {
                    DatePickerDialog(context, { _, year, month, day ->
                        initDate.set(Calendar.YEAR, year)
                        initDate.set(Calendar.MONTH, month)
                        initDate.set(Calendar.DAY_OF_MONTH, day)
                        // The tag carries the edited value to the inverse adapter, and onChange
                        // must come after it so the getter reads the new date.
                        view.tag = initDate
                        valueAttrChanged.onChange()
                    }, initDate.get(Calendar.YEAR), initDate.get(Calendar.MONTH), initDate.get(Calendar.DAY_OF_MONTH)).show()
                }
            }

            // Setting the actual date string on the view
            val sdf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
            val date = sdf.format(initDate.time)
            // template is a string resource id that receives the formatted date as its only
            // argument, e.g. a resource "From %s" gives "From " followed by the date.
            if(template != null) {
                val tmp = context.resources.getString(template)
                view.text = String.format(tmp, date)
            } else {
                view.text = date
            }
        }

        // Binding Adapter for the getter part of the two-way binding
        @InverseBindingAdapter(attribute = "app:selectedDate", event = "app:selectedDateAttrChanged")
        @JvmStatic
        fun setTextDateBinding(view: TextView): Calendar? {
            // Returns null when the tag holds no Calendar, such as before any pick has been made.
            return view.tag as? Calendar
        }

        @BindingAdapter(
            value = ["app:selectedTime", "app:template", "app:selectedTimeAttrChanged"],
            requireAll = false
        )
        @JvmStatic
        fun setTextTimeBinding(
            view: TextView,
            dateTime: Calendar?,
            template: Int?,
            valueAttrChanged: InverseBindingListener?
        ) {

            val context = view.context
            val initDate = dateTime ?: Calendar.getInstance()
            // Using the listener to get any change on the calendar

            valueAttrChanged?.let {
                view.setOnClickListener {

                    // The final true asks for a 24-hour picker; only hour and minute change, so
                    // the date fields of initDate keep their values.
                    TimePickerDialog(context, { _, hour, minute ->
                        initDate.set(Calendar.HOUR_OF_DAY, hour)
                        initDate.set(Calendar.MINUTE, minute)
                        view.tag = initDate
                        valueAttrChanged.onChange()
                    }, initDate.get(Calendar.HOUR_OF_DAY), initDate.get(Calendar.MINUTE), true).show()
                }
            }

            // Setting the actual time string on the view
            val sdf = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
            val date = sdf.format(initDate.time)
            if(template != null) {
                val tmp = context.resources.getString(template)
                view.text = String.format(tmp, date)
            } else {
                view.text = date
            }
        }

        // Binding Adapter for the getter part of the two-way binding
        @InverseBindingAdapter(attribute = "app:selectedTime", event = "app:selectedTimeAttrChanged")
        @JvmStatic
        fun setTextTimeBinding(view: TextView): Calendar? {
            return view.tag as? Calendar
        }
    }

}
