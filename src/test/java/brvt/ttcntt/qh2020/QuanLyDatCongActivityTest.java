/*
 * Robolectric tests of the parcel map screen, each run against a fresh DatCongServer. They cover
 * opening the screen and the Up arrow, tap lookups with zoom, empty results and a stopped server,
 * and the GPS button's permission request and recentring, all driven through AppLauncher's
 * helpers.
 */
package brvt.ttcntt.qh2020;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.DatCongServer;

@RunWith(RobolectricTestRunner.class)
public class QuanLyDatCongActivityTest {
    // stubs/server/parcels.txt: KD02 lies ~600 m east of the map's initial centre
    private static final String KD02 = "Khu đất Long Toàn";
    private HttpServer server;
    private QuanLyDatCongActivity activity;

    @Before
    public void startServer() throws Exception {
        server = DatCongServer.start(Integer.getInteger("http.proxyPort"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * dx and dy are pixels from the map view's centre. The stub MapView turns each pixel into
     * scale × 0.0254/96 metres, so the current scale decides how far away a tap lands.
     */
    private String tapOffCentre(float dx, float dy) {
        View mapView = activity.findViewById(R.id.mapView);
        return AppLauncher.tap(activity, mapView.getWidth() / 2f + dx, mapView.getHeight() / 2f + dy);
    }

    @Test
    public void mapOpensAndTheUpArrowGoesBack() {
        activity = AppLauncher.open();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapShowsTheParcelAndZoomsToIt() {
        activity = AppLauncher.open();
        String details = tapOffCentre(31, 0);
        assertTrue(details, details.contains(KD02) && details.contains("Đường Nguyễn Thanh Đằng"));
        // The first tap zoomed the map onto KD02's extent, so the centre now lies inside that
        // parcel and must give the same text.
        assertEquals(details, tapOffCentre(0, 0));
        assertEquals("Không có thông tin của khu đất!", tapOffCentre(-150, 0));
        Thread main = Thread.currentThread();
        boolean[] calledOnMain = {false};
        // This longer path outranks the "/" context for service calls. Its handler records whether
        // makeServiceCall is on the main thread's stack at that moment, and it sends no answer.
        server.createContext("/DatCongMobile/", exchange -> {
            calledOnMain[0] = Arrays.toString(main.getStackTrace()).contains("makeServiceCall");
            exchange.close();
        });
        tapOffCentre(0, 0);
        assertFalse(calledOnMain[0]);
        // With the server stopped, the map query fails, and the tap must show the
        // connection-failure message.
        server.stop(0);
        assertEquals("Không kết nối được với lớp bản đồ!", tapOffCentre(0, 0));
    }

    @Test
    public void gpsAsksForPermissionsThenCentresTheMapUntilPressedAgain() {
        activity = AppLauncher.open();
        AppLauncher.pressGps(activity);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // With permissions granted and a fix inside KD02, the second press must make the map
        // follow the fix, so a tap at the centre lands in KD02.
        AppLauncher.fix("10.485623,107.183386"); // KD02
        AppLauncher.pressGps(activity);
        String details = tapOffCentre(0, 0);
        assertTrue(details, details.contains(KD02));
        // The third press stops the following, so the later KD03 fix must leave the map where it
        // was.
        AppLauncher.pressGps(activity);
        AppLauncher.fix("10.490482,107.171708"); // KD03
        assertEquals(details, tapOffCentre(0, 0));
    }
}
