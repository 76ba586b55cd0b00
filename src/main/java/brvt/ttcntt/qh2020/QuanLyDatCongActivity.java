/*
 * Displays a map of land parcels and shows details of the parcel the user taps. LoadMap builds the
 * map from an OpenStreetMap basemap, a half-transparent image layer and a feature layer whose
 * table is layer 0 of the same service URL. Each single tap queries that table at the tapped point
 * and reads the first feature found. For one key attribute it calls a web service and fills a
 * clsThongTinKhuDat from the JSON reply, then writes that record's summary into the text view and
 * zooms to the feature. A GPS button toggles the device location display, and a progress bar hides
 * once the map has finished drawing.
 */
package brvt.ttcntt.qh2020;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanLyDatCongActivity extends AppCompatActivity {
    private MapView mMapView;
    /**
     * When true, the next tap uses the scale 49000000 instead of SCALE and the flag is cleared, so
     * it affects one tap only.
     */
    private boolean isGeometryButtonClicked = false;
    private SpatialReference spatialReference;
//region Khai bao bien toan cuc
    private String hienTrang = "";
    /**
     * Summary text for the tapped parcel, built on the background executor. It is reset at the
     * start of each query result and read to build the message shown.
     */
    private String strNoiDung = "";
    private String quyHoach ="";
    /**
     * Rounded SHAPE_Area of the last tapped feature, reset to 0 for each query.
     */
    private double dienTich = 0;
    TextView text;
    /**
     * Default viewpoint scale for a tap, 1:7000.
     */
    private static final int SCALE = 7000;

    /**
     * Stays null until the first GPS click made with both location permissions granted.
     */
    LocationDisplay lDisplayManager = null;

//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A permit-all policy is set on the main thread before super.onCreate, so StrictMode flags
        // no disk or network access made on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_ly_dat_cong);
        // add Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Set license cho ArcGIS Runtime
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE");

        ConstraintLayout constraintLayout = findViewById(R.id.ConstraintLayoutDatCong);
        // A negative top padding pulls the layout's content up by 150 pixels.
        constraintLayout.setPadding(0, -150, 0, 0);

        // LoadMap must run first because it assigns mMapView, which DrawStatusChanged uses at once
        // and ZoomToGPS uses later.
        LoadMap();
        DrawStatusChanged();
        addListenerOnButton();
    }
//region GPS
    private void addListenerOnButton() {
        ImageButton imgBtn = findViewById(R.id.imgGPS);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoomToGPS();
            }
        });
    }
    /**
     * Works as a toggle. Without both location permissions it requests them with request code 1
     * and returns without starting the display, so a later click starts it. Any exception raised
     * inside is caught, so a failure shows nothing.
     */
    public void ZoomToGPS() {
        try {
            // Clears any parcel text left from an earlier tap.
            text = findViewById(R.id.textView);
            text.setText("");
            text.setTextColor(Color.WHITE);

            int requestCode = 1;
            String permission1 = android.Manifest.permission.ACCESS_FINE_LOCATION;
            String permission2 = android.Manifest.permission.ACCESS_COARSE_LOCATION;
            if (ActivityCompat.checkSelfPermission(QuanLyDatCongActivity.this, permission1)
                    != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(QuanLyDatCongActivity.this, permission2)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(QuanLyDatCongActivity.this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                }, requestCode);
            } else {
                // get a reference to the map view's location display
                lDisplayManager = mMapView.getLocationDisplay();

                // The first click starts the display with RECENTER, which keeps the map centred on
                // the device. The next click turns panning off and stops it.
                if (!lDisplayManager.isStarted()) {
                    // set the start location display and start it
                    lDisplayManager.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
                    lDisplayManager.startAsync();
                } else {
                    // Stop  listening
                    lDisplayManager.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
                    lDisplayManager.stop();
                }
            }
        }catch (Exception ex){}
    }
//endregion
//region progressbar
    private void DrawStatusChanged(){
        // progress bar
        final ProgressBar progressBar = findViewById(R.id.progressBar);

        // Ẩn progress bar khi map load xong
        mMapView.addDrawStatusChangedListener(new DrawStatusChangedListener() {
            @Override
            public void drawStatusChanged(DrawStatusChangedEvent drawStatusChangedEvent) {
                // Only a COMPLETED draw hides the bar, and no code here makes it visible again.
                if (drawStatusChangedEvent.getDrawStatus() == DrawStatus.COMPLETED) {
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }
        });
    }
//endregion
//region LoadMap
    private void LoadMap(){
        // The image layer uses the same service URL as the feature table below, so the drawn image
        // and the tappable features come from one service.
        ArcGISMapImageLayer qlDatAnh = new ArcGISMapImageLayer(getApplication().
                getString(R.string.QLDATCONG));

        //Set minScale=1: 577.790,55; maxScale=1: 2.256,99
        qlDatAnh.setOpacity(0.5f);
        // get a reference to the map view
        mMapView = findViewById(R.id.mapView);

        // Load base map
        final ArcGISMap ttOnline = new ArcGISMap(Basemap.Type.OPEN_STREET_MAP, 10.485765, 107.1779937, 13);
        // Zooming is limited to between about 1:577,790 (furthest out) and 1:2,257 (closest in).
        ttOnline.setMinScale(577790.554289);
        ttOnline.setMaxScale(2256.994353);
        mMapView.setMap(ttOnline);


        // Gọi lớp bản đồ đặt cống
        ttOnline.getOperationalLayers().add(qlDatAnh);
        mMapView.setMap(ttOnline);

        // region Load lớp service
        // all ------- create the service layer from a feature service
        final ServiceFeatureTable serviceFeatureTable = new ServiceFeatureTable
                (getString(R.string.QLDATCONG) + "/0");
        // In MANUAL_CACHE mode the table holds only the features fetched by
        // populateFromServiceAsync, so each tap fills the cache explicitly.
        serviceFeatureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE);

        // load the feature table
        serviceFeatureTable.loadAsync();

        // Create the feature layer
        final FeatureLayer featureLayer = new FeatureLayer(serviceFeatureTable);

        // Add service vào bản đồ
        ttOnline.getOperationalLayers().add(featureLayer);
        // Extending DefaultMapViewOnTouchListener keeps the built-in pan and zoom gestures, and
        // onSingleTapConfirmed adds the parcel lookup on top of them.
        mMapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mMapView) {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                text = findViewById(R.id.textView);
                text.setText("");
                text.setTextColor(Color.WHITE);

                // get the point that was clicked and convert it to a point in map coordinates
                final android.graphics.Point screenPoint = new android.graphics.Point(Math.round(e.getX()),
                        Math.round(e.getY()));

                // create a identify request
                final Point clickPoint = mMapView.screenToLocation(screenPoint);

                // The scale is chosen per tap. With the flag set it is 49000000 and the flag is
                // cleared, otherwise it is SCALE (7000).
                int SCALE_NOW = 0;
                if (isGeometryButtonClicked) {
                    SCALE_NOW = 49000000;
                    isGeometryButtonClicked = false;
                } else {
                    SCALE_NOW = SCALE;
                }

                spatialReference = SpatialReference.create(3857);

                final Viewpoint vp = new Viewpoint(clickPoint, SCALE_NOW);

                // The query intersects the tapped point and returns geometry in the table's own
                // spatial reference, so the feature extent can later be used to zoom.
                QueryParameters query = new QueryParameters();
                query.setReturnGeometry(true);
                query.setOutSpatialReference(serviceFeatureTable.getSpatialReference());

                // A single "*" entry asks the service for every field.
                List<String> listFilterOutFields = new ArrayList<String>();
                listFilterOutFields.add("*");
                query.setGeometry(clickPoint);
                // Passing true clears the cache first, so only the features found for this tap
                // remain in the table.
                final ListenableFuture<FeatureQueryResult> future = serviceFeatureTable.populateFromServiceAsync
                        (query, true, listFilterOutFields);

                // The done listener hands the work to AsyncTask.SERIAL_EXECUTOR. This runs the
                // blocking web-service call off the UI thread and handles taps one at a time in
                // order. Every view change is posted back with runOnUiThread.
                future.addDoneListener(() -> AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The shared fields are reset here so text from a previous tap never
                            // carries over.
                            strNoiDung = "";
                            dienTich = 0;
                            // future.get throws if the service query failed, and the outer catch
                            // then shows the connection error message.
                            FeatureQueryResult featureQueryResult = future.get();
                            Iterator<Feature> iterator = featureQueryResult.iterator();
                            try {
                                // only the first feature found is shown
                                if (iterator.hasNext()) {
                                    Feature feature = iterator.next();
                                    Map<String, Object> attributes = feature.getAttributes();
                                    // Walks every attribute of the first feature, but only
                                    // SHAPE_Area and MALOAI_MAKHUDAT_MATOTHUA are used.
                                    Iterator it = attributes.keySet().iterator();

                                    while (it.hasNext()) {
                                        String key = it.next().toString();
                                        Object value = attributes.get(key);
                                        Log.i("Giá trị: ","-" + key + "- : " +value);
                                        if (value != null){
                                            if ("SHAPE_Area".equals(key)){
                                                // The cast requires SHAPE_Area to be a Double,
                                                // otherwise the inner catch clears the text. For
                                                // example, 1234.56 rounds to 1235 and is stored as
                                                // 1235.0.
                                                dienTich = Math.round((Double) value);
                                            }

                                            // The value of this attribute is sent as the maKhuDat
                                            // parameter of the lookup URL.
                                            if ("MALOAI_MAKHUDAT_MATOTHUA".equals(key)) {
                                                clsLinkServices tt = new clsLinkServices();
                                                ServiceHandler sh = new ServiceHandler();

                                                String strLink_ttMSL = tt.LayThongTinKhuDat(value.toString());
                                                String jsonStr_ttKhuVuc = "";

                                                Log.i("Response: ", " 1 ");
                                                // If this returns null, tt_khuvuc keeps its default
                                                // fields, so the summary appended below prints
                                                // "null" and 0.0 values.
                                                jsonStr_ttKhuVuc = sh.makeServiceCall(strLink_ttMSL, 1);
                                                Log.i("Response: ", "2 ");

                                                clsThongTinKhuDat tt_khuvuc = new clsThongTinKhuDat();

                                                if (jsonStr_ttKhuVuc != null) {
                                                    try {
                                                        // getString and getDouble throw JSONException when a
                                                        // key is missing. Fields set before the throw are
                                                        // kept, the rest stay at their defaults, and the
                                                        // summary is still appended.
                                                        JSONObject jsObj = new JSONObject(jsonStr_ttKhuVuc);

                                                        tt_khuvuc.setMaSoLo(jsObj.getString("maSoLo"));
                                                        tt_khuvuc.setLayer(jsObj.getString("layer"));
                                                        tt_khuvuc.setTenKhuDat(jsObj.getString("tenKhuDat"));
                                                        tt_khuvuc.setDienTichKhuDat(jsObj.getDouble("dienTichKhuDat"));
                                                        tt_khuvuc.setDiaChiKhuDat(jsObj.getString("diaChiKhuDat"));
                                                        tt_khuvuc.setPhapLyKhuDat(jsObj.getString("phapLyKhuDat"));
                                                        tt_khuvuc.setQuyHoach(jsObj.getString("quyHoach"));
                                                        tt_khuvuc.setHienTrang(jsObj.getString("hienTrang"));
                                                        tt_khuvuc.setPhuongAnKhaiThac(jsObj.getString("phuongAnKhaiThac"));
                                                        tt_khuvuc.setMaKhuDat(jsObj.getString("maKhuDat"));
                                                        tt_khuvuc.setSoTo(jsObj.getString("soTo"));
                                                        tt_khuvuc.setSoThua(jsObj.getString("soThua"));
                                                        tt_khuvuc.setTenLopBanDo(jsObj.getString("tenLopBanDo"));
                                                    } catch (JSONException e) {
                                                    }
                                                } else {
                                                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                                                }

                                                // One summary is appended for each matching
                                                // attribute, so a feature with this key gives
                                                // exactly one block.
                                                strNoiDung += tt_khuvuc.getThongTinKhuDat();
                                            }
                                        }




                                    }

                                    Log.i("OK: ", "123");

                                    // Zoom to feature
                                    Envelope envFeature = feature.getGeometry().getExtent();
                                    // The zoom is posted to the UI thread and fits the feature's
                                    // extent with 100 pixels of padding.
                                    if (envFeature != null) {
                                        runOnUiThread(() -> mMapView.setViewpointGeometryAsync(envFeature, 100.0));
                                    }

                                }
                            } catch (Exception ex) {
                                // Any failure while reading the feature clears the text, so the
                                // "no information" message is shown instead of a partial result.
                                strNoiDung = "";
                                Log.i("Giá trị 1: ", "123");
                            }

                            String strResult;
                            // Empty text, from no feature or a failed read, produces the fixed "no
                            // information about this parcel" message.
                            if (strNoiDung == "") {
                                strResult = "Không có thông tin của khu đất!";
                            } else {
                                // "%s" copies the text unchanged.
                                strResult = String.format("%s", strNoiDung);
                            }

                            // strResult is assigned on every branch above, so the lambda can
                            // capture it.
                            runOnUiThread(() -> {
                                text = findViewById(R.id.textView);
                                text.setText(strResult);
                                text.setTextColor(Color.WHITE);
                            });
                        } catch (Exception e) {
                            // Reached mainly when the query itself failed, and shows the "could
                            // not connect to the map layer" message.
                            runOnUiThread(() -> {
                                text = findViewById(R.id.textView);
                                text.setText("Không kết nối được với lớp bản đồ!");
                                text.setTextColor(Color.WHITE);
                            });
                        }
                    }
                }));

                // This selects the retrieved features when the future is complete
                featureLayer.selectFeaturesAsync(query, FeatureLayer.SelectionMode.NEW);

                // Returning the superclass result keeps the default single-tap handling as well.
                return super.onSingleTapConfirmed(e);
            }

        });
    }
//endregion
}
