// Stand-in for Google Maps' MapsInitializer: nothing to set up, as no map service is used.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Prepares the map classes for use.
 */
public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
