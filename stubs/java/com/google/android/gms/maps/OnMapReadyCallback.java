// Stand-in for Google Maps (a renderer not rebuilt here): the GoogleMap it hands over keeps markers and
// camera in memory.
package com.google.android.gms.maps;

/**
 * Told once the map of a {@link SupportMapFragment} can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
