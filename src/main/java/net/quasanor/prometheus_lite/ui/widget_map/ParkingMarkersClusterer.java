/*
 * Holds an ordered list of markers on one overlay and forwards drawing and input to them. Markers
 * are drawn in list order. Taps and long presses are offered from the last marker back to the
 * first, and the first marker that handles the event stops the search.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * Overlay that draws a plain list of markers and passes touch events on to them
 */
public class ParkingMarkersClusterer extends Overlay {

    protected ArrayList<Marker> mItems;

    public ParkingMarkersClusterer(final Context context) {
        super(context);
        mItems = new ArrayList<>();
    }

    public void add(Marker marker) {
        mItems.add(marker);
    }

    public Marker getItem(int index) {
        return mItems.get(index);
    }

    /**
     * Returns the live list, so changes made through it change what is drawn and tapped.
     */
    public ArrayList<Marker> getItems() {
        return mItems;
    }

    @Override
    public void draw(final Canvas canvas, final Projection pj) {
        for (Marker item : mItems) {
            item.draw(canvas, pj);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent event, final MapView mapView) {
        // The last marker is drawn on top, so it gets the tap first.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).onSingleTapConfirmed(event, mapView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLongPress(final MotionEvent event, final MapView mapView) {
        // Searched from the top marker down, like taps.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).onLongPress(event, mapView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event, final MapView mapView) {
        // Unlike taps, raw touch events go to markers in list order, starting with the bottom one.
        for (Marker item : mItems) {
            if (item.onTouchEvent(event, mapView)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        mItems.clear();
    }
}
