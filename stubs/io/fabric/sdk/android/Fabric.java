/*
 * Stand-in for the Fabric SDK's entry point (no Fabric server exists here): it starts the kits
 * it is given, which here means keeping them for the application.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    /**
     * The context is ignored here, whereas the SDK uses it to start each kit.
     */
    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
            Log.d("Fabric", "Started kits " + singleton.kits);
        }
        return singleton;
    }
}
