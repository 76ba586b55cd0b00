// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
    private static final double EARTH_RADIUS = 6378137;
    private final double x;
    private final double y;

    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        this.x = x;
        this.y = y;
    }

    // the stand-in's own: latitude, longitude in Web Mercator (wkid 3857)
    public static Point fromLatLon(double latitude, double longitude) {
        // Latitude 0 and longitude 180 give x = 6378137 × π ≈ 20037508 and y = 0.
        return new Point(EARTH_RADIUS * Math.toRadians(longitude),
                EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)),
                SpatialReference.create(3857));
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public Envelope getExtent() {
        return new Envelope(x, y, x, y, getSpatialReference());
    }
}
