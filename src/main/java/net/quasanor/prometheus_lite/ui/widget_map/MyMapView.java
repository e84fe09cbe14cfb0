/*
 * Extends the osmdroid map view with a fixed stack of layers: a base tile layer chosen by a
 * map-type string, optional traffic tiles, a zone folder, a track line with direction arrows,
 * parking markers, clustered unit markers and a my-location overlay. Attaching to a window applies
 * the stored map type, restores the last center and zoom, turns on location and starts forwarding
 * scroll and zoom events to a center-changed listener. Detaching saves the position and undoes the
 * rest. Unit markers come from a RecyclerView-style Adapter: its notifyDataSetChanged reaches a
 * private observer, which rebuilds every marker and reuses the ones already on the layer. Tracks
 * and parking points are pushed separately through showTrack and showParking.
 */
package net.quasanor.prometheus_lite.ui.widget_map;

import android.content.Context;
import android.database.Observable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort;
import net.quasanor.prometheus.core_feature_routs.domain.entity.Point;
import net.quasanor.prometheus.core_feature_routs.domain.entity.TrackParkingPoint;
import net.quasanor.prometheus_lite.R;
import net.quasanor.prometheus_lite.app.UIPrefs;
import net.quasanor.prometheus_lite.ui.Utils;
import net.quasanor.prometheus_lite.ui.tileprovider.GoogleMapProvider;
import net.quasanor.prometheus_lite.ui.tileprovider.NavitelProvider;
import net.quasanor.prometheus_lite.ui.tileprovider.VisicomProvider;
import net.quasanor.prometheus_lite.ui.tileprovider.WikimapiaProvider;
import net.quasanor.prometheus_lite.ui.tileprovider.YandexMapProvider;
import net.quasanor.prometheus_lite.ui.tileprovider.YandexTilesOverlay;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class MyMapView extends MapView {

    /**
     * Callback fired on every map scroll and zoom while the view is attached.
     */
    public interface MapCenterChangedListener {

        void onMapCenterChanged();

        /**
         * No-op default, so mapListener can call the listener without a null check.
         */
        MapCenterChangedListener STUB = () -> {
        } ;
    }

    /**
     * Folder handed out through getZoneLayer so callers can add zone overlays at a fixed place in
     * the stack.
     */
    private FolderOverlay zoneLayer = new FolderOverlay();
    /**
     * Holds the current traffic overlay when traffic is switched on, and nothing otherwise.
     */
    private FolderOverlay trafficLayer = new FolderOverlay();
    /**
     * Holds myLocationOverlay only between attach and detach.
     */
    private FolderOverlay locationLayer = new FolderOverlay();
    private final ArrayList<UnitMarker> unitMarkersCache = new ArrayList<>();
    private MyLocationNewOverlay myLocationOverlay;
    /**
     * Clustered layer of unit markers; updateAll refills it each time the adapter reports a
     * change.
     */
    private UnitMarkersClusterer mMarkerLayer;
    /**
     * Filled by showParking with start, finish, stop and parking markers.
     */
    private ParkingMarkersClusterer parkingMarkers;
    private ParkingMarkersClusterer stopMarkers;
    private DirectionMarkersClusterer trackDirectionLayer;
    private Polyline pathOverlay;
    private Drawable trackBearingIcon;
    private Adapter mAdapter;
    /**
     * Set to true by the observer and cleared when updateAll finishes.
     */
    private boolean mStructureChanged = false;
    /**
     * Markers taken off the unit layer during updateAll; tryObtainHolder reuses them, and
     * releaseMarker detaches whatever is left.
     */
    ArrayList<Marker> mTempArray;
    /**
     * Last value passed to setMapType; it picks the branch there.
     */
    String mMapType = "google_standard";
    /**
     * Label layer used only by "yandex_hybrid"; the next setMapType call removes it.
     */
    private YandexTilesOverlay yandexHybridOverlay = null;
    /**
     * Rebuilt by every setMapType for that map family; detachTrafficLayout sets it back to null.
     */
    private TilesOverlay trafficTilesOverlay = null;

    /**
     * Reports both scrolls and zooms as a center change; registered in onAttachedToWindow and
     * removed in onDetachedFromWindow.
     */
    MapListener mapListener = new MapListener() {
        @Override
        public boolean onScroll(ScrollEvent event) {
            mapCenterChangedListener.onMapCenterChanged();
            return false;
        }
        @Override
        public boolean onZoom(ZoomEvent event) {
            mapCenterChangedListener.onMapCenterChanged();
            return false;
        }
    };


    private MapCenterChangedListener mapCenterChangedListener = MapCenterChangedListener.STUB;
    public FolderOverlay getZoneLayer() { return zoneLayer; }

    /**
     * One observer instance, so setAdapterInternal can unregister the same object from the
     * outgoing adapter.
     */
    private RecyclerViewDataObserver mObserver = new RecyclerViewDataObserver();
    /**
     * All constructors end in the five-argument one; the four-argument form reads hardware
     * acceleration from the osmdroid Configuration.
     */
    public MyMapView(Context context) {
        this(context, null, null, null);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        this(context, null, null, attrs);
    }

    public MyMapView(Context context, MapTileProviderBase tileProvider) {
        this(context, tileProvider, null);
    }

    public MyMapView(Context context, MapTileProviderBase tileProvider, Handler tileRequestCompleteHandler) {
        this(context, tileProvider, tileRequestCompleteHandler, null);
    }
    /**
     * Adds overlays in this order: traffic, zones, track line, direction arrows, parking, stops,
     * unit markers, location. Later overlays draw above earlier ones, so units and the location
     * dot stay on top.
     */
    public MyMapView(Context context, MapTileProviderBase aTileProvider, Handler tileRequestCompleteHandler, AttributeSet attrs, boolean useDataConnection) {
        super(context, aTileProvider, tileRequestCompleteHandler, attrs, useDataConnection);

        // Only creates the location overlay; it joins locationLayer on attach.
        initLocationLayout();
        getOverlayManager().add(trafficLayer);
        getOverlayManager().add(zoneLayer);

        pathOverlay = new Polyline();
        pathOverlay.getPaint().setStrokeJoin(Paint.Join.ROUND);
        pathOverlay.getPaint().setStrokeCap(Paint.Cap.ROUND);
        getOverlays().add(pathOverlay);

        trackBearingIcon = ContextCompat.getDrawable(getContext(),R.drawable.ic_direction_arrow);
        trackDirectionLayer = new DirectionMarkersClusterer(getContext());
        getOverlays().add(trackDirectionLayer);
        trackDirectionLayer.setIcon(trackBearingIcon);
        // The initial enabled state comes from the preference, but drawTrack later switches the
        // arrows on or off for each track.
        trackDirectionLayer.setEnabled(UIPrefs.INSTANCE.getTrackDirection());

        parkingMarkers = new ParkingMarkersClusterer(getContext());
        getOverlays().add(parkingMarkers);

        stopMarkers = new ParkingMarkersClusterer(getContext());
        getOverlays().add(stopMarkers);

        mMarkerLayer = new UnitMarkersClusterer(context);
        mMarkerLayer.setMaxClusteringZoomLevel(16);
        Bitmap clusterIcon = BitmapFactory.decodeResource(getResources(), R.drawable.marker_cluster);
        mMarkerLayer.setIcon(clusterIcon);

        setMultiTouchControls(true);
        // The zoom buttons stay hidden; zooming is left to the pinch gesture enabled just above.
        getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);

        getOverlayManager().add(mMarkerLayer);
        getOverlayManager().add(locationLayer);
    }

    public MyMapView(Context context, MapTileProviderBase aTileProvider, Handler tileRequestCompleteHandler, AttributeSet attrs) {
        this(context, aTileProvider, tileRequestCompleteHandler, attrs, Configuration.getInstance().isMapViewHardwareAccelerated());
    }


    /**
     * Sets the map type before restoring the position, so the yandex_* branch's own move to zoom 3
     * is overwritten by the saved zoom. The listener is added last, so it is not registered while
     * the restore runs.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setMapType(UIPrefs.INSTANCE.getMapType());
        restoreLastMapPosition();
        attachLocationLayout();
        addMapListener(mapListener);
    }

    /**
     * Saves center and zoom before super tears the view down. Dropping traffic here is harmless
     * because setMapType rebuilds it on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        saveLastMapPosition();
        detachLocationLayout();
        detachTrafficLayout();
        removeMapListener(mapListener);
        super.onDetachedFromWindow();
    }
    /**
     * Uses the same bitmap for the stationary person and the moving arrow, so both states look
     * alike.
     */
    private void initLocationLayout() {
        myLocationOverlay = new MyLocationNewOverlay(this);

        myLocationOverlay.setDirectionArrow(BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_location), BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_location));
        float density = getResources().getDisplayMetrics().density;
        // The hotspot sits 24dp in from the top-left corner, rounded in pixels; at density 2.0
        // that is 24*2+0.5 = 48.5 px on each axis.
        myLocationOverlay.setPersonHotspot(24.0f * density + 0.5f, 24.0f * density + 0.5f);
        myLocationOverlay.setDrawAccuracyEnabled(false);
    }
    /**
     * Turns on location only when it is off, then shows the overlay inside the location folder.
     */
    private void attachLocationLayout() {
        if (!myLocationOverlay.isMyLocationEnabled())
            myLocationOverlay.enableMyLocation();
        locationLayer.add(myLocationOverlay);
    }
    /**
     * Stops following and stops location updates, so no fixes arrive while the view is detached.
     */
    private void detachLocationLayout() {
        myLocationOverlay.disableFollowLocation();
        myLocationOverlay.disableMyLocation();
        locationLayer.remove(myLocationOverlay);
    }
    /**
     * Takes the traffic overlay off its folder and detaches its tile provider; it does nothing
     * when no overlay exists.
     */
    private void detachTrafficLayout() {

        if (trafficTilesOverlay != null) {
            trafficLayer.remove(trafficTilesOverlay);
            trafficTilesOverlay.onDetach(this);
            trafficTilesOverlay = null;
        }

    }

    /**
     * Does nothing when the GPS provider is off. If location is off, this call only turns it on; a
     * later call while it is on queues a jump to the first fix.
     */
    public void enableMyLocation() {
        if (isGPSEnabled(getContext())) {
            if (!myLocationOverlay.isMyLocationEnabled()) {
                myLocationOverlay.enableMyLocation();
            } else {
                // runOnFirstFix may run the task off the UI thread, so the camera moves are posted
                // back to the view.
                myLocationOverlay.runOnFirstFix(() -> MyMapView.this.post(() -> {
                    GeoPoint current = myLocationOverlay.getMyLocation();
                    // Animates to the fix at zoom 14 over 1200 ms, then sets the center to the
                    // same point.
                    MyMapView.this.getController().animateTo(new GeoPoint(current.getLatitude(), current.getLongitude()), 14.0, 1200L);
                    MyMapView.this.getController().setCenter(current);
                    this.invalidate();
                }));
            }
        }
    }
    /**
     * Checks the GPS provider only; network location is not considered.
     */
    public boolean isGPSEnabled(Context context)
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) ;
        return locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }
    /**
     * Swaps the adapter without rebuilding markers; they change only when the new adapter calls
     * notifyDataSetChanged.
     */
    public void setAdapter(Adapter adapter) {
        setAdapterInternal(adapter, false, true);
        requestLayout();
    }

    /**
     * Unregisters from the old adapter and calls its detach hook before the new one gets the
     * observer and its attach hook. A null adapter leaves the view with no adapter.
     */
    private void setAdapterInternal(Adapter adapter, boolean compatibleWithPrevious,
                                    boolean removeAndRecycleViews) {
        final Adapter oldAdapter = mAdapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
            oldAdapter.onDetachedFromMapView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToMapView(this);
        }
    }

    /**
     * Full rebuild: every current marker moves to mTempArray, and each adapter position takes one
     * back from the end, or gets a new one of that position's view type. With 5 markers shown and
     * 3 items, 3 are reused and 2 are detached; with 7 items, 5 are reused and 2 are created.
     */
    private void updateAll() {
        recycleMarkers();

        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Marker itemView = tryObtainHolder();
            if (itemView == null) {
                // Nothing to find in cache. Get new one.
                int type = mAdapter.getItemViewType(i);
                itemView = mAdapter.createViewHolder(this, type);
            }
            // Each marker is treated as a UnitMarker, whether it was reused or created.
            mAdapter.bindViewHolder((UnitMarker) itemView, i);
            mMarkerLayer.add((UnitMarker) itemView);
        }
        // Detaches the markers no item claimed before the clusterer redraws.
        releaseMarker();
        mMarkerLayer.invalidate();

        mStructureChanged = false;
    }

    /**
     * Copies the items before removeAll, so the markers survive the clear and can be reused.
     */
    private void recycleMarkers() {
        mTempArray = new ArrayList<>(mMarkerLayer.getItems());
        mMarkerLayer.removeAll();
    }

    private void releaseMarker() {
        for(Marker itemView: mTempArray) {
            itemView.onDetach(this);
        }
        mTempArray.clear();
    }

    /**
     * Takes from the end of the list, an O(1) removal, and returns null once the list is empty.
     */
    @Nullable
    private UnitMarker tryObtainHolder() {
        UnitMarker itemView = null;
        if (mTempArray.size() > 0) {
            itemView = (UnitMarker) mTempArray.remove(mTempArray.size() - 1);
        }
        return itemView;
    }

    /**
     * Rebuilds the traffic overlay and the base tiles for the chosen type. The yandex_* types get
     * unscaled tiles and a minimum zoom of 3; all others get dpi-scaled tiles and a minimum of 1.
     * The maximum zoom resets to 18 and is raised to 19 for the google_* types and for every
     * yandex_* type except people. An unknown type falls back to MAPNIK.
     */
    public void setMapType(String pType) {
        /*
		 * Yandex - "yandex_standard" "yandex_satellite" "yandex_hybrid" "yandex_people"
		 * Google - "google_standard" "google_satellite" "google_hybrid"
		 * Others - "visicom" "wikimapia" "navitel" "gurtam_pro" "gurtam_hosting" "mapnik"
		 */
        mMapType = pType;
        // The outgoing traffic overlay leaves the traffic layer and stops its tile provider.
        detachTrafficLayout();
        if (mMapType.equals("yandex_standard") || mMapType.equals("yandex_satellite")
                || mMapType.equals("yandex_hybrid") || mMapType.equals("yandex_people")) {
            setTilesScaledToDpi(false);
            setMinZoomLevel(3d);
            if (getZoomLevelDouble() < 3d)
                getController().zoomTo(3d);
            setYandexTrafficTilesOverlay();
        } else {
            setTilesScaledToDpi(true);
            setMinZoomLevel(1d);
            setGoogleTrafficTilesOverlay();
        }
        // Shows the overlay just built only if the traffic preference is on.
        showTraffic(UIPrefs.INSTANCE.getTrafficSwitch());
        final MapTileProviderBasic aTileProvider = new MapTileProviderBasic(getContext());
        aTileProvider.setTileRequestCompleteHandler(getTileRequestCompleteHandler());
        TilesOverlay aTilesOverlay =  new TilesOverlay(aTileProvider, getContext());

        // Removes the labels of a previous hybrid type, so switching away from "yandex_hybrid"
        // leaves no stray labels.
        if (getOverlays().contains(yandexHybridOverlay)) {
            getOverlays().remove(yandexHybridOverlay);
            yandexHybridOverlay.onDetach(this);
        }
        setMaxZoomLevel(18d);

        switch (mMapType) {
            case "google_standard":
                aTileProvider.setTileSource(new GoogleMapProvider("GoogleMapStandard", GoogleMapProvider.STANDARD));
                setMaxZoomLevel(19d);
                break;
            case "google_hybrid":
                aTileProvider.setTileSource(new GoogleMapProvider("GoogleMapHybrid", GoogleMapProvider.HYBRID));
                setMaxZoomLevel(19d);
                break;
            case "google_satellite":
                aTileProvider.setTileSource(new GoogleMapProvider("GoogleMapSatellite", GoogleMapProvider.SATELLITE));
                setMaxZoomLevel(19d);
                break;
            case "visicom":
                aTileProvider.setTileSource(new VisicomProvider());
                break;
            case "navitel":
                aTileProvider.setTileSource(new NavitelProvider());
                break;
            case "yandex_hybrid":
                // hybrid labels are drawn above a satellite base layer
                final YandexMapProvider yandexProviderHybrid =  new YandexMapProvider("YandexHybrid", YandexMapProvider.HYBRID);
                final MapTileProviderBasic aTileProviderHybrid = new MapTileProviderBasic(getContext());
                aTileProviderHybrid.setTileSource(yandexProviderHybrid);
                yandexHybridOverlay =  new YandexTilesOverlay(aTileProviderHybrid, getContext());
                yandexHybridOverlay.setLoadingBackgroundColor(Color.TRANSPARENT);
                // Index 0 places the labels under every other overlay in the list, but still above
                // the base tiles, which are set separately below.
                getOverlayManager().add(0, yandexHybridOverlay);
                aTilesOverlay =  new YandexTilesOverlay(aTileProvider, getContext());
                aTileProvider.setTileSource(new YandexMapProvider("YandexSatellite", YandexMapProvider.SATELLITE));
                setMaxZoomLevel(19d);
                break;
            case "yandex_standard":
                aTilesOverlay =  new YandexTilesOverlay(aTileProvider, getContext());
                aTileProvider.setTileSource(new YandexMapProvider("YandexStandard", YandexMapProvider.STANDARD));
                setMaxZoomLevel(19d);
                break;
            case "yandex_satellite":
                aTilesOverlay =  new YandexTilesOverlay(aTileProvider, getContext());
                aTileProvider.setTileSource(new YandexMapProvider("YandexSatellite", YandexMapProvider.SATELLITE));
                setMaxZoomLevel(19d);
                break;
            case "yandex_people":
                aTilesOverlay =  new YandexTilesOverlay(aTileProvider, getContext());
                aTileProvider.setTileSource(new YandexMapProvider("YandexPeople", YandexMapProvider.PEOPLE));
                break;
            case "wikimapia":
                aTileProvider.setTileSource(new WikimapiaProvider());
                break;
            case "gurtam_pro":
                aTileProvider.setTileSource(TileSourceFactory.CLOUDMADESTANDARDTILES);
                break;
            case "gurtam_hosting":
                aTileProvider.setTileSource(TileSourceFactory.USGS_TOPO);
                break;
            case "mapnik":
                aTileProvider.setTileSource(TileSourceFactory.MAPNIK);
                break;
            default:

                aTileProvider.setTileSource(TileSourceFactory.MAPNIK);
                break;
        }

        // Detaches the outgoing base tiles overlay before the new one replaces it.
        getOverlayManager().getTilesOverlay().onDetach(this);
        getOverlayManager().setTilesOverlay(aTilesOverlay);
    }
    /**
     * Adds or removes whichever traffic overlay setMapType last built, then redraws.
     */
    private void showTraffic(boolean state) {
        if (state)
            trafficLayer.add(trafficTilesOverlay);
        else
            trafficLayer.remove(trafficTilesOverlay);

        invalidate();
    }
    /**
     * Clears the tile cache and turns off offline-first, so network traffic tiles are tried before
     * stored ones.
     */
    public void setGoogleTrafficTilesOverlay() {
        GoogleMapProvider googleTrafficTileSource = new GoogleMapProvider("GoogleTrafficProvider", GoogleMapProvider.TRAFFIC);
        MapTileProviderBasic trafficTileProvider = new MapTileProviderBasic(getContext(), googleTrafficTileSource);
        trafficTileProvider.clearTileCache();
        trafficTileProvider.setOfflineFirst(false);
        trafficTilesOverlay =  new TilesOverlay(trafficTileProvider, getContext());

        trafficTilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT);
    }
    /**
     * Unlike the Google variant, keeps the default cache and offline settings.
     */
    public void setYandexTrafficTilesOverlay() {
        YandexMapProvider yandexTrafficTileSource = new YandexMapProvider("YandexTrafficProvider", YandexMapProvider.TRAFFIC);
        MapTileProviderBasic trafficTileProvider = new MapTileProviderBasic(getContext());
        trafficTileProvider.setTileSource(yandexTrafficTileSource);
        trafficTilesOverlay =  new YandexTilesOverlay(trafficTileProvider, getContext());
        trafficTilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Stores the values as floats, so the restored coordinates have float precision, about seven
     * significant digits.
     */
    private void saveLastMapPosition() {
        IGeoPoint geo = getMapCenter();
        UIPrefs.INSTANCE.setMapLastPositionLat((float)geo.getLatitude());
        UIPrefs.INSTANCE.setMapLastPositionLong((float)geo.getLongitude());
        UIPrefs.INSTANCE.setMapLastZoomLevel((float)getZoomLevelDouble());
    }

    /**
     * Sets the center first and the zoom second.
     */
    private void restoreLastMapPosition() {
        GeoPoint geo = new GeoPoint(UIPrefs.INSTANCE.getMapLastPositionLat(), UIPrefs.INSTANCE.getMapLastPositionLong());
        getController().setCenter(geo);
        getController().setZoom(UIPrefs.INSTANCE.getMapLastZoomLevel());
    }

    /**
     * Passing null restores the no-op STUB instead of storing null.
     */
    public void setMapCenterChangedListener(@Nullable MapCenterChangedListener mapCenterChangedListener) {
        this.mapCenterChangedListener =  mapCenterChangedListener == null ? MapCenterChangedListener.STUB : mapCenterChangedListener;
    }

    /**
     * Returns the map center as a Location whose accuracy is the distance to the north-east
     * corner, half the visible diagonal. With center 50,30 and spans of 0.02 lat by 0.04 lon, the
     * corner is 50.01,30.02, and the radius is about sqrt(1112²+1431²) ≈ 1812 m.
     */
    public Location getVisibleArea() {
        IGeoPoint center = getMapCenter();
        double corner_lat = center.getLatitude() + getLatitudeSpanDouble() / 2.0;
        double corner_lon = center.getLongitude() + getLongitudeSpanDouble() / 2.0;
        double radius_meters = new GeoPoint(corner_lat, corner_lon).distanceToAsDouble(center);

        Location location = new Location("mapView");
        location.setLatitude(center.getLatitude());
        location.setLongitude(center.getLongitude());
        location.setAccuracy((float) radius_meters);

        return location;
    }

    /**
     * The track width preference is in dp and becomes pixels before drawing.
     */
    public void showTrack(List<MessageShort> messages) {
        drawTrack(messages, UIPrefs.INSTANCE.getTrackColor(), dpToPx(UIPrefs.INSTANCE.getTrackWidth()));
    }

    /**
     * Leaves the markers to showParking. Each message position must have a non-null lat and lon.
     * A null or empty list hides the path and the direction arrows.
     */
    private void drawTrack(List<MessageShort> messages, int color, float width) {
        // The direction arrows take the same color as the line, and any old points are dropped
        // before the new track is added.
        trackDirectionLayer.setDirectionColor(color);
        pathOverlay.getPoints().clear();
        pathOverlay.setColor(color);
        pathOverlay.getPaint().setStrokeWidth(width);
        trackDirectionLayer.clearPath();
        if (messages != null && !messages.isEmpty()) {
            ArrayList<GeoPoint> trackPoints = new ArrayList<>(messages.size());
            for (MessageShort message : messages) {
                Point position = message.getPosition();
                trackPoints.add(new GeoPoint(position.getLat().doubleValue(), position.getLon().doubleValue()));
            }
            // The bounds are computed from all points; zoomToBoundingBox posts its own work, so
            // the camera moves after this call returns.
            BoundingBox box = BoundingBox.fromGeoPoints(trackPoints);
            pathOverlay.setPoints(trackPoints);
            pathOverlay.setVisible(true);
            zoomToBoundingBox(box);
            trackDirectionLayer.setPoints(trackPoints);
            trackDirectionLayer.setEnabled(true);
            invalidate();
            return;
        }
        // The empty case only hides the line and arrows; their points were already cleared above.
        invalidate();
        pathOverlay.setVisible(false);
        trackDirectionLayer.setEnabled(false);
    }

    /**
     * The list replaces the markers shown; a null or empty list clears them. The route and its
     * markers arrive apart, so drawing one leaves the other.
     */
    public void showParking(List<TrackParkingPoint> points) {
        // Type 1 gets the stop icon and type 2 the parking icon. Any other type gets a plain
        // marker: start for 0, finish otherwise. Times are in seconds; begin 1000 and end 1900
        // give 900 s, passed as 900000 ms.
        parkingMarkers.clear();
        if (points != null && !points.isEmpty()) {
            for (TrackParkingPoint point : points) {
                // types 1 and 2 are stops and parkings, the rest are track start and finish
                if (point.type != 1 && point.type != 2) {
                    // Any type other than 0 in this branch, not just the finish value, gets the
                    // finish icon.
                    int iconRes = point.type == 0 ? R.drawable.ic_map_start_selector : R.drawable.ic_map_finish_selector;
                    Long beginTime = point.beginStopTime;
                    Marker marker = buildMarker(point.getLat().doubleValue(), point.getLon().doubleValue(), beginTime, iconRes);
                    // The anchor is horizontally centered, 87.5% of the icon height down from its
                    // top edge.
                    marker.setAnchor(0.5f, 0.875f);
                    parkingMarkers.add(marker);
                    continue;
                }
                long duration = point.endStopTime - point.beginStopTime;
                Marker marker = new ParkingMarker(this);
                marker.setPosition(new GeoPoint(point.getLat().doubleValue(), point.getLon().doubleValue()));
                marker.setIcon(point.type == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_stop_selector2)
                        : ContextCompat.getDrawable(getContext(), R.drawable.ic_parking_selector2));
                marker.setAnchor(0.5f, 0.875f);
                marker.setInfoWindow(new ParkingInfoWindow(R.layout.map_stop_bubble, this));
                // Seconds are multiplied by 1000 because SimpleDateFormat takes milliseconds; the
                // time is shown in the device's default time zone.
                marker.setTitle(new SimpleDateFormat("HH:mm:ss dd/MM", Locale.getDefault())
                        .format(point.beginStopTime * 1000L));
                marker.setSnippet(Utils.timeDiffFormat(getContext(), duration * 1000L));
                parkingMarkers.add(marker);
            }
            invalidate();
            return;
        }
        invalidate();
    }

    /**
     * Adds a start-track bubble and title only when the time is known; otherwise the marker keeps
     * the null info window from the other overload.
     */
    private Marker buildMarker(double lat, double lon, Long time, int iconRes) {
        Marker marker = buildMarker(lat, lon, ContextCompat.getDrawable(getContext(), iconRes));
        if (time != null) {
            marker.setInfoWindow(new ParkingInfoWindow(R.layout.map_start_track_bubble, this));
            marker.setTitle(new SimpleDateFormat("HH:mm:ss dd/MM", Locale.getDefault())
                    .format(time * 1000L));
        }
        return marker;
    }

    /**
     * Base builder: a ParkingMarker with no info window, so tapping it opens nothing until one is
     * set.
     */
    private Marker buildMarker(double lat, double lon, Drawable icon) {
        Marker marker = new ParkingMarker(this);
        marker.setPosition(new GeoPoint(lat, lon));
        marker.setIcon(icon);
        marker.setInfoWindow(null);
        return marker;
    }

    /**
     * Deferred with post, so it uses the view's width and height at the time the task runs. A
     * zero-size view makes the required resolution infinite or NaN, so calculateZoom falls through
     * to 2. A single-point box needs resolution 0 and gets the provider's maximum zoom.
     */
    public void zoomToBoundingBox(BoundingBox boundingBox) {
        post(() -> {
            GeoPoint southWest = new GeoPoint(boundingBox.getLatSouth(), boundingBox.getLonWest());
            GeoPoint northEast = new GeoPoint(boundingBox.getLatNorth(), boundingBox.getLonEast());
            MapTileProviderBase tileProvider = getTileProvider();
            IMapController controller = getController();
            IGeoPoint center = boundingBox.getCenter();
            double diagonal = Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
            // meters per pixel needed to fit the box diagonal with a 20% margin
            double requiredResolution = southWest.distanceToAsDouble(northEast) * 1.2 / diagonal;
            controller.setZoom(calculateZoom(center.getLatitude(), requiredResolution,
                    tileProvider.getMaximumZoomLevel(), tileProvider.getMinimumZoomLevel()));
            controller.setCenter(center);
        });
    }

    /**
     * Scans from the tile provider's maximum zoom downward and returns the first zoom whose ground
     * resolution is coarser than required. At the equator with 256-pixel tiles, 5.45 m/px rejects
     * zoom 15 (about 4.78) and returns 14 (about 9.55). It returns 2 when no zoom in range fits.
     */
    private static int calculateZoom(double latitude, double requiredResolution, int maxZoom, int minZoom) {
        for (int zoom = maxZoom; zoom >= minZoom; zoom--) {
            if (TileSystem.GroundResolution(latitude, zoom) > requiredResolution) {
                return zoom;
            }
        }
        return 2;
    }

    /**
     * Truncates toward zero: 3dp at density 2.75 is 8.25, which gives 8 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Every change notification triggers a full updateAll; there are no finer range updates.
     */
    private class RecyclerViewDataObserver extends AdapterDataObserver {
        RecyclerViewDataObserver() {
        }

        @Override
        public void onChanged() {
            mStructureChanged = true;
            updateAll();
        }
    }

    /**
     * Iterates from the end, so an observer that unregisters itself during onChanged does not
     * shift the observers not yet visited.
     */
    static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }

    /**
     * The base onChanged does nothing, so subclasses override only what they need.
     */
    public static abstract class AdapterDataObserver {

        /**
         * Called whenever the adapter's data set has changed.
         */
        public void onChanged() {
            // Do nothing
        }
    }

    /**
     * Subclasses supply the item count, marker creation and binding, then call
     * notifyDataSetChanged to have the map rebuild its unit markers.
     */
    public static abstract class Adapter<VH extends UnitMarker> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();
        private boolean mHasStableIds = false;

        public abstract VH onCreateViewHolder(MyMapView parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * Drops the payloads and falls back to the two-argument bind.
         */
        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        /**
         * Records the view type on the new marker after the subclass creates it.
         */
        public final VH createViewHolder(MyMapView parent, int viewType) {
            final VH holder = onCreateViewHolder(parent, viewType);
            holder.setMItemViewType(viewType);
            return holder;
        }

        /**
         * Sets the position, and the id when ids are stable, before the subclass binds, so
         * onBindViewHolder can read them.
         */
        public final void bindViewHolder(VH holder, int position) {
            holder.setPosition( position);
            if (hasStableIds()) {
                holder.setMItemId(getItemId(position));
            }
            onBindViewHolder(holder, position);
        }

        /**
         * By default every item has view type 0, so all markers can be reused for any item.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        /**
         * The default id is -1; it is stored only after setHasStableIds(true).
         */
        public long getItemId(int position) {
            return -1L;
        }

        public abstract int getItemCount();

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        /**
         * Called by setAdapterInternal when this adapter becomes the map's adapter.
         */
        public void onAttachedToMapView(@NonNull MyMapView recyclerView) {
        }

        public void onDetachedFromMapView(@NonNull MyMapView recyclerView) {
        }

        /**
         * True once a map has registered its observer and until it unregisters.
         */
        public final boolean hasObservers() {
            return mObservable.hasObservers();
        }

        /**
         * Register a new observer to listen for data changes.
         *
         * @param observer The observer to register.
         * @see #unregisterAdapterDataObserver(AdapterDataObserver)
         */
        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            mObservable.registerObserver(observer);
        }

        /**
         * Unregister an observer from listening for data changes.
         *
         * @param observer The observer to unregister.
         */
        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        /**
         * Notify any registered observers that the data set has changed.
         *
         * @see AdapterDataObserver
         */
        public final void notifyDataSetChanged() {
            // The map's observer runs updateAll synchronously on the calling thread.
            mObservable.notifyChanged();
        }
    }

}
