// Stand-in for Google Maps (a renderer not rebuilt here), keeping markers and camera in memory:
// builds the camera moves GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Moves the camera's target to latLng and sets the zoom level.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(current -> CameraPosition.fromLatLngZoom(latLng, zoom));
    }
}
