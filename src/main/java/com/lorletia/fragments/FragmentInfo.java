/*
 * Shows the info screen with four buttons for opening hours, location, website and email, all
 * acting on the store data held by the host MainActivity. onCreate keeps a reference to that
 * shared BaseData, and onCreateView inflates the layout, styles it and wires each button to one of
 * four inner listener classes. Location always opens the map fragment. Opening hours and email act
 * directly when there is exactly one store, and otherwise first show a bottom dialog listing the
 * store names. The website button opens the single site URL in a browser or reports that none is
 * set.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.lorletia.interfaces.IMethods;
import com.lorletia.util.BaseData;
import com.lorletia.util.UtilMethods;
import com.pizzauno.R;

import java.io.File;

public class FragmentInfo extends Fragment implements IMethods {

    private View mRootView;
    /**
     * Filled by findAllIds, so they are null until onCreateView has inflated mRootView.
     */
    private Button mButtonOpeningHours, mButtonLocation, mButtonWebsite, mButtonEmail;
    private BaseData baseData;

    /**
     * Shared by the location and opening hours listeners; each click overwrites it with the
     * fragment it is about to open.
     */
    private Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so baseData is ready by the time a listener can fire; the
        // cast inside requires the host activity to be a MainActivity.
        initialization();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstancesState) {
        mRootView = inflater.inflate(R.layout.fragment_info, container, false);

        //Set typeFace for different Heading
        if (!getString(R.string.button_font).equals("")) {
            // Reached only when button_font is non-empty; the string is used as a path inside the
            // app's assets, and the one typeface is shared by all four buttons.
            Typeface buttonTypeface = Typeface.createFromAsset(getContext().getAssets(), getString(R.string.button_font));
            Button openingHoursButton = (Button) mRootView.findViewById(R.id.opening_hours);
            openingHoursButton.setTypeface(buttonTypeface);
            Button locationButton = (Button) mRootView.findViewById(R.id.location);
            locationButton.setTypeface(buttonTypeface);
            Button websiteButton = (Button) mRootView.findViewById(R.id.website);
            websiteButton.setTypeface(buttonTypeface);
            Button emailButton = (Button) mRootView.findViewById(R.id.email);
            emailButton.setTypeface(buttonTypeface);
        }


        // A file named image3 in the app's internal files directory, when present, replaces the
        // bundled info drawable as the screen background.
        String path = getContext().getFilesDir().toString();
        String imageViewPath = path+ File.separator+"image3";

        File file=new File(imageViewPath);
        if (file.exists()) {
            Drawable draw=Drawable.createFromPath(imageViewPath);
            mRootView.setBackground(draw);
        } else {
            mRootView.setBackgroundResource(R.drawable.info);
        }
        // Order matters: findAllIds reads mRootView, so it must follow the inflate, and
        // setListeners uses the button fields that findAllIds sets.
        findAllIds();
        setListeners();
        return mRootView;
    }

    @Override
    public void initialization() {
        // All the listeners below read the stores and the website URL through this field.
        baseData = ((MainActivity) getActivity()).baseData;
    }

    @Override
    public void findAllIds() {
        mButtonOpeningHours = (Button) mRootView.findViewById(R.id.opening_hours);
        mButtonEmail = (Button) mRootView.findViewById(R.id.email);
        mButtonWebsite = (Button) mRootView.findViewById(R.id.website);
        mButtonLocation = (Button) mRootView.findViewById(R.id.location);
    }

    @Override
    public void setListeners() {
        mButtonLocation.setOnClickListener(new LocationClickListener());
        mButtonEmail.setOnClickListener(new EmailClickListener());
        mButtonOpeningHours.setOnClickListener(new OpeningHoursClickListener());
        mButtonWebsite.setOnClickListener(new WebsiteClickListener());
    }

    /**
     * The remaining IMethods members have nothing to do on this screen and are left empty.
     */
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

    class LocationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // A new map fragment is created on each tap, so no map state carries over between
            // visits.
            fragment = new FragmentMap();
            UtilMethods.getInstance().openFragment(getActivity(), fragment, true);
        }
    }

    class EmailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Exactly one store sends straight to its address. Any other count, including zero,
            // goes to the picker dialog below.
            if (baseData.getStores().length == 1) {
                // A null or empty address shows a message dialog instead of starting an email with
                // no recipient.
                if(baseData.getStores()[0].getEmail() != null && !baseData.getStores()[0].getEmail().equals("")) {
                    // ACTION_SEND with text/plain and EXTRA_EMAIL set to a one-element array
                    // pre-fills the recipient, and the chooser with a null title lets the user
                    // pick the mail app.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{baseData.getStores()[0].getEmail()});
                    startActivity(Intent.createChooser(i, null));
                } else {
                    ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Email address is not available");
                }
            } else {
                // The picker dialog uses the slide animation style and the bottom dialog layout;
                // its list, heading and close button are looked up from the dialog itself, not
                // from mRootView.
                final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                dialog.setContentView(R.layout.dialog_from_bottom);
                Button dialogButton = (Button) dialog.findViewById(R.id.button2);
                TextView headingText = (TextView) dialog.findViewById(R.id.heading_text);
                ListView list = (ListView) dialog.findViewById(R.id.list);
                // Names are stored in the same order as the stores array, so a list position
                // indexes straight into getStores(); for example, tapping the third row uses store
                // 2.
                String[] storeNames = new String[baseData.getStores().length];
                for(int i = 0; i < baseData.getStores().length; i++) {
                    storeNames[i] = baseData.getStores()[i].getStore_Name();
                }

                ArrayAdapter<String> adapter =
                        new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_1,
                                storeNames);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (baseData.getStores()[position].getEmail() != null && !baseData.getStores()[position].getEmail().equals("")) {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{baseData.getStores()[position].getEmail()});
                            startActivity(Intent.createChooser(i, null));
                        } else {
                            ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Email address is not available");
                        }
                        // Runs after either branch, so the picker closes whether the email was
                        // started or the not-available message was shown.
                        dialog.dismiss();
                    }
                });
                headingText.setText("Email");
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    class WebsiteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An empty URL shows the not-available message. Any other value is parsed as a URI and
            // handed to whichever app handles ACTION_VIEW for it.
            if(baseData.getWebsite_URL().equals("")) {
                ((MainActivity)getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Website is not available");
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseData.getWebsite_URL()));
                startActivity(i);
            }
        }
    }

    class OpeningHoursClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With one store, the hours screen opens at position 0 without a picker.
            if (baseData.getStores().length == 1) {
                fragment = new FragmentOpeningHours();
                Bundle bundle = new Bundle();
                // FragmentOpeningHours reads this position key to choose which store's hours to
                // show.
                bundle.putInt("position", 0);
                fragment.setArguments(bundle);
                UtilMethods.getInstance().openFragment(getActivity(), fragment, true);
            } else {
                final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                dialog.setContentView(R.layout.dialog_from_bottom);
                Button dialogButton = (Button) dialog.findViewById(R.id.button2);
                TextView headingText = (TextView) dialog.findViewById(R.id.heading_text);
                ListView list = (ListView) dialog.findViewById(R.id.list);
                String[] storeNames = new String[baseData.getStores().length];
                for(int i = 0; i < baseData.getStores().length; i++) {
                    storeNames[i] = baseData.getStores()[i].getStore_Name();
                }

                ArrayAdapter<String> adapter =
                        new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_1,
                                storeNames);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        fragment = new FragmentOpeningHours();
                        Bundle bundle = new Bundle();
                        // The tapped row's position is the store index, matching the storeNames
                        // order built above.
                        bundle.putInt("position", position);
                        fragment.setArguments(bundle);
                        UtilMethods.getInstance().openFragment(getActivity(), fragment, true);
                        dialog.dismiss();
                    }
                });
                headingText.setText("OpeningHours");
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
