/*
 * Tile source for a server that uses a zoom/column/row path, covering zooms 1 to 19 as 256-pixel
 * png tiles.
 */
package net.quasanor.prometheus_lite.ui.tileprovider;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

@SuppressWarnings("SpellCheckingInspection")
public class VisicomProvider extends XYTileSource {
    // @formatter:off
    private static final String[] URLS = {
            "https://tms1.visicom.ua/2.0.0/planet3/base/{z}/{x}/{y}.png",
            "https://tms2.visicom.ua/2.0.0/planet3/base/{z}/{x}/{y}.png",
            "https://tms3.visicom.ua/2.0.0/planet3/base/{z}/{x}/{y}.png"
    };
    // @formatter:on

    public VisicomProvider() {
        super("Visicom", 1, 19, 256, "png", URLS);
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // Visicom counts rows from the bottom of the map (TMS).
        int zoom = MapTileIndex.getZoom(pMapTileIndex);
        // Flips the row for the bottom-based count: zoom 2 has 4 rows, so row 0 becomes 3 and row
        // 3 becomes 0.
        int y = (1 << zoom) - 1 - MapTileIndex.getY(pMapTileIndex);
        // These templates hold only {x}, {y} and {z}, so no language is filled in.
        return getBaseUrl().replace("{x}", Integer.toString(MapTileIndex.getX(pMapTileIndex)))
                .replace("{y}", Integer.toString(y))
                .replace("{z}", Integer.toString(zoom));
    }
}
