/*
 * Binding adapters that turn errors, timestamps, durations, distances, speeds and track load state
 * into text on TextViews and TextInputLayouts. Each value setter shows a fixed placeholder when
 * its value is null: "--:--" for times, or "--" followed by the unit label for distance and speed.
 * Unit flags are optional attributes that fall back to false, which selects km and km/h.
 * app:errorText has two overloads, one for a Throwable and one for a plain String.
 */
package net.quasanor.prometheus_lite.ui.bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import net.quasanor.prometheus.core_feature_common.domain.MeasureConverter
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.ui.ExceptionMessagesUtils
import net.quasanor.prometheus_lite.ui.Utils
import net.quasanor.prometheus_lite.ui.object_info.track.TrackViewModel

class TextViewBinding {
    companion object {

        @BindingAdapter("app:errorText")
        @JvmStatic fun bindErrorText(pEditText: TextInputLayout,
                                              newValue: Throwable?) {
            // A ServerException is turned into text by ExceptionMessagesUtils using the view's
            // context. Any other Throwable shows its own message, which may itself be null. A null
            // Throwable sets an empty string rather than null.
            pEditText.error = if (newValue != null) {
                when (newValue) {
                    is ServerException ->
                        ExceptionMessagesUtils.parseException(pEditText.context, newValue)
                    else ->
                        newValue.message
                }
            } else ""
        }

        @BindingAdapter("app:errorText")
        @JvmStatic fun bindErrorText(pEditText: TextInputLayout,
                                              newValue: String) {
            // The String overload assigns the text unchanged, with no mapping.
            pEditText.error = newValue
        }

        @BindingAdapter(value = ["app:lastTimeInMove"])
        @JvmStatic fun bindLastTimeInMove(
            textView: TextView,
            newValue: Long?
        ) {
            if (newValue != null) {
                // This setter matches bindLastMessageTime line for line; both format the span from
                // the given value up to now.
                textView.text = Utils.timeIntervalTillNowFlexLengthFormat(
                    textView.context,
                    newValue,
                    2
                )
            } else {
                textView.text = "--:--"
            }
        }

        @BindingAdapter(value = ["app:lastMessageTime"])
        @JvmStatic fun bindLastMessageTime(
            textView: TextView,
            newValue: Long?
        ) {
            if (newValue != null) {
                textView.text = Utils.timeIntervalTillNowFlexLengthFormat(
                    textView.context,
                    newValue,
                    2
                )
            } else {
                textView.text = "--:--"
            }
        }

        @BindingAdapter(value = ["app:timeInterval"])
        @JvmStatic fun bindTimeInterval(
            textView: TextView,
            newValue: Long?
        ) {
            if (newValue != null) {
                // Unlike the two setters above, this one uses timeIntervalFlexLengthFormat rather
                // than the till-now variant, passing the same second argument 2.
                textView.text = Utils.timeIntervalFlexLengthFormat(
                    textView.context,
                    newValue,
                    2
                )
            } else {
                textView.text = "--:--"
            }
        }

        @BindingAdapter(
            value = ["app:distance", "app:useMile"],
            requireAll = false
        )
        @JvmStatic fun bindDistance(
            textView: TextView,
            newValue: Float?,
            useMile: Boolean = false
        ) {
            // The unit label is resolved before the null check, so the "--" placeholder also
            // carries the chosen unit.
            val measure = if (useMile)
                textView.context.getString(R.string.mile)
            else
                textView.context.getString(R.string.km)
            if (newValue != null) {
                // The value comes in as kilometres and is converted only when useMile is set.
                // Example: 12.345 with useMile false prints 12.35 followed by the km string.
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                textView.text = String.format(
                    "%.2f %s",
                    if (useMile) MeasureConverter.kmToMiles(newValue) else newValue, measure)
            } else {
                textView.text = "-- $measure"
            }
        }

        @BindingAdapter(value = ["app:speed", "app:useMph"], requireAll = false)
        @JvmStatic fun bindSpeed(
            textView: TextView,
            newValue: Int?,
            useMph: Boolean = false
        ) {

            if (newValue != null) {
                // Utils.speedFormat builds both the number and its unit from useMph; the unit
                // label is looked up here only for the null placeholder.
                textView.text = Utils.speedFormat(textView.context, newValue, useMph)
            } else {
                val measure = if (useMph)
                    textView.context.getString(R.string.mph)
                else
                    textView.context.getString(R.string.kph)
                textView.text = "-- $measure"
            }
        }

        @BindingAdapter(value = ["app:trackLoadStatus"])
        @JvmStatic fun bindStatus(
            textView: TextView,
            newValue: TrackViewModel.LoadStatus
        ) {

            // The when covers all four LoadStatus values. NOT_SELECTED, LOADING and NO_DATA each
            // show a message and make the view visible, while DATA clears the text and removes the
            // view from layout with GONE.
            when(newValue) {
                TrackViewModel.LoadStatus.NOT_SELECTED -> {
                    textView.setText(R.string.chronology_not_selected)
                    textView.visibility = View.VISIBLE
                }
                TrackViewModel.LoadStatus.LOADING -> {
                    textView.setText(R.string.chronology_loading)
                    textView.visibility = View.VISIBLE
                }
                TrackViewModel.LoadStatus.NO_DATA -> {
                    textView.setText(R.string.no_track_data)
                    textView.visibility = View.VISIBLE
                }
                TrackViewModel.LoadStatus.DATA -> {
                    textView.text = ""
                    textView.visibility = View.GONE
                }
            }
        }
    }
}
