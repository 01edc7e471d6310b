/*
 * Mutable holder that describes one request and carries its response back. BaseServiceCaller reads
 * url, headers, isPost and activity to build and send the request. It then writes the response
 * body into result, or sets result to null on failure, and passes this same instance to the
 * callback. requestCode is only echoed back, never interpreted, so one callback can tell several
 * requests apart. Several flags have two setters that write the same field, so either name may be
 * used.
 */
package com.lorletia.asynctasks;

import com.lorletia.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseAsyncTaskModel {
    /**
     * Passed unchanged to onGetAsyncTaskResult; the caller never branches on it.
     */
    private int requestCode;
    /**
     * Each entry becomes one body field: a JSON property when isPost is true, a form parameter
     * otherwise.
     */
    private List<ServiceHeaderDTO> headers;
    private boolean isUploadImage;
    private boolean isCallForObservationInAddJobSteps;
    /**
     * Must be set before execute: its application context drives the connectivity check, and its
     * progressDialog is dismissed when offline. If it is null, execute catches the resulting
     * exception and logs it, and no request is sent.
     */
    private MainActivity activity;
    /**
     * true selects a JSON object body and false a form-encoded body; both are sent with HTTP POST.
     */
    private boolean isPost;
    private boolean isList;
    private String arrayName;
    private String url;
    /**
     * Written by the response listeners: the raw text for form requests, or the JSONObject's
     * string form for JSON ones. The error listener resets it to null.
     */
    private String result;
    private String tag;
    private String imagePath;
    private boolean isGetAddress;
    private String yourAddress;
    private String[] keys;
    private String[] vals;
    private Map<Integer, ArrayList<ServiceHeaderDTO>> mapHeaders;

    /**
     * Same field as setPost; the two setters are interchangeable.
     */
    public void setIsPost(boolean isPost) {
        this.isPost = isPost;
    }

    /**
     * Same field as setList.
     */
    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    /**
     * Same field as setUploadImage.
     */
    public void setIsUploadImage(boolean isUploadImage) {
        this.isUploadImage = isUploadImage;
    }

    public MainActivity getActivity() {
        return activity;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same field as setCallForObservationInAddJobSteps.
     */
    public void setIsCallForObservationInAddJobSteps(boolean isCallForObservationInAddJobSteps) {
        this.isCallForObservationInAddJobSteps = isCallForObservationInAddJobSteps;
    }

    /**
     * Same field as setGetAddress.
     */
    public void setIsGetAddress(boolean isGetAddress) {
        this.isGetAddress = isGetAddress;
    }

    public boolean isCallForObservationInAddJobSteps() {
        return isCallForObservationInAddJobSteps;
    }

    public void setCallForObservationInAddJobSteps(boolean isCallForObservationInAddJobSteps) {
        this.isCallForObservationInAddJobSteps = isCallForObservationInAddJobSteps;
    }

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    public boolean isList() {
        return isList;
    }

    public void setList(boolean isList) {
        this.isList = isList;
    }

    public Map<Integer, ArrayList<ServiceHeaderDTO>> getMapHeaders() {
        return mapHeaders;
    }

    public void setMapHeaders(Map<Integer, ArrayList<ServiceHeaderDTO>> mapHeaders) {
        this.mapHeaders = mapHeaders;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean isPost) {
        this.isPost = isPost;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public List<ServiceHeaderDTO> getHeaders() {
        return headers;
    }

    public void setHeaders(List<ServiceHeaderDTO> headers) {
        this.headers = headers;
    }

    public boolean isUploadImage() {
        return isUploadImage;
    }

    public void setUploadImage(boolean isUploadImage) {
        this.isUploadImage = isUploadImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getVals() {
        return vals;
    }

    public void setVals(String[] vals) {
        this.vals = vals;
    }

    public boolean isGetAddress() {
        return isGetAddress;
    }

    public void setGetAddress(boolean isGetAddress) {
        this.isGetAddress = isGetAddress;
    }

    public String getYourAddress() {
        return yourAddress;
    }

    public void setYourAddress(String yourAddress) {
        this.yourAddress = yourAddress;
    }

    private int deletedItemType;

    public int getDeletedItemType() {
        return deletedItemType;
    }

    public void setDeletedItemType(int deletedItemType) {
        this.deletedItemType = deletedItemType;
    }

    private int deletedItemPosition;

    public int getDeletedItemPosition() {
        return deletedItemPosition;
    }

    public void setDeletedItemPosition(int deletedItemPosition) {
        this.deletedItemPosition = deletedItemPosition;
    }
}
