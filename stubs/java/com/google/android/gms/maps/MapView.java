// Stand-in for Google Maps' MapView: a plain view that shows its map's markers placed within the camera's box.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds one GoogleMap. Its children are the marker icons, laid out with each icon's bottom centre at
 * the marker's point.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    /** The last camera move; null until the map has been moved. */
    CameraUpdate camera;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, while the library's MapView needs these lifecycle calls to show a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /**
     * Hands the map to the callback on the main thread, after the current message.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (camera == null) {
            return;
        }
        LatLng southwest = camera.bounds.southwest;
        LatLng northeast = camera.bounds.northeast;
        int width = getWidth() - 2 * camera.padding;
        int height = getHeight() - 2 * camera.padding;
        for (int i = 0; i < getChildCount(); i++) {
            View icon = getChildAt(i);
            LatLng point = ((Marker) icon.getTag()).getPosition();
            int x = camera.padding - icon.getMeasuredWidth() / 2
                    + (int) (width * share(point.longitude, southwest.longitude, northeast.longitude));
            int y = camera.padding - icon.getMeasuredHeight()
                    + (int) (height * (1 - share(point.latitude, southwest.latitude, northeast.latitude)));
            icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
        }
    }

    /**
     * Where value lies between low and high, from 0 to 1; the middle when they are equal.
     */
    private static double share(double value, double low, double high) {
        return high > low ? (value - low) / (high - low) : 0.5;
    }
}
