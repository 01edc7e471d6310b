/*
 * Robolectric tests of start-up: the loading dialog and four tabs, storing the three images once
 * and reusing them, the JSON body that BaseServiceCaller posts, and the retry alert after an
 * unknown licence, a stopped server or no network. setUp starts the server and tearDown stops it;
 * tests that need another server stop and restart it themselves. md5 hashes a served file to
 * compare with the checksum the app saves.
 */
package com.lorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.lorletia.asynctasks.BaseAsyncTaskCallbacks;
import com.lorletia.asynctasks.BaseAsyncTaskModel;
import com.lorletia.asynctasks.BaseServiceCaller;
import com.lorletia.asynctasks.ServiceHeaderDTO;
import com.pizzauno.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestShop.startServer();
    }

    @After
    public void tearDown() {
        TestShop.stopServer();
    }

    @Test
    public void startLoadsTheShopBehindTheLoadingDialogAndShowsTheTabs() {
        MainActivity activity = TestShop.startApp();
        // The loading dialog is already shown right after start, before any data arrives.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        List<TabHost.TabSpec> tabs = TestShop.tabs(activity);
        // Exactly four tabs, captioned in this order.
        String[] captions = {"Order", "Menu", "Account", "Info"};
        assertEquals(captions.length, tabs.size());
        for (int i = 0; i < captions.length; i++) {
            TextView caption = shadowOf(tabs.get(i)).getIndicatorAsView().findViewById(R.id.textView);
            assertEquals(captions[i], caption.getText().toString());
        }

        TestShop.waitFor(() -> activity.baseData != null);
        // Once baseData is set, the loading dialog is no longer showing.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Pizza Uno Riverside", activity.baseData.getStores()[1].getStore_Name());
    }

    @Test
    public void imagesAreStoredOnceAndShownAsTheOrderBackground() throws Exception {
        MainActivity activity = TestShop.startLoaded();
        File image1 = new File(activity.getFilesDir(), "image1");
        File[] stored = {image1, new File(activity.getFilesDir(), "image2"), new File(activity.getFilesDir(), "image3")};
        // Waits until all three images are stored.
        TestShop.waitFor(() -> stored[0].exists() && stored[1].exists() && stored[2].exists());
        // The app saves the served file's MD5 under image1MD5 as 32 lowercase hex digits.
        assertEquals(md5(new File(TestShop.DATA, "1001/order.png")),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("image1MD5", ""));

        // Setting the modified time to 1000 ms reveals whether a later start rewrites the file.
        assertTrue(image1.setLastModified(1000));
        MainActivity again = TestShop.startLoaded();
        TestShop.idle();
        // Idle, sleep and idle again give any background download time to finish; an unchanged
        // time shows image1 was not written again.
        Thread.sleep(500);
        TestShop.idle();
        assertEquals(1000, image1.lastModified());
        BitmapDrawable background = (BitmapDrawable) again.getSupportFragmentManager().findFragmentByTag("tab1").getView().getBackground();
        // The restored image is 60 high, unlike the 64-high placeholder.
        assertEquals(60, background.getBitmap().getHeight());
    }

    @Test
    public void postedRequestsCarryTheModelsFieldsAsJson() throws Exception {
        MainActivity activity = TestShop.startLoaded();
        List<String> requests = new CopyOnWriteArrayList<>();
        BaseAsyncTaskModel model = new BaseAsyncTaskModel();
        // Headers become JSON fields: ("tab", "-") is sent as "tab":"" while true stays a JSON
        // boolean.
        model.setHeaders(Arrays.asList(new ServiceHeaderDTO("licence", "1001"), new ServiceHeaderDTO("tab", "-"), new ServiceHeaderDTO("live", true)));
        model.setPost(true);
        model.setUrl(TestShop.startEcho(requests) + "/calls/appcall2.asp");
        model.setActivity(activity);
        String[] answer = new String[1];
        new BaseServiceCaller(model, new BaseAsyncTaskCallbacks() {
            @Override
            public void onGetAsyncTaskResult(int requestCode, int result, BaseAsyncTaskModel obj) {
                answer[0] = obj.getResult();
            }

            @Override
            public void onFailResponse(String details) {
                answer[0] = "failed";
            }
        }).execute();
        TestShop.waitFor(() -> answer[0] != null);
        // The echo server replies with the request body, so the result equals the JSON that was
        // sent.
        assertEquals("{\"licence\":\"1001\",\"tab\":\"\",\"live\":true}", answer[0]);
        assertEquals("POST /calls/appcall2.asp " + answer[0], requests.get(0));
    }

    @Test
    public void unknownLicenceShowsTheRetryAlertAndRetryLoadsOnceTheServiceAnswers() throws Exception {
        TestShop.stopServer();
        // A server over an empty folder knows no shop for any licence, so loading fails and the
        // retry alert shows.
        TestShop.startServer(Files.createTempDirectory("no-shops").toFile());
        MainActivity activity = TestShop.startApp();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TestShop.stopServer();

        // The server restarts with data before Retry is tapped, so the retried load succeeds.
        TestShop.startServer();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> activity.baseData != null);
    }

    @Test
    public void stoppedServerShowsTheRetryAlertAndTryLaterCloses() {
        TestShop.stopServer();
        MainActivity activity = TestShop.startApp();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestShop.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsTheRetryAlertWithoutARequest() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = TestShop.startApp();
        // With no active network the alert is already showing right after start, with no wait.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TestShop.idle();
        // baseData is still null after pending work has run.
        assertNull(activity.baseData);
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // Signum 1 makes the digest a positive number, and %032x keeps leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
