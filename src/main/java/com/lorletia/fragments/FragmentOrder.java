/*
 * Shows an ordering screen with phone and online-order buttons, plus optional social buttons, and
 * sends each tap either to an in-app web view fragment or to the phone dialer. onCreate stores the
 * app's package name, and onCreateView inflates the layout, applies an optional button font and a
 * background, then runs findAllIds and setListeners. Both of those branch on the stored package
 * name to decide which views are looked up and which listener classes are attached. The listeners
 * share the fragment's baseData, read from the host MainActivity, for the ordering URL and the
 * store list, and open pages through UtilMethods.openFragment. A phone tap dials at once when
 * there is exactly one store; otherwise a bottom dialog lists the store names to choose from.
 */
package com.lorletia.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.lorletia.interfaces.IMethods;
import com.lorletia.util.BaseData;
import com.lorletia.util.UtilMethods;
import com.pizzauno.R;

import java.io.File;

/**
 * The host activity must be a MainActivity: initialization and every listener cast getActivity()
 * to it to reach baseData and showDialog.
 */
public class FragmentOrder extends Fragment implements IMethods {
    private View mRootView;
    private Button mButtonPhone, mButtonOnlineOrder;
    /**
     * Set in onCreate, which runs before onCreateView, so it is non-null by the time findAllIds
     * and setListeners compare it.
     */
    private String packageName;
    /**
     * Holds the last web view fragment created by a click; each click overwrites it with a new
     * instance before opening it.
     */
    private Fragment fragment;
    private ImageButton instagram,facebook,twitter;
    private Button phoneOrder;
    private Button onlineOrder;
    private LinearLayout socialLinear;
    private BaseData baseData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package name is the only switch used here to choose between the two button layouts
        // and listener sets.
        this.packageName = this.getActivity().getPackageName();
    }
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void displayToast(String toastText, int duration) {

    }

    @Override
    public void getDataFromIntent() {

    }

    @Override
    public void initialization() {
        // baseData is read from the activity here, but onCreateView never calls this method, so
        // each listener also fetches it on first use when it is still null.
        this.baseData = ((MainActivity)getActivity()).baseData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView= inflater.inflate(R.layout.fragment_order, container, false);

        // An empty button_font string means no custom font; otherwise the string is used as an
        // asset path for Typeface.createFromAsset, and both order buttons get that typeface.
        if (!getString(R.string.button_font).equals("")){
            Typeface buttonTypeface = Typeface.createFromAsset(getContext().getAssets(), getString(R.string.button_font));
            Button phoneButton=(Button)mRootView.findViewById(R.id.phone);
            phoneButton.setTypeface(buttonTypeface);
            Button onlineOrderButton=(Button)mRootView.findViewById(R.id.online_order);
            onlineOrderButton.setTypeface(buttonTypeface);
        }
        // A background image saved in internal storage overrides the bundled one: if the files
        // directory holds a file named image1 it is decoded with Drawable.createFromPath,
        // otherwise the order drawable resource is used.
        String dir = getContext().getFilesDir().toString();
        String imageViewPath = dir + File.separator + "image1";
        File imgFile = new File(imageViewPath );
        if(imgFile.exists()){
            Drawable d  = Drawable.createFromPath(imageViewPath);
            mRootView.setBackground(d);
        }else {
            mRootView.setBackgroundResource(R.drawable.order);
        }
        // findAllIds must run before setListeners, because setListeners dereferences the button
        // fields that findAllIds fills in; in the opposite order they would still be null.
        findAllIds();
        setListeners();
        return mRootView;
    }

    @Override
    public void findAllIds() {
        // For the first package name only the two order buttons are bound to onlineOrder and
        // phoneOrder; every other package binds the m-prefixed buttons and the three social image
        // buttons instead.
        if (this.packageName.equals("com.Santas")){
            onlineOrder =(Button)mRootView.findViewById(R.id.online_order);
            phoneOrder=(Button)mRootView.findViewById(R.id.phone);
        }else {
            mButtonPhone = (Button) mRootView.findViewById(R.id.phone);
            mButtonOnlineOrder = (Button) mRootView.findViewById(R.id.online_order);
            instagram = (ImageButton) mRootView.findViewById(R.id.insta);
            facebook = (ImageButton) mRootView.findViewById(R.id.fb);
            twitter = (ImageButton) mRootView.findViewById(R.id.twitter);
            socialLinear = (LinearLayout) mRootView.findViewById(R.id.social);
            // The social row is shown for a single package name and hidden with GONE for the rest,
            // yet its buttons still get click listeners in setListeners.
            if (this.packageName.equals("com.regencypizza")){
                socialLinear.setVisibility(View.VISIBLE);
            }else {
                socialLinear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setHeader() {

    }

    @Override
    public void setTypeface() {

    }

    @Override
    public void setListeners() {
        // This check must match the one in findAllIds, since each branch uses only the fields that
        // the matching branch there assigned.
        if (this.packageName.equals("com.Santas")) {
            onlineOrder.setOnClickListener(new SantasOnlineOrderListener());
            phoneOrder.setOnClickListener(new SantasPhoneOrderListener());
        }else {
            mButtonPhone.setOnClickListener(new PhoneButtonClickListener());
            mButtonOnlineOrder.setOnClickListener(new OpenOnlineOrderListener());
            facebook.setOnClickListener(new OpenFacebookListener());
            instagram.setOnClickListener(new OpenInstagramListener());
            twitter.setOnClickListener(new OpenTwitterListener());
        }
        }
    /**
     * Opens the ordering URL in a FragmentWebview, passing it in the argument bundle under the key
     * url.
     */
    class SantasOnlineOrderListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            fragment = new FragmentWebview();
            Bundle bundle = new Bundle();
            // Fills baseData on first use, because onCreateView does not call initialization.
            if(baseData == null){
                baseData = ((MainActivity)getActivity()).baseData;
            }
            // When getPassword returns exactly "5.0", the URL is passed unchanged; for any other
            // value, "&uacso=" and that value are appended. For example, a URL ending "?id=1" with
            // value "abc" becomes "?id=1&uacso=abc", so the URL is assumed to carry a query string
            // already.
            if (UtilMethods.getInstance().getPassword(getActivity()).equals("5.0")) {
                bundle.putString("url", baseData.getOrdering_URL());
            } else {
                bundle.putString("url", baseData.getOrdering_URL() + "&uacso=" + UtilMethods.getInstance().getPassword(getActivity()));
            }
            fragment.setArguments(bundle);
            UtilMethods.getInstance().openFragment(getActivity(), fragment, true);

        }
    }

    class SantasPhoneOrderListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(baseData == null){
                baseData = ((MainActivity)getActivity()).baseData;
            }
            // Exactly one store dials straight away; zero stores or more than one fall through to
            // the picker dialog, which is empty in the zero case.
            if (baseData.getStores().length == 1) {
                // A phone of null or the string "5.0" counts as unavailable and shows a message
                // dialog instead of dialing.
                if (baseData.getStores()[0].getPhone() != null && !baseData.getStores()[0].getPhone().equals("5.0")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + baseData.getStores()[0].getPhone()));
                    // ACTION_DIAL only opens the dialer with the number filled in; if no app can
                    // handle it, resolveActivity returns null and the tap does nothing.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    }
                } else {
                    ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Phone number is not available");
                }
            } else {
                // Builds a bottom dialog in the DialogSlideAnim style whose list holds one row for
                // each store.
                final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                dialog.setContentView(R.layout.dialog_from_bottom);
                Button dialogButton = (Button) dialog.findViewById(R.id.button2);
                TextView heading_text = (TextView) dialog.findViewById(R.id.heading_text);
                ListView list_view = (ListView) dialog.findViewById(R.id.list);
                // storeNames is filled in the same order as getStores(), so the row position
                // passed to the item listener indexes the matching store.
                String[] storeNames = new String[baseData.getStores().length];
                for (int i = 0; i < baseData.getStores().length; i++) {
                    storeNames[i] = baseData.getStores()[i].getStore_Name();
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, storeNames);
                list_view.setAdapter(arrayAdapter);
                // The dialog is passed to both listeners so that each can dismiss it.
                list_view.setOnItemClickListener(new SantasPhoneDialogItemClickListener(dialog));
                heading_text.setText("Phone");
                dialogButton.setOnClickListener(new DismissSantasPhoneDialogListener(dialog));
                dialog.show();
            }
        }

        /**
         * Closes the store picker without dialing.
         */
        class DismissSantasPhoneDialogListener implements View.OnClickListener {
            final Dialog dialog;
            DismissSantasPhoneDialogListener(Dialog dialog){
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Dials the phone of the store at the tapped row, using the same null and "5.0" check as
         * the single-store path.
         */
        class SantasPhoneDialogItemClickListener implements AdapterView.OnItemClickListener {
            final Dialog dialog;

            SantasPhoneDialogItemClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if ((baseData.getStores()[i].getPhone() != null) && !(baseData.getStores()[i].getPhone().equals("5.0"))) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + baseData.getStores()[i].getPhone()));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    }
                } else {
                    ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Phone number is not available");
                }
                // The dialog is dismissed after every row tap, whether a dial started or the
                // message dialog was shown.
                dialog.dismiss();
            }
        }
    }
            /**
             * Does the same as the online-order listener above: opens the ordering URL in a web
             * view, adding the uacso parameter unless getPassword returns "5.0".
             */
            class OpenOnlineOrderListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {
                    fragment = new FragmentWebview();
                    Bundle bundle = new Bundle();
                    if(baseData == null){
                        baseData = ((MainActivity)getActivity()).baseData;
                    }
                    if (UtilMethods.getInstance().getPassword(getActivity()).equals("5.0")) {
                        bundle.putString("url", baseData.getOrdering_URL());
                    } else {
                        bundle.putString("url", baseData.getOrdering_URL() + "&uacso=" + UtilMethods.getInstance().getPassword(getActivity()));
                    }
                    fragment.setArguments(bundle);
                    UtilMethods.getInstance().openFragment(getActivity(), fragment, true);
                }
            }

            /**
             * Opens a fixed Facebook page in the in-app web view; baseData is still loaded here
             * although no value from it is used.
             */
            class OpenFacebookListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            fragment = new FragmentWebview();
            Bundle bundle = new Bundle();
            if(baseData == null){
                baseData = ((MainActivity)getActivity()).baseData;
            }
            if (UtilMethods.getInstance().getPassword(getActivity()).equals("5.0")) {
                bundle.putString("url", "https://m.facebook.com/example-page/");
            }
            else {
                bundle.putString("url", "https://m.facebook.com/example-page/");
            }
            fragment.setArguments(bundle);
            UtilMethods.getInstance().openFragment(getActivity(), fragment, true);

        }
    }
    /**
     * Opens a fixed Instagram post in the in-app web view, pushed through UtilMethods.openFragment
     * with the same true flag as the other pages.
     */
    class OpenInstagramListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            fragment = new FragmentWebview();
            Bundle bundle = new Bundle();
            if(baseData == null){
                baseData = ((MainActivity)getActivity()).baseData;
            }
            if (UtilMethods.getInstance().getPassword(getActivity()).equals("5.0")) {
                bundle.putString("url", "https://www.instagram.com/p/example-post/");
            } else {
                bundle.putString("url", "https://www.instagram.com/p/example-post/");
            }
            fragment.setArguments(bundle);
            UtilMethods.getInstance().openFragment(getActivity(), fragment, true);

        }
    }
    /**
     * Opens a fixed Twitter account page in the in-app web view in the same way as the other
     * social buttons.
     */
    class OpenTwitterListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            fragment = new FragmentWebview();
            Bundle bundle = new Bundle();
            if(baseData == null){
                baseData = ((MainActivity)getActivity()).baseData;
            }
            if (UtilMethods.getInstance().getPassword(getActivity()).equals("5.0")) {
                bundle.putString("url", "https://mobile.twitter.com/example_account");
            } else {
                bundle.putString("url", "https://mobile.twitter.com/example_account");
            }
            fragment.setArguments(bundle);
            UtilMethods.getInstance().openFragment(getActivity(), fragment, true);

        }
    }
    /**
     * The phone listener used for every package other than the first; it follows the same flow as
     * the phone listener above.
     */
    class PhoneButtonClickListener implements View.OnClickListener {
                @Override
                public void onClick(View view) {
                    if(baseData == null){
                        baseData = ((MainActivity)getActivity()).baseData;
                    }
                    // With a single store it dials that store's number, for example a phone of
                    // "555-0100" gives the URI "tel:555-0100"; any other store count opens the
                    // picker.
                    if (baseData.getStores().length==1){
                        if (baseData.getStores()[0].getPhone()!=null && !baseData.getStores()[0].getPhone().equals("5.0")){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + baseData.getStores()[0].getPhone()));
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intent);
                            }
                        }else {
                            ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Phone number is not available");
                        }
                    }else {
                        // The picker dialog's layout must contain the ids button2, heading_text
                        // and list, since all three are looked up and used without null checks.
                        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                        dialog.setContentView(R.layout.dialog_from_bottom);
                        Button dialogButton = (Button) dialog.findViewById(R.id.button2);
                        TextView heading_text = (TextView) dialog.findViewById(R.id.heading_text);
                        ListView list_view = (ListView) dialog.findViewById(R.id.list);
                        String[] storeNames = new String[baseData.getStores().length];
                        for (int i = 0; i < baseData.getStores().length; i++) {
                            storeNames[i] = baseData.getStores()[i].getStore_Name();
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, storeNames);
                        list_view.setAdapter(arrayAdapter);
                        // Row positions match the store indexes because storeNames was filled in
                        // the order of getStores().
                        list_view.setOnItemClickListener(new PhoneDialogItemClickListener(dialog));
                        heading_text.setText("Phone");
                        dialogButton.setOnClickListener(new DismissPhoneDialogListener(dialog));
                        dialog.show();
                    }
                }

        class DismissPhoneDialogListener implements View.OnClickListener {
            final Dialog dialog;

            DismissPhoneDialogListener(Dialog dialog){
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Handles a row tap in the picker: it looks up the store at that position and either dials
         * it or shows the unavailable message.
         */
        class PhoneDialogItemClickListener implements AdapterView.OnItemClickListener {
            final Dialog dialog;

            PhoneDialogItemClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // null and "5.0" are both treated as no phone number for the chosen store.
                if ((baseData.getStores()[i].getPhone() != null) && !(baseData.getStores()[i].getPhone().equals("5.0"))) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + baseData.getStores()[i].getPhone()));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    }
                } else {
                    ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Phone number is not available");
                }
                // Closing the picker here means a second tap cannot start another dial from the
                // same dialog.
                dialog.dismiss();
            }
        }
    }
}
