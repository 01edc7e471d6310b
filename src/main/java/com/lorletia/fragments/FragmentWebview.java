/*
 * Shows a web page inside the fragment: onCreateView inflates a layout holding a progress bar and
 * a WebView, gives the WebView its own client, a custom user agent and JavaScript, then loads
 * whatever getUrl returns. The client keeps every followed link inside this WebView and hides the
 * progress bar when a page finishes. So the progress bar field is shared between onCreateView and
 * the client.
 */
package com.lorletia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pizzauno.R;

/**
 * Shows the web page whose address arrives in the "url" argument inside a WebView.
 */
public class FragmentWebview extends Fragment {

    /**
     * Assigned before loadUrl runs, so the client's onPageFinished finds it set.
     */
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.pbHeaderProgress);
        WebView webView = (WebView) mRootView.findViewById(R.id.webView);
        webView.setWebViewClient(new InAppBrowser());
        webView.getSettings().setUserAgentString("IntegerMobileApp");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getUrl());
        return mRootView;
    }

    /**
     * Reads the "url" argument; subclasses override this to show a fixed page without arguments.
     */
    protected String getUrl() {
        return getArguments().getString("url");
    }

    private class InAppBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true after loading the link here keeps navigation in this WebView instead
            // of handing it to another app.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only ever set to GONE here, so after the first page finishes it stays hidden for
            // later pages.
            progressBar.setVisibility(View.GONE);
        }
    }
}
