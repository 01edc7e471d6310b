/*
 * Shows the menu page in a WebView. onCreate takes BaseData from the host activity. onCreateView
 * inflates the layout, sets up the WebView and loads the menu URL from BaseData. A WebViewClient
 * keeps navigation inside the view and hides the header progress bar when a page finishes.
 */
package com.lorletia.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorletia.activity.MainActivity;
import com.lorletia.interfaces.IMethods;
import com.lorletia.util.BaseData;
import com.pizzauno.R;

public class FragmentMenu extends Fragment implements IMethods {

    private View mRootView;
    private WebView webView;
    private ProgressBar progressBar;
    ProgressDialog progressDialog;
    private BaseData baseData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialization();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstancesState) {
        mRootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        findAllIds();
        setListeners();
        // Must be assigned before the page can finish loading, since onPageFinished in MyBrowser
        // hides this bar.
        progressBar = (ProgressBar) mRootView.findViewById(R.id.pbHeaderProgress);
        webView.setWebViewClient(new MyBrowser());
        // Pages see this custom user agent string and are allowed to run JavaScript.
        webView.getSettings().setUserAgentString("IntegerMobileApp");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(baseData.getView_Menu_URL());

        return mRootView;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded in this same WebView, and returning true tells the WebView that
            // the app has handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Runs for every finished page. Once hidden, the bar stays hidden for later pages,
                // because nothing here shows it again.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initialization() {
        baseData = ((MainActivity) getActivity()).baseData;
    }

    @Override
    public void findAllIds() {
        webView = (WebView) mRootView.findViewById(R.id.webView);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void getDataFromIntent() {

    }

    @Override
    public void setHeader() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void displayToast(String message, int colorFlag) {

    }

    @Override
    public void setTypeface() {

    }
}
