// Stand-in for the GIS server (ArcGIS REST) and the land-parcel web service; routes by path, whatever the host.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

public class DatCongServer {

    public static HttpServer start(int port) throws IOException {
        // line 2: the columns; then a parcel a line, its ring closed
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/parcels.txt"));
        String[] columns = lines.get(1).substring(2).split("\\|");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), query = "&" + exchange.getRequestURI().getQuery();
            String body = null;
            if (path.endsWith("/MapServer/0")) {
                body = "{\"extent\":{\"spatialReference\":{\"wkid\":3857}}}";
            } else if (path.endsWith("/MapServer/0/query")) {
                // The other query parameters (outFields, returnGeometry, inSR, outSR) are ignored,
                // so every hit comes back with the same attributes and its ring. ArcGIS REST
                // honours those parameters.
                String[] xy = param(query, "geometry").split(",");
                double x = Double.parseDouble(xy[0]), y = Double.parseDouble(xy[1]);
                StringJoiner features = new StringJoiner(",", "{\"features\":[", "]}");
                for (int p = 2; p < lines.size(); p++) {
                    String[] parcel = lines.get(p).split("\\|");
                    double[] ring = Arrays.stream(parcel[1].split("[ ,]+")).mapToDouble(Double::parseDouble).toArray();
                    boolean inside = false;
                    double area = 0;
                    for (int i = 2; i < ring.length; i += 2) {
                        double x1 = ring[i - 2], y1 = ring[i - 1], x2 = ring[i], y2 = ring[i + 1];
                        if ((y1 > y) != (y2 > y) && x < (x2 - x1) * (y - y1) / (y2 - y1) + x1) {
                            inside = !inside;
                        }
                        area += x1 * y2 - x2 * y1;
                    }
                    if (inside) {
                        features.add(String.format(Locale.ROOT, "{\"attributes\":{\"OBJECTID\":%d,"
                                        + "\"MALOAI_MAKHUDAT_MATOTHUA\":\"%s\",\"SHAPE_Area\":%.2f},\"geometry\":{\"rings\":[[[%s]]]}}",
                                p - 1, parcel[0], Math.abs(area) / 2, parcel[1].replace(", ", "],[").replace(' ', ',')));
                    }
                }
                body = features.toString();
            } else if (path.endsWith("/LayThongTinKhuDat")) {
                String key = param(query, "maKhuDat");
                for (String line : lines) {
                    String[] parcel = line.split("\\|");
                    if (parcel[0].equals(key)) {
                        StringJoiner json = new StringJoiner(",", "{", "}");
                        for (int i = 2; i < columns.length; i++) {
                            json.add("\"" + columns[i] + "\":"
                                    + (columns[i].equals("dienTichKhuDat") ? parcel[i] : "\"" + parcel[i] + "\""));
                        }
                        body = json.toString();
                    }
                }
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String param(String query, String name) {
        return query.split("&" + name + "=")[1].split("&")[0];
    }
}
