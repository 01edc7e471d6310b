/*
 * Carries a single Uac value through a getter and setter; toString embeds that value's own text.
 */
package com.lorletia.model;

@SuppressWarnings("ALL")
public class LoginWrapper {

    private Uac uac;

    public Uac getUac() {
        return uac;
    }

    public void setUac(Uac uac) {
        this.uac = uac;
    }

    @Override
    public String toString() {
        return "ClassPojo [uac = " + uac + "]";
    }
}
