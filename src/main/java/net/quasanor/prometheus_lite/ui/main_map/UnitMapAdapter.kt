/*
 * Binds a list of MapObject entries to unit markers on a MyMapView, tracks one focused item by id,
 * and moves the camera either to that item or to all items. submitList replaces the data and
 * triggers a rebind through notifyDataSetChanged. It then follows the focused id, or fits the map
 * to every positioned item once for each time Config.unitCheckChanged is set. Marker clicks set
 * the focused id and report it through focusChangeListener, while focusedId and
 * setFocusedIdFromObject set it from outside. Camera moves are posted 100 ms later on the attached
 * map view, so nothing moves until onAttachedToMapView has run.
 */
package net.quasanor.prometheus_lite.ui.main_map

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.app.Config
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView
import net.quasanor.prometheus_lite.ui.widget_map.UnitMarker
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class UnitMapAdapter : MyMapView.Adapter<UnitMapAdapter.Companion.ViewHolder>() {

    companion object {
        interface OnFocusChangeListener {
            /**
             * Focused item on map changed
             */
            fun onFocusChange(id: Long)

            companion object {
                // No-op default, so focusChangeListener can always be called without a null check.
                val STUB = object : OnFocusChangeListener {
                    override fun onFocusChange(id: Long) {}
                }
            }
        }

        interface OnSelectionChangeListener {
            fun onSelectionChange(id: Long)

            companion object {
                val STUB = object : OnSelectionChangeListener {
                    override fun onSelectionChange(id: Long) {}
                }
            }
        }

        /** Map marker showing a single unit  */
        class ViewHolder(mapView: MapView) : UnitMarker(mapView) {

            /**
             * Shared pin drawable handed over by onCreateViewHolder; it stays null if the adapter
             * was not attached first.
             */
            var pinBackground: Drawable? = null
            /**
             * Used as the inner icon when there is no icon URL, and as Picasso's placeholder and
             * error image.
             */
            var defInnerIconRes = R.drawable.ic_map_pin_unit_default_car

            /**
             * Does nothing when data or either coordinate is null, so such a marker keeps whatever
             * state it had from an earlier bind.
             */
            fun bindView(data: MapObject?, focused: Boolean) {
                if (data != null && data.lat != null && data.lon != null) {
                    this.setRelatedObject(data)
                    this.setPosition(GeoPoint(data.lat!!, data.lon!!))
                    this.setIcon(pinBackground)
                    title = data.name
                    // A missing bearing is drawn as 0.
                    mBearing = (data.bearing ?: 0).toFloat()
                    isFocused = false
                    if (focused) isFocused = true
                    onlineIconLevel = getColorLevel(mMapView.context, data.time)
                    ignitionVisible = data.ignition
                    // The parking badge shows when speed is unknown or not above zero: speed 0
                    // shows it, speed 5 hides it.
                    parkingVisible =
                        if (data.speed != null) data.speed!! <= 0 else true
                    // An empty or null URL uses the default drawable at once; otherwise Picasso
                    // loads the icon asynchronously into this marker, which must implement Target
                    // for the cast to succeed.
                    if (data.icon == null || TextUtils.isEmpty(data.icon)) {
                        objectIcon = ContextCompat.getDrawable(mMapView.context, defInnerIconRes)
                    } else {
                        Picasso.get()
                            .load(data.icon).placeholder(defInnerIconRes).error(defInnerIconRes)
                            .resizeDimen(R.dimen.map_icon_width, R.dimen.map_icon_height)
                            .centerCrop()
                            .into(this as Target)
                    }
                }
            }

            /** Online level by age of the last update: 0 green, 1 yellow, 2 red  */
            fun getColorLevel(ctx: Context, newTime: Long?): Int {
                if (newTime != null) {
                    // Times are in seconds and the Config delays are in minutes, hence the factor
                    // 60. If the delays were 5 and 15, an update 200 s old gives 0, one 600 s old
                    // gives 1 and one 1000 s old gives 2. A time in the future gives a negative
                    // difference and therefore 0.
                    val diffTime = System.currentTimeMillis()/1000 - newTime
                    return when {
                        diffTime <= Config.MARKER_GREEN_COLOR_DELAY * 60 -> 0
                        diffTime in Config.MARKER_GREEN_COLOR_DELAY * 60 + 1..Config.MARKER_YELLOW_COLOR_DELAY * 60 -> 1
                        else -> 2
                    }
                } else
                    return 2
            }

        }
    }

    /**
     * Holds the caller's list reference directly, so later changes to that list show up on the
     * next rebind.
     */
    private var mData: MutableList<MapObject>? = null
    private var mMapView: MyMapView? = null
    private var pinBackground: Drawable? = null
    /** Id of the focused item, -1 for none  */
    private var mFocusedItemId = -1L
    /** Whether the map was already moved to the focused item  */
    private var mFocusedItemHandled = true
    /** Keep the map following the focused item when data changes  */
    var mFollowFocusedItem = true
    var focusChangeListener = OnFocusChangeListener.STUB

    override fun onAttachedToMapView(mapView: MyMapView) {
        super.onAttachedToMapView(mapView)
        mMapView = mapView
        pinBackground = ContextCompat.getDrawable(mapView.context, R.drawable.ic_map_pin_unit_bg)
    }

    override fun onDetachedFromMapView(mapView: MyMapView) {
        // Clears the map view's click listener before the reference is dropped.
        mMapView?.setOnClickListener(null)
        mMapView = null
        super.onDetachedFromMapView(mapView)
    }

    fun submitList(data: MutableList<MapObject>?) {
        mData = data
        notifyDataSetChanged()
        // Only ids above 0 are followed here. The fit-all branch clears the flag first, so it runs
        // once for each change the flag signals.
        if (mFocusedItemId > 0)
            focusToObjectOnMap(mFocusedItemId)
        else if (mData != null && mData!!.isNotEmpty() && Config.unitCheckChanged) {
            Config.unitCheckChanged = false
            focusToAllObjects()
        }
    }

    fun getItem(position: Int): MapObject? {
        // A position outside the list throws, as with any list index.
        return if (mData != null) mData!![position] else null
    }

    override fun getItemCount(): Int {
        return if (mData != null) mData!!.size else 0
    }

    /**
     * Linear scan that stops at the first match, so with duplicate ids the earliest item wins.
     */
    fun getItemById(id: Long): MapObject? {
        var found: MapObject? = null
        if (mData != null) {
            val it = mData!!.iterator()
            while (it.hasNext() && found == null) {
                val item = it.next()
                if (item.id == id) {
                    found = item
                }
            }
        }
        return found
    }

    /** Move the map to the item with the given id */
    private fun focusToObjectOnMap(id: Long) {
        // If the focused id is not in the current data, or has no position yet, the move waits. The
        // next list that holds it with a position zooms to it at level 14 over 1000 ms. Later
        // updates only pan, and only while mFollowFocusedItem is set.
        val focusedItem = getItemById(id)
        // The safe call also covers an id that is not in the data, because a null item yields a
        // null lat.
        if (focusedItem?.lat == null || focusedItem.lon == null)
            mFocusedItemHandled = false
        else if (!mFocusedItemHandled) {
            mFocusedItemHandled = true
            //do in async view focus
            mMapView?.postDelayed(
                {
                    mMapView?.controller?.animateTo(
                        GeoPoint(
                            focusedItem.lat!!,
                            focusedItem.lon!!
                        ), 14.0, 1000
                    )
                },
                100
            )
        } else if (mFollowFocusedItem && mMapView != null) {
            //do in async view focus
            mMapView?.postDelayed(
                {
                    // No zoom is given, so the map only pans and keeps its current zoom level.
                    mMapView?.controller?.animateTo(
                        GeoPoint(
                            focusedItem.lat!!,
                            focusedItem.lon!!
                        )
                    )
                },
                100
            )
        }
    }

    /** Focus on all items  */
    private fun focusToAllObjects() {
        if (mData == null)
            return
        val sz = mData!!.size
        val arr = ArrayList<GeoPoint>(sz)
        for (i in mData!!) {
            // Items without a position yet are left out of the fit.
            if (i.lat != null && i.lon != null) arr.add(GeoPoint(i.lat!!, i.lon!!))
        }
        // With no positioned item there is nothing to fit, so the map stays where it is.
        if (arr.isEmpty()) return
        val bb = BoundingBox.fromGeoPoints(arr)
        mMapView?.postDelayed(
            {
                // The bounding box is computed before posting, so data submitted during the 100 ms
                // delay does not change this move.
                mMapView?.zoomToBoundingBox(bb) },
            100
        )
    }

    override fun onCreateViewHolder(parent: MyMapView, viewType: Int): ViewHolder {
        val holder = ViewHolder(parent)
        holder.pinBackground = pinBackground
        // Each marker gets its own click listener that reads the MapObject stored by bindView.
        holder.setOnMarkerClickListener(object : Marker.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
                val id = marker.relatedObject
                // Returning true consumes the click. No rebind happens here, so the focused flag
                // on markers updates only on the next bind.
                return if (id != null) {
                    mFocusedItemId = (id as MapObject).id
                    focusChangeListener.onFocusChange(mFocusedItemId)
                    true
                } else false
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        // Only the item whose id equals mFocusedItemId is bound as focused.
        holder.bindView(data, data != null && data.id == mFocusedItemId)
    }

    /**
     * Rebinds and then always zooms to level 14, without consulting or changing
     * mFocusedItemHandled. A null object clears the id without a rebind.
     */
    fun setFocusedIdFromObject(mapObject: MapObject?) {
        if (mapObject != null) {
            mFocusedItemId = mapObject.id
            notifyDataSetChanged()

            //do in async view focus
            mMapView?.postDelayed(
                {
                    mMapView?.controller?.animateTo(
                        GeoPoint(
                            mapObject.lat!!,
                            mapObject.lon!!
                        ), 14.0, 1000
                    )
                },
                100
            )
        } else {
            mFocusedItemId = -1
        }
    }

    /**
     * Setting any id rebinds the markers. A negative id only clears the focused flag and moves
     * nothing.
     */
    var focusedId: Long
        get() { return mFocusedItemId }
        set(id) {
            mFocusedItemId = id
            notifyDataSetChanged()
            if (id >= 0) {
                // Cancels a pending fit-all, so the next submitList does not override the chosen
                // focus.
                Config.unitCheckChanged = false
                // Because mFocusedItemHandled starts true, focusing an item that already has a
                // position only pans while following is on. The zoom to level 14 happens only
                // after an earlier call found the item without a position.
                focusToObjectOnMap(mFocusedItemId)
            }
        }
}
