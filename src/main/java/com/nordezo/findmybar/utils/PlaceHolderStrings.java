/*
 * Holds a single fixed place-name string for reuse.
 */
package com.nordezo.findmybar.utils;

public class PlaceHolderStrings {

    public static final String ALPHARETTA = "Alpharetta";
}
