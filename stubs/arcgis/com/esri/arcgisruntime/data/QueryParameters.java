// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;

public class QueryParameters {
    boolean returnGeometry;
    SpatialReference outSpatialReference;
    Geometry geometry;

    public void setReturnGeometry(boolean returnGeometry) {
        this.returnGeometry = returnGeometry;
    }

    public void setOutSpatialReference(SpatialReference outSpatialReference) {
        this.outSpatialReference = outSpatialReference;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
