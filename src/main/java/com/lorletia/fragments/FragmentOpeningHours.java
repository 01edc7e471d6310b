/*
 * Lists one store's opening times for each weekday. The store index comes from the position
 * argument set by the caller, and the store name and times are read from the host MainActivity's
 * BaseData. onCreateView inflates one day row per weekday into a container, starting with Monday,
 * and tints every other row.
 */
package com.lorletia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletia.activity.MainActivity;
import com.lorletia.util.BaseData;
import com.pizzauno.R;

public class FragmentOpeningHours extends Fragment {

    private TextView title;
    private int position;
    private BaseData baseData;
    private LinearLayout mLinearLayoutDynamic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pening_hour, container, false);
        title = (TextView) v.findViewById(R.id.opening_hours_title);
        // getArguments() must hold a position key that is a valid index into getStores();
        // FragmentInfo passes 0 or the tapped list row.
        position = getArguments().getInt("position");
        baseData = ((MainActivity) getActivity()).baseData;
        title.setText(baseData.getStores()[position].getStore_Name());
        // Index i maps to the day, from 0 for Monday up to 6 for Sunday. Even indexes, namely
        // Monday, Wednesday, Friday and Sunday, get the orange2 background, which stripes the
        // list.
        for(int i = 0; i < 7; i++) {

            // Looked up again on each pass, but it returns the same container every time.
            mLinearLayoutDynamic = (LinearLayout) v.findViewById(R.id.dynamic_layout);
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied; addView then gives the row the container's default parameters.
            View view = getActivity().getLayoutInflater().inflate(R.layout.day_layout, null);
            TextView times = (TextView) view.findViewById(R.id.times);
            TextView day = (TextView) view.findViewById(R.id.day);
            if (i == 0) {
                // Each row reads open, a dash, then close; for example, 11:00 - 22:00 if those are
                // the stored strings.
                times.setText(baseData.getStores()[position].getOpening_Times().getMon_Open() + " - " + baseData.getStores()[position].getOpening_Times().getMon_Close());
                day.setText("Monday");
                view.setBackgroundColor(getResources().getColor(R.color.orange2));
            } else if (i == 1) {
                times.setText(baseData.getStores()[position].getOpening_Times().getTue_Open() + " - " + baseData.getStores()[position].getOpening_Times().getTue_Close());
                day.setText("Tuesday");
            } else if (i == 2) {
                times.setText(baseData.getStores()[position].getOpening_Times().getWed_Open() + " - " + baseData.getStores()[position].getOpening_Times().getWed_Close());
                day.setText("Wednesday");
                view.setBackgroundColor(getResources().getColor(R.color.orange2));
            } else if (i == 3) {
                times.setText(baseData.getStores()[position].getOpening_Times().getThurs_Open() + " - " + baseData.getStores()[position].getOpening_Times().getThurs_Close());
                day.setText("Thursday");
            } else if (i == 4) {
                times.setText(baseData.getStores()[position].getOpening_Times().getFri_Open() + " - " + baseData.getStores()[position].getOpening_Times().getFri_Close());
                day.setText("Friday");
                view.setBackgroundColor(getResources().getColor(R.color.orange2));
            } else if (i == 5) {
                times.setText(baseData.getStores()[position].getOpening_Times().getSat_Open() + " - " + baseData.getStores()[position].getOpening_Times().getSat_Close());
                day.setText("Saturday");
            } else if (i == 6) {
                times.setText(baseData.getStores()[position].getOpening_Times().getSun_Open() + " - " + baseData.getStores()[position].getOpening_Times().getSun_Close());
                day.setText("Sunday");
                view.setBackgroundColor(getResources().getColor(R.color.orange2));
            }
            // Rows are appended in loop order, so the days appear from Monday to Sunday.
            mLinearLayoutDynamic.addView(view);
        }
        return v;
    }
}
