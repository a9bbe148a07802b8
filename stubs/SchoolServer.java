// Stand-in for the school's server, which can't be had here. It answers the two requests the app
// makes of it, index.php/ApiData/findUser (Volley, from LoginActivity) and index.php/Authenticate
// (MainActivity's WebView), for the users in stubs/users.csv, on 127.0.0.1 at the given port.
// Start it from the project's root: java stubs/SchoolServer.java 8080
package com.example.digitalassessment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SchoolServer {
    // The key the app encrypts the email and password with (CustomUtility.encryptionKey).
    static final String ENCRYPTION_KEY = "CHANGEME";

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php/ApiData/findUser", exchange -> {
            StringBuilder json = new StringBuilder("[");
            for (String[] user : findUsers(exchange)) {
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"email\":\"").append(user[0]).append("\",\"name\":\"").append(user[2]).append("\"}");
            }
            answer(exchange, "application/json", json.append("]").toString());
        });
        server.createContext("/index.php/Authenticate", exchange -> {
            List<String[]> users = findUsers(exchange);
            answer(exchange, "text/html", users.isEmpty()
                    ? "<html><body><p>Email atau password salah.</p></body></html>"
                    : "<html><body><h1>Selamat datang, " + users.get(0)[2] + "!</h1>"
                            + "<a href=\"/index.php/Logout\">Logout</a></body></html>");
        });
        server.start();
        return server;
    }

    // The users whose email and password match the query's; the app sends both encrypted and URL-encoded.
    static List<String[]> findUsers(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        String email = decrypt(query.get("email"));
        String password = decrypt(query.get("password"));
        List<String[]> users = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/users.csv"))) {
            String[] user = line.split(",");
            if (user[0].equals(email) && user[1].equals(password)) users.add(user);
        }
        return users;
    }

    static String decrypt(String value) {
        if (value == null) return null;
        try {
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ENCRYPTION_KEY.getBytes(), "DES"));
            return new String(des.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
