/*
 * Converts a list of DBPoint coordinates to and from a compact text form. Each latitude and
 * longitude is scaled by 1e5, rounded, stored as the difference from the previous point,
 * sign-folded and written as 5-bit chunks of printable characters. toPoints and fromPoints only
 * forward to decode and encode. Only latitude and longitude survive a round trip, and only to five
 * decimal places.
 */
package net.quasanor.prometheus.core_feature_objects.data.db.converters;

import java.util.ArrayList;

import net.quasanor.prometheus.core_feature_objects.data.db.entity.DBPoint;

public class PointConverter {

    public static ArrayList<DBPoint> toPoints(String value) {
        return decode(value);
    }

    public static String fromPoints(ArrayList<DBPoint> points) {
        return encode(points);
    }

    public static ArrayList<DBPoint> decode(final String encoded) {
        int len = encoded.length();
        int index = 0;
        int lat = 0;
        int lng = 0;
        ArrayList<DBPoint> array = new ArrayList<>();

        // An empty string gives an empty list. A string cut off in the middle of a number makes
        // charAt throw StringIndexOutOfBoundsException.
        while (index < len) {
            // decode latitude
            int shift = 0;
            // Starting at 1 and subtracting 64 instead of 63 cancels the 0x1f bias of each
            // continuation chunk, so result ends up as the plain chunk sum. For example, 'A' (65)
            // gives b = 1 and result = 2, so lat grows by 1.
            int result = 1;
            while (true) {
                int b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
                if (b < 0x1f) {
                    break;
                }
            }
            // An odd result marks a negative delta; for example, result 1 gives ~0, which is -1.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            // decode longitude
            shift = 0;
            result = 1;
            while (true) {
                int b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
                if (b < 0x1f) {
                    break;
                }
            }
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            DBPoint p = new DBPoint(lat * 1e-5, lng * 1e-5, 0.0);
            array.add(p);
        }
        return array;
    }

    public static String encode(ArrayList<DBPoint> points) {
        StringBuffer buf = new StringBuffer();

        long px = 0;
        long py = 0;
        for (DBPoint point : points) {
            long x = Math.round(point.getLat() * 1e5);
            long y = Math.round(point.getLon() * 1e5);
            encode(x-px, buf);
            encode(y-py, buf);
            px = x;
            py = y;
        }
        return buf.toString();
    }

    private static void encode(long v, StringBuffer buf){
        // Sign folding makes 1 into 2 and -1 into 1, so the low bit carries the sign.
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            // Every chunk except the last sets bit 0x20, which tells the decoder to keep reading.
            buf.append(Character.toChars((int) ((0x20 | (v & 0x1f)) + 63)));
            v >>= 5;
        }
        buf.append(Character.toChars((int) (v + 63)));
    }

}
