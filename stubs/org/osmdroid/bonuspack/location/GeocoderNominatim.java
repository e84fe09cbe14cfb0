// Stand-in for osmbonuspack's GeocoderNominatim (osmbonuspack is not served): reverse geocoding,
// asked of the tracking server that the "prometheus.server" setting names (svc=reverse_geocode).
package org.osmdroid.bonuspack.location;

import android.location.Address;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocoderNominatim {
    private final Locale locale;
    private final String userAgent;

    public GeocoderNominatim(Locale locale, String userAgent) {
        this.locale = locale;
        this.userAgent = userAgent;
    }

    /**
     * The named place nearest to the point, or an empty list when the server knows none.
     */
    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        String base = System.getProperty("prometheus.server", "https://sdk-server.example/sdk/");
        String params = String.format(Locale.US, "{\"lat\":%f,\"lon\":%f}", latitude, longitude);
        URL url = new URL(base + "?svc=reverse_geocode&lang=" + locale.getLanguage()
                + "&params=" + URLEncoder.encode(params, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        List<Address> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("error") || maxResults < 1) return list;
            Address address = new Address(locale);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // Only road, city, county and country go into the Address. osmbonuspack's geocoder
            // also fills fields such as postal code and country code from the Nominatim reply.
            address.setThoroughfare(text(json, "road"));
            address.setLocality(text(json, "city"));
            address.setSubAdminArea(text(json, "county"));
            address.setCountryName(text(json, "country"));
            list.add(address);
        } finally {
            connection.disconnect();
        }
        return list;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
