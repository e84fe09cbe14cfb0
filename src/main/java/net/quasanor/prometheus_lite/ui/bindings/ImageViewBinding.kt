/*
 * Binding adapter that tints an ImageView's drawable by how long ago a time in epoch seconds lies:
 * green while recent, blue up to a later limit, otherwise a palette colour. A null time also gets
 * the palette colour.
 */
package net.quasanor.prometheus_lite.ui.bindings

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.app.Config

class ImageViewBinding {
    companion object {

        @BindingAdapter("app:lastActionColor")
        @JvmStatic
        fun bindLastActionColor(pImageView: ImageView, newTime: Long?) {
            // This default stays when no time is bound.
            var color = pImageView.context.let {
                ContextCompat.getColor(it, R.color.colorPalette15)
            }
            if(newTime != null) {
                // The delays are in minutes, so they are multiplied by 60 to match seconds; e.g.
                // with a green delay of 5, any delta up to 300 s is green, and a future time gives
                // a negative delta, which is also green.
                val delta = System.currentTimeMillis() / 1000 - newTime
                if (delta <= Config.MARKER_GREEN_COLOR_DELAY * 60) {
                    color = pImageView.context.let {
                        ContextCompat.getColor(it, R.color.colorGreen)
                    }
                } else if (delta > Config.MARKER_GREEN_COLOR_DELAY * 60 && delta <= Config.MARKER_YELLOW_COLOR_DELAY * 60) {
                    color = pImageView.context.let {
                        ContextCompat.getColor(it, R.color.colorBlue)
                    }
                } else if (delta > Config.MARKER_YELLOW_COLOR_DELAY * 60) {
                    color = pImageView.context.let {
                        ContextCompat.getColor(it, R.color.colorPalette15)
                    }
                }
            }
            (pImageView.drawable as Drawable).setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            )
        }
    }
}
