/*
 * Formats distances for display in kilometres or miles with one decimal place, and estimates the
 * distance between two coordinates with the haversine formula. The static helpers share one
 * formatter and hold no other state.
 */
package com.meltevel.daily.fuelprice;

import java.text.DecimalFormat;

public class AppUtils
{
    private static final DecimalFormat df = new DecimalFormat("#.#");

    static double unitValue = 1.0;

    public static String formatDistanceMeters( boolean isImperialSystem , float metersDistance)
    {
        // Converts metres to kilometres first, so 2500 m becomes 2.5 and prints as "2.5 km".
        float distance = metersDistance / 1000;

        return formatDistance( isImperialSystem , distance );
    }

    public static float kmToMi(float distance)
    {
        return distance * 0.621371f;
    }

    public static float miToKm(float distance)
    {
        return distance * 1.60934f;
    }

    public static String formatDistance( boolean isImperialSystem , float distance)
    {
        String unit = " km";
        if( isImperialSystem )
        {
            unit = " ml";
            distance = kmToMi( distance );
        }

        // A zero or negative distance prints as a dash with the unit, e.g. "- km"; this is checked
        // after the mile conversion.
        if( distance <= 0)
            return "-" + unit;

        return df.format( distance ) + unit;
    }

    public static float distanceDiff(double lat1, double lng1, double lat2, double lng2)
    {
        final int R = 6371; // Radius of the earth

        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lng2 - lng1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // unitValue is 1.0, so this is the standard haversine term 2·atan2(√a, √(1−a)), giving the
        // central angle in radians.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(unitValue - a));
        float distance = (float) (R * c );

        // Adds 300/1000 of the great-circle distance, so two points 10 km apart return 13 km.
        return distance + (distance / 1000) * 300;
    }
}
