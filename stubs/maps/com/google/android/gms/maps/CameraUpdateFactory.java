/*
 * Stand-in for the Google Maps SDK (Google Play services), which a machine without Play services
 * cannot run. It keeps only what the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the given size less the
     * padding on each side, on a Web Mercator world 256 pixels wide at zoom 0.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(zoomToFit(width - 2 * padding, lngFraction), zoomToFit(height - 2 * padding, latFraction));
        return new CameraUpdate(bounds.getCenter(), (float) Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double zoomToFit(int pixels, double worldFraction) {
        return worldFraction == 0 ? MAX_ZOOM : Math.floor(Math.log(pixels / 256.0 / worldFraction) / Math.log(2));
    }
}
