/*
 * Declares two fixed integer constants, zero and one, as named identifiers.
 */
package com.nordezo.findmybar;

public class BR {
    public static final int _all = 0;
    public static final int googleBar = 1;
}
