/*
 * Runs the app's main screen: it sends one POST request built from the main and licence strings,
 * parses the reply into BaseData with Gson, and downloads up to three cached images whose server
 * MD5 differs from the stored one. While that request runs, it builds a FragmentTabHost whose tab
 * set depends on the package name, and it records tab fragments in the public fragments list
 * through runnables posted one second after start-up and after tab changes. The progress dialog
 * shown in onCreate is closed only by WebserviceCallback, and a failed or offline call leads to
 * retryAlert, which can call callWebservice again or finish the activity.
 */
package com.lorletia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorletia.asynctasks.BaseAsyncTaskCallbacks;
import com.lorletia.asynctasks.BaseAsyncTaskModel;
import com.lorletia.asynctasks.BaseServiceCaller;
import com.lorletia.fragments.FragmentAccount;
import com.lorletia.fragments.FragmentHaveliWebview;
import com.lorletia.fragments.FragmentInfo;
import com.lorletia.fragments.FragmentMenu;
import com.lorletia.fragments.FragmentOrder;
import com.lorletia.model.AppImage;
import com.lorletia.model.FragmentBackstack;
import com.lorletia.util.BaseApplication;
import com.lorletia.util.BaseData;
import com.lorletia.util.ExceptionHandler;
import com.lorletia.util.UtilMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
    private FragmentTabHost mTabHost;
    /**
     * Built once in onCreate and reused for every retry, since callWebservice wraps this same
     * model in a new BaseServiceCaller each time.
     */
    BaseAsyncTaskModel baseAsyncTaskModel;
    /**
     * Within this class entries are only ever appended, never removed.
     */
    public List<FragmentBackstack> fragments = new ArrayList<>();
    /**
     * Stays null until the first successful reply is parsed.
     */
    public BaseData baseData;
    public ProgressDialog progressDialog;
    /**
     * Hashes of the cached image files; each stays null when its file is missing, so any non-empty
     * MD5 from the server differs and triggers a download.
     */
    private String image1MD5, image2MD5, image3MD5;
    /**
     * Holds the latest dialog from showDialog; DismissDialogClickListener closes whatever this
     * field points to at click time.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so a crash during the rest of start-up is already routed to
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_main);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_text));
        // Not cancelable, so it stays up until onGetAsyncTaskResult or onFailResponse dismisses
        // it.
        progressDialog.setCancelable(false);
        // Must run before the request so the callback compares server hashes against the stored
        // ones.
        getImageMD5();
        baseAsyncTaskModel = new BaseAsyncTaskModel();
        baseAsyncTaskModel.setHeaders(new ArrayList<>());
        baseAsyncTaskModel.setPost(true);
        // The request posts to main_url followed by licence_live, with an empty header list.
        baseAsyncTaskModel.setUrl(getString(R.string.main_url) + getString(R.string.licence_live));
        baseAsyncTaskModel.setRequestCode(111);
        baseAsyncTaskModel.setActivity(MainActivity.this);
        progressDialog.show();
        UtilMethods.getInstance().appendLog("Service URL :  ccf http://api2.vendor.example/calls/appcall2.asp?licence=" + getResources().getString(R.string.licence_live));
        // The request runs in the background while the tabs below are built; results arrive in
        // WebserviceCallback.
        callWebservice();
        /** Create tab host */
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab call on the host.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        /** Create an tab indicator and add it to the tab host */
        if (getPackageName().equals("com.SampleShopThree")) {
            mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(getTabIndicator(mTabHost.getContext(), R.drawable.ic_order)), FragmentOrder.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(getTabIndicator(mTabHost.getContext(), R.drawable.ic_menu)), FragmentMenu.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(getTabIndicator(mTabHost.getContext(), R.drawable.ic_account)), FragmentAccount.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator(getTabIndicator(mTabHost.getContext(), R.drawable.ic_info)), FragmentInfo.class, null);
        }
        else if(getPackageName().equals("com.SampleShopFour")){
            // Passing 9 makes getTabIndicator shrink the title to 8sp; the tab order here is
            // order, reservation web view, account, info, then menu.
            mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle1,
                    R.drawable.icon_order, 9)), FragmentOrder.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab5").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle5,
                    R.drawable.reservation, 9)), FragmentHaveliWebview.class,null);
            mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle3,
                    R.drawable.icon_accounts, 9)), FragmentAccount.class,null);
            mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle4,
                    R.drawable.icon_info, 9)), FragmentInfo.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle2,
                    R.drawable.icon_menu, 9)), FragmentMenu.class, null);

        }
        else {
            mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle1, R.drawable.icon_order, 0)), FragmentOrder.class, null);
            // This one package leaves out the menu tab, so it shows only three tabs.
            if(!getPackageName().equals("com.sampleshopfive"))
                mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle2, R.drawable.icon_menu, 0)), FragmentMenu.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle3, R.drawable.icon_accounts, 0)), FragmentAccount.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.textTabTitle4, R.drawable.icon_info, 0)), FragmentInfo.class, null);
        }
        Handler mHandler = new Handler();
        // After one second, stores the tab1 fragment as the first "Start" entry in fragments.
        mHandler.postDelayed(new InitialBackstackRunnable(), 1000);
        mTabHost.setOnTabChangedListener(new TabChangeListener());
    }

    /**
     * A stored hash is loaded only when its file exists, so a hash saved without a file is ignored
     * and that image is downloaded again.
     */
    private void getImageMD5() {
        String internalFilePath = getFilesDir().toString();
        File imageFile = new File(internalFilePath + File.separator + "image1");
        if (imageFile.exists()) {
            image1MD5 = UtilMethods.getInstance().getImage1MD5(MainActivity.this);
        }
        imageFile = new File(internalFilePath + File.separator + "image2");
        if (imageFile.exists()) {
            image2MD5 = UtilMethods.getInstance().getImage2MD5(MainActivity.this);
        }
        imageFile = new File(internalFilePath + File.separator + "image3");
        if (imageFile.exists()) {
            image3MD5 = UtilMethods.getInstance().getImage3MD5(MainActivity.this);
        }
    }


    /**
     * With no connection, no request is sent and the retry dialog appears instead; on a retry the
     * progress dialog is not shown again.
     */
    public void callWebservice() {
        /*
         * check connection if available then proceed for background task else retry
         */
        if (UtilMethods.checkConnection()) {
            BaseServiceCaller caller = new BaseServiceCaller(baseAsyncTaskModel, new WebserviceCallback());
            caller.execute();
        } else {
            retryAlert();
        }
    }

    class WebserviceCallback implements BaseAsyncTaskCallbacks {
        @Override
        public void onGetAsyncTaskResult(int requestCode, int which, BaseAsyncTaskModel baseAsyncTaskModel) {
            UtilMethods.getInstance().appendLog("After Result");
            UtilMethods.getInstance().appendLog("result : " + baseAsyncTaskModel.getResult());
            // The TypeToken subclass carries the BaseData type to Gson.
            baseData = new Gson().fromJson(baseAsyncTaskModel.getResult(), new BaseDataTypeToken().getType());
            // Each of the three slots is handled the same way: it is skipped when absent, when its
            // MD5 or URL is empty, or when its MD5 equals the stored one. Example: stored hash
            // null and server hash "abc" means the image is downloaded and "abc" is saved.
            if (baseData.AppImages != null) {
                if (baseData.AppImages.Image1 != null) {
                    AppImage im = baseData.AppImages.Image1;
                    if (!im.MD5.equals("") && !im.ImageURL.equals("")) {
                        if (!im.MD5.equals(image1MD5)) {
                            downloadImage(im.ImageURL, "image1");
                            // The new hash is saved and kept as soon as the download is queued,
                            // before its result is known.
                            UtilMethods.getInstance().saveImage1MD5(MainActivity.this, im.MD5);
                            image1MD5 = im.MD5;
                        }
                    }
                }

                if (baseData.AppImages.Image2 != null) {
                    AppImage im = baseData.AppImages.Image2;
                    if (!im.MD5.equals("") && !im.ImageURL.equals("")) {
                        if (!im.MD5.equals(image2MD5)) {
                            downloadImage(im.ImageURL, "image2");
                            UtilMethods.getInstance().saveImage2MD5(MainActivity.this, im.MD5);
                            image2MD5 = im.MD5;
                        }
                    }
                }

                if (baseData.AppImages.Image3 != null) {
                    AppImage im = baseData.AppImages.Image3;
                    if (!im.MD5.equals("") && !im.ImageURL.equals("")) {
                        if (!im.MD5.equals(image3MD5)) {
                            downloadImage(im.ImageURL, "image3");
                            UtilMethods.getInstance().saveImage3MD5(MainActivity.this, im.MD5);
                            image3MD5 = im.MD5;
                        }
                    }
                }
            }

            // Dismissed after parsing and queuing, while any downloads are still running.
            progressDialog.dismiss();
        }

        @Override
        public void onFailResponse(String onfail) {
            // A failed call closes the loader and offers the same retry or exit choice as having
            // no connection.
            progressDialog.dismiss();
            retryAlert();
        }

        /**
         * An empty subclass so the generic BaseData type is available at runtime.
         */
        class BaseDataTypeToken extends TypeToken<BaseData> {
        }
    }

    /**
     * Fetches a bitmap through Volley, limited to 640 by 822 with FIT_XY scaling and ARGB_8888. On
     * success it writes the bitmap as PNG to the app's files directory under fileName, replacing
     * any earlier file, which getImageMD5 checks on the next start.
     */
    private void downloadImage(String imageUrl, final String fileName) {
        ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                FileOutputStream fileOutputStream = null;
                String internalFilePath = getFilesDir().toString();
                try {
                    fileOutputStream = new FileOutputStream(internalFilePath + File.separator + fileName);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    response.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally so it is released even when compress throws.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 640, 822, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued on the application's shared Volley queue, which delivers the response on the main
        // thread.
        BaseApplication.getInstance().addToRequestQueue(imageRequest);
    }

    @Override
    public void onBackPressed() {
        /** if Fragment menu is open then close it and show tabs */
        if (findViewById(android.R.id.tabcontent).getVisibility() == View.GONE) {
            UtilMethods.getInstance().replaceFragment(MainActivity.this, getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag()));
            findViewById(android.R.id.tabcontent).setVisibility(View.VISIBLE);
            findViewById(R.id.tabcontent1).setVisibility(View.GONE);
        } else {
            // With the tabs already showing, Back closes the activity.
            finish();
        }
    }

    class InitialBackstackRunnable implements Runnable {
        @Override
        public void run() {
            // findFragmentByTag returns null if the tab fragment is not yet attached, and that
            // null is stored as is.
            Fragment mFragment = getSupportFragmentManager().findFragmentByTag("tab1");
            FragmentBackstack backstack = new FragmentBackstack();
            backstack.setFragment(mFragment);
            backstack.setTag("Start");
            fragments.add(backstack);
        }
    }


    class TabChangeListener implements TabHost.OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            // Every tab change switches back to the tab container and hides tabcontent1.
            findViewById(android.R.id.tabcontent).setVisibility(View.VISIBLE);
            findViewById(R.id.tabcontent1).setVisibility(View.GONE);
            Handler mHandler = new Handler();
            // The entry is added one second later, using the same delay as the start-up entry.
            mHandler.postDelayed(new AddBackstackRunnable(tabId), 1000);
        }

        class AddBackstackRunnable implements Runnable {
            final String tabId;

            AddBackstackRunnable(String tabId) {
                this.tabId = tabId;
            }

            @Override
            public void run() {
                // Only tab1 and tab4 are ever recorded; other tabs add nothing.
                if (tabId.equals("tab1") || tabId.equals("tab4")) {
                    Fragment mFragment = getSupportFragmentManager().findFragmentByTag(tabId);
                    FragmentBackstack backstack = new FragmentBackstack();
                    backstack.setFragment(mFragment);
                    backstack.setTag("Start");
                    // If any entry already holds a fragment tagged tab4, nothing is added.
                    // Example: Start(tab1), then switching to tab4 adds it, and any later switch
                    // to tab1 or tab4 returns here.
                    for (FragmentBackstack entry : fragments) {
                        if (entry.getFragment().getTag() != null) {
                            if (entry.getFragment().getTag().equals("tab4"))
                                return;
                        }
                    }
                    fragments.add(backstack);
                }
            }
        }
    }

    /**
     * Returns view for tab.
     */
    private View getTabIndicator(Context context, int title, int icon, float size) {
        // Inflates tab_layout with the icon and the title string resource.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView);
        iv.setImageResource(icon);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(title);
        // Only zero is checked: every branch that passes 9 gets 8sp text, while 0 keeps the
        // layout's own size.
        if (size != 0) {
            tv.setTextSize(8);
        }
        return view;
    }


    /**
     * return tab bar
     *
     * @param context
     * @param icon
     * @return
     */
    private View getTabIndicator(Context context, int icon) {
        // Icon-only indicator built from tab_layout2, used by the first package branch.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout2, null);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView);
        iv.setImageResource(icon);
        return view;
    }

    /**
     * @param dialog_heading text to show in dialog box.
     * @param msg            the Message to display in the dialog box.
     */
    public void showDialog(String dialog_heading, String msg) {
        // A new dialog is built on every call and replaces the field, so earlier dialogs are no
        // longer referenced here.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the add button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_to_calander_dialog);
        TextView add_btn, text;
        add_btn = (TextView) dialog.findViewById(R.id.add);
        text = (TextView) dialog.findViewById(R.id.text);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setText(dialog_heading);
        text.setText(msg);
        // The add button only dismisses the dialog; it takes no other action.
        add_btn.setOnClickListener(new DismissDialogClickListener());
        dialog.show();
    }

    class DismissDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }


    public void retryAlert() {
        // Non-cancelable prompt that offers a retry or leaves the activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("No Internet");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Retry", new RetryOnClickListener());
        alertDialogBuilder.setNegativeButton("Try Later", new ExitOnClickListener());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    class RetryOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Retry sends a new request with the same model, or shows this alert again if there is
            // still no connection.
            callWebservice();
        }
    }

    class ExitOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // "Try Later" closes the activity.
            finish();
        }
    }
}
