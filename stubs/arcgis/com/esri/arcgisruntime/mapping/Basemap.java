// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.mapping;

public class Basemap {

    public enum Type { OPEN_STREET_MAP }
}
