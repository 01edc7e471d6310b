/*
 * Stand-in for the Google Maps SDK (Google Play services), which a machine without Play services
 * cannot run. It keeps only what the app calls.
 * In place of drawing tiles it lists each marker's title and the camera's target and zoom.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    final List<MarkerOptions> markers = new ArrayList<>();
    CameraUpdate camera;
    private final TextView text;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    /**
     * Empty here; the real MapView needs these lifecycle calls forwarded to work.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Hands the map to the callback later on the main thread, as a real map answers. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap map = new GoogleMap(this);
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    void showState() {
        StringBuilder state = new StringBuilder();
        for (MarkerOptions marker : markers) {
            state.append("Marker: ").append(marker.getTitle()).append('\n');
        }
        if (camera != null) {
            state.append("Camera: ").append(camera.target.latitude).append(", ")
                    .append(camera.target.longitude).append(" zoom ").append(camera.zoom);
        }
        text.setText(state);
    }
}
