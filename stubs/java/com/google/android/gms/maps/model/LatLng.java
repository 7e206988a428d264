// Stand-in for Google Maps' LatLng: a latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

/**
 * A point on the map.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // The library's LatLng clamps latitude and wraps longitude; this stub keeps both as given.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
