/*
 * Stand-in for Google's Places and Directions web services (ApiConstants.BASE_URL_GOOGLE), served
 * under /maps/api/. Replies are computed from the bars in places.json; any key is accepted.
 *   place/nearbysearch/json?location=LAT,LNG&radius=M   bars within M metres, nearest first, 5 a page
 *   place/nearbysearch/json?pagetoken=T                  the page after the one that returned T
 *   place/details/json?placeid=ID                        one bar with its reviews
 *   place/photo?photoreference=REF                       the bar's photo (placeholder.png)
 *   directions/json?origin=LAT,LNG&destination=LAT,LNG   origin -> (origin lat, destination lng) -> destination
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers Places nearby search, details and photo requests and Directions requests from the bars
 * read once from places.json. Nearby results past the first page wait in a map under a random
 * token for later requests.
 */
public class GoogleHandler implements HttpHandler {
    /**
     * Google's Nearby Search gives up to 20 results a page; here a page holds 5, so 12 bars in
     * range come back as 5, 5 and 2.
     */
    static final int PAGE_SIZE = 5;
    private static final double EARTH_RADIUS_M = 6371000.0;

    /** Shape of places.json. */
    static class Data {
        List<Place> places;
    }

    static class Place {
        String place_id;
        String name;
        String vicinity;
        Double rating;
        double lat;
        double lng;
        List<String> photos;
        List<Review> reviews;
    }

    static class Review {
        String author_name;
        int rating;
        String text;
        String relative_time_description;
        String profile_photo;
    }

    private final List<Place> places;
    private final Map<String, Place> byId = new HashMap<>();
    private final Map<String, Place> byPhoto = new HashMap<>();
    /** next_page_token -> the results still to be paged out. */
    private final Map<String, List<Place>> pages = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public GoogleHandler() {
        places = StandInServer.data("places.json", Data.class).places;
        for (Place place : places) {
            byId.put(place.place_id, place);
            for (String ref : place.photos) byPhoto.put(ref, place);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Any key, or none, is accepted; Google's services answer REQUEST_DENIED without a valid
        // key.
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        Map<String, String> params = StandInServer.params(exchange);
        switch (path) {
            case "place/nearbysearch/json":
                StandInServer.json(exchange, nearbySearch(params));
                break;
            case "place/details/json":
                StandInServer.json(exchange, details(exchange, params));
                break;
            case "place/photo":
                photo(exchange, params);
                break;
            case "directions/json":
                StandInServer.json(exchange, directions(params));
                break;
            default:
                StandInServer.send(exchange, 404, "text/plain; charset=utf-8",
                        ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> nearbySearch(Map<String, String> params) {
        List<Place> found;
        String token = params.get("pagetoken");
        if (token != null) {
            found = pages.get(token);
            if (found == null) return noResults("INVALID_REQUEST");
        } else {
            double[] location = latLng(params.get("location"));
            double radius = number(params.get("radius"));
            // Any positive radius is accepted, while Google caps it at 50000 metres.
            if (location == null || !(radius > 0)) return noResults("INVALID_REQUEST");
            found = new ArrayList<>();
            for (Place place : places) {
                if (distance(location[0], location[1], place.lat, place.lng) <= radius) found.add(place);
            }
            // Results are sorted by distance; Google ranks by prominence unless rankby=distance is
            // given.
            found.sort(Comparator.comparingDouble(place -> distance(location[0], location[1], place.lat, place.lng)));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Object> results = new ArrayList<>();
        for (Place place : found.subList(0, Math.min(PAGE_SIZE, found.size()))) results.add(summary(place));
        reply.put("results", results);
        if (found.size() > PAGE_SIZE) {
            String next = newToken();
            pages.put(next, new ArrayList<>(found.subList(PAGE_SIZE, found.size())));
            reply.put("next_page_token", next);
        }
        reply.put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return reply;
    }

    private Map<String, Object> details(HttpExchange exchange, Map<String, String> params) {
        String id = params.get("placeid");
        if (id == null || id.isEmpty()) return status("INVALID_REQUEST");
        Place place = byId.get(id);
        if (place == null) return status("NOT_FOUND");
        Map<String, Object> result = summary(place);
        List<Object> reviews = new ArrayList<>();
        for (Review review : place.reviews) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("author_name", review.author_name);
            r.put("rating", review.rating);
            r.put("text", review.text);
            r.put("relative_time_description", review.relative_time_description);
            r.put("profile_photo_url", StandInServer.imageUrl(exchange, review.profile_photo));
            reviews.add(r);
        }
        result.put("reviews", reviews);
        Map<String, Object> reply = status("OK");
        reply.put("result", result);
        return reply;
    }

    private void photo(HttpExchange exchange, Map<String, String> params) throws IOException {
        String ref = params.get("photoreference");
        if (ref == null || !byPhoto.containsKey(ref)) {
            StandInServer.send(exchange, 404, "text/plain; charset=utf-8",
                    "unknown photoreference".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Every known reference gets the same placeholder, and maxwidth or maxheight, which Google
        // requires, is ignored.
        StandInServer.send(exchange, 200, "image/png", StandInServer.resource("placeholder.png"));
    }

    private Map<String, Object> directions(Map<String, String> params) {
        double[] origin = latLng(params.get("origin"));
        double[] destination = latLng(params.get("destination"));
        if (origin == null || destination == null) {
            Map<String, Object> reply = status("INVALID_REQUEST");
            reply.put("routes", new ArrayList<>());
            return reply;
        }
        // The route bends once at a corner instead of following roads, and only overview_polyline
        // is filled, without legs or steps.
        List<double[]> path = new ArrayList<>();
        path.add(origin);
        double[] corner = {origin[0], destination[1]};
        if (!same(corner, origin)) path.add(corner);
        if (!same(destination, path.get(path.size() - 1))) path.add(destination);

        Map<String, Object> polyline = new LinkedHashMap<>();
        polyline.put("points", encode(path));
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("overview_polyline", polyline);

        Map<String, Object> reply = status("OK");
        reply.put("routes", List.of(route));
        return reply;
    }

    /** The fields a nearby search returns for a bar; rating is left out when the bar has none. */
    private static Map<String, Object> summary(Place place) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("place_id", place.place_id);
        result.put("name", place.name);
        result.put("vicinity", place.vicinity);
        if (place.rating != null) result.put("rating", place.rating);
        List<Object> photos = new ArrayList<>();
        for (String ref : place.photos) photos.add(Map.of("photo_reference", ref));
        result.put("photos", photos);
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", place.lat);
        location.put("lng", place.lng);
        result.put("geometry", Map.of("location", location));
        return result;
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        return reply;
    }

    private static Map<String, Object> noResults(String status) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("results", new ArrayList<>());
        reply.put("status", status);
        return reply;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** "LAT,LNG" -> {lat, lng}, or null when it is not a valid coordinate pair. */
    static double[] latLng(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        double lat = number(parts[0]);
        double lng = number(parts[1]);
        if (!(lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180)) return null;
        return new double[]{lat, lng};
    }

    private static double number(String text) {
        if (text == null) return Double.NaN;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean same(double[] a, double[] b) {
        return Math.round(a[0] * 1e5) == Math.round(b[0] * 1e5) && Math.round(a[1] * 1e5) == Math.round(b[1] * 1e5);
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Google's encoded polyline algorithm: each coordinate is rounded to 1e-5 degrees and written
     * as the difference from the previous point, zig-zag shifted so the sign sits in bit 0, then
     * cut into 5-bit chunks (low bits first) with 0x20 marking "more follows", each chunk + 63.
     */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
