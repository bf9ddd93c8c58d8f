// Stand-in for Google Maps (a renderer not rebuilt here): keeps the markers and the camera in memory
// and describes them in the placeholder view of its SupportMapFragment.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    /**
     * Called after every change, so the placeholder shows the current state.
     */
    interface OnChange {
        void onChange(GoogleMap map);
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    // Where a fresh map starts: the whole world, centred on 0,0.
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private final OnChange onChange;

    GoogleMap(OnChange onChange) {
        this.onChange = onChange;
    }

    /**
     * Puts a marker on the map.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        onChange.onChange(this);
    }

    /**
     * Moves the camera at once (no animation).
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        onChange.onChange(this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The text the placeholder shows: camera and markers.
     */
    String describe() {
        StringBuilder text = new StringBuilder("Map\n");
        text.append(String.format(java.util.Locale.US, "%.6f, %.6f, zoom %.1f",
                cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom));
        for (MarkerOptions marker : markers) {
            text.append(String.format(java.util.Locale.US, "\nmarker %.6f, %.6f",
                    marker.getPosition().latitude, marker.getPosition().longitude));
        }
        return text.toString();
    }
}
