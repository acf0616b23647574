// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served here; crash reporting is not
// rebuilt): with() keeps the kits it is given (the first call wins, as in the SDK) and logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
            Log.i("Fabric", "Started with kits " + singleton.kits + "; reports stay on this device");
        }
        return singleton;
    }
}
