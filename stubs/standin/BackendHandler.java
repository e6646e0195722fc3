/*
 * Stand-in for the app's backend (ApiConstants.BASE_URL), which can't be had here. It answers the
 * endpoints of ApiService under /api/ with real behaviour: users, reviews and ratings live in memory
 * (seeded from backend.json beside this class), bar types and bars come from that file. Every reply
 * carries status "true"/"false" and msg; passwords never leave the server, and a reset code only
 * goes out by "mail": into mailbox and printed on standard output.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Routes each request by its last path segment to an endpoint method. That method reads and
 * changes users, reviews and ratings held in memory, seeded once from backend.json, so every
 * change is lost when the process ends. handle is synchronized, so one request at a time touches
 * these lists. A missing or malformed number gives a status "false" reply with HTTP 200, not an
 * error code.
 */
public class BackendHandler implements HttpHandler {
    private static final String[] USER_KEYS = {"id", "email", "firstname", "lastname", "gender", "mobile_no", "city", "date_of_birth"};

    private final JsonArray barTypes;
    private final List<JsonObject> bars = new ArrayList<>();
    /** Ids are positions + 1. Internal keys besides USER_KEYS: password, uuid. */
    private final List<JsonObject> users = new ArrayList<>();
    /** Newest first, one per user and bar: user_id, bar_id, message. */
    private final List<JsonObject> reviews = new ArrayList<>();
    /** "userId:barId" -> rating. */
    private final Map<String, Float> ratings = new HashMap<>();
    /** Stands in for the mail the reset code goes out by: email -> the last code sent. */
    public final Map<String, String> mailbox = new HashMap<>();
    private final Random random = new Random();

    public BackendHandler() {
        JsonObject data = StandInServer.data("backend.json", JsonObject.class);
        barTypes = data.getAsJsonArray("bar_types");
        data.getAsJsonArray("bars").forEach(bar -> bars.add(bar.getAsJsonObject()));
        for (JsonElement user : data.getAsJsonArray("users")) {
            user.getAsJsonObject().addProperty("id", users.size() + 1);
            users.add(user.getAsJsonObject());
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = StandInServer.params(exchange);
        JsonObject reply;
        try {
            switch (endpoint) {
                case "register": reply = register(p); break;
                case "login": reply = login(p); break;
                case "social_login": reply = socialLogin(p); break;
                case "forgot_password": reply = forgotPassword(p); break;
                case "new_password": reply = newPassword(p); break;
                case "update_profile": reply = updateProfile(p); break;
                case "bar_types_with_bar_count": reply = barTypes(exchange, p); break;
                case "get_bar_by_bartype": reply = barsByType(exchange, p); break;
                case "get_review": reply = getReviews(p); break;
                case "insert_or_update_review": reply = saveReview(p); break;
                case "insert_or_update_rating": reply = saveRating(p); break;
                default:
                    StandInServer.send(exchange, 404, "application/json; charset=utf-8", StandInServer.GSON
                            .toJson(reply(false, "Unknown endpoint " + endpoint)).getBytes(StandardCharsets.UTF_8));
                    return;
            }
        } catch (NumberFormatException e) {
            reply = reply(false, "Missing or invalid number");
        }
        StandInServer.json(exchange, reply);
    }

    private JsonObject register(Map<String, String> p) {
        for (String key : new String[]{"email", "password", "firstname", "lastname"}) {
            if (blank(p.get(key))) return reply(false, "Please provide " + key);
        }
        if (findUser(p.get("email")) != null) return reply(false, "This email is already registered");
        JsonObject user = addUser(p);
        user.addProperty("password", p.get("password"));
        return reply(true, "Registered successfully, please log in", userJson(user));
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject user = findUser(p.get("email"));
        String password = user == null ? null : value(user, "password");
        if (blank(password) || !password.equals(p.get("password"))) return reply(false, "Invalid email or password");
        return reply(true, "Login successful", userJson(user));
    }

    /** Finds the user by email, then by uuid, or signs a new one up without a password. */
    private JsonObject socialLogin(Map<String, String> p) {
        String email = p.get("email"), uuid = p.get("uuid");
        if (blank(email) && blank(uuid)) return reply(false, "Please provide email or uuid");
        JsonObject user = findUser(email);
        if (user == null && !blank(uuid)) {
            user = users.stream().filter(u -> uuid.equals(value(u, "uuid"))).findFirst().orElse(null);
        }
        if (user == null) {
            user = addUser(p);
            if (blank(p.get("firstname"))) user.addProperty("firstname", "Guest");
        }
        if (!blank(uuid)) user.addProperty("uuid", uuid);
        return reply(true, "Login successful", userJson(user));
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        JsonObject user = findUser(p.get("email"));
        if (user == null) return reply(false, "No account found with this email");
        String code = String.format("%06d", random.nextInt(1000000));
        mailbox.put(value(user, "email"), code);
        System.out.println("Mail to " + value(user, "email") + ": your code is " + code);
        return reply(true, "A verification code has been sent to your email",
                StandInServer.GSON.toJsonTree(Map.of("id", user.get("id").getAsInt())));
    }

    private JsonObject newPassword(Map<String, String> p) {
        JsonObject user = findUser(num(p, "id"));
        if (user == null) return reply(false, "User not found");
        String code = mailbox.get(value(user, "email"));
        if (code == null || !code.equals(p.get("random_password"))) return reply(false, "Invalid code");
        if (blank(p.get("password"))) return reply(false, "Please provide password");
        user.addProperty("password", p.get("password"));
        mailbox.remove(value(user, "email"));
        return reply(true, "Password changed successfully");
    }

    /** Only fields sent non-blank change; the app may leave city out. */
    private JsonObject updateProfile(Map<String, String> p) {
        JsonObject user = findUser(p.get("email"));
        if (user == null) return reply(false, "No account found with this email");
        for (String key : new String[]{"firstname", "lastname", "mobile_no", "city", "date_of_birth"}) {
            if (!blank(p.get(key))) user.addProperty(key, p.get(key).trim());
        }
        return reply(true, "Profile updated successfully", userJson(user));
    }

    private JsonObject barTypes(HttpExchange exchange, Map<String, String> p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : barTypes) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            type.addProperty("count", barsOf(type.get("id").getAsInt(), p.getOrDefault("city", "")).size());
            type.addProperty("image", StandInServer.imageUrl(exchange, value(type, "image")));
            data.add(type);
        }
        return reply(true, "Bar types found", data);
    }

    private JsonObject barsByType(HttpExchange exchange, Map<String, String> p) {
        List<JsonObject> found = barsOf(num(p, "bar_type_id"), p.getOrDefault("city", ""));
        if (found.isEmpty()) return reply(false, "No record found", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonObject bar : found) {
            JsonObject out = bar.deepCopy();
            int id = bar.get("id").getAsInt();
            out.remove("bar_type_id");
            out.remove("city");
            out.addProperty("image", StandInServer.imageUrl(exchange, value(bar, "image")));
            out.addProperty("rating", averageRating(id));
            out.addProperty("review_count", reviewsOf(id).size());
            for (JsonElement e : out.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                for (String key : new String[]{"city", "latitude", "longitude"}) {
                    if (!event.has(key)) event.add(key, bar.get(key));
                }
                event.addProperty("image", StandInServer.imageUrl(exchange, value(event, "image")));
            }
            list.add(out);
        }
        return reply(true, "Bars found", StandInServer.GSON.toJsonTree(List.of(Map.of("bars", list))));
    }

    private JsonObject getReviews(Map<String, String> p) {
        int barId = num(p, "bar_id");
        if (findBar(barId) == null) return reply(false, "Bar not found", new JsonArray());
        JsonArray data = new JsonArray();
        for (JsonObject review : reviewsOf(barId)) {
            JsonObject out = review.deepCopy();
            out.remove("bar_id");
            out.add("user", userJson(findUser(out.remove("user_id").getAsInt())));
            data.add(out);
        }
        return reply(true, data.size() == 0 ? "No reviews yet" : "Reviews found", data);
    }

    /** One review per user and bar: posting again replaces the message and makes it the newest. */
    private JsonObject saveReview(Map<String, String> p) {
        int userId = num(p, "user_id"), barId = num(p, "bar_id");
        if (findUser(userId) == null) return reply(false, "User not found");
        if (findBar(barId) == null) return reply(false, "Bar not found");
        if (blank(p.get("message"))) return reply(false, "Please enter review to post it");
        JsonObject review = reviews.stream().filter(r -> r.get("user_id").getAsInt() == userId
                && r.get("bar_id").getAsInt() == barId).findFirst().orElse(null);
        boolean updated = review != null;
        if (!updated) {
            review = new JsonObject();
            review.addProperty("user_id", userId);
            review.addProperty("bar_id", barId);
        }
        reviews.remove(review);
        review.addProperty("message", p.get("message").trim());
        reviews.add(0, review);
        return reply(true, updated ? "Review updated" : "Review posted");
    }

    private JsonObject saveRating(Map<String, String> p) {
        int userId = num(p, "user_id"), barId = num(p, "bar_id");
        float rating = Float.parseFloat(p.getOrDefault("rating", ""));
        if (findUser(userId) == null) return reply(false, "User not found");
        if (findBar(barId) == null) return reply(false, "Bar not found");
        if (!(rating > 0 && rating <= 5)) return reply(false, "Rating must be above 0 and at most 5");
        return reply(true, ratings.put(userId + ":" + barId, rating) != null ? "Rating updated" : "Rating added");
    }

    /** Stores a new user made of the given profile fields (missing ones become ""). */
    private JsonObject addUser(Map<String, String> p) {
        JsonObject user = new JsonObject();
        for (String key : USER_KEYS) {
            user.addProperty(key, p.getOrDefault(key, "").trim());
        }
        user.addProperty("id", users.size() + 1);
        users.add(user);
        return user;
    }

    private JsonObject findUser(String email) {
        return blank(email) ? null : users.stream()
                .filter(u -> email.trim().equalsIgnoreCase(value(u, "email"))).findFirst().orElse(null);
    }

    private JsonObject findUser(int id) {
        return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
    }

    private JsonObject findBar(int id) {
        return bars.stream().filter(b -> b.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** Bars of the type in the city, case-insensitive; "Alpharetta, GA" matches by its first part. */
    private List<JsonObject> barsOf(int typeId, String city) {
        String wanted = city.trim(), first = wanted.split(",")[0].trim();
        return bars.stream().filter(b -> b.get("bar_type_id").getAsInt() == typeId
                && (value(b, "city").equalsIgnoreCase(wanted) || value(b, "city").equalsIgnoreCase(first)))
                .collect(Collectors.toList());
    }

    private List<JsonObject> reviewsOf(int barId) {
        return reviews.stream().filter(r -> r.get("bar_id").getAsInt() == barId).collect(Collectors.toList());
    }

    /** Average of the bar's ratings with one decimal, "0" when there are none. */
    private String averageRating(int barId) {
        OptionalDouble average = ratings.entrySet().stream().filter(e -> e.getKey().endsWith(":" + barId))
                .mapToDouble(Map.Entry::getValue).average();
        return average.isPresent() ? String.format(Locale.US, "%.1f", average.getAsDouble()) : "0";
    }

    private static JsonObject userJson(JsonObject user) {
        JsonObject out = new JsonObject();
        Arrays.stream(USER_KEYS).forEach(key -> out.add(key, user.get(key)));
        return out;
    }

    /** The reply every endpoint gives: status "true"/"false", msg and, when given, data. */
    private static JsonObject reply(boolean ok, String msg, JsonElement... data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", String.valueOf(ok));
        reply.addProperty("msg", msg);
        if (data.length > 0) reply.add("data", data[0]);
        return reply;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.getOrDefault(key, "").trim());
    }

    private static String value(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
