package com.lorletia.model;

/**
 * The login service's reply: the account's email and the token that the ordering page takes.
 */
@SuppressWarnings("ALL")
public class Details {
    /**
     * With no setters, these fields stay null unless something fills them by field name.
     */
    private String email;
    private String token;

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}
