/*
 * An osmdroid XYTileSource that builds tile request URLs from template strings. The static arrays
 * group several mirror hosts of one map layer, and one array is passed to the constructor. For
 * each tile, getTileURLString takes a template from the base class's getBaseUrl and fills in its
 * placeholders. It uses the tile coordinates, the current time in seconds and the default locale.
 */
package net.quasanor.prometheus_lite.ui.tileprovider;

import java.util.Locale;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

@SuppressWarnings("SpellCheckingInspection")
public class YandexMapProvider extends XYTileSource {
    // @formatter:off
    public static String[] STANDARD = {
            "http://vec04.maps.yandex.net/tiles?l=map&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}",
            "http://vec03.maps.yandex.net/tiles?l=map&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}",
            "http://vec02.maps.yandex.net/tiles?l=map&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}",
            "http://vec01.maps.yandex.net/tiles?l=map&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}"
    };

    public static String[] SATELLITE = {
            "http://sat04.maps.yandex.net/tiles?l=sat&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}",
            "http://sat03.maps.yandex.net/tiles?l=sat&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}",
            "http://sat02.maps.yandex.net/tiles?l=sat&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}",
            "http://sat01.maps.yandex.net/tiles?l=sat&v=2.28.0&x={x}&y={y}&z={z}&lang={lang}"
    };

    /**
     * This is the only template with {tm}, so traffic URLs change every second while the others
     * stay stable for a tile.
     */
    public static String[] TRAFFIC = {
            "https://jgo.maps.yandex.net/1.1/tiles?l=trf&x={x}&y={y}&z={z}&scale=1&tm={tm}&lang={lang}"
    };

    public static String[] HYBRID = {
            "https://vec04.maps.yandex.net/tiles?l=skl&v=4.37.1&x={x}&y={y}&z={z}&scale=1&lang={lang}",
            "https://vec03.maps.yandex.net/tiles?l=skl&v=4.37.1&x={x}&y={y}&z={z}&scale=1&lang={lang}",
            "https://vec02.maps.yandex.net/tiles?l=skl&v=4.37.1&x={x}&y={y}&z={z}&scale=1&lang={lang}",
            "https://vec01.maps.yandex.net/tiles?l=skl&v=4.37.1&x={x}&y={y}&z={z}&scale=1&lang={lang}"
    };

    public static String[] PEOPLE = {
            "https://04.pvec.maps.yandex.net/?l=pmap&v=1429650000&x={x}&y={y}&z={z}&scale=1&lang={lang}",
            "https://03.pvec.maps.yandex.net/?l=pmap&v=1429650000&x={x}&y={y}&z={z}&scale=1&lang={lang}",
            "https://02.pvec.maps.yandex.net/?l=pmap&v=1429650000&x={x}&y={y}&z={z}&scale=1&lang={lang}",
            "https://01.pvec.maps.yandex.net/?l=pmap&v=1429650000&x={x}&y={y}&z={z}&scale=1&lang={lang}"
    };
    // @formatter:on

    public YandexMapProvider(String name, String[] imageUrls) {
        // Zoom levels 0 to 23, 256-pixel square tiles, with the png file extension.
        super(name, 0, 23, 256, "png", imageUrls);
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // A placeholder absent from a template is left as is, so one method serves every layer.
        // For example, tile x=5, y=3, zoom 4 under an en_US default locale yields
        // x=5&y=3&z=4&lang=en_US. A locale with no country gives lang=en_.
        return getBaseUrl().replace("{x}", Integer.toString(MapTileIndex.getX(pMapTileIndex)))
                .replace("{y}", Integer.toString(MapTileIndex.getY(pMapTileIndex)))
                .replace("{z}", Integer.toString(MapTileIndex.getZoom(pMapTileIndex)))
                .replace("{tm}", Long.toString(System.currentTimeMillis() / 1000L))
                .replace("{lang}", String.format("%s_%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()));
    }
}
