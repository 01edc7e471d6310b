/*
 * Robolectric tests of the Info tab (tag "tab4"): opening hours, the location map, the website,
 * email and the background image. Each test starts the server, often with a lambda that edits the
 * shop's JSON config first, and then openInfo starts a loaded activity and opens the tab; tearDown
 * stops the server. Configs with one store go straight to the result, while two stores bring up a
 * store choice that TestShop.pick answers. innerScreen checks that a screen replaced the tabs and
 * is of the expected class.
 */
package com.lorletia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.lorletia.activity.MainActivity;
import com.lorletia.fragments.FragmentMap;
import com.lorletia.fragments.FragmentOpeningHours;
import com.pizzauno.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * Reassigned by openInfo on each call, so after a restart the helpers use the newest activity.
     */
    private MainActivity activity;

    @After
    public void tearDown() {
        TestShop.stopServer();
    }

    @Test
    public void openingHoursOfTheOneStore() throws Exception {
        // Removing the second store leaves one, so the hours open with no store choice.
        TestShop.startServer(config -> config.getAsJsonArray("Stores").remove(1));
        openInfo().findViewById(R.id.opening_hours).performClick();
        // Runs posted work so the inner screen is attached before it is read.
        TestShop.idle();
        View hours = innerScreen(FragmentOpeningHours.class).getView();
        assertEquals("Pizza Uno High Street", ((TextView) hours.findViewById(R.id.opening_hours_title)).getText().toString());
        LinearLayout days = hours.findViewById(R.id.dynamic_layout);
        String[] names = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        assertEquals(names.length, days.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) days.getChildAt(i).findViewById(R.id.day)).getText().toString());
            // A row without a background reads as 0; the rows at even indexes 0, 2, 4 and 6
            // (Monday, Wednesday, Friday, Sunday) must be orange2.
            int background = days.getChildAt(i).getBackground() == null ? 0 : ((ColorDrawable) days.getChildAt(i).getBackground()).getColor();
            assertEquals(i % 2 == 0 ? activity.getResources().getColor(R.color.orange2) : 0, background);
        }
        // Index 4 is Friday.
        assertEquals("11:00 - 23:30", ((TextView) days.getChildAt(4).findViewById(R.id.times)).getText().toString());
    }

    @Test
    public void openingHoursOfThePickedStore() throws Exception {
        TestShop.startServer();
        openInfo().findViewById(R.id.opening_hours).performClick();
        // With two stores a choice appears; index 1 takes the second store.
        TestShop.pick("OpeningHours", 1);
        View hours = innerScreen(FragmentOpeningHours.class).getView();
        assertEquals("Pizza Uno Riverside", ((TextView) hours.findViewById(R.id.opening_hours_title)).getText().toString());
        LinearLayout days = hours.findViewById(R.id.dynamic_layout);
        // A closed day shows "Closed" on both sides of the dash.
        assertEquals("Closed - Closed", ((TextView) days.getChildAt(0).findViewById(R.id.times)).getText().toString());
    }

    @Test
    public void locationMapsEachStoreAndEndsOnTheSecond() throws Exception {
        TestShop.startServer();
        openInfo().findViewById(R.id.location).performClick();
        TestShop.idle();
        MapView map = innerScreen(FragmentMap.class).getView().findViewById(R.id.mapView);
        // The map's first child lists one marker per store by address, then the camera placed on
        // the second store.
        assertEquals("Marker: 12 High Street Camden London NW1 7JE\n"
                + "Marker: 3 Bankside Southwark London SE1 9JE\n"
                + "Camera: 51.5076, -0.0994 zoom 15.0", ((TextView) map.getChildAt(0)).getText().toString());
    }

    @Test
    public void locationWithoutALongitudeCentresOnZero() throws Exception {
        // The first store loses its Longitude key and the second gets an empty one; the camera
        // then sits at 0.0, 0.0 while both markers still list their addresses.
        TestShop.startServer(config -> {
            config.getAsJsonArray("Stores").get(0).getAsJsonObject().getAsJsonObject("Location").remove("Longitude");
            config.getAsJsonArray("Stores").get(1).getAsJsonObject().getAsJsonObject("Location").addProperty("Longitude", "");
        });
        openInfo().findViewById(R.id.location).performClick();
        TestShop.idle();
        MapView map = innerScreen(FragmentMap.class).getView().findViewById(R.id.mapView);
        assertEquals("Marker: 12 High Street Camden London NW1 7JE\n"
                + "Marker: 3 Bankside Southwark London SE1 9JE\n"
                + "Camera: 0.0, 0.0 zoom 15.0", ((TextView) map.getChildAt(0)).getText().toString());
    }

    @Test
    public void websiteOpensTheShopsSiteOrSaysThereIsNone() throws Exception {
        TestShop.installHandler(Intent.ACTION_VIEW, "https");
        TestShop.startServer();
        openInfo().findViewById(R.id.website).performClick();
        // With Website_URL set, the tap starts a VIEW intent for that address.
        assertEquals("https://www.example.com/pizza-uno/", shadowOf(activity).getNextStartedActivity().getData().toString());

        TestShop.stopServer();
        // An empty Website_URL starts nothing and only shows a message.
        TestShop.startServer(config -> config.addProperty("Website_URL", ""));
        openInfo().findViewById(R.id.website).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Website is not available", TestShop.message());
    }

    @Test
    public void emailToTheOneStore() throws Exception {
        TestShop.startServer(config -> config.getAsJsonArray("Stores").remove(1));
        openInfo().findViewById(R.id.email).performClick();
        assertEquals("highstreet@example.com", sentTo());
    }

    @Test
    public void emailToThePickedStoreOrSaysThereIsNone() throws Exception {
        // The first store loses its Email, so only the second has an address.
        TestShop.startServer(config -> config.getAsJsonArray("Stores").get(0).getAsJsonObject().remove("Email"));
        openInfo().findViewById(R.id.email).performClick();
        TestShop.pick("Email", 1);
        assertEquals("riverside@example.com", sentTo());

        // Picking the first store, which has no email, starts nothing and shows the message.
        activity.findViewById(R.id.email).performClick();
        TestShop.pick("Email", 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Email address is not available", TestShop.message());
    }

    @Test
    public void backgroundIsTheDownloadedImage3OrThePlaceholder() throws Exception {
        // Without AppImages nothing is downloaded, so the 64-high placeholder shows.
        TestShop.startServer(config -> config.remove("AppImages"));
        assertEquals(64, ((BitmapDrawable) openInfo().getBackground()).getBitmap().getHeight());

        TestShop.stopServer();
        TestShop.startServer();
        // The full config lets this start store image3; openInfo then starts a new activity that
        // reads it from disk.
        File image3 = new File(TestShop.startLoaded().getFilesDir(), "image3");
        TestShop.waitFor(image3::exists);
        assertEquals(60, ((BitmapDrawable) openInfo().getBackground()).getBitmap().getHeight());
    }

    /** Starts the app and opens the Info tab; returns its view. */
    private View openInfo() {
        // Each call starts a new activity.
        activity = TestShop.startLoaded();
        TestShop.openTab(activity, "tab4");
        return activity.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** The screen that shows over the tabs; it must be of the given class. */
    private Fragment innerScreen(Class<? extends Fragment> type) {
        // An inner screen hides the tab content and shows tabcontent1 in its place.
        assertEquals(View.GONE, activity.findViewById(android.R.id.tabcontent).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabcontent1).getVisibility());
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.tabcontent1);
        // The class must match exactly; a subclass fails.
        assertEquals(type, screen.getClass());
        return screen;
    }

    /** The address of the email that the user was offered to send, through a chooser. */
    private String sentTo() {
        // The email goes through a chooser wrapping a SEND intent with exactly one recipient.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String[] to = send.getStringArrayExtra(Intent.EXTRA_EMAIL);
        assertEquals(1, to.length);
        return to[0];
    }
}
