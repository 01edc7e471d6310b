/*
 * Shows every store on a Google map and moves the camera to them. onCreateView inflates the layout
 * and starts the MapView, which later calls onMapReady with the map. onMapReady places one azure
 * marker per store, builds bounds around the markers and animates to those bounds, then animates
 * again to a single store at a fixed zoom. The lifecycle overrides pass each event on to the
 * MapView, which the Maps library needs for the view to work.
 */
package com.lorletia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorletia.activity.MainActivity;
import com.lorletia.util.BaseData;
import com.pizzauno.R;

import java.util.ArrayList;

public class FragmentMap extends Fragment implements OnMapReadyCallback {

    /**
     * Set in onCreateView; the lifecycle methods below call into it, so they rely on onCreateView
     * having run.
     */
    private MapView mapView;
    private GoogleMap googleMap;
    private BaseData baseData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the store data from the host activity, which must be a MainActivity for the cast
        // to succeed.
        baseData = ((MainActivity) getActivity()).baseData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = (MapView) v.findViewById(R.id.mapView);
        // Passing savedInstanceState lets the MapView restore its own state after the fragment is
        // recreated.
        initMap(savedInstanceState);
        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            // Every marker position goes into this builder, so the first camera move frames all of
            // the markers.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            ArrayList<Marker> markerArrayList = new ArrayList<>();
            for (int i = 0; i < baseData.getStores().length; i++) {
                // A store with a non-empty latitude and longitude gets a marker at them. Both
                // strings must parse as doubles or parseDouble throws.
                if(baseData.getStores()[i].getLocation().getLatitude() != null &&
                        !baseData.getStores()[i].getLocation().getLatitude().equals("") &&
                        baseData.getStores()[i].getLocation().getLongitude() != null && !baseData.getStores()[i].getLocation().getLongitude().equals("")) {
                    LatLng storePosition = new LatLng(Double.parseDouble(baseData.getStores()[i].getLocation().getLatitude()), Double.parseDouble(baseData.getStores()[i].getLocation().getLongitude()));
                    // Title and snippet are the same text: the four address parts joined by single
                    // spaces.
                    markerArrayList.add(this.googleMap.addMarker(new MarkerOptions().position(storePosition)
                            .title(baseData.getStores()[i].getLocation().getAddress_1()
                                    + " " + baseData.getStores()[i].getLocation().getAddress_2()
                                    + " " + baseData.getStores()[i].getLocation().getAddress_3()
                                    + " " + baseData.getStores()[i].getLocation().getAddress_4())
                            .snippet(baseData.getStores()[i].getLocation().getAddress_1()
                                    + " " + baseData.getStores()[i].getLocation().getAddress_2()
                                    + " " + baseData.getStores()[i].getLocation().getAddress_3()
                                    + " " + baseData.getStores()[i].getLocation().getAddress_4()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                    builder.include(storePosition);
                }
                // A store with a null or empty latitude or longitude gets a marker at (0, 0),
                // and that point is also added to the bounds.
                if(baseData.getStores()[i].getLocation().getLatitude() == null ||
                        baseData.getStores()[i].getLocation().getLatitude().equals("") ||
                        baseData.getStores()[i].getLocation().getLongitude() == null || baseData.getStores()[i].getLocation().getLongitude().equals("")) {
                    LatLng origin = new LatLng(0.0, 0.0);
                    markerArrayList.add(googleMap.addMarker(new MarkerOptions()

                            .position(origin)
                            .title(baseData.getStores()[i].getLocation().getAddress_1() + " " + baseData.getStores()[i].getLocation().getAddress_2() + " " + baseData.getStores()[i].getLocation().getAddress_3() + " " + baseData.getStores()[i].getLocation().getAddress_4())
                            .snippet(baseData.getStores()[i].getLocation().getAddress_1() + " " + baseData.getStores()[i].getLocation().getAddress_2() + " " + baseData.getStores()[i].getLocation().getAddress_3() + " " + baseData.getStores()[i].getLocation().getAddress_4()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                    builder.include(origin);
                }
            }

            // The bounds grow to cover each marker; a point that is already included leaves them
            // unchanged.
            for (Marker m : markerArrayList) {
                builder.include(m.getPosition());
            }
            LatLngBounds bounds = builder.build();
            // Screen size in pixels, not the map view's size, is passed to newLatLngBounds, with
            // padding of 22% of the width on each side; for a 1080 pixel wide screen that is (int)
            // 237.6 = 237.
            int width = this.getResources().getDisplayMetrics().widthPixels;
            int height = this.getResources().getDisplayMetrics().heightPixels;
            int padding = (int) (width * 0.22);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));

            // This second animation replaces the bounds animation. It centres at the zoom from
            // R.integer.zoom on store 1 when it exists and has a latitude and longitude, else
            // on store 0, else on (0, 0).
            LatLng target;
            // Index 0 is read with no length check, so this step expects at least one store.
            if(baseData.getStores()[0].getLocation().getLatitude() != null &&
                    !baseData.getStores()[0].getLocation().getLatitude().equals("") &&
                    baseData.getStores()[0].getLocation().getLongitude() != null && !baseData.getStores()[0].getLocation().getLongitude().equals("")) {
                target = new LatLng(Double.parseDouble(baseData.getStores()[0].getLocation().getLatitude()), Double.parseDouble(baseData.getStores()[0].getLocation().getLongitude()));
            } else {
                target = new LatLng(0.0, 0.0);
            }

            // Only store 1 can replace store 0 as the target; stores beyond index 1 never become
            // the target.
            if(baseData.getStores().length > 1) {
                if(baseData.getStores()[1].getLocation().getLatitude() != null &&
                        !baseData.getStores()[1].getLocation().getLatitude().equals("") &&
                        baseData.getStores()[1].getLocation().getLongitude() != null && !baseData.getStores()[1].getLocation().getLongitude().equals("")) {
                    target = new LatLng(Double.parseDouble(baseData.getStores()[1].getLocation().getLatitude()), Double.parseDouble(baseData.getStores()[1].getLocation().getLongitude()));
                }
            }
            // The zoom level comes from the integer resource named zoom and is applied at the
            // chosen target.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, getResources().getInteger(R.integer.zoom)));
        }
    }

    private void initMap(Bundle savedInstanceState) {
        // MapsInitializer.initialize prepares the Maps classes before the view is used. The
        // MapView must receive onCreate before getMapAsync registers this fragment for onMapReady.
        try {
            MapsInitializer.initialize(getActivity());
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        } catch (Exception exception) {
            // Any failure is only logged. If it happens before getMapAsync, onMapReady is never
            // called and no markers appear.
            Log.e("Address Map", "Could not initialize google play", exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override calls super first, then forwards the same event to the MapView.
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
