/*
 * A radius clusterer for unit markers whose cluster markers zoom the map to their members when
 * tapped. Each cluster marker keeps its cluster as the related object, so other code can reach the
 * units it stands for.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import android.content.Context;

import java.util.ArrayList;

import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class UnitMarkersClusterer extends RadiusMarkerClusterer {

    public UnitMarkersClusterer(final Context context) {
        super(context);
    }

    @Override
    public Marker buildClusterMarker(final StaticCluster cluster, final MapView mapView) {

        final Marker m = super.buildClusterMarker(cluster, mapView);
        m.setRelatedObject(cluster);
        m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                // The view first pans toward the cluster. It then zooms, with animation, to the
                // box spanning every member's position.
                mapView.getController().animateTo(marker.getPosition());
                int size = cluster.getSize();
                ArrayList<GeoPoint> geoPoints = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    geoPoints.add(cluster.getItem(i).getPosition());
                }
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(geoPoints), true);
                // Returning false leaves the tap unconsumed, so it can still reach other handlers.
                return false;
            }
        });

        return m;
    }

    public void remove(Marker marker) {
        // This changes only the underlying marker list. Existing clusters are rebuilt only on the
        // next reclustering.
        mItems.remove(marker);
    }

    public void removeAll() {
        mItems.clear();
    }
}
