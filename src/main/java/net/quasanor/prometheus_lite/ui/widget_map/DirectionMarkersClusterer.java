/*
 * Turns a path of geo points into arrow markers that show the direction of travel, then groups
 * nearby arrows that point roughly the same way. setPoints stores the path. On each reclustering,
 * clusterer converts the on-screen radius into meters for the current view and walks the path,
 * placing a marker each time the route has moved at least that far from the last marked point. It
 * then builds clusters greedily from those markers in path order. Markers from the previous pass
 * are reused before new ones are built, and renderer shows each cluster as its first marker.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.quasanor.prometheus_lite.app.Config;

import org.osmdroid.bonuspack.clustering.MarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.PointL;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class DirectionMarkersClusterer extends MarkerClusterer {

    /**
     * Path walked by clusterer. clearPath replaces it with a new list, so it never holds points
     * from an earlier setPoints call.
     */
    private ArrayList<GeoPoint> mPoints;
    private ArrayList<GeoPoint> mOriginalPoints;
    private ArrayList<PointL> mGeoPoint;
    private ArrayList<Marker> mClonedMarkers;
    private int mPointsPrecomputed;
    private final PointL mTempPoint1, mTempPoint2;
    protected static final int FORCE_CLUSTERING = -1;
    /**
     * Search radius in screen pixels, set once from the display size. It is converted to
     * mRadiusInMeters at the start of every clustering pass.
     */
    private int mRadiusInPixels = 100;
    /**
     * Used both as the minimum spacing between arrows and as the grouping distance in
     * createCluster, so it must be computed by convertRadiusToMeters before either runs.
     */
    private double mRadiusInMeters;
    private double diagonalInPixels = 100.0;
    /**
     * One drawable shared by every marker that buildMarker creates, so tinting it recolors all
     * arrows at once.
     */
    private Drawable trackBearingIcon;

    public DirectionMarkersClusterer(final Context context) {
        super();
        mPoints = new ArrayList<>();
        mGeoPoint = new ArrayList<>();
        mOriginalPoints = new ArrayList<>();
        mPointsPrecomputed = 0;
        mTempPoint1 = new PointL();
        mTempPoint2 = new PointL();
        mLastZoomLevel = -1;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int sizeOfCurrentDisplay = (displayMetrics.widthPixels < displayMetrics.heightPixels) ?
                displayMetrics.widthPixels : displayMetrics.heightPixels;
        // Integer division. For example, a 1080x1920 display gives 1080 / 7 = 154 px, and a
        // diagonal of about 2202.9 px.
        mRadiusInPixels = sizeOfCurrentDisplay / 7;
        diagonalInPixels = Math.sqrt((displayMetrics.widthPixels * displayMetrics.widthPixels)
                + (displayMetrics.heightPixels * displayMetrics.heightPixels));
    }

    @Override
    public void invalidate() {
        // -1 matches no real zoom level, so the base class sees a zoom change and reclusters on
        // the next draw.
        mLastZoomLevel = -1;
    }

    public void setPoints(List<GeoPoint> points) {
        // Replacing mItems drops the markers of the previous path, so the next clusterer pass has
        // none to reuse and builds new ones.
        clearPath();
        mOriginalPoints.clear();
        mOriginalPoints.addAll(points);
        final int size = points.size();
        for (int i = 0; i < size; i++) {
            final GeoPoint pt = points.get(i);
            mPoints.add(pt);

        }
    }

    protected void clearPath() {
        mPoints = new ArrayList<>();
        mPointsPrecomputed = 0;
        mItems = new ArrayList<>();
    }

    @Override
    public ArrayList<StaticCluster> clusterer(final MapView mapView) {
        // Markers from the last pass are taken back in order and rebound before any new marker is
        // created, so panning or zooming does not allocate a fresh set each time.
        final List<Marker> markersToReuse = new ArrayList<>(mItems);
        mItems.clear();

        // set up clusters
        final ArrayList<StaticCluster> clusters = new ArrayList<>();
        if (mPoints.size() == 0) {
            return clusters;
        }
        // Also refreshes mRadiusInMeters for the current view, which both the spacing check below
        // and createCluster depend on.
        final double metersPerPixel = convertRadiusToMeters(mapView);

        GeoPoint lastSelectedPoint = mPoints.get(0);
        GeoPoint currentPoint;
        int distance = 0;

        final int pathSize = mPoints.size();
        for (int i = 1; i < pathSize; i++) {
            currentPoint = mPoints.get(i);
            double delta = currentPoint.distanceToAsDouble(lastSelectedPoint);
            // Points less than one pixel away from the last marked point are ignored. Kept steps
            // take their distance from that point, truncated to whole meters.
            if (!(metersPerPixel > delta)) {
                distance = (int) delta;
                // For example, at 2 m/px and a 154 px radius (308 m), with points every 100 m on a
                // straight line, the point 300 m out is skipped and the one 400 m out gets an
                // arrow and becomes the new reference.
                if (distance >= mRadiusInMeters) {
                    final GeoPoint endPoint = mPoints.get(i);
                    final GeoPoint startPoint = mPoints.get(i - 1);
                    lastSelectedPoint = currentPoint;

                    final Marker marker;
                    if (markersToReuse.size() > 0) {
                        marker = markersToReuse.remove(0);
                    } else {
                        marker = buildMarker(mapView);
                    }

                    // The arrow sits on the last segment, between the previous point and this one,
                    // not between the reference point and this one, so its direction follows the
                    // local heading.
                    GeoPoint center = GeoPoint.fromCenterBetween(endPoint, startPoint);
                    bind(marker, center, (float) startPoint.bearingTo(endPoint));


                    add(marker);
                }
            }
        }
        // Working copy that createCluster consumes. Each call removes at least its seed marker, so
        // the loop below always ends.
        mClonedMarkers = new ArrayList<>(mItems);

        while (!mClonedMarkers.isEmpty()) {
            StaticCluster cluster = createCluster(mClonedMarkers.get(0), mapView);
            clusters.add(cluster);
        }
        return clusters;
    }

    private StaticCluster createCluster(final Marker marker, final MapView mapView) {
        // Clustering stops one level below the map's maximum zoom.
        double maxClusteringZoomLevel = mapView.getMaxZoomLevel() - 1.0;

        final GeoPoint center = marker.getPosition();

        StaticCluster cluster = new StaticCluster(center);
        cluster.add(marker);
        mClonedMarkers.remove(marker);

        // near the maximum zoom level every marker stays on its own
        if (mapView.getZoomLevelDouble() > maxClusteringZoomLevel) {
            return cluster;
        }

        // general case:
        Iterator<Marker> it = mClonedMarkers.iterator();
        while (it.hasNext()) {
            Marker lookedMarker = it.next();
            final double distInMeters = center.distanceToAsDouble(lookedMarker.getPosition());

            // Differences of 180 or more are taken the short way round. So rotations 0 and 180
            // stay 180 apart, while 10 and 350 give 20.
            float bearingDelta = Math.abs(cluster.getItem(0).getRotation() - lookedMarker.getRotation());
            if (!(bearingDelta < 180.0)) {
                bearingDelta = 360 - bearingDelta;
            }
            final double angle = Config.Companion.getTRACK_DIRECTION_CLUSTER_MAX_ANGLE();
            // Both tests must hold: the angle must be strictly below the configured limit, and the
            // distance is measured from the seed marker's position, not from the cluster's growing
            // extent.
            if (bearingDelta < angle && distInMeters <= mRadiusInMeters) {
                cluster.add(lookedMarker);
                it.remove();
            }
        }
        return cluster;
    }

    @Override
    public void renderer(final ArrayList<StaticCluster> clusters, final Canvas canvas, final MapView mapView) {
        for (final StaticCluster cluster : clusters) {
            // Each cluster is shown by its seed, which is the earliest arrow along the path, with
            // that arrow's own rotation.
            cluster.setMarker(cluster.getItem(0));
        }
    }

    @Override
    public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        // Returns the marker picked in renderer instead of building a new one.
        return cluster.getMarker();
    }

    private Marker bind(final Marker pMarker, final GeoPoint pCenter, float angle) {
        pMarker.setPosition(pCenter);
        // bearingTo gives degrees clockwise from north; the sign is flipped before it is used as
        // the marker rotation.
        pMarker.setRotation(-angle);
        return pMarker;
    }

    public void setIcon(final Drawable bitmap) {
        trackBearingIcon = bitmap;
    }

    public void setDirectionColor(int color) {
        // setIcon must be called first. Because the drawable is shared, the tint applies to every
        // arrow already built.
        trackBearingIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private Marker buildMarker(final MapView pMapView) {
        final Marker marker = new ParkingMarker(pMapView);
        marker.setIcon(trackBearingIcon);
        // Arrows open no info window, and a centered anchor places each one exactly on its segment
        // midpoint.
        marker.setInfoWindow(null);
        marker.setAnchor(0.5f, 0.5f);
        return marker;
    }

    private double convertRadiusToMeters(final MapView pMapView) {
        // get map span in meters
        final BoundingBox boundingBox = pMapView.getBoundingBox();
        double mapViewSizeInMeters = boundingBox.getDiagonalLengthInMeters();
        // For example, a view whose bounding box diagonal is 4405 m on a 2202.9 px screen gives 2
        // m/px, so a 154 px radius becomes 308 m.
        double metersPerPixel = mapViewSizeInMeters / diagonalInPixels;
        mRadiusInMeters = metersPerPixel * mRadiusInPixels;
        return metersPerPixel;
    }
}
