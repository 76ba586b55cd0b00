package brvt.ttcntt.qh2020;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class ServiceHandler {

    // method 1: GET, the only one the app calls; null when the call fails
    public String makeServiceCall(String url, int method) {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }
}
