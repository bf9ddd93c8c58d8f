// Stand-in for Google Maps (a renderer not rebuilt here), keeping markers and camera in memory:
// a camera move, applied by GoogleMap.moveCamera to the position it keeps.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A change of the camera; made by {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(CameraPosition current) {
        return move.apply(current);
    }
}
