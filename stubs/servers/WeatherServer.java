/*
 * Stand-in for a public weather service (no key needed), shaped after its forecast call:
 *   GET /v1/forecast?latitude=..&longitude=..&current_weather=true&temperature_unit=celsius|fahrenheit
 *   -> {"latitude":..,"longitude":..,"current_weather":{"temperature":..,"weathercode":..}}
 * It answers from an observations file, one "latitude,longitude,temperature in C,WMO code" line
 * each, with the point nearest to the asked one.
 * Start: java stubs/servers/WeatherServer.java stubs/servers/observations.csv [port, 8082 by default]
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the observations once at start, skipping lines that begin with # or lack four fields, then
 * answers each forecast request from the nearest loaded point; a missing or unparsable latitude or
 * longitude, or an empty file, gives a 400 JSON error.
 */
public class WeatherServer {

    public static HttpServer start(String observationsFile, int port) throws IOException {
        List<double[]> observations = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(observationsFile))) {
            String[] fields = line.trim().split(",");
            if (fields.length == 4 && !line.startsWith("#")) {
                observations.add(new double[] {Double.parseDouble(fields[0]), Double.parseDouble(fields[1]),
                        Double.parseDouble(fields[2]), Double.parseDouble(fields[3])});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/forecast", exchange -> answer(exchange, observations));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<double[]> observations) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        String body;
        try {
            double latitude = Double.parseDouble(query.get("latitude"));
            double longitude = Double.parseDouble(query.get("longitude"));
            double[] nearest = null;
            for (double[] o : observations) {
                if (nearest == null || distance(o, latitude, longitude) < distance(nearest, latitude, longitude)) {
                    nearest = o;
                }
            }
            if (nearest == null) {
                throw new IllegalStateException("no observations");
            }
            double temperature = nearest[2];
            if ("fahrenheit".equals(query.get("temperature_unit"))) {
                temperature = temperature * 9 / 5 + 32;
            }
            body = String.format(Locale.US, "{\"latitude\":%.4f,\"longitude\":%.4f,\"current_weather\":{\"temperature\":%.1f,\"weathercode\":%d}}",
                    nearest[0], nearest[1], temperature, (int) nearest[3]);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":true,\"reason\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Squared distance in degrees, with longitude scaled by the cosine of the asked latitude, used
     * only to rank points: at latitude 60 one degree of longitude counts as half a degree of
     * latitude.
     */
    private static double distance(double[] observation, double latitude, double longitude) {
        double dLat = observation[0] - latitude;
        double dLon = (observation[1] - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLon * dLon;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8082);
        System.out.println("weather service stand-in on http://localhost:" + server.getAddress().getPort() + "/v1/forecast");
    }
}
