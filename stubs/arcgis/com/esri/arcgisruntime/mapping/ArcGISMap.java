// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class ArcGISMap {
    private static final double LEVEL_0_SCALE = 591657527.591555;
    private final Viewpoint initialViewpoint;
    private final List<Object> operationalLayers = new ArrayList<>();
    private double minScale;
    private double maxScale;

    /**
     * The basemap type is ignored here, while the SDK's constructor gives the map a basemap of
     * that type.
     */
    public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
        initialViewpoint = new Viewpoint(Point.fromLatLon(latitude, longitude),
                LEVEL_0_SCALE / Math.pow(2, levelOfDetail));
    }

    public Viewpoint getInitialViewpoint() {
        return initialViewpoint;
    }

    public List<Object> getOperationalLayers() {
        return operationalLayers;
    }

    public double getMinScale() {
        return minScale;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    public double getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }
}
