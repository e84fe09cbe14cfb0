/*
 * Tile source with a single URL template whose host number, column, row, zoom and language are all
 * filled in per tile.
 */
package net.quasanor.prometheus_lite.ui.tileprovider;

import java.util.Locale;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

@SuppressWarnings("SpellCheckingInspection")
public class WikimapiaProvider extends XYTileSource {
    // @formatter:off
    private static final String[] URLS = {
            "http://i{s}.wikimapia.org/?x={x}&y={y}&zoom={z}&r=0&type=map&lng={lang}"
    };
    // @formatter:on

    public WikimapiaProvider() {
        super("Wikimapia", 1, 18, 256, "png", URLS);
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        // The host number is x mod 4 plus four times y mod 4, which runs from 0 to 15 for
        // non-negative tiles; x=5, y=6 gives 1 + 2*4 = 9.
        int y = MapTileIndex.getY(pMapTileIndex);
        // The server number is chosen by the tile, as the service expects.
        return getBaseUrl().replace("{s}", Integer.toString(x % 4 + (y % 4) * 4))
                .replace("{x}", Integer.toString(x))
                .replace("{y}", Integer.toString(y))
                .replace("{z}", Integer.toString(MapTileIndex.getZoom(pMapTileIndex)))
                .replace("{lang}", Locale.getDefault().getLanguage());
    }
}
