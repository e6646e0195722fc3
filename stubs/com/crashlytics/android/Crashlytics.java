// Stand-in for the Crashlytics SDK (com.crashlytics.android.Crashlytics): a Kit that reports
// nothing. It exists only so Fabric.with(context, new Crashlytics()) compiles and runs.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
