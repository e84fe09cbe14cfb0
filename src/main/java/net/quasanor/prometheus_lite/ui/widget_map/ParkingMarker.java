/*
 * A plain osmdroid Marker that hands out its current icon drawable, so that callers such as
 * ParkingInfoWindow can change the icon's state.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class ParkingMarker extends Marker {

    public ParkingMarker(MapView mapView) {
        super(mapView);
    }

    public ParkingMarker(MapView mapView, Context resourceProxy) {
        super(mapView, resourceProxy);
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }
}
