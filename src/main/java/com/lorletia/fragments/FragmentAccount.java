/*
 * Account screen that shows either a login form or a logged-in view, chosen by whether the stored
 * email is empty. Login validates the inputs, then sends email and password as form fields through
 * BaseServiceCaller. The callback either matches a fixed not-registered sentence or parses the
 * body into Details, saves its email and token, and switches to the logged-in view. Logout saves
 * empty values, and signup opens an external URL. The host must be MainActivity, whose baseData
 * supplies both URLs and whose showDialog presents every message.
 */
package com.lorletia.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorletia.activity.MainActivity;
import com.lorletia.asynctasks.BaseAsyncTaskCallbacks;
import com.lorletia.asynctasks.BaseAsyncTaskModel;
import com.lorletia.asynctasks.BaseServiceCaller;
import com.lorletia.asynctasks.ServiceHeaderDTO;
import com.lorletia.interfaces.IMethods;
import com.lorletia.model.Details;
import com.lorletia.util.BaseData;
import com.lorletia.util.UtilMethods;
import com.pizzauno.R;

import java.io.File;
import java.util.ArrayList;

public class FragmentAccount extends Fragment implements IMethods {

    /**
     * Exactly one of these two layouts is visible at a time; every path that changes login state
     * sets both.
     */
    private RelativeLayout mLayoutLogin, mLayoutLogout;
    private EditText mEditTextLogin, mEditTextPassword;
    private Button mButtonLogin, mButtonSignup, mButtonLogout;

    private View mRootView;

    /**
     * Owned by this fragment: shown before the login request and dismissed in either callback
     * method.
     */
    private ProgressDialog progressDialog;

    private BaseData baseData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so baseData is ready before any listener or the login call
        // reads a URL from it.
        initialization();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_account, container,
                false);

        // Uses a file named image2 in internal storage as the background when it exists, otherwise
        // the bundled account drawable.
        String path = getContext().getFilesDir().toString();
        String imageViewPath = path + File.separator + "image2";
        File file = new File(imageViewPath);
        if (file.exists()) {
            Drawable d = Drawable.createFromPath(imageViewPath);
            mRootView.setBackground(d);
        } else {
            mRootView.setBackgroundResource(R.drawable.account);
        }

        // findAllIds must run first, because setListeners attaches listeners to the buttons it
        // looks up.
        findAllIds();
        setListeners();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading_text));
        // Not cancelable, so once shown only the login callbacks close it.
        progressDialog.setCancelable(false);

        // An empty stored email means logged out; any other value is displayed in the logged-in
        // view.
        if(UtilMethods.getInstance().getEmail(getActivity()).equals("")) {
            mLayoutLogout.setVisibility(View.GONE);
            mLayoutLogin.setVisibility(View.VISIBLE);
        }else {
            ((TextView) mRootView.findViewById(R.id.email)).setText(UtilMethods.getInstance().getEmail(getActivity()));
            mLayoutLogout.setVisibility(View.VISIBLE);
            mLayoutLogin.setVisibility(View.GONE);
        }

        return mRootView;
    }

    @Override
    public void initialization() {
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        baseData = ((MainActivity) getActivity()).baseData;
    }

    @Override
    public void getDataFromIntent() {
    }

    @Override
    public void findAllIds() {
        mLayoutLogin = (RelativeLayout) mRootView.findViewById(R.id.login_view);
        mLayoutLogout = (RelativeLayout) mRootView.findViewById(R.id.logout_view);
        mEditTextLogin = (EditText) mRootView.findViewById(R.id.loginEmail);
        mEditTextPassword = (EditText) mRootView.findViewById(R.id.loginPassword);
        mButtonLogin = (Button) mRootView.findViewById(R.id.login);
        mButtonSignup = (Button) mRootView.findViewById(R.id.signup);
        mButtonLogout = (Button) mRootView.findViewById(R.id.logout);
    }

    @Override
    public void setListeners() {
        mButtonLogout.setOnClickListener(new LogoutClickListener());

        mButtonLogin.setOnClickListener(new LoginClickListener());

        mButtonSignup.setOnClickListener(new SignupClickListener());
    }

    @Override
    public void setHeader() {
    }

    @Override
    public void setTypeface() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void displayToast(String message, int code) {
    }

    public void callLoginService() {
        BaseAsyncTaskModel baseAsyncTaskModel = new BaseAsyncTaskModel();

        ArrayList<ServiceHeaderDTO> headers = new ArrayList<ServiceHeaderDTO>();

        // Sent as form fields named email and pass, exactly as typed and without trimming.
        headers.add(new ServiceHeaderDTO("email", mEditTextLogin.getText().toString()));
        headers.add(new ServiceHeaderDTO("pass", mEditTextPassword.getText().toString()));

        baseAsyncTaskModel.setHeaders(headers);

        // false routes BaseServiceCaller to a form-encoded POST rather than a JSON body.
        baseAsyncTaskModel.setPost(false);
        baseAsyncTaskModel.setUrl(baseData.getUser_Account_Login_URL());

        // Echoed back to LoginRequestCallback, which does not check it.
        baseAsyncTaskModel.setRequestCode(111);
        baseAsyncTaskModel.setActivity((MainActivity) getActivity());
        progressDialog.show();
        new BaseServiceCaller(baseAsyncTaskModel, new LoginRequestCallback()).execute();
    }

    class LoginRequestCallback implements BaseAsyncTaskCallbacks {
        @Override
        public void onGetAsyncTaskResult(int requestCode, int result, BaseAsyncTaskModel obj) {
            // the login response carries the user's token, so only its presence is logged
            UtilMethods.getInstance().appendLog("result : " + (obj.getResult() == null ? "null" : "received"));
            boolean isError = false;
            // Dismissed first so it closes whatever the outcome, including RESULT_CANCELED, which
            // shows nothing further.
            progressDialog.dismiss();
            if (result == Activity.RESULT_OK) {

                // A body equal to this exact sentence is treated as a failed login; any other body
                // is taken as Details JSON.
                if(obj.getResult().equals("The email address is not registered on our system.")) {
                    ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Login credentials incorrect, could not login");
                    isError = true;
                }else {
                    // If the body is not valid JSON for Details, Gson throws,
                    // StringResponseListener catches it, and this method runs a second time with
                    // RESULT_CANCELED.
                    Details details = new Gson().fromJson(obj.getResult(), new DetailsTypeToken().getType());
                    progressDialog.dismiss();
                    //set user data...
                    UtilMethods.getInstance().saveUserDataInBackend(getActivity(), details.getEmail(), details.getToken());
                    mLayoutLogout.setVisibility(View.VISIBLE);
                    mLayoutLogin.setVisibility(View.GONE);
                    ((TextView) mRootView.findViewById(R.id.email)).setText(UtilMethods.getInstance().getEmail(getActivity()));

                    // Clears the typed credentials so the form is empty after a later logout.
                    mEditTextLogin.setText("");
                    mEditTextPassword.setText("");

                    if(isError) {
                        ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Login credentials incorrect, could not login");
                    }else {
                        ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Login successfully");
                    }
                }
            }

        }

        /**
         * Subclassing TypeToken captures Details as the target type for Gson.
         */
        class DetailsTypeToken extends TypeToken<Details> {
        }

        @Override
        public void onFailResponse(String details) {
            // Every Volley error, whether a timeout or an error status from the server, arrives
            // here and gets the same message.
            progressDialog.dismiss();
            ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Slow Internet Connection");
        }
    }

    class LogoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Empty email and token are what onCreateView reads as logged out, so the login form
            // is also shown the next time the view is created.
            UtilMethods.getInstance().saveUserDataInBackend(getActivity(), "", "");
            mLayoutLogout.setVisibility(View.GONE);
            mLayoutLogin.setVisibility(View.VISIBLE);
        }
    }

    class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Checks run in order: empty email, email pattern, empty password, then connectivity.
            // The first failure shows its dialog and stops, so an address without @, such as
            // ab.co, fails the pattern check.
            if(mEditTextLogin.getText().toString().equals("")) {
                ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Please enter email");
            }else if(!Patterns.EMAIL_ADDRESS.matcher(mEditTextLogin.getText().toString()).matches()) {
                ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Please enter valid email");
            }else if(mEditTextPassword.getText().toString().equals("")) {
                ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "Please enter password");
            }else {
                // Connectivity is checked before the request is built, so the progress dialog is
                // never shown when offline.
                if(UtilMethods.checkConnection()) {
                    callLoginService();
                }else {
                    ((MainActivity) getActivity()).showDialog(getActivity().getResources().getString(R.string.app_name), "No Internet");
                }
            }
        }
    }

    class SignupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the signup URL in whichever app handles ACTION_VIEW; startActivity throws
            // ActivityNotFoundException if none does.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baseData.getUser_Account_Signup_URL())));
        }
    }
}
