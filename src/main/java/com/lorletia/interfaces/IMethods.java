/*
 * Declares the setup, progress and toast hooks an implementing class must provide; no call order
 * is defined here.
 */
package com.lorletia.interfaces;

public interface IMethods {
    void findAllIds();

    void setListeners();

    void setTypeface();

    void setHeader();

    void initialization();

    void getDataFromIntent();

    void showProgress();

    void hideProgress();

    void displayToast(String txt, int length);
}
