// Stand-in for Google Maps' GoogleMap: keeps markers as icon views on its MapView, no map tiles or map service.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map of one MapView. Each marker is an icon view in the MapView; tapping it tells the marker
 * click listener.
 */
public class GoogleMap {
    private final MapView view;
    private OnMarkerClickListener listener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        view.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition());
        ImageView icon = new ImageView(view.getContext());
        // A marker without an icon throws here; the library draws its default marker.
        icon.setImageResource(options.getIcon().resourceId);
        icon.setContentDescription(options.getTitle());
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the camera at once; the MapView places its markers by it on the next layout.
     */
    public void moveCamera(CameraUpdate update) {
        view.camera = update;
        view.requestLayout();
    }

    /**
     * Told when a marker is tapped.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
