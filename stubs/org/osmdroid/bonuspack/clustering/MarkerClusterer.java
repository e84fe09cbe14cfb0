// Stand-in for osmbonuspack's MarkerClusterer (osmbonuspack is not served): an overlay that groups
// its markers into clusters whenever the zoom changes, draws one marker per cluster and passes
// touches to those markers.
package org.osmdroid.bonuspack.clustering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * Subclasses supply clusterer, which groups the markers, and renderer, which sets each cluster's
 * marker. draw reruns both only when the zoom differs from mLastZoomLevel, so markers added later
 * show only after invalidate or a zoom change. Touches go to cluster markers from last to first
 * and stop at the first one that consumes the event.
 */
public abstract class MarkerClusterer extends Overlay {
    protected ArrayList<Marker> mItems = new ArrayList<>();
    protected ArrayList<StaticCluster> mClusters = new ArrayList<>();
    protected Bitmap mClusterIcon;
    /**
     * The zoom the clusters were made for; -1 makes the next draw cluster again.
     */
    protected double mLastZoomLevel = -1;

    public MarkerClusterer() {
        super();
    }

    public abstract ArrayList<StaticCluster> clusterer(MapView mapView);

    public abstract Marker buildClusterMarker(StaticCluster cluster, MapView mapView);

    public abstract void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView);

    public void add(Marker marker) {
        mItems.add(marker);
    }

    public ArrayList<Marker> getItems() {
        return mItems;
    }

    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    public void invalidate() {
        mLastZoomLevel = -1;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) return;
        double zoom = mapView.getZoomLevelDouble();
        if (zoom != mLastZoomLevel) {
            mClusters = clusterer(mapView);
            renderer(mClusters, canvas, mapView);
            mLastZoomLevel = zoom;
        }
        for (StaticCluster cluster : mClusters) {
            Marker marker = cluster.getMarker();
            if (marker != null) marker.draw(canvas, mapView.getProjection());
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (int i = mClusters.size() - 1; i >= 0; i--) {
            Marker marker = mClusters.get(i).getMarker();
            if (marker != null && marker.onSingleTapConfirmed(event, mapView)) return true;
        }
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapView mapView) {
        for (int i = mClusters.size() - 1; i >= 0; i--) {
            Marker marker = mClusters.get(i).getMarker();
            if (marker != null && marker.onLongPress(event, mapView)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        for (int i = mClusters.size() - 1; i >= 0; i--) {
            Marker marker = mClusters.get(i).getMarker();
            if (marker != null && marker.onTouchEvent(event, mapView)) return true;
        }
        return false;
    }
}
