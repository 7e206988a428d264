// Stand-in for Google Maps' Marker: a marker placed on a map.
package com.google.android.gms.maps.model;

/**
 * A marker on the map, at a fixed position.
 */
public class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
