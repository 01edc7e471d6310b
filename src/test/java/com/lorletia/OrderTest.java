/*
 * Robolectric tests of the order screen's buttons: dialing with one or several stores, a store
 * without a phone number, online ordering with the saved login token, social buttons that depend
 * on the package name, and another package's order screen. setUp installs a handler for
 * ACTION_DIAL with tel: URIs before each test, and tearDown stops the server. loadedPage checks
 * that a FragmentWebview replaced the tabs and returns the last address its WebView loaded.
 */
package com.lorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorletia.activity.MainActivity;
import com.lorletia.fragments.FragmentWebview;
import com.lorletia.util.UtilMethods;
import com.pizzauno.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        // Every dialing test expects an ACTION_DIAL intent with a tel: URI, so a handler for that
        // pair is installed first.
        TestShop.installHandler(Intent.ACTION_DIAL, "tel");
    }

    @After
    public void tearDown() {
        TestShop.stopServer();
    }

    @Test
    public void phoneWithSeveralStoresDialsThePickedStore() throws Exception {
        TestShop.startServer();
        MainActivity activity = TestShop.startLoaded();
        activity.findViewById(R.id.phone).performClick();
        // Two stores bring up a choice; index 1 dials the second store's number.
        TestShop.pick("Phone", 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020 7946 0202", dial.getData().toString());
    }

    @Test
    public void phoneWithOneStoreDialsIt() throws Exception {
        // With one store left the tap dials it with no choice.
        TestShop.startServer(config -> config.getAsJsonArray("Stores").remove(1));
        MainActivity activity = TestShop.startLoaded();
        activity.findViewById(R.id.phone).performClick();
        assertEquals("tel:020 7946 0101", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void phoneWithoutANumberSaysSo() throws Exception {
        TestShop.startServer(config -> {
            config.getAsJsonArray("Stores").remove(1);
            config.getAsJsonArray("Stores").get(0).getAsJsonObject().remove("Phone");
        });
        MainActivity activity = TestShop.startLoaded();
        activity.findViewById(R.id.phone).performClick();
        // With no number nothing starts and only the message shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Phone number is not available", TestShop.message());
    }

    @Test
    public void onlineOrderOpensTheOrderingPageWithTheLoginToken() throws Exception {
        TestShop.startServer();
        MainActivity activity = TestShop.startLoaded();
        // The saved token becomes the uacso value in the ordering URL, after shop=1001.
        UtilMethods.getInstance().saveUserDataInBackend(activity, "anna@example.com", "a7f3c9e1d2b4");
        activity.findViewById(R.id.online_order).performClick();
        // Runs the pending fragment change so the web view exists.
        TestShop.idle();
        assertEquals("https://www.example.com/pizza-uno/order?shop=1001&uacso=a7f3c9e1d2b4", loadedPage(activity));
    }

    @Test
    public void socialPagesShowForRegencyPizzaOnly() throws Exception {
        TestShop.startServer();
        // Under the default package the social row is hidden.
        assertEquals(View.GONE, TestShop.startLoaded().findViewById(R.id.social).getVisibility());

        // Running under another package name makes the social row visible.
        TestShop.setPackage("com.regencypizza");
        MainActivity activity = TestShop.startLoaded();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social).getVisibility());
        activity.findViewById(R.id.fb).performClick();
        // Idle after each tap so the new page's fragment replaces the last one before it is read.
        TestShop.idle();
        assertEquals("https://m.facebook.com/example-page/", loadedPage(activity));
        activity.findViewById(R.id.insta).performClick();
        TestShop.idle();
        assertEquals("https://www.instagram.com/p/example-post/", loadedPage(activity));
        activity.findViewById(R.id.twitter).performClick();
        TestShop.idle();
        assertEquals("https://mobile.twitter.com/example_account", loadedPage(activity));
    }

    @Test
    public void santasOrderScreenOrdersOnlineAndByPhone() throws Exception {
        TestShop.startServer();
        // This package's order screen still offers the phone and online order buttons.
        TestShop.setPackage("com.Santas");
        MainActivity activity = TestShop.startLoaded();
        activity.findViewById(R.id.phone).performClick();
        TestShop.pick("Phone", 0);
        assertEquals("tel:020 7946 0101", shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.online_order).performClick();
        TestShop.idle();
        // No one is logged in, so uacso is empty.
        assertEquals("https://www.example.com/pizza-uno/order?shop=1001&uacso=", loadedPage(activity));
    }

    /** The page of the in-app web view that shows over the tabs. */
    private static String loadedPage(MainActivity activity) {
        assertEquals(View.GONE, activity.findViewById(android.R.id.tabcontent).getVisibility());
        FragmentWebview page = (FragmentWebview) activity.getSupportFragmentManager().findFragmentById(R.id.tabcontent1);
        // The shadow WebView records the address passed to loadUrl.
        return shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
