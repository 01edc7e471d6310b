/*
 * Stand-in for the Google Maps SDK (Google Play services), which a machine without Play services
 * cannot run. It keeps only what the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to load: the stand-in map needs no Play services. */
    public static void initialize(Context context) {
    }
}
