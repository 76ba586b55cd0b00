// ArcGIS Runtime SDK stand-in.
// The work runs when the future is made; done listeners run on the main looper's next pass.
package com.esri.arcgisruntime.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ListenableFuture<V> extends FutureTask<V> {

    public ListenableFuture(Callable<V> work) {
        super(work);
        run();
    }

    public void addDoneListener(Runnable listener) {
        new Handler(Looper.getMainLooper()).post(listener);
    }
}
