// ArcGIS Runtime SDK stand-in.
// It draws nothing: it keeps the viewpoint and turns screen pixels into map points.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    // map units (metres) of one screen pixel at scale 1:1, at 96 dpi
    private static final double METRES_PER_PIXEL = 0.0254 / 96;
    private final List<DrawStatusChangedListener> drawStatusChangedListeners = new ArrayList<>();
    private final LocationDisplay locationDisplay = new LocationDisplay(this);
    private ArcGISMap map;
    private Point center;
    private double scale;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(ArcGISMap map) {
        this.map = map;
        setViewpoint(map.getInitialViewpoint().getTargetGeometry(), map.getInitialViewpoint().getTargetScale());
        // Here a single COMPLETED follows setMap, while the SDK reports IN_PROGRESS and COMPLETED
        // around each draw.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DrawStatusChangedListener listener : drawStatusChangedListeners) {
                listener.drawStatusChanged(new DrawStatusChangedEvent(DrawStatus.COMPLETED));
            }
        });
    }

    public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
        drawStatusChangedListeners.add(listener);
    }

    public Point screenToLocation(android.graphics.Point screenPoint) {
        double metresPerPixel = scale * METRES_PER_PIXEL;
        return new Point(center.getX() + (screenPoint.x - getWidth() / 2.0) * metresPerPixel,
                center.getY() - (screenPoint.y - getHeight() / 2.0) * metresPerPixel, center.getSpatialReference());
    }

    /**
     * The viewpoint changes at once and nothing is returned, whereas the SDK animates the change
     * and returns a ListenableFuture<Boolean>.
     */
    public void setViewpointGeometryAsync(Envelope extent, double padding) {
        double metresPerPixel = Math.max(extent.getWidth() / Math.max(1, getWidth() - 2 * padding),
                extent.getHeight() / Math.max(1, getHeight() - 2 * padding));
        setViewpoint(extent.getCenter(), metresPerPixel / METRES_PER_PIXEL);
    }

    public LocationDisplay getLocationDisplay() {
        return locationDisplay;
    }

    private void setViewpoint(Point center, double scale) {
        this.center = center;
        this.scale = Math.max(map.getMaxScale(), Math.min(map.getMinScale(), scale));
    }

    void recenter(Point center) {
        setViewpoint(center, scale);
    }
}
