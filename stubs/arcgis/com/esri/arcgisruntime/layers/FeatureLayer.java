// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;

// It draws nothing (nor a selection).
public class FeatureLayer {

    public enum SelectionMode { NEW }

    public FeatureLayer(ServiceFeatureTable featureTable) {
    }

    public void selectFeaturesAsync(QueryParameters query, SelectionMode mode) {
    }
}
