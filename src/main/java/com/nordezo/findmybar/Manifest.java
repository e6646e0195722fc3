/*
 * Holds one permission name string as a compile-time constant for lookup.
 */
package com.nordezo.findmybar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nordezo.findmybar.permission.C2D_MESSAGE";
    }
}
