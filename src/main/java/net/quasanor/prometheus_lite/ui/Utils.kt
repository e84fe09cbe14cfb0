/*
 * Collects static UI helpers that turn raw values such as speeds, sensor readings, epoch-second
 * timestamps and colour strings into display text or bitmaps. Each helper is stateless: it reads
 * only its arguments, the Context's resources and the current clock, and it builds a fresh result
 * on every call. The time helpers share one breakdown into days, hours, minutes and seconds. The
 * bitmap helpers lay out or draw into a new ARGB_8888 bitmap for use as a map marker or label. The
 * unit converters pass straight through to MeasureConverter.
 */
package net.quasanor.prometheus_lite.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

import net.quasanor.prometheus.core_feature_common.domain.MeasureConverter
import net.quasanor.prometheus.core_feature_login.domain.entity.TemperatureUnit
import net.quasanor.prometheus.core_feature_objects.domain.entity.Sensor
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.app.Config
import net.quasanor.prometheus_lite.ui.object_info.details.ListItemSensor

class Utils {
    companion object {
        @JvmStatic
        fun createProgressDialog(activity: Activity, message: String): ProgressDialog {
            // The dialog is already showing when it is returned, so the caller owns it and must
            // dismiss it.
            return ProgressDialog(activity).apply {
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setMessage(message)
                // Non-cancelable means the back key and outside touches cannot close it, so only
                // an explicit dismiss ends it.
                setCancelable(false)
                show()
            }
        }

        /**
         * Same as the three-argument overload, with the text colour taken from the accent colour
         * resource.
         */
        @JvmStatic
        fun createDrawableText(
            context: Context, text: String
        ) = createDrawableText(
            context,
            text,
            ContextCompat.getColor(context, R.color.colorAccent)
        )


        /**
         * Renders a label by building a throwaway FrameLayout holding a TextView, forcing measure
         * and layout by hand, and drawing the result onto a bitmap sized to the measured frame.
         */
        @JvmStatic
        fun createDrawableText(
            context: Context,
            label: String,
            color: Int
        ): Bitmap {
            // 8dp converted to pixels for the current density, so at density 2.0 this is 16 pixels
            // of blank space above the label inside the bitmap.
            val marginTop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                context.resources.displayMetrics
            )
            val labelView: TextView = TextView(context)

            val labelParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)

            labelParams.setMargins(0, marginTop.toInt(), 0, 0)

            labelView.layoutParams = labelParams
            labelView.setBackgroundResource(R.drawable.background_label)
            labelView.text = label
            labelView.setTextColor(color)
            val layout: FrameLayout = FrameLayout(context)
            // The label is wrapped in a frame so that its top margin counts toward the measured
            // size and appears in the output.
            layout.addView(labelView)

            val displayMetrics: DisplayMetrics = context.resources.displayMetrics

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)

            layout.layoutParams = params

            // The views are never attached to a window, so measure and layout must run here;
            // without them measuredWidth and measuredHeight stay 0 and createBitmap would reject
            // the size.
            layout.measure(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels
            )
            layout.layout(
                0,
                0,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels
            )
            layout.buildDrawingCache()
            // The bitmap matches the frame's measured size, meaning the label with its background
            // plus the top margin, not the full screen passed to layout.
            val bitmap = Bitmap.createBitmap(
                layout.measuredWidth,
                layout.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            layout.draw(canvas)
            return bitmap
        }

        @JvmStatic
        fun speedFormat(context: Context, speed: Int, toMph: Boolean): String {
            // Speeds come in km/h; the mph template gets them converted.
            return if (toMph) {
                // The km/h value is converted and then rounded to a whole number, so a converted
                // value of 62.1 is shown as 62 and 62.5 as 63.
                String.format(
                    context.getString(R.string.template_mph),
                    kmphToMph(speed.toFloat()).roundToInt()
                )
            } else {
                String.format(
                    context.getString(R.string.template_kph),
                    speed
                )
            }
        }

        /**
         * The four converters below only delegate to MeasureConverter and add nothing of their
         * own.
         */
        @JvmStatic
        fun kmphToMph(kmph: Float): Float {
            return MeasureConverter.kphToMph(kmph)
        }

        @JvmStatic
        fun mphToKmph(mph: Float): Float {
            return MeasureConverter.mphToKph(mph)
        }

        @JvmStatic
        fun meterToYard(meter: Float): Float {
            return MeasureConverter.meterToYard(meter)
        }

        @JvmStatic
        fun yardToMeter(yard: Float): Float {
            return MeasureConverter.yardToMeter(yard)
        }

        /**
         * Builds a list row whose name gets a unit suffix; a null unit is treated as Celsius.
         */
        @JvmStatic
        fun convertTempr(tempFormat: TemperatureUnit?, sensor: Sensor): ListItemSensor {
            var name: String = sensor.name
            var measure: String? = sensor.measure
            // For Celsius the sensor's own measure text is kept unchanged. Fahrenheit and Kelvin
            // replace it with a value converted from sensor.value.
            when (tempFormat ?: TemperatureUnit.C) {
                TemperatureUnit.C -> name = sensor.name + ", C"
                TemperatureUnit.F -> {
                    name = sensor.name + ", F"
                    measure = MeasureConverter.temprToF(sensor.value.toFloat()).toString()
                }
                TemperatureUnit.K -> {
                    name = sensor.name + ", K"
                    measure = MeasureConverter.temprToK(sensor.value.toFloat()).toString()
                }
            }
            return ListItemSensor(name, measure)
        }

        /**
         * Both date helpers take epoch seconds and multiply by 1000 for SimpleDateFormat. They use
         * a pattern from resources with the default locale and time zone, and create a new
         * formatter on each call.
         */
        @JvmStatic
        fun dateFormat(context: Context, timeSeconds: Long): String {
            return SimpleDateFormat(
                context.getString(R.string.template_lmsg_time),
                Locale.getDefault()
            ).format(timeSeconds * 1000)
        }

        @JvmStatic
        fun dateFormatShort(context: Context, timeSeconds: Long): String {
            return SimpleDateFormat(
                context.getString(R.string.template_lmsg_time_short),
                Locale.getDefault()
            ).format(timeSeconds * 1000)
        }

        /**
         * Prefixes the "ago" string with the elapsed time since the given epoch second, using the
         * compact breakdown that includes seconds.
         */
        @JvmStatic
        fun timeAgoFormat(context: Context, timeSecond: Long): String {
            return String.format(
                "%s %s",
                timeIntervalFormat(context, timeSecond),
                context.getString(R.string.ago)
            )
        }

        /**
         * Same as timeAgoFormat but with minute resolution; under one minute this returns only the
         * "ago" string after a leading space.
         */
        @JvmStatic
        fun timeAgoNoSecondsFormat(context: Context, timeSecond: Long): String {
            return String.format(
                "%s %s",
                timeIntervalNoSecondsFormat(context, timeSecond),
                context.getString(R.string.ago)
            )
        }

        @JvmStatic
        fun timeIntervalFormat(context: Context, timeSecond: Long): String {
            // The argument is epoch seconds, and the difference passed on is in milliseconds.
            val diff = System.currentTimeMillis() - (timeSecond * 1000)
            return timeDiffFormat(context, diff)
        }

        @JvmStatic
        fun timeIntervalNoSecondsFormat(context: Context, timeSecond: Long): String {
            // Elapsed whole seconds since the given epoch second; the integer division drops any
            // partial second.
            var diff = (System.currentTimeMillis() - (timeSecond * 1000)) / 1000

            val s = StringBuilder()

            // Each unit appears only once a larger unit has appeared, so 90061 s gives days 1,
            // hours 1 and minutes 1, while 7200 s gives 2 hours and 0 minutes.
            val days: Long = diff / (24 * 3600)
            if (days > 0) {
                s.append(
                    String.format(
                        " %d %s",
                        days,
                        context.getString(R.string.days)
                    )
                )
            }
            // Subtracting each unit before computing the next keeps hours in 0..23 and minutes in
            // 0..59.
            diff -= days * (24 * 3600)

            val hours: Long = diff / (3600)
            if (days > 0 || hours > 0) {
                s.append(
                    String.format(
                        " %d %s",
                        hours,
                        context.getString(R.string.hours)
                    )
                )
            }
            diff -= hours * (3600)

            val minutes: Long = diff / 60
            if (days > 0 || hours > 0 || minutes > 0) {
                s.append(
                    String.format(
                        " %d %s",
                        minutes,
                        context.getString(R.string.minutes)
                    )
                )
            }

            // Every part starts with a space, so the first one is dropped; under 60 seconds
            // nothing is appended and the result is an empty string.
            return if (s.isNotEmpty()) s.substring(1) else ""
        }

        /**
         * Converts an epoch second into elapsed seconds up to now, then shows at most length units
         * of it.
         */
        @JvmStatic
        fun timeIntervalTillNowFlexLengthFormat(context: Context, timeSecond: Long, length: Int): String {
            val diff = System.currentTimeMillis() / 1000 - (timeSecond)
            return timeIntervalFlexLengthFormat(context, diff, length)
        }

        /**
         * Same day/hour/minute/second breakdown, but it stops after length parts are written, and
         * lower units are truncated, not rounded.
         */
        @JvmStatic
        fun timeIntervalFlexLengthFormat(context: Context, offsetSec: Long, length: Int): String {
            val s = StringBuilder()
            // Counts down once per appended part; every append is guarded by intervalLen > 0, so
            // length 0 or less yields no parts.
            var intervalLen = length

            var remainSeconds = offsetSec

            val days: Long = remainSeconds / (24 * 3600)
            // For 93784 s (1d 2h 3m 4s) with length 2, days and hours are written, and minutes and
            // seconds are skipped because intervalLen has reached 0.
            if (intervalLen > 0 && days > 0) {
                s.append(
                    String.format(
                        " %d %s",
                        days,
                        context.getString(R.string.days)
                    )
                )
                --intervalLen
            }
            // The remainder is still reduced even when a unit was skipped, so later units keep
            // their correct range.
            remainSeconds -= days * (24 * 3600)

            val hours: Long = remainSeconds / (3600)
            if (intervalLen > 0 && (days > 0 || hours > 0)) {
                s.append(
                    String.format(
                        " %d %s",
                        hours,
                        context.getString(R.string.hours)
                    )
                )
                --intervalLen
            }
            remainSeconds -= hours * (3600)

            val minutes: Long = remainSeconds / 60
            if (intervalLen > 0 && (days > 0 || hours > 0 || minutes > 0)) {
                s.append(
                    String.format(
                        " %d %s",
                        minutes,
                        context.getString(R.string.minutes)
                    )
                )
                --intervalLen
            }
            remainSeconds -= minutes * 60

            val seconds: Long = remainSeconds
            // Seconds are only the last possible part, so nothing follows and intervalLen is not
            // decremented.
            if (intervalLen > 0 && (days > 0 || hours > 0 || minutes > 0 || seconds > 0)) {
                s.append(
                    String.format(
                        " %d %s",
                        seconds,
                        context.getString(R.string.seconds)
                    )
                )
            }

            // The dash placeholder is returned when no part was written, for example for a zero
            // offset or a length of 0.
            return if (s.isNotEmpty()) s.substring(1) else "--:--"
        }

        /**
         * Takes a duration in milliseconds and joins number and unit with no space between them,
         * unlike the other breakdowns; seconds are included.
         */
        @JvmStatic
        fun timeDiffFormat(context: Context, offsetMillis: Long): String {
            // Whole seconds; sub-second remainders are dropped, so 1999 ms counts as 1 s.
            var diff = offsetMillis / 1000

            val s = StringBuilder()

            val days: Long = diff / (24 * 3600)
            if (days > 0) {
                s.append(
                    String.format(
                        " %d%s",
                        days,
                        context.getString(R.string.days)
                    )
                )
            }
            diff -= days * (24 * 3600)

            val hours: Long = diff / (3600)
            if (days > 0 || hours > 0) {
                s.append(
                    String.format(
                        " %d%s",
                        hours,
                        context.getString(R.string.hours)
                    )
                )
            }
            diff -= hours * (3600)

            val minutes: Long = diff / 60
            if (days > 0 || hours > 0 || minutes > 0) {
                s.append(
                    String.format(
                        " %d%s",
                        minutes,
                        context.getString(R.string.minutes)
                    )
                )
            }
            diff -= minutes * 60

            val seconds: Long = diff
            // The seconds part closes the chain, so 61 s gives 1 minute and 1 second and 60 s
            // gives 1 minute and 0 seconds.
            if (days > 0 || hours > 0 || minutes > 0 || seconds > 0) {
                s.append(
                    String.format(
                        " %d%s",
                        seconds,
                        context.getString(R.string.seconds)
                    )
                )
            }

            // An empty string is returned when the offset is under one second.
            return if (s.isNotEmpty()) s.substring(1) else ""
        }

        /**
         * Joins the two strings with a space and parses them as day/month/year and 24-hour time.
         * It returns epoch milliseconds.
         */
        @JvmStatic
        fun convertDateTimeStringToUTC(date: String, time: String): Long {
            // The formatter has no explicit time zone, so the text is read in the device's default
            // zone; input that does not match the pattern throws ParseException from parse.
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm")
            val dateTime = formatter.parse("$date $time")
            return dateTime!!.time
        }

        /**
         * Any string that Color.parseColor rejects, such as an unknown name or malformed hex,
         * falls back to red instead of throwing.
         */
        @JvmStatic
        fun parseColor(color: String): Int {
            return try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                Color.RED
            }
        }

        /**
         * Composes a marker from the icon, centred in a square, with a course arrow drawn over it
         * only while speed is positive.
         */
        @JvmStatic
        fun createIcon(context: Context, bitmap: Bitmap, size: Int, course: Float, speed: Float): Bitmap {
            // The arrow is twice the icon size and the canvas adds 8 pixels, so size 32 gives a
            // 64-pixel arrow on a 72-pixel square.
            val cursorSize = size * 2
            val iconBitmapSize = cursorSize + 8

            val scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true)

            val outBitmap = Bitmap.createBitmap(
                iconBitmapSize,
                iconBitmapSize,
                Bitmap.Config.ARGB_8888
            )
            val paint = Paint()
            val canvas = Canvas(outBitmap)
            // With size 32, (72 - 32) / 2 = 20 places the icon at (20, 20), the centre of the
            // square.
            canvas.drawBitmap(scaleBitmap, ((iconBitmapSize - size) / 2).toFloat(), ((iconBitmapSize - size) / 2).toFloat(), paint)

            if (speed > 0) {
                val cursorIconBitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_cursor_small
                    ),
                    cursorSize,
                    cursorSize,
                    true
                )

                val cursorBitmap = Bitmap.createBitmap(
                    iconBitmapSize,
                    iconBitmapSize,
                    Bitmap.Config.ARGB_8888
                )
                val cursorCanvas = Canvas(cursorBitmap)
                val matrix = Matrix()
                // Rotates by course degrees about the arrow's own centre, (32, 32) for a 64-pixel
                // arrow drawn at the origin of cursorBitmap.
                matrix.postRotate(course, (cursorSize / 2).toFloat(), (cursorSize / 2).toFloat())
                cursorCanvas.drawBitmap(cursorIconBitmap, matrix, paint)

                // The offset (72 - 64) / 2 = 4 lines the rotated arrow's centre up with the icon's
                // centre at (36, 36).
                canvas.drawBitmap(cursorBitmap, ((iconBitmapSize - cursorSize) / 2).toFloat(), ((iconBitmapSize - cursorSize) / 2).toFloat(), paint)
            }
            return outBitmap
        }

        /**
         * Draws bold, anti-aliased text onto a bitmap cut to its exact glyph bounds. The x and y
         * parameters do not affect the result.
         */
        @JvmStatic
        fun drawText(text: String, textSize: Float, textColor: Int, x: Int, y: Int): Bitmap {
            val p = Paint()
            p.color = textColor
            p.textSize = textSize
            p.isAntiAlias = true
            p.isFakeBoldText = true
            p.style = Paint.Style.FILL
            p.textAlign = Paint.Align.LEFT
            val bounds = android.graphics.Rect()
            p.getTextBounds(text, 0, text.length, bounds)

            // The text must produce non-empty bounds, since createBitmap rejects a zero width or
            // height, as with empty or whitespace-only text.
            val bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // getTextBounds measures relative to the baseline origin, and top is normally
            // negative, so shifting by -left and -top moves the glyphs' top-left corner to (0, 0).
            val xPos = (-bounds.left).toFloat()
            val yPos = (-bounds.top).toFloat()
            canvas.drawText(text, xPos, yPos, p)

            return bitmap
        }

        /**
         * A null or empty URL is replaced with the default marker from Config; any other value is
         * returned unchanged.
         */
        @JvmStatic
        fun fixIconUrl(url: String?): String {
            return if (url.isNullOrEmpty()) {
                Config.DEFAULT_MARKER
            } else {
                url
            }
        }
    }
}
