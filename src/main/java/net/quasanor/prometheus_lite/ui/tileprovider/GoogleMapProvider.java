/*
 * Builds each tile address by filling a URL template with the tile's column, row and zoom and the
 * device language. The constructor takes a source name and one of the template arrays below. The
 * base class picks a template from that array for each request, and getTileURLString fills in its
 * placeholders.
 */
package net.quasanor.prometheus_lite.ui.tileprovider;

import java.util.Locale;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

@SuppressWarnings("SpellCheckingInspection")
public class GoogleMapProvider extends XYTileSource {
    // @formatter:off
    public static String[] STANDARD = {
            "https://mt0.google.com/vt/lyrs=m&hl={lang}&x={x}&y={y}&z={z}",
            "https://mt1.google.com/vt/lyrs=m&hl={lang}&x={x}&y={y}&z={z}",
            "https://mt2.google.com/vt/lyrs=m&hl={lang}&x={x}&y={y}&z={z}",
            "https://mt3.google.com/vt/lyrs=m&hl={lang}&x={x}&y={y}&z={z}"
    };

    public static String[] HYBRID = {
            "https://mt0.google.com/vt/lyrs=y&hl={lang}&x={x}&y={y}&z={z}",
            "https://mt1.google.com/vt/lyrs=y&hl={lang}&x={x}&y={y}&z={z}",
            "https://mt2.google.com/vt/lyrs=y&hl={lang}&x={x}&y={y}&z={z}",
            "https://mt3.google.com/vt/lyrs=y&hl={lang}&x={x}&y={y}&z={z}"
    };

    public static String[] SATELLITE = {
            "https://mt0.google.com/vt/lyrs=s&x={x}&y={y}&z={z}",
            "https://mt1.google.com/vt/lyrs=s&x={x}&y={y}&z={z}",
            "https://mt2.google.com/vt/lyrs=s&x={x}&y={y}&z={z}",
            "https://mt3.google.com/vt/lyrs=s&x={x}&y={y}&z={z}"
    };

    /**
     * Only two templates, and, like SATELLITE, no {lang} placeholder, so the language step below
     * changes nothing for these.
     */
    public static String[] TRAFFIC = {
            "https://mt0.google.com/vt/lyrs=h@159000000,traffic|seconds_into_week:-1&style=3&x={x}&y={y}&z={z}",
            "https://mt1.google.com/vt/lyrs=h@159000000,traffic|seconds_into_week:-1&style=3&x={x}&y={y}&z={z}"
    };
    // @formatter:on

    public GoogleMapProvider(String name, String[] imageUrls) {
        // The first argument is the source name; tiles are 256-pixel png for zooms 0 to 20.
        super(name, 0, 20, 256, "png", imageUrls);
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // Example: column 3, row 5, zoom 4 on a device set to English turns a STANDARD template
        // into one ending hl=en&x=3&y=5&z=4.
        return getBaseUrl().replace("{x}", Integer.toString(MapTileIndex.getX(pMapTileIndex)))
                .replace("{y}", Integer.toString(MapTileIndex.getY(pMapTileIndex)))
                .replace("{z}", Integer.toString(MapTileIndex.getZoom(pMapTileIndex)))
                .replace("{lang}", Locale.getDefault().getLanguage());
    }
}
