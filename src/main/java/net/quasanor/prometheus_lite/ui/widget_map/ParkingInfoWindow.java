/*
 * A text info window for parking markers that keeps only one window open on the map at a time.
 * While a window is open, its marker's icon carries the selected state.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow;

public class ParkingInfoWindow extends BasicInfoWindow {

    protected ParkingMarker mMarkerRef;

    public ParkingInfoWindow(int layoutResId, MapView pMapView) {
        super(layoutResId, pMapView);
    }

    @Override
    public void onOpen(Object pMarkerAsObject) {
        closeAllInfoWindowsOn(mMapView);
        super.onOpen(pMarkerAsObject);
        mMarkerRef = (ParkingMarker) pMarkerAsObject;
        // A state-list icon can then show its highlighted form. The cast requires the opened
        // object to be a ParkingMarker.
        mMarkerRef.getIcon().setState(new int[] {android.R.attr.state_selected});
    }

    @Override
    public void onClose(){
        super.onClose();
        // onOpen must have run first so that mMarkerRef is set.
        mMarkerRef.getIcon().setState(new int[] {});
        mMarkerRef = null;
    }
}
