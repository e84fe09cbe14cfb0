// Stand-in for osmbonuspack's StaticCluster (osmbonuspack is not served): a group of markers drawn
// as one, at the position of the group's first marker.
package org.osmdroid.bonuspack.clustering;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

public class StaticCluster {
    private final ArrayList<Marker> mItems = new ArrayList<>();
    private final GeoPoint mCenter;
    private Marker mMarker;

    public StaticCluster(GeoPoint center) {
        mCenter = center;
    }

    public boolean add(Marker marker) {
        return mItems.add(marker);
    }

    public int getSize() {
        return mItems.size();
    }

    public Marker getItem(int index) {
        return mItems.get(index);
    }

    public GeoPoint getPosition() {
        return mCenter;
    }

    /**
     * The marker that stands for the whole group on the map.
     */
    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }
}
