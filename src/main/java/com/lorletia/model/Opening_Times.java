/*
 * Holds opening and closing times for each day of the week as fourteen String fields, one Open and
 * one Close per day, each with a getter and setter. No format is imposed, and nothing checks that
 * a close time follows its open time, so callers that interpret hours must parse and validate
 * them. Fields are declared in no day order, so code walking the week should go through the named
 * accessors rather than declaration order.
 */
package com.lorletia.model;

@SuppressWarnings("ALL")
public class Opening_Times {

    /**
     * Thursday uses the Thurs prefix while every other day uses three letters, so code that builds
     * accessor or key names from day abbreviations must treat Thursday separately.
     */
    private String Sat_Close;
    private String Thurs_Open;
    private String Tue_Open;
    private String Tue_Close;
    private String Mon_Open;
    private String Wed_Open;
    private String Sun_Close;
    private String Wed_Close;
    private String Fri_Close;
    private String Sun_Open;
    private String Sat_Open;
    private String Mon_Close;
    private String Thurs_Close;
    private String Fri_Open;

    public String getSat_Close() {
        return Sat_Close;
    }

    public void setSat_Close(String Sat_Close) {
        this.Sat_Close = Sat_Close;
    }

    public String getThurs_Open() {
        return Thurs_Open;
    }

    public void setThurs_Open(String Thurs_Open) {
        this.Thurs_Open = Thurs_Open;
    }

    public String getTue_Open() {
        return Tue_Open;
    }

    public void setTue_Open(String Tue_Open) {
        this.Tue_Open = Tue_Open;
    }

    public String getTue_Close() {
        return Tue_Close;
    }

    public void setTue_Close(String Tue_Close) {
        this.Tue_Close = Tue_Close;
    }

    public String getMon_Open() {
        return Mon_Open;
    }

    public void setMon_Open(String Mon_Open) {
        this.Mon_Open = Mon_Open;
    }

    public String getWed_Open() {
        return Wed_Open;
    }

    public void setWed_Open(String Wed_Open) {
        this.Wed_Open = Wed_Open;
    }

    public String getSun_Close() {
        return Sun_Close;
    }

    public void setSun_Close(String Sun_Close) {
        this.Sun_Close = Sun_Close;
    }

    public String getWed_Close() {
        return Wed_Close;
    }

    public void setWed_Close(String Wed_Close) {
        this.Wed_Close = Wed_Close;
    }

    public String getFri_Close() {
        return Fri_Close;
    }

    public void setFri_Close(String Fri_Close) {
        this.Fri_Close = Fri_Close;
    }

    public String getSun_Open() {
        return Sun_Open;
    }

    public void setSun_Open(String Sun_Open) {
        this.Sun_Open = Sun_Open;
    }

    public String getSat_Open() {
        return Sat_Open;
    }

    public void setSat_Open(String Sat_Open) {
        this.Sat_Open = Sat_Open;
    }

    public String getMon_Close() {
        return Mon_Close;
    }

    public void setMon_Close(String Mon_Close) {
        this.Mon_Close = Mon_Close;
    }

    public String getThurs_Close() {
        return Thurs_Close;
    }

    public void setThurs_Close(String Thurs_Close) {
        this.Thurs_Close = Thurs_Close;
    }

    public String getFri_Open() {
        return Fri_Open;
    }

    public void setFri_Open(String Fri_Open) {
        this.Fri_Open = Fri_Open;
    }

    @Override
    public String toString() {
        // Output follows declaration order, not weekday order; a day with no value set prints null
        // for that side.
        return "ClassPojo [Sat_Close = " + Sat_Close + ", Thurs_Open = " + Thurs_Open + ", Tue_Open = " + Tue_Open + ", Tue_Close = " + Tue_Close + ", Mon_Open = " + Mon_Open + ", Wed_Open = " + Wed_Open + ", Sun_Close = " + Sun_Close + ", Wed_Close = " + Wed_Close + ", Fri_Close = " + Fri_Close + ", Sun_Open = " + Sun_Open + ", Sat_Open = " + Sat_Open + ", Mon_Close = " + Mon_Close + ", Thurs_Close = " + Thurs_Close + ", Fri_Open = " + Fri_Open + "]";
    }
}
