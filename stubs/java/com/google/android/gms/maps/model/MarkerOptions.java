// Stand-in for Google Maps (a renderer not rebuilt here), keeping markers and camera in memory:
// what a marker is made from; GoogleMap keeps these.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
