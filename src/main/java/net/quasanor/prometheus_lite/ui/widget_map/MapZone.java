/*
 * Draws a geofence zone as an osmdroid polygon with an icon at its center, widened to carry the
 * zone's title when it has one, and reports taps on that icon. The zone's extent is stored as two
 * corner points plus a center, set by either setBoundsEdge variant, and draw uses the corners to
 * skip zones that lie entirely off screen. The text paint is static, so its color and size are
 * shared by every zone. Each zone caches the pixel size of its own title, measured with that
 * paint. The icon bounds set during draw are what hitTest later checks taps against.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;


import net.quasanor.prometheus_lite.R;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Polygon;

public class MapZone extends Polygon {
    /**
     * Static size used when the shared paint is first created. Later changes reach the paint only
     * through the setters below.
     */
    private static float textSize = 10.0f;
    private int textWidth;
    private int textHeight;
    public MapZone(Context resourceProxy) {
        // Only the first zone constructed creates the paint; later zones reuse it with whatever
        // color and size it has by then.
        if (mTextPaint == null) {
            mTextPaint = new Paint();
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
        }
        if (mIcon == null) {
            // These icons are instance fields, so each zone loads its own drawables and measures
            // their intrinsic size here.
            mIcon = ContextCompat.getDrawable(resourceProxy, R.drawable.ic_center_geofences_and_name);
            iconWidth = mIcon.getIntrinsicWidth();
            iconHeight = mIcon.getIntrinsicHeight();
        }
        if (mDefaultIcon == null) {
            mDefaultIcon = ContextCompat.getDrawable(resourceProxy, R.drawable.ic_center_geofence_colored);
            defIconWidth = mDefaultIcon.getIntrinsicWidth();
            defIconHeight = mDefaultIcon.getIntrinsicHeight();
        }
        mAnchorW = 0.5f;
        mAnchorH = 0.5f;
        maxCorner = new GeoPoint(-Double.MAX_VALUE, -Double.MAX_VALUE);
        minCorner = new GeoPoint(Double.MAX_VALUE, Double.MAX_VALUE);
        mCenter = new GeoPoint(0, 0);
        textHeight = 0;
        textWidth = 0;
    }

    public interface OnZoneClickListener {
        boolean onZoneClick(MapZone pMarker, MapView pMapView);
    }

    protected OnZoneClickListener mOnMarkerClickListener;

    public void setOnMarkerClickListener(OnZoneClickListener pOnMarkerClickListener) {
        mOnMarkerClickListener = pOnMarkerClickListener;
    }

    // ===========================================================
    // Fields
    // ===========================================================

    protected Drawable mIcon = null;
    protected Drawable mDefaultIcon;
    protected static Paint mTextPaint;
    private float mAnchorW, mAnchorH;
    private GeoPoint maxCorner;
    private GeoPoint minCorner;
    private GeoPoint mCenter;
    private int iconWidth;
    private int iconHeight;
    private int defIconWidth;
    private int defIconHeight;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public Drawable getIcon() {
        return mIcon;
    }

    public GeoPoint getCenterPoint() {
        return mCenter;
    }

    @Override
    public void setTitle(String zoneTitle) {
        super.setTitle(zoneTitle);
        // Re-measures the title, because draw sizes the icon to fit the title text.
        calcTextSize();
    }

    private void calcTextSize() {
        if (getTitle() != null) {
            Rect bounds = new Rect();

            // Measured with the shared paint, so the width matches the current text size. An empty
            // or null title gives 0 x 0.
            mTextPaint.getTextBounds(getTitle(), 0, getTitle().length(), bounds);
            textWidth = bounds.width();
            textHeight = bounds.height();
        }
        else {
            textWidth = 0;
            textHeight = 0;
        }
    }

    /**
     * The center is the plain average of the two corners. For example, latitudes 10 and 20 and
     * longitudes 30 and 40 give a center of (15, 35).
     */
    public void setBoundsEdge(GeoPoint mostSouthEastMarker, GeoPoint mostNorthWestMarker) {
        maxCorner = mostSouthEastMarker;
        minCorner = mostNorthWestMarker;
        mCenter = new GeoPoint((maxCorner.getLatitude() + minCorner.getLatitude()) / 2,
                (maxCorner.getLongitude() + minCorner.getLongitude()) / 2);
    }

    public void setBoundsEdge(GeoPoint pCenterMarker, float radius) {
        // Points radius meters due north, east, south and west of the center give the extent of
        // the circle's bounding square.
        GeoPoint north = pCenterMarker.destinationPoint(radius, 0);
        GeoPoint east = pCenterMarker.destinationPoint(radius, 90);
        GeoPoint south = pCenterMarker.destinationPoint(radius, 180);
        GeoPoint west = pCenterMarker.destinationPoint(radius, 270);
        // maxCorner becomes the north-east corner and minCorner the south-west corner, both
        // rebuilt from microdegree integers.
        maxCorner = new GeoPoint(north.getLatitudeE6(), east.getLongitudeE6());
        minCorner = new GeoPoint(south.getLatitudeE6(), west.getLongitudeE6());
        mCenter = new GeoPoint(pCenterMarker);
    }

    @Override
    public void draw(Canvas canvas, Projection pj) {
        Point mostSouthEastPoint = pj.toPixels(maxCorner, null);
        Point mostNorthWestPoint = pj.toPixels(minCorner, null);

        // Taking maxCorner as north-east and minCorner as south-west, the zone is skipped if its
        // left edge is past the right side of the screen, its top is below the bottom, its right
        // edge is left of the screen, or its bottom is above the top.
        if (mostNorthWestPoint.x > pj.getScreenRect().width() ||
                mostSouthEastPoint.y > pj.getScreenRect().height() ||
                mostSouthEastPoint.x < 0 ||
                mostNorthWestPoint.y < 0)
            return;

        super.draw(canvas, pj);

        final Point centerPoint = pj.toPixels(mCenter, null);

        if (getTitle() != null && getTitle().length() > 0) {
            // The icon is stretched to span the text. For example, a 40 px icon with a 100 px
            // title gets bounds from -20 to 120 around the center.
            Rect iconRect = new Rect(0, 0, iconWidth + textWidth, iconHeight);
            iconRect.offset(-(int) (mAnchorW * iconWidth), -(int) (mAnchorH * iconHeight));
            mIcon.setBounds(iconRect);
            drawAt(canvas, mIcon, centerPoint.x, centerPoint.y, false, 0);
            // The text starts a quarter of the icon width right of center, and its baseline is
            // lowered by half the text height so the text sits roughly centered vertically.
            canvas.drawText(getTitle(), centerPoint.x + iconWidth / 4, centerPoint.y + textHeight / 2, mTextPaint);
        }
        else {
            Rect iconRect = new Rect(0, 0, defIconWidth, defIconHeight);
            iconRect.offset(-(int) (mAnchorW * defIconWidth), -(int) (mAnchorH * defIconHeight));
            mDefaultIcon.setBounds(iconRect);
            drawAt(canvas, mDefaultIcon, centerPoint.x, centerPoint.y, false, 0);
        }
    }

    /**
     * The paint is shared, so this recolors every zone's title.
     */
    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    /**
     * Only this zone's cached title size is re-measured here.
     */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(size);
        textSize = size;
        calcTextSize();
    }

    public static void setTitleSize(float size) {
        textSize = size;
        if (mTextPaint != null) {
            mTextPaint.setTextSize(size);
        }
    }

    public static void setTitleColor(int color) {
        // Needs at least one zone to have been constructed so that the static paint exists.
        mTextPaint.setColor(color);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        final boolean touched = hitTest(event, mapView);
        if (touched) {
            // With a listener, its result decides whether the tap is consumed; without one, any
            // hit on the icon consumes it.
            if (mOnMarkerClickListener != null)
                return mOnMarkerClickListener.onZoneClick(this, mapView);
        }
        return touched;
    }

    public boolean hitTest(final MotionEvent event, final MapView mapView) {
        final Projection pj = mapView.getProjection();
        final Point centerPoint = pj.toPixels(mCenter, null);
        final Rect screenRect = pj.getIntrinsicScreenRect();
        // Moves the tap into the center-relative frame in which draw set the icon bounds, so only
        // the icon, not the polygon area, counts as a hit.
        final int eventX = -centerPoint.x + screenRect.left + (int) event.getX();
        final int eventY = -centerPoint.y + screenRect.top + (int) event.getY();
        if (getTitle() != null && getTitle().length() > 0) {
            // Relies on bounds set by the most recent draw.
            return mIcon.getBounds().contains(eventX, eventY);
        } else {
            return mDefaultIcon.getBounds().contains(eventX, eventY);
        }
    }
}
