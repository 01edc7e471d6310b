package com.lorletia.model;

/**
 * The user account that LoginWrapper holds.
 */
public class Uac {
}
