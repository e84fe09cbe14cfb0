// Stand-in for osmbonuspack's RadiusMarkerClusterer (osmbonuspack is not served): markers that lie
// within a radius of each other on screen form one cluster, drawn as the cluster icon with the
// number of its markers; a cluster of one is drawn as its own marker. Above the maximum clustering
// zoom every marker stands alone.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;

import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;

public class RadiusMarkerClusterer extends MarkerClusterer {
    private final Context mContext;
    private final int mRadiusInPixels;
    private int mMaxClusteringZoomLevel = 17;

    public RadiusMarkerClusterer(Context context) {
        super();
        mContext = context;
        // osmbonuspack's constructor also sets a default cluster icon, and its radius starts at
        // 100 pixels and can be changed with setRadius. Here the radius is fixed at 40 dp and the
        // icon stays unset until setIcon is called.
        mRadiusInPixels = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxClusteringZoomLevel(int zoom) {
        mMaxClusteringZoomLevel = zoom;
    }

    @Override
    public ArrayList<StaticCluster> clusterer(MapView mapView) {
        ArrayList<StaticCluster> clusters = new ArrayList<>();
        ArrayList<Marker> left = new ArrayList<>(mItems);
        Projection projection = mapView.getProjection();
        boolean alone = mapView.getZoomLevelDouble() > mMaxClusteringZoomLevel;
        while (!left.isEmpty()) {
            Marker seed = left.remove(0);
            StaticCluster cluster = new StaticCluster(seed.getPosition());
            cluster.add(seed);
            if (!alone) {
                Point center = projection.toPixels(seed.getPosition(), null);
                Iterator<Marker> it = left.iterator();
                while (it.hasNext()) {
                    Marker marker = it.next();
                    Point point = projection.toPixels(marker.getPosition(), null);
                    long dx = point.x - center.x;
                    long dy = point.y - center.y;
                    if (dx * dx + dy * dy <= (long) mRadiusInPixels * mRadiusInPixels) {
                        cluster.add(marker);
                        it.remove();
                    }
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    @Override
    public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView) {
        for (StaticCluster cluster : clusters) {
            cluster.setMarker(cluster.getSize() == 1 ? cluster.getItem(0) : buildClusterMarker(cluster, mapView));
        }
    }

    @Override
    public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        Marker marker = new Marker(mapView);
        marker.setPosition(cluster.getPosition());
        marker.setInfoWindow(null);
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
        Bitmap icon = mClusterIcon.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(icon.getHeight() / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(icon).drawText(String.valueOf(cluster.getSize()), icon.getWidth() / 2f,
                icon.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        marker.setIcon(new BitmapDrawable(mContext.getResources(), icon));
        return marker;
    }
}
