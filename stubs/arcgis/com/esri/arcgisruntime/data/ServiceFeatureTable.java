// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.data;

import android.text.TextUtils;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ServiceFeatureTable {

    public enum FeatureRequestMode { MANUAL_CACHE }

    private final String url;
    private SpatialReference spatialReference;

    public ServiceFeatureTable(String url) {
        this.url = url;
    }

    // no cache: every query asks the service
    public void setFeatureRequestMode(FeatureRequestMode featureRequestMode) {
    }

    public void loadAsync() {
        new ListenableFuture<Void>(() -> {
            spatialReference = SpatialReference.create(readJson(url + "?f=json")
                    .getJSONObject("extent").getJSONObject("spatialReference").getInt("wkid"));
            return null;
        });
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    /**
     * Only a Point query geometry works here, since it is cast, and clearCache is ignored. Each
     * feature's geometry becomes the bounding Envelope of its first ring. The SDK accepts other
     * geometries and returns each feature's own geometry.
     */
    public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(
            QueryParameters query, boolean clearCache, List<String> outFields) {
        return new ListenableFuture<>(() -> {
            Point point = (Point) query.geometry;
            String request = url + "/query?geometry=" + point.getX() + "," + point.getY()
                    + "&inSR=" + point.getSpatialReference().getWkid() + "&outFields=" + TextUtils.join(",", outFields)
                    + "&returnGeometry=" + query.returnGeometry
                    + (query.outSpatialReference == null ? "" : "&outSR=" + query.outSpatialReference.getWkid())
                    + "&f=json";
            JSONArray features = readJson(request).getJSONArray("features");
            List<Feature> result = new ArrayList<>();
            for (int i = 0; i < features.length(); i++) {
                JSONObject attributeJson = features.getJSONObject(i).getJSONObject("attributes");
                Map<String, Object> attributes = new LinkedHashMap<>();
                attributeJson.keys().forEachRemaining(key -> attributes.put(key, attributeJson.opt(key)));
                JSONArray ring = features.getJSONObject(i).getJSONObject("geometry").getJSONArray("rings").getJSONArray(0);
                double xMin = Double.MAX_VALUE, yMin = xMin, xMax = -xMin, yMax = -xMin;
                for (int k = 0; k < ring.length(); k++) {
                    double x = ring.getJSONArray(k).getDouble(0), y = ring.getJSONArray(k).getDouble(1);
                    xMin = Math.min(xMin, x);
                    yMin = Math.min(yMin, y);
                    xMax = Math.max(xMax, x);
                    yMax = Math.max(yMax, y);
                }
                result.add(new Feature(attributes, new Envelope(xMin, yMin, xMax, yMax, query.outSpatialReference)));
            }
            return new FeatureQueryResult(result);
        });
    }

    private static JSONObject readJson(String request) throws Exception {
        try (InputStream in = new URL(request).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
