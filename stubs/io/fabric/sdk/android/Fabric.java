// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric). with() starts no kits, sends
// nothing and only returns a Fabric object; crash reporting is off under this stand-in.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
