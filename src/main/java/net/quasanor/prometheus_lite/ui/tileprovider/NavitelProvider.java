/*
 * Tile source for a server that takes the tile as a single query value holding the zero-padded
 * column, row and zoom.
 */
package net.quasanor.prometheus_lite.ui.tileprovider;

import java.util.Locale;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

@SuppressWarnings("SpellCheckingInspection")
public class NavitelProvider extends XYTileSource {
    // @formatter:off
    private static final String[] URLS = {
            "https://m01.navitel.su/navitms.fcgi?t=%08d,%08d,%02d",
            "https://m02.navitel.su/navitms.fcgi?t=%08d,%08d,%02d"
    };
    // @formatter:on

    public NavitelProvider() {
        super("Navitel", 3, 17, 256, "png", URLS);
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // Navitel counts rows from the bottom of the map (TMS).
        int zoom = MapTileIndex.getZoom(pMapTileIndex);
        // Example: zoom 3 has 8 rows, so row 1 counted from the top becomes 8 - 1 - 1 = 6.
        int y = (1 << zoom) - 1 - MapTileIndex.getY(pMapTileIndex);
        // Locale.US keeps the digits ASCII, and %08d pads them, so column 5 is sent as 00000005
        // and zoom 3 as 03.
        return String.format(Locale.US, getBaseUrl(), MapTileIndex.getX(pMapTileIndex), y, zoom);
    }
}
