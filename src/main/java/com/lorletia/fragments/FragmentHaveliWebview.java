package com.lorletia.fragments;

/**
 * The shop's table reservation page, shown like any other in-app page.
 */
public class FragmentHaveliWebview extends FragmentWebview {

    /**
     * This address is fixed, so any "url" argument given to this fragment is ignored.
     */
    @Override
    protected String getUrl() {
        return "https://www.example.com/reservation/";
    }
}
