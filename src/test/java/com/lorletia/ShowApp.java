/*
 * Prints the package name, each tab's caption, and then either the dialog shown when the shop
 * failed to load or every store with its phone and email plus the ordering URL. The try/finally
 * stops the server on the early return and on failure alike.
 */
package com.lorletia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.lorletia.model.Stores;
import com.pizzauno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does, against the stand-in shop service, and prints what it shows.
 * Not part of the test run: mvn test -Dtest=ShowApp
 */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {

    @Test
    public void show() throws Exception {
        TestShop.startServer();
        try {
            MainActivity activity = TestShop.startApp();
            // The loading dialog closes once start-up has either loaded the shop or given up.
            TestShop.waitFor(() -> !activity.progressDialog.isShowing());
            System.out.println("App: " + activity.getPackageName());
            for (TabHost.TabSpec tab : TestShop.tabs(activity)) {
                TextView caption = shadowOf(tab).getIndicatorAsView().findViewById(R.id.textView);
                // Tabs shown by an icon alone have no textView, so caption is null.
                System.out.println("Tab " + tab.getTag() + ": " + (caption == null ? "(icon only)" : caption.getText()));
            }
            // A null baseData means the shop failed to load; the latest dialog's title tells why.
            if (activity.baseData == null) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                System.out.println("Shop not loaded; dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
                return;
            }
            for (Stores store : activity.baseData.getStores()) {
                System.out.println("Store: " + store.getStore_Name() + ", " + store.getPhone() + ", " + store.getEmail());
            }
            System.out.println("Ordering page: " + activity.baseData.getOrdering_URL());
        } finally {
            TestShop.stopServer();
        }
    }
}
