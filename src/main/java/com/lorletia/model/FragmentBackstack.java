package com.lorletia.model;

import android.support.v4.app.Fragment;

/**
 * A fragment that was shown, with the tag it was recorded under ("Start" for a tab, "inner" for a
 * screen opened over the tabs).
 */
public class FragmentBackstack {
    /**
     * Both fields start null and change only through the setters. Nothing here checks that either
     * one is set.
     */
    private Fragment fragment;
    private String tag;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
