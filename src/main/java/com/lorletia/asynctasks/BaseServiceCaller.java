/*
 * Sends the request a BaseAsyncTaskModel describes through the application's Volley queue and
 * reports the outcome to a BaseAsyncTaskCallbacks. execute first checks connectivity. It then
 * picks a JSON body when the model's isPost is true, or form parameters otherwise, and both are
 * sent as POST. The success listeners store the body in the model's result and call back with
 * RESULT_OK. The error listener clears result and forwards the error message to onFailResponse.
 * Because the listeners read and write the same model instance when the response arrives, any
 * change made to the model in the meantime is what the callback sees.
 */
package com.lorletia.asynctasks;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lorletia.util.BaseApplication;
import com.lorletia.util.UtilMethods;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseServiceCaller {
    private BaseAsyncTaskModel model;
    private BaseAsyncTaskCallbacks callbacks;

    public BaseServiceCaller(BaseAsyncTaskModel model,
                             BaseAsyncTaskCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
        this.model = model;
    }

    public void execute() {
        try {
            // When offline, the request is only logged and the activity's own progress dialog is
            // dismissed. Nothing is sent and neither callback method is invoked.
            if (!ConnectionDetector.isConnectingToInternet(model.getActivity().getApplicationContext())) {
                UtilMethods.getInstance().appendLog("No Internet");
                model.getActivity().progressDialog.dismiss();
            }else if (model.isPost()) {
                executeJsonObjRequest();
            }else {
                stringRequest();
            }
        } catch (Exception e) {
            UtilMethods.getInstance().appendLog("Exception " + e.toString());
            e.printStackTrace();
        }
    }

    private void executeJsonObjRequest() {
        // Stays null when the model has no headers, so the request then goes out without a JSON
        // body.
        JSONObject object = null;
        if (model.getHeaders() != null) {
            object = new JSONObject();
            try {
                for (ServiceHeaderDTO h : model.getHeaders()) {
                    // Boolean entries become JSON booleans; every other entry becomes a string
                    // property.
                    if (h.isBool()) {
                        object.put(h.getKey(), h.isBoolValue());
                    }else {
                        // A null or "-" value is sent as an empty string, so ("city", "-") becomes
                        // "city":"".
                        object.put(h.getKey(), h.getValue() != null && !h.getValue().equals("-") ? h.getValue() : "");
                    }
                }
            } catch (JSONException e) {
            }
        }
        BaseApplication.getInstance().addToRequestQueue(new PostJsonObjectRequest(Request.Method.POST,
                model.getUrl(),
                object,
                new JsonResponseListener(), new FailErrorListener()));
    }

    private void stringRequest(){
        // A form-encoded POST, used when isPost is false; only the body encoding differs from the
        // JSON path.
        StringRequest postRequest = new StringRequest(Request.Method.POST, model.getUrl(),
                new StringResponseListener(),
                new FailErrorListener())
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "IntegerMobileApp2");

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                for (ServiceHeaderDTO h : model.getHeaders()) {
                    params.put(h.getKey(), h.getValue());
                }
                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Thin subclass that only forwards its arguments to JsonObjectRequest.
     */
    class PostJsonObjectRequest extends JsonObjectRequest {
        PostJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, jsonRequest, listener, errorListener);
        }
    }

    class JsonResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject object) {
            try {
                System.out.println(object.toString());
                model.setResult(object.toString());
                // If the callback itself throws, the catch below runs it a second time with
                // RESULT_CANCELED and the same model, whose result is still set.
                callbacks.onGetAsyncTaskResult(model.getRequestCode(), Activity.RESULT_OK, model);
            } catch (Exception e) {
                e.printStackTrace();
                callbacks.onGetAsyncTaskResult(model.getRequestCode(), Activity.RESULT_CANCELED, model);
            }
        }
    }

    class StringResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                // The raw body is stored as is; a throwing callback is called again with
                // RESULT_CANCELED, just as in the JSON listener.
                model.setResult(response);
                callbacks.onGetAsyncTaskResult(model.getRequestCode(), Activity.RESULT_OK, model);
            } catch (Exception e) {
                e.printStackTrace();
                callbacks.onGetAsyncTaskResult(model.getRequestCode(), Activity.RESULT_CANCELED, model);
            }
        }
    }

    class FailErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                // Cleared so a callback cannot read a body left over from an earlier response.
                model.setResult(null);
                // Only the message is forwarded; the VolleyError's status and response data are
                // dropped.
                callbacks.onFailResponse(error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                callbacks.onFailResponse(e.getMessage());
            }
        }
    }
}
