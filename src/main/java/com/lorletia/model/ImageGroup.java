/*
 * Bundles three AppImage references as public fields; each is null until assigned.
 */
package com.lorletia.model;

public class ImageGroup {

    public AppImage Image1;
    public AppImage Image2;
    public AppImage Image3;
}
