// Stand-in for Google Maps' BitmapDescriptorFactory: makes marker icons from drawable resources.
package com.google.android.gms.maps.model;

/**
 * Makes marker icons.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
