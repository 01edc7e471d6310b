/*
 * Lazily created singleton of activity helpers. It saves and reads login fields and three image
 * MD5 strings in the default SharedPreferences, swaps fragments into one of two containers, prints
 * log text and checks connectivity. The readers return an empty string for any key not yet
 * written.
 */
package com.lorletia.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorletia.activity.MainActivity;
import com.lorletia.model.FragmentBackstack;
import com.pizzauno.R;

public class UtilMethods {

    /**
     * Created on the first getInstance call and then reused; the class has no other state.
     */
    private static UtilMethods utilMethods = null;

    private UtilMethods() {

    }

    public static UtilMethods getInstance() {
        if (utilMethods == null) {
            utilMethods = new UtilMethods();
        }
        return utilMethods;
    }

    /**
     * Both values go through one editor and one commit, so they are written together; getEmail and
     * getPassword read them back.
     */
    public void saveUserDataInBackend(Activity context, String email, String password) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("email", email);
        editor.putString("password", password);

        editor.commit();
    }

    /**
     * Each saveImageNMD5 writes the key that its matching getImageNMD5 reads, so the key strings
     * must stay in sync.
     */
    public void saveImage1MD5(Activity context, String MD5) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("image1MD5", MD5);

        editor.commit();
    }

    public void saveImage2MD5(Activity context, String MD5) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("image2MD5", MD5);

        editor.commit();
    }

    public void saveImage3MD5(Activity context, String MD5) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("image3MD5", MD5);

        editor.commit();
    }

    public String getImage1MD5(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("image1MD5", "");
    }

    public String getImage2MD5(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("image2MD5", "");
    }

    public String getImage3MD5(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("image3MD5", "");
    }

    /**
     * This class reads userId and userName but never writes them, so they hold whatever other code
     * stored, or an empty string.
     */
    public String getUserId(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("userId", "");
    }

    public String getUserName(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("userName", "");
    }

    public String getEmail(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("email", "");
    }

    public String getPassword(Activity context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("password", "");
    }

    /**
     * Shows the fragment in tabcontent1. With isAddToStack, the transaction also joins the back
     * stack, and the fragment is recorded in the activity's fragments list with the tag inner.
     */
    public void openFragment(FragmentActivity activity, Fragment fragment, boolean isAddToStack) {
        FragmentTransaction fragmentTransaction = activity
                .getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tabcontent1, fragment);

        if (isAddToStack)
            fragmentTransaction.addToBackStack("aaa");

        fragmentTransaction.commit();
        // The cast to MainActivity runs only in this branch, so a plain FragmentActivity works
        // when isAddToStack is false and throws ClassCastException otherwise.
        if (isAddToStack) {
            FragmentBackstack backstack = new FragmentBackstack();
            backstack.setFragment(fragment);
            backstack.setTag("inner");
            ((MainActivity) activity).fragments.add(backstack);
        }

        // Visibility flips at once, even though the commit is applied later, hiding the tab
        // content and showing the overlay container.
        activity.findViewById(android.R.id.tabcontent).setVisibility(View.GONE);
        activity.findViewById(R.id.tabcontent1).setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the fragment inside the tab content without back stack or visibility changes, so if
     * openFragment has hidden that container, the new fragment stays unseen.
     */
    public void replaceFragment(FragmentActivity activity, Fragment fragment) {
        FragmentTransaction ft = activity
                .getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.tabcontent, fragment);
        ft.commit();
    }

    public void appendLog(String text) {
        System.out.println(text);
    }

    /**
     * Static, unlike the other helpers, so it needs no instance; the answer comes from
     * ConnectivityReceiver.
     */
    public static boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }
}
