// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.layers;

// It draws nothing.
public class ArcGISMapImageLayer {

    public ArcGISMapImageLayer(String url) {
    }

    public void setOpacity(float opacity) {
    }
}
