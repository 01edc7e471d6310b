/*
 * Holds one image's URL and an MD5 string as public fields, with no accessors.
 */
package com.lorletia.model;

public class AppImage {

    public String MD5;
    public String ImageURL;

}
