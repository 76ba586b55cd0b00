/*
 * Drives QuanLyDatCongActivity under Robolectric against DatCongServer: it opens the activity, can
 * feed a GPS fix and press the GPS button, then replays map taps and prints the text each tap
 * yields. Its static helpers are shared with QuanLyDatCongActivityTest, and they drain the main
 * looper after acting, since stubbed SDK callbacks and location updates arrive as posted
 * main-looper messages.
 */
package brvt.ttcntt.qh2020;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.DatCongServer;

// The start (README): the activity under Robolectric, with the stand-in server.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The server listens on the port that the http.proxyPort property names, so app requests
        // sent through that proxy reach it whatever their host; if the property is unset, unboxing
        // the null Integer throws.
        HttpServer server = DatCongServer.start(Integer.getInteger("http.proxyPort"));
        String gps = System.getProperty("gps"), taps = System.getProperty("tap", "");
        QuanLyDatCongActivity activity = open();
        System.out.println("progressBar visible: " + activity.findViewById(R.id.progressBar).isShown());
        if (gps != null) {
            fix(gps);
            pressGps(activity);
        }
        // "".split(";") yields one empty element, so an empty tap list is turned into no taps; a
        // list such as "540,900;600,900" gives two taps, in map-view pixels.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(";")) {
            String[] xy = tap.split(",");
            System.out.println("tap " + tap + ":\n" + tap(activity, Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
        }
        server.stop(0);
    }

    static QuanLyDatCongActivity open() {
        QuanLyDatCongActivity activity = Robolectric.buildActivity(QuanLyDatCongActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static void pressGps(QuanLyDatCongActivity activity) {
        activity.findViewById(R.id.imgGPS).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // a single tap on the map view; gives textView's text once the lookup has set it
    static String tap(QuanLyDatCongActivity activity, float x, float y) {
        View mapView = activity.findViewById(R.id.mapView);
        TextView text = activity.findViewById(R.id.textView);
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Stepping the clock 500 ms at a time passes the 300 ms double-tap timeout, so the
        // detector confirms the single tap. The loop ends as soon as the text is non-empty, so
        // after an earlier tap has filled it the wait is one step, and the loop never ends if the
        // text stays empty.
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        } while (text.length() == 0);
        return text.getText().toString();
    }

    // the device's GPS fix ("lat,lon"), the location permissions granted
    static void fix(String latLon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(latLon.split(",")[0]));
        location.setLongitude(Double.parseDouble(latLon.split(",")[1]));
        // This sets the GPS provider's last known location and notifies its listeners; the idle
        // below runs those on the main looper.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        shadowOf(getMainLooper()).idle();
    }
}
