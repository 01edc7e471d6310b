package com.lorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorletia.activity.MainActivity;
import com.pizzauno.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import shopservice.ShopServer;

/** Starts the stand-in shop service and the app, and waits for what the app does. */
public final class TestShop {
    /**
     * This is a relative path, so the tests must run from the project folder.
     */
    public static final File DATA = new File("stubs/data");
    private static ShopServer server;
    private static HttpServer echo;

    private TestShop() {
    }

    public static void startServer() throws IOException {
        startServer(DATA);
    }

    public static void startServer(File data) throws IOException {
        server = ShopServer.start(ShopServer.PORT, data);
    }

    /** Serves a copy of the default shop whose configuration the given edit changes. */
    public static void startServer(Consumer<JsonObject> edit) throws IOException {
        // Edits go to a temporary copy, so stubs/data itself never changes; only licence 1001 is
        // copied.
        Path data = Files.createTempDirectory("shop");
        Path shop = Files.createDirectory(data.resolve("1001"));
        for (File file : new File(DATA, "1001").listFiles()) {
            Files.copy(file.toPath(), shop.resolve(file.getName()));
        }
        JsonObject config = JsonParser.parseString(Files.readString(shop.resolve("shop.json"))).getAsJsonObject();
        edit.accept(config);
        // Gson writes the JSON without spaces, which the server's image pattern still matches.
        Files.writeString(shop.resolve("shop.json"), config.toString());
        startServer(data.toFile());
    }

    public static void stopServer() {
        // Either server may never have started; clearing the fields lets the next test start
        // afresh.
        if (server != null) {
            server.stop();
            server = null;
        }
        if (echo != null) {
            echo.stop(0);
            echo = null;
        }
    }

    /** Starts a server that notes each request as "METHOD path?query body" and answers with its body; returns its address. */
    public static String startEcho(List<String> requests) throws IOException {
        // Port 0 takes any free port, so the returned address carries the port actually bound.
        echo = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, "UTF-8"));
            // An empty body gives length 0, which this API takes as chunked; closing the exchange
            // still ends the reply.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        return "http://localhost:" + echo.getAddress().getPort();
    }

    /** Makes the app run as another shop's package, before the activity is built. */
    public static void setPackage(String packageName) {
        // This sets private framework fields by name; the base context's getPackageName reads this
        // one.
        ReflectionHelpers.setField(ReflectionHelpers.getField(RuntimeEnvironment.getApplication().getBaseContext(),
                "mPackageInfo"), "mPackageName", packageName);
    }

    public static MainActivity startApp() {
        // setup runs create, start, post-create, resume and visible, so the activity is on screen
        // when it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app and waits until the configuration is loaded and the loading dialog gone. */
    public static MainActivity startLoaded() {
        MainActivity activity = startApp();
        waitFor(() -> activity.baseData != null && !activity.progressDialog.isShowing());
        return activity;
    }

    /** The tabs in the order they were added. */
    public static List<TabHost.TabSpec> tabs(MainActivity activity) {
        // The list is read by name from Robolectric's shadow, since TabHost itself gives no list
        // of its tabs.
        return ReflectionHelpers.getField(shadowOf((TabHost) activity.findViewById(android.R.id.tabhost)), "tabSpecs");
    }

    public static void openTab(MainActivity activity, String tag) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
    }

    /** Lets the host answer an intent, as the phone's dialer, mail app or browser do. */
    public static void installHandler(String action, String scheme) {
        ComponentName handler = new ComponentName("host.app", "host.app." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        // An implicit startActivity adds CATEGORY_DEFAULT, so a filter without it would never
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Calling this twice for one action adds the activity only once.
        packageManager.addActivityIfNotPresent(handler);
        packageManager.addIntentFilterForActivity(handler, filter);
    }

    /** The message of the dialog that MainActivity.showDialog shows now; null for another dialog. */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog without an R.id.text view also gives null.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.text);
        return message == null ? null : message.getText().toString();
    }

    /** Picks a store from the store picker that shows now, after checking its heading and names. */
    public static void pick(String heading, int store) {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(heading, ((TextView) picker.findViewById(R.id.heading_text)).getText().toString());
        ListView list = picker.findViewById(R.id.list);
        // This assumes the default shop data, in which the second store listed is Pizza Uno
        // Riverside.
        assertEquals("Pizza Uno Riverside", list.getAdapter().getItem(1));
        // The store index serves as both position and id; no item view is passed.
        list.performItemClick(null, store, store);
        idle();
        assertFalse(picker.isShowing());
    }

    public static void idle() {
        // This runs every task already due on the main looper; tasks timed later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, as the app would, until the condition holds; fails after 5 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit uses the wall clock, since the server answers on real threads that the looper
        // does not run.
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The pause gives those threads time before the looper runs again.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
