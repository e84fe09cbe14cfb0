package net.quasanor.prometheus_lite.ui.tileprovider;

import android.content.Context;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * The layer that draws a YandexMapProvider's tiles (base, labels or traffic); MyMapView adds and
 * removes it when the map type changes. Tiles are drawn on osmdroid's spherical grid.
 */
public class YandexTilesOverlay extends TilesOverlay {

    public YandexTilesOverlay(MapTileProviderBase aTileProvider, Context aContext) {
        super(aTileProvider, aContext);
    }
}
