/*
 * Robolectric tests of the Account tab (tag "tab3"): form checks, successful and rejected login,
 * the posted body, an unreachable server, logout, the signup link and the background image. setUp
 * starts TestShop's server and then a loaded MainActivity; tearDown stops the server. The login
 * helper fills both fields, taps Login and waits for a new dialog and message, so every login
 * assertion compares the text the app showed.
 */
package com.lorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.lorletia.util.UtilMethods;
import com.pizzauno.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Some tests replace this with a freshly started activity, so helpers always read the current
     * one.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestShop.startServer();
        // Started after the server, since the app's start-up load asks that server for the shop
        // data.
        activity = TestShop.startLoaded();
    }

    @After
    public void tearDown() {
        // Runs even when a test has already stopped the server itself.
        TestShop.stopServer();
    }

    @Test
    public void loginFormChecksItsFields() {
        openAccount();
        // Each case breaks one field while the other is valid, so the message names that field's
        // check.
        assertEquals("Please enter email", login("", "secret"));
        assertEquals("Please enter valid email", login("anna.example.com", "secret"));
        assertEquals("Please enter password", login("anna@example.com", ""));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network ConnectionDetector returns false, so a valid form gets "No
        // Internet" instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("No Internet", login("anna@example.com", "margherita42"));
    }

    @Test
    public void loginWithTheRightPasswordLogsInAndSavesTheToken() {
        openAccount();
        assertEquals("Login successfully", login("anna@example.com", "margherita42"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_view).getVisibility());
        assertEquals("anna@example.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        // Both form fields are cleared after a successful login.
        assertEquals("", ((EditText) activity.findViewById(R.id.loginEmail)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.loginPassword)).getText().toString());
        // The stored password is the token from the login reply, not the typed password.
        assertEquals("a7f3c9e1d2b4", UtilMethods.getInstance().getPassword(activity));
    }

    @Test
    public void loginPostsTheEmailAndPasswordInTheBody() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Points login at an echo server that records each request; the licence query string is
        // kept.
        activity.baseData.setUser_Account_Login_URL(TestShop.startEcho(requests) + "/calls/login.asp?licence=1001");
        openAccount();
        ((EditText) activity.findViewById(R.id.loginEmail)).setText("anna@example.com");
        ((EditText) activity.findViewById(R.id.loginPassword)).setText("margherita42");
        activity.findViewById(R.id.login).performClick();
        // The click sends the request off the test thread, so wait until the echo has recorded it.
        TestShop.waitFor(() -> !requests.isEmpty());
        // A recorded request reads "METHOD path body", so the split gives method, path and body.
        String[] request = requests.get(0).split(" ");
        assertEquals("POST /calls/login.asp?licence=1001", request[0] + " " + request[1]);
        // Compared as sets because field order is not fixed; the @ arrives URL-encoded as %40.
        assertEquals(new HashSet<>(Arrays.asList("email=anna%40example.com", "pass=margherita42")), new HashSet<>(Arrays.asList(request[2].split("&"))));
    }

    @Test
    public void wrongPasswordOrUnknownEmailLogsNoOneIn() {
        openAccount();
        assertEquals("Login credentials incorrect, could not login", login("anna@example.com", "hawaii"));
        // A wrong password and an unknown email give the same message.
        assertEquals("Login credentials incorrect, could not login", login("bob@example.com", "margherita42"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_view).getVisibility());
        // getEmail returns "" when no one is logged in.
        assertEquals("", UtilMethods.getInstance().getEmail(activity));
    }

    @Test
    public void unreachableServerMeansASlowConnection() {
        openAccount();
        // The tab is open and the device still has a network, so the failed connection is reported
        // as slow internet.
        TestShop.stopServer();
        assertEquals("Slow Internet Connection", login("anna@example.com", "margherita42"));
    }

    @Test
    public void logoutReturnsToTheFormAndForgetsTheLogin() {
        // Saves a login directly, so the tab opens in its logged-in state without a request.
        UtilMethods.getInstance().saveUserDataInBackend(activity, "anna@example.com", "a7f3c9e1d2b4");
        openAccount();
        assertEquals("anna@example.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.login_view).getVisibility());

        activity.findViewById(R.id.logout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.logout_view).getVisibility());
        assertEquals("", UtilMethods.getInstance().getEmail(activity));
        // Logout clears both the saved email and the saved token.
        assertEquals("", UtilMethods.getInstance().getPassword(activity));
    }

    @Test
    public void signupOpensTheSignupPage() {
        TestShop.installHandler(Intent.ACTION_VIEW, "https");
        openAccount();
        activity.findViewById(R.id.signup).performClick();
        // Signup starts an outside VIEW intent rather than the in-app web view.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.example.com/pizza-uno/signup", browse.getData().toString());
    }

    @Test
    public void backgroundIsTheDownloadedImage2OrThePlaceholder() throws Exception {
        // Waits for the first start to store image2, so the next start finds it on disk.
        TestShop.waitFor(() -> new File(activity.getFilesDir(), "image2").exists());
        activity = TestShop.startLoaded();
        openAccount();
        // Height 60 is the downloaded image; the placeholder is 64 high, as the second half
        // checks.
        assertEquals(60, ((BitmapDrawable) accountView().getBackground()).getBitmap().getHeight());

        TestShop.stopServer();
        // A config without AppImages plus deleting the stored file leaves only the placeholder.
        TestShop.startServer(config -> config.remove("AppImages"));
        assertTrue(new File(activity.getFilesDir(), "image2").delete());
        activity = TestShop.startLoaded();
        openAccount();
        assertEquals(64, ((BitmapDrawable) accountView().getBackground()).getBitmap().getHeight());
    }

    private void openAccount() {
        // The Account tab is tagged "tab3".
        TestShop.openTab(activity, "tab3");
    }

    private View accountView() {
        return activity.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** Fills in the login form, taps Login and returns the message that the app shows. */
    private String login(String email, String password) {
        ((EditText) activity.findViewById(R.id.loginEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.loginPassword)).setText(password);
        // Kept so the wait ends only on a dialog shown by this click, not an earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.login).performClick();
        // The message must also be present, since the dialog can appear before its text is set.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != before && TestShop.message() != null);
        return TestShop.message();
    }
}
