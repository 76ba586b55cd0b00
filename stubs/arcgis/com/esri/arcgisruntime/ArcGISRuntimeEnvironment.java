// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime;

import android.util.Log;

public final class ArcGISRuntimeEnvironment {

    // The licence check stays in force: every key is refused and the SDK runs unlicensed.
    public static void setLicense(String licenseKey) {
        Log.w("ArcGISRuntime", "licence key refused: running unlicensed");
    }
}
