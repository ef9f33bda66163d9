/*
 * Stand-in for the web service behind BASE_URL, which can't be had here: a small working
 * replacement on the JDK's HTTP server, for runs and tests on this machine. It serves the calls the
 * app makes, POST bienestar/store (one Captura as JSON) and POST bienestar/storem/{cultivo_id} (one
 * MuestreoCompleto: the resumen and its muestreos with their detalles), keeps each record it
 * receives and answers with a Notificacion ({"error": ..., "mensaje": ...}) made from it.
 */
package bienestar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandIn {
    /** Every Captura received, in order. */
    public final List<JsonObject> capturas = new CopyOnWriteArrayList<>();
    /** Every MuestreoCompleto received, in order. */
    public final List<JsonObject> muestreos = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public StandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/bienestar/store", this::store);
        server.createContext("/api/bienestar/storem/", this::storem);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A captura needs its trap and its count; anything else is refused. */
    private void store(HttpExchange exchange) throws IOException {
        JsonObject captura = body(exchange);
        if (captura == null || !captura.has("trampa_id") || !captura.has("capturas")) {
            answer(exchange, 422, true, "Captura incompleta");
            return;
        }
        capturas.add(captura);
        answer(exchange, 200, false, "Captura de la trampa " + captura.get("trampa_id").getAsLong()
                + " recibida: " + captura.get("capturas").getAsInt() + " adultos");
    }

    /** A sampling needs its resumen and at least one muestreo; anything else is refused. */
    private void storem(HttpExchange exchange) throws IOException {
        JsonObject muestreo = body(exchange);
        String cultivo = exchange.getRequestURI().getPath().substring("/api/bienestar/storem/".length());
        if (muestreo == null || !cultivo.matches("\\d+") || !muestreo.has("resumen")
                || !muestreo.has("muestreos") || muestreo.getAsJsonArray("muestreos").size() == 0) {
            answer(exchange, 422, true, "Muestreo sin problemas registrados");
            return;
        }
        muestreo.addProperty("cultivo_id", Integer.parseInt(cultivo));
        muestreos.add(muestreo);
        JsonObject resumen = muestreo.getAsJsonObject("resumen");
        answer(exchange, 200, false, "Muestreo " + resumen.get("id").getAsLong() + " del cultivo " + cultivo
                + " recibido: " + muestreo.getAsJsonArray("muestreos").size() + " problemas");
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int code, boolean error, String mensaje) throws IOException {
        JsonObject notificacion = new JsonObject();
        notificacion.addProperty("error", error);
        notificacion.addProperty("mensaje", mensaje);
        byte[] bytes = notificacion.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
