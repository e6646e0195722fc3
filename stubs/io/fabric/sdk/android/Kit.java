// Stand-in for the Fabric SDK (io.fabric.sdk.android.Kit): an empty base type for the kits passed
// to Fabric.with. It does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
