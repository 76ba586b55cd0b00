// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.mapping.view;

public enum DrawStatus { COMPLETED }
