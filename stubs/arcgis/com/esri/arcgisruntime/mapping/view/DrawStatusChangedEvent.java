// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.mapping.view;

public class DrawStatusChangedEvent {
    private final DrawStatus drawStatus;

    DrawStatusChangedEvent(DrawStatus drawStatus) {
        this.drawStatus = drawStatus;
    }

    public DrawStatus getDrawStatus() {
        return drawStatus;
    }
}
