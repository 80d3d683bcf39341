/*
 * Stand-in for the two servers the app calls, which can't be had here: the location list
 * (https://cdn.example/bookingbox.json) and the quotes (https://quotes.vehicle-hire.example/quotefull/...).
 * One HTTPS server on 127.0.0.1:443 answers both names; the JVM reaches it through the hosts
 * file and trust store that android-res.sh makes (see the README). Answers are computed from
 * stubs/server/data.json and the request. Images under /img/ are plain placeholders.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final String DIR = "stubs/server/";
    private static final String IMAGES = "//cdn.example/img/";
    private static JsonObject data;

    /** Starts the server once per JVM; later calls, from any class loader, do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stubserver.started") != null) {
            return;
        }
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR, "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/tls/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.start();
        System.setProperty("stubserver.started", "true");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/img/") && Files.exists(Paths.get(DIR, path.substring(5)))) {
            body = Files.readAllBytes(Paths.get(DIR, path.substring(5)));
            type = "image/png";
        } else {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject answer;
            if (path.equals("/bookingbox.json")) {
                answer = bookingBox(data);
            } else if (path.startsWith("/quotefull/") && path.endsWith(".json")) {
                answer = quote(data, path.substring(11, path.length() - 5).split("/"), query);
            } else {
                answer = null;
            }
            if (answer == null) {
                status = 404;
                answer = failure("not found");
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"Sitio":{"Locaciones":[...]}}: each location with its return places and categories. */
    static JsonObject bookingBox(JsonObject data) {
        JsonArray locations = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject().deepCopy();
            location.remove("noExtras");
            // A place that takes cars back only where they were picked up has no return list.
            JsonElement returnPlaces = location.remove("returns");
            if (returnPlaces != null) {
                JsonArray returns = new JsonArray();
                for (String id : returnPlaces.getAsJsonObject().keySet()) {
                    JsonObject place = new JsonObject();
                    JsonObject other = location(data, id);
                    for (String key : new String[]{"Id", "CiudadId", "Codigo", "Nombre", "Direccion"}) {
                        place.add(key, other.get(key));
                    }
                    returns.add(place);
                }
                location.add("Devolucion", returns);
            }
            Set<String> types = new LinkedHashSet<>();
            for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
                if (vehicle.getAsJsonObject().getAsJsonObject("available").has(location.get("Id").getAsString())) {
                    types.add(vehicle.getAsJsonObject().get("type").getAsString());
                }
            }
            JsonArray categories = new JsonArray();
            for (String type : types) {
                JsonObject names = data.getAsJsonObject("types").getAsJsonObject(type);
                JsonObject category = new JsonObject();
                category.add("tipo_display_es", names.get("es"));
                category.add("tipo_display_en", names.get("en"));
                categories.add(category);
            }
            location.add("Categorias", categories);
            locations.add(location);
        }
        JsonObject site = new JsonObject();
        site.add("Locaciones", locations);
        JsonObject answer = new JsonObject();
        answer.add("Sitio", site);
        return answer;
    }

    /**
     * path: pickUpId, dropOffId, date1, date2; query: idioma, moneda, hpickup, hdropoff. Null (not
     * found) for a pickup place it doesn't know.
     */
    static JsonObject quote(JsonObject data, String[] path, Map<String, String> query) {
        JsonObject pickUp = path.length == 4 ? location(data, path[0]) : null;
        if (pickUp == null) {
            return null;
        }
        JsonObject returns = pickUp.getAsJsonObject("returns");
        if (returns == null) {
            returns = new JsonObject();
            returns.addProperty(path[0], 0);
        }
        if (!returns.has(path[1])) {
            return failure("unknown return place");
        }
        String lang = "es".equals(query.get("idioma")) ? "es" : "en";
        double rate;
        if ("USD".equals(query.get("moneda"))) {
            rate = 1;
        } else if ("MXN".equals(query.get("moneda"))) {
            rate = data.get("usdToMxn").getAsDouble();
        } else {
            return failure("unknown currency");
        }
        long hoursTotal;
        try {
            Duration rental = Duration.between(LocalDateTime.parse(path[2] + "T" + query.get("hpickup")),
                    LocalDateTime.parse(path[3] + "T" + query.get("hdropoff")));
            hoursTotal = (rental.toMinutes() + 59) / 60;
        } catch (DateTimeParseException | NullPointerException e) {
            return failure("bad date");
        }
        if (hoursTotal <= 0) {
            return failure("return not after pickup");
        }
        long weeks = hoursTotal / (24 * 7), days = hoursTotal % (24 * 7) / 24, hours = hoursTotal % 24;

        JsonObject time = new JsonObject();
        time.addProperty("Weeks", weeks);
        time.addProperty("Days", days);
        time.addProperty("Hours", hours);
        time.addProperty("tdays", (hoursTotal + 23) / 24);

        JsonArray extras = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("extras")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject extra = new JsonObject();
            extra.add("id", source.get("id"));
            extra.addProperty("imagen", "https:" + IMAGES + source.get("imagen").getAsString());
            extra.add("nombre", source.getAsJsonObject("nombre").get(lang));
            extra.add("descripcion", source.getAsJsonObject("descripcion").get(lang));
            extra.addProperty("precio", Math.round(source.get("usd").getAsDouble() * rate * 100) / 100.0);
            extra.addProperty("diario", "1");
            extras.add(extra);
        }
        JsonObject extraList = new JsonObject();
        extraList.add("EXTRA", extras);

        JsonObject tax = data.getAsJsonObject("tax");
        long dropOff = Math.round(returns.get(path[1]).getAsDouble() * rate);
        JsonArray vehicles = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("vehicles")) {
            JsonObject source = element.getAsJsonObject();
            JsonElement available = source.getAsJsonObject("available").get(path[0]);
            if (available == null) {
                continue;
            }
            JsonObject usd = source.getAsJsonObject("usd");
            long day = Math.round(usd.get("day").getAsDouble() * rate);
            long hour = Math.round(usd.get("hour").getAsDouble() * rate);
            long week = Math.round(usd.get("week").getAsDouble() * rate);
            long subtotal = weeks * week + days * day + hours * hour + dropOff;
            double taxTotal = Math.round(subtotal * tax.get("porcentaje").getAsDouble() * 100) / 100.0;

            JsonObject prices = new JsonObject();
            prices.addProperty("Total", Math.round((subtotal + taxTotal) * 100) / 100.0);
            prices.addProperty("Disponible", available.getAsBoolean() ? "true" : "false");
            prices.addProperty("Dia", day);
            prices.addProperty("Hora", hour);
            prices.addProperty("Semana", week);

            JsonObject tax1 = tax.deepCopy();
            tax1.addProperty("total", taxTotal);
            JsonObject taxes = new JsonObject();
            taxes.add("Tax_1", tax1);
            if (!path[0].equals(path[1])) {
                JsonObject fee = new JsonObject();
                fee.addProperty("total", dropOff);
                taxes.add("DROPOFF", fee);
            }

            JsonObject vehicle = new JsonObject();
            for (String key : new String[]{"id", "ACRISS", "categoriaId", "categoria", "similar", "pasajeros", "puertas", "equipaje"}) {
                vehicle.add(key, source.get(key));
            }
            vehicle.add("tipo", data.getAsJsonObject("types").getAsJsonObject(source.get("type").getAsString()).get("es"));
            vehicle.add("transmision", source.getAsJsonObject("transmision").get(lang));
            JsonArray images = new JsonArray();
            images.add(IMAGES + source.get("image").getAsString());
            vehicle.add("imagenes", images);
            vehicle.add("Precios", prices);
            vehicle.add("Taxes", taxes);
            vehicles.add(vehicle);
        }

        JsonObject included = new JsonObject();
        included.add("Incluido", data.getAsJsonObject("included"));
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "success");
        answer.add("Time", time);
        if (!pickUp.has("noExtras")) {
            answer.add("Extras", extraList);
        }
        answer.add("Locacion", included);
        answer.add("Quote", vehicles);
        return answer;
    }

    private static JsonObject location(JsonObject data, String id) {
        for (JsonElement element : data.getAsJsonArray("locations")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "error");
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
