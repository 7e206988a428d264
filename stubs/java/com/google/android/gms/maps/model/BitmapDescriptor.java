// Stand-in for Google Maps' BitmapDescriptor: a marker icon, held as a drawable resource id.
package com.google.android.gms.maps.model;

/**
 * A marker icon.
 */
public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
