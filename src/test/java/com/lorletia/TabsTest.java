/*
 * Robolectric tests that launch MainActivity through the TestShop helpers and check the tabs each
 * shop package gets, the web-page tabs, how tab changes and Back leave the inner screen, and the
 * app's uncaught-exception handler. Before each test, setUp starts the shop service on its fixed
 * port, and tearDown stops it afterwards. Where a test calls TestShop.setPackage, it does so
 * before starting the app, because the package is read when the activity is built.
 */
package com.lorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.pizzauno.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() throws Exception {
        // The app's configuration request goes to this service, so it must be listening before any
        // activity starts.
        TestShop.startServer();
    }

    @After
    public void tearDown() {
        // This also stops any echo server, and it frees the fixed port, so the next test's setUp
        // can bind it again.
        TestShop.stopServer();
    }

    @Test
    public void eachShopGetsItsTabs() {
        TestShop.setPackage("com.SampleShopThree");
        // The tabs are read straight after setup without waitFor, so the test expects them to
        // exist as soon as the activity is created.
        List<TabHost.TabSpec> tabs = TestShop.tabs(TestShop.startApp());
        assertEquals(4, tabs.size());
        for (TabHost.TabSpec tab : tabs) {
            // This shop's indicators carry only an image, with no caption text view.
            View indicator = shadowOf(tab).getIndicatorAsView();
            assertNull(indicator.findViewById(R.id.textView));
            assertNotNull(indicator.findViewById(R.id.imageView));
        }

        TestShop.setPackage("com.SampleShopFour");
        tabs = TestShop.tabs(TestShop.startApp());
        // TestShop.tabs returns the tabs in the order they were added, so captions[i] must name
        // tab i.
        String[] captions = {"Order", "Reservation", "Account", "Info", "Menu"};
        assertEquals(captions.length, tabs.size());
        for (int i = 0; i < captions.length; i++) {
            TextView caption = shadowOf(tabs.get(i)).getIndicatorAsView().findViewById(R.id.textView);
            assertEquals(captions[i], caption.getText().toString());
            // The text size is a float, so it is compared with a tolerance of 0.01.
            assertEquals(8f, caption.getTextSize(), 0.01);
        }

        TestShop.setPackage("com.sampleshopfive");
        tabs = TestShop.tabs(TestShop.startApp());
        assertEquals(3, tabs.size());
        for (TabHost.TabSpec tab : tabs) {
            // Three tabs, none tagged tab2, the tag that the menu test opens.
            assertNotEquals("tab2", tab.getTag());
        }
    }

    @Test
    public void menuShowsTheMenuPageAndKeepsLinksInside() {
        // startLoaded waits until baseData is set and the progress dialog is gone, so the tab
        // fragments have their configuration.
        MainActivity activity = TestShop.startLoaded();
        TestShop.openTab(activity, "tab2");
        // checkWebPage has already followed a link in this page, so the settings below are checked
        // after a second load.
        WebView page = checkWebPage(activity, "tab2", "https://www.example.com/pizza-uno/menu");
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("IntegerMobileApp", page.getSettings().getUserAgentString());
    }

    @Test
    public void reservationShowsTheReservationPage() {
        TestShop.setPackage("com.SampleShopFour");
        MainActivity activity = TestShop.startLoaded();
        TestShop.openTab(activity, "tab5");
        checkWebPage(activity, "tab5", "https://www.example.com/reservation/");
    }

    @Test
    public void tabsAndBackLeaveTheInnerScreen() {
        MainActivity activity = TestShop.startLoaded();
        TestShop.openTab(activity, "tab4");
        // The location button opens the inner screen, and idle runs the work the click posted to
        // the main looper.
        activity.findViewById(R.id.location).performClick();
        TestShop.idle();
        TestShop.openTab(activity, "tab1");
        // Changing tabs while the inner screen is open shows the tab host's content again and
        // hides tabcontent1.
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.tabcontent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabcontent1).getVisibility());

        TestShop.openTab(activity, "tab4");
        activity.findViewById(R.id.location).performClick();
        TestShop.idle();
        // The inner screen is open again, so the tab content is hidden until Back.
        assertEquals(View.GONE, activity.findViewById(android.R.id.tabcontent).getVisibility());
        // The first Back only closes the inner screen and returns to the tab4 fragment, without
        // finishing the activity.
        activity.onBackPressed();
        TestShop.idle();
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.tabcontent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabcontent1).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab4").isVisible());
        assertFalse(activity.isFinishing());

        // With no inner screen open, Back finishes the activity; isFinishing turns true at once,
        // so no idle is needed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        // The default handler is process-wide, so it is saved here and restored in finally;
        // otherwise it would leak into later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // This recorder is installed before startApp, so the app's handler finds it at startup;
        // the assertion expects the app to pass each exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> handedOn[0] = exception);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            TestShop.startApp();
            // Output is captured only after startup, so the log holds what the crash printed; the
            // PrintStream flushes automatically.
            System.setOut(new PrintStream(log, true));
            IllegalStateException crash = new IllegalStateException("oven on fire");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // The uncaught handler runs on the crashing thread before it ends, so join guarantees
            // that handedOn and the log are filled.
            thread.join();
            assertSame(crash, handedOn[0]);
            assertTrue(log.toString().contains("java.lang.IllegalStateException: oven on fire"));
        } finally {
            System.setOut(out);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Checks the web page of a tab: its address, links followed inside, the bar hidden when loaded. */
    private static WebView checkWebPage(MainActivity activity, String tab, String address) {
        // The fragment is found by the tab's tag, so each tab's tag is also its fragment's tag.
        View screen = activity.getSupportFragmentManager().findFragmentByTag(tab).getView();
        WebView page = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(address, shadow.getLastLoadedUrl());
        // True means the client handled the link itself and loaded it in the same WebView, so the
        // last loaded URL becomes the link.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/next"));
        assertEquals("https://www.example.com/next", shadow.getLastLoadedUrl());
        // The progress bar stays visible while the new page loads and is hidden only by
        // onPageFinished.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbHeaderProgress).getVisibility());
        shadow.getWebViewClient().onPageFinished(page, "https://www.example.com/next");
        assertEquals(View.GONE, screen.findViewById(R.id.pbHeaderProgress).getVisibility());
        return page;
    }
}
