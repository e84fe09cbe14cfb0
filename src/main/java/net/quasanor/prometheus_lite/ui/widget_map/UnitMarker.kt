/*
 * An osmdroid map marker for a unit that draws extra layers over the base marker icon. These are a
 * course arrow rotated by the given orientation, an object image that Picasso loads can replace,
 * and a title plate under the icon with optional parking, connection and ignition status icons.
 * setTitle and setTextSize feed cached text bounds (tw, th), which drawAt later uses to size the
 * plate. The arrow drawable lives in the companion: the first marker built creates it and every
 * later marker shares it. drawAt reuses bRect and tRect across layers, so each layer sets its
 * bounds just before it draws.
 */
package net.quasanor.prometheus_lite.ui.widget_map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import kotlin.math.roundToInt

import net.quasanor.prometheus_lite.R

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow

open class UnitMarker(mapView: MapView) : Marker(mapView), Target {
    companion object {
        private val courseBtmLock = Any()
        private var courseBtm: Drawable? = null
        /**
         * Renders the drawable resource at its intrinsic size into an ARGB_8888 bitmap and returns
         * it wrapped as a BitmapDrawable, so later draws blit pixels instead of re-rendering
         * vector paths. The !! throws if the resource does not resolve, and Bitmap.createBitmap
         * throws if the intrinsic width or height is not positive.
         */
        fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Drawable {
            var drawable = ContextCompat.getDrawable(context, drawableId)!!
            drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable
            } else {
                DrawableCompat.wrap(drawable).mutate()
            }
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return BitmapDrawable(context.resources, bitmap)
        }
    }

    /**
     * Starts as the shared arrow drawable; setting it to null skips the arrow layer in drawAt.
     */
    var courseIcon: Drawable?

    var parkingIcon: Drawable?
    var ignitionIcon: Drawable?
    var connectionIcon: Drawable?

    var bRect = Rect()

    /**
     * Applied as the level of connectionIcon right before each draw, so a level-aware drawable can
     * show different states.
     */
    var onlineIconLevel = 2

    protected val mMapView: MapView
    private val mTextPaint: Paint
    private val mColorYellow: Int
    private val mColorRed: Int
    private val mColorTransparent: Int
    private var mTitleColor: Int = 0
    private var titlePaddingHorizontal: Int = 0
    private var titlePaddingVertical: Int = 0
    /**
     * Pixel width and height of the title's text bounds, recomputed by onTextChanged; both are 0
     * when there is no title.
     */
    private var tw: Int = 0
    private var th: Int = 0
    /**
     * Created lazily and used only when the marker alpha is below 1, so fully opaque bitmaps draw
     * with a null paint.
     */
    private var tPaint: Paint? = null
    private var iPaint: Paint? = null

    var data: Any? = null
    var isFocused: Boolean = false
    var ignitionVisible: Boolean = false
    var parkingVisible: Boolean = false
    var mItemId: Long = 0
    // Renamed getter so it does not clash with Marker.getPosition()
    @get:JvmName("getPosition_2")
    var position: Int = 0
    var mItemViewType: Int = 0

    /***
     * object icon
     */
    var objectIcon: Drawable? = null


    /*
        mTitle default bg icon
     */
    private var titleBgIcon: Drawable? = null
    /**
     * Scratch rectangle shared by the object image, the title background and every status icon;
     * each one overwrites it before use.
     */
    private val tRect: Rect = Rect()

    /**
     * Keeps the current title color, so changing only the text does not reset the color.
     */
    override fun setTitle(title: String) {
        setTitle(title, mTitleColor)
    }

    init {
        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textAlign = Paint.Align.LEFT
        mTextPaint.textSize = 20f
        mColorYellow = ContextCompat.getColor(mapView.context, R.color.colorYellow)
        mColorRed = ContextCompat.getColor(mapView.context, R.color.colorRed)
        mColorTransparent = ContextCompat.getColor(mapView.context, android.R.color.transparent)

        mTitleColor = ContextCompat.getColor(mapView.context, android.R.color.black)
        // Overrides the 20f set above with the dimension resource, before any title is measured.
        val textSize = mResources.getDimensionPixelSize(R.dimen.zoneTextSize)
        mTextPaint.textSize = textSize.toFloat()
        titleBgIcon = ContextCompat.getDrawable(mapView.context, R.drawable.map_title_bg)
        titlePaddingHorizontal = mResources.getDimensionPixelSize(R.dimen.map_marker_padding_w)
        titlePaddingVertical = mResources.getDimensionPixelSize(R.dimen.map_marker_padding_h)

        // Centered anchors make the arrow and the object image center on the point, and place
        // bottomY at pY plus half the icon height.
        mAnchorV = ANCHOR_CENTER
        mAnchorU = ANCHOR_CENTER
        // shared course arrow bitmap, created once for all markers
        if (courseBtm == null) {
            // The second check inside the lock means only the first thread to enter creates the
            // bitmap; later markers reuse it.
            synchronized(courseBtmLock) {
                if (courseBtm == null) {
                    courseBtm = getBitmapFromVectorDrawable(mapView.context, R.drawable.ic_map_pin_unit_arrow)
                }
            }
        }
        // Every marker holds the same Drawable instance, so the alpha and bounds set on it are
        // shared; drawAt sets both again right before each draw.
        courseIcon = courseBtm
        parkingIcon = ContextCompat.getDrawable(mapView.context, R.drawable.ic_map_pin_status_parking)
        ignitionIcon = ContextCompat.getDrawable(mapView.context, R.drawable.ic_map_pin_status_ignition)
        connectionIcon = ContextCompat.getDrawable(mapView.context, R.drawable.ic_map_pin_status_s)

        this.mMapView = mapView
    }

    /**
     * Does nothing when both the text and the color are unchanged. Otherwise it also remeasures
     * the text, because the plate width depends on tw.
     */
    fun setTitle(title: String, titleColor: Int) {
        if (this.mTitle != title || this.mTitleColor != titleColor) {
            this.mTitle = title
            this.mTitleColor = titleColor
            this.mTextPaint.color = titleColor
            this.onTextChanged()
            this.onIconChanged()
        }
    }

    /**
     * When mTitle is null the bounds stay empty, so tw and th become 0 and the plate is only
     * padding plus icons.
     */
    private fun onTextChanged() {
        val bounds = Rect()
        if (mTitle != null)
            mTextPaint.getTextBounds(this.mTitle, 0, mTitle.length, bounds)
        this.tw = bounds.width()
        this.th = bounds.height()
    }

    /**
     * Color does not affect the text size, so unlike setTitle this skips remeasuring.
     */
    fun setTextColor(color: Int) {
        mTitleColor = color
        mTextPaint.color = mTitleColor
    }

    /**
     * A new text size changes the text bounds, so tw and th must be recomputed before the next
     * draw.
     */
    fun setTextSize(size: Float) {
        mTextPaint.textSize = size
        onTextChanged()
        onIconChanged()
    }

    override fun setIcon(icon: Drawable?) {
        super.setIcon(icon)
        this.onIconChanged()
    }

    private fun onIconChanged() {
        val icon = mIcon
    }

    fun setInnerIcon(icon: Drawable?) {
        this.objectIcon = icon
    }

///////////////////////////////////~~picasso~~/////////////////////////////////////////////////////////////////////////

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
        // The map is invalidated so the newly loaded image is drawn without waiting for another
        // redraw.
        objectIcon = BitmapDrawable(mMapView.context.resources, bitmap)
        mMapView.invalidate()
    }

    /**
     * With no error drawable, the previous objectIcon stays in place.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        errorDrawable?.let { objectIcon = it }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        placeHolderDrawable?.let { objectIcon = it }
    }

    override fun getInfoWindow(): InfoWindow {
        return this.mInfoWindow
    }

///////////////////////////////////~~draw~~/////////////////////////////////////////////////////////////////////////

    override fun drawAt(pCanvas: Canvas?, pX: Int, pY: Int, pOrientation: Float) {
        val px = mMapView.projection

        // The base marker is drawn with the negated map orientation, while the arrow below rotates
        // by pOrientation.
        super.drawAt(pCanvas, pX, pY, -px.orientation)

        // At zero alpha only the base marker drawn above remains; all extra layers are skipped.
        if (this.mAlpha == 0.0f) return

        if (isDisplayed) {
            // Maps 0..1 alpha to 0..255, e.g. 0.5 gives 127.
            val alpha = (this.mAlpha * 255f).toInt()

            /** draw course arrow */
            if (courseIcon != null && pCanvas != null) {
                // The arrow takes the base icon's size, not its own. With a 48×48 icon at (100,
                // 200), bRect is (76, 176, 124, 224).
                val width = mIcon.intrinsicWidth
                val height = mIcon.intrinsicHeight
                val dx = pX - Math.round(width * mAnchorU)
                val dy = pY - Math.round(height * mAnchorV)
                bRect.set(dx, dy, dx + width, dy + height)
                // save and restore are guarded by the same condition, so the canvas stack stays
                // balanced.
                if (pOrientation != 0.0f) {
                    pCanvas.save()
                    pCanvas.rotate(-pOrientation, pX.toFloat(), pY.toFloat())
                }

                courseIcon?.alpha = alpha
                courseIcon?.bounds = bRect
                courseIcon?.draw(pCanvas)

                if (pOrientation != 0.0f) {
                    pCanvas.restore()
                }
            }

            // Bottom edge of the base icon, e.g. pY 200 with height 48 and anchor 0.5 gives 224;
            // the plate's top sits here.
            val bottomY = (pY + mIcon.intrinsicHeight * (1 - mAnchorV)).roundToInt()

            /** draw object / image */
            objectIcon?.let {
                val width = it.intrinsicWidth
                val height = it.intrinsicHeight
                val dx = pX - (width * mAnchorU).roundToInt()
                val dy = pY - (height * mAnchorV).roundToInt()
                tRect.set(dx, dy, dx + width, dy + height)
                // Bitmaps are blitted at their own size from the anchored corner. Other drawables
                // are bounded to tRect and draw with their own alpha.
                if (it is BitmapDrawable) {
                    val mPaint = if (mAlpha == 1f) null else {
                        if (iPaint == null) {
                            iPaint = Paint()
                        }
                        iPaint?.alpha = (mAlpha * 255f).toInt()
                        iPaint
                    }
                    pCanvas!!.drawBitmap((objectIcon as BitmapDrawable).bitmap, dx.toFloat(), dy.toFloat(), mPaint)
                } else {
                    it.alpha = alpha
                    it.bounds = tRect
                    it.draw(pCanvas!!)
                }
            }

            /** draw name pin */
            if (mTitle != null || ignitionIcon != null) {
                // Parking and ignition widths count only when visible; the connection icon counts
                // whenever it exists.
                val parkingIconWidth = if (parkingVisible && parkingIcon != null) parkingIcon!!.intrinsicWidth else 0
                val ignitionIconWidth = if (ignitionVisible && ignitionIcon != null) ignitionIcon!!.intrinsicWidth else 0
                val connectionIconWidth = if (connectionIcon != null) connectionIcon!!.intrinsicWidth else 0
                // E.g. tw 60, horizontal padding 8, a 24-wide connection icon and the others
                // hidden give w = 60 + 16 + 24 = 100, so txLeft = pX − 50.
                val w = tw + titlePaddingHorizontal * 2 + parkingIconWidth + ignitionIconWidth + connectionIconWidth
                val h = th + titlePaddingVertical * 2
                val txLeft = pX - (w * 0.5).roundToInt()
                // h times zero is always 0, so the plate starts exactly at bottomY.
                var dy = (h * 0.0f).roundToInt()
                tRect.set(txLeft, bottomY + dy, w + txLeft, bottomY + dy + h)
                if (titleBgIcon != null) {
                    if (titleBgIcon is BitmapDrawable) {
                        var mPaint: Paint? = null
                        if (mAlpha != 1f) {
                            if (tPaint == null) {
                                tPaint = Paint()
                            }
                            tPaint?.alpha = alpha
                            mPaint = tPaint
                        }
                        // A bitmap background is drawn at its native size from the plate's
                        // top-left corner; other drawables are stretched to tRect.
                        pCanvas?.drawBitmap((titleBgIcon as BitmapDrawable).bitmap, txLeft.toFloat(), (bottomY + dy).toFloat(), mPaint)
                    } else {
                        titleBgIcon?.alpha = alpha
                        titleBgIcon?.bounds = tRect
                        titleBgIcon?.draw(pCanvas!!)
                    }
                }
                if (mTitle != null) {
                    // The baseline is placed one vertical padding above the plate's bottom, and
                    // the text starts one horizontal padding in from the left.
                    pCanvas?.drawText(mTitle,
                        tRect.left.toFloat() + titlePaddingHorizontal, tRect.bottom.toFloat() - titlePaddingVertical, mTextPaint)

                }
                // Status icons start right after the text area. Each is drawn as an h×h square in
                // the order parking, connection, ignition, and i advances by h after each.
                var i = tRect.left + tw + titlePaddingHorizontal * 2

                /** draw parking icon */
                if (parkingIcon != null && parkingVisible) {
                    tRect.set(i, bottomY + dy, i + h, bottomY + dy + h)
                    parkingIcon!!.alpha = alpha
                    parkingIcon!!.bounds = tRect
                    parkingIcon!!.draw(pCanvas!!)
                    i += h
                }
                if (connectionIcon != null) {
                    tRect.set(i, bottomY + dy, i + h, bottomY + dy + h)
                    // The level is set on every draw, so changes to onlineIconLevel show on the
                    // next redraw.
                    connectionIcon!!.level = onlineIconLevel
                    connectionIcon!!.alpha = alpha
                    connectionIcon!!.bounds = tRect
                    connectionIcon!!.draw(pCanvas!!)
                    i += h
                }
                /** draw ignition icon */
                if (ignitionIcon != null && ignitionVisible){
                    tRect.set(i, bottomY + dy, i + h, bottomY + dy + h)
                    ignitionIcon!!.alpha = alpha
                    ignitionIcon!!.bounds = tRect
                    ignitionIcon!!.draw(pCanvas!!)
                }
            }
        }

    }
}
