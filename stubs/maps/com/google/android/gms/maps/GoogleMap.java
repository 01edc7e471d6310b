/*
 * Stand-in for the Google Maps SDK (Google Play services), which a machine without Play services
 * cannot run. It keeps only what the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** The map of one MapView: it keeps the markers and the camera and shows them as text there. */
public final class GoogleMap {
    private final MapView mapView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        mapView.markers.add(options);
        mapView.showState();
        return new Marker(options.getPosition());
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once; the real one animates.
        mapView.camera = update;
        mapView.showState();
    }
}
