/*
 * Stand-in for the shop's web service, which belongs to the app's vendor and cannot be reached
 * from here. It serves, from a data folder with one folder per licence number:
 *   /calls/appcall2.asp?licence=<n>   the shop's configuration, <n>/shop.json, in which
 *                                     {server} becomes this server's address and each AppImages
 *                                     entry, a file name in <n>, becomes its ImageURL and MD5;
 *                                     404 for a licence it doesn't know
 *   /images/<n>/<file>                those image files
 *   /calls/login.asp?licence=<n>      posted the form email=<e>&pass=<p>: the account's email and
 *                                     token when <n>/accounts.properties holds "<e>=<p> <token>",
 *                                     else the service's failure text
 * Start: java stubs/server/shopservice/ShopServer.java [port [data folder]]
 */
package shopservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    /** The port of the app's main_url. */
    public static final int PORT = 8765;
    static final String LOGIN_FAILED = "The email address is not registered on our system.";
    private static final Pattern IMAGE = Pattern.compile("\"(Image[123])\"\\s*:\\s*\"([^\"]+)\"");

    private final HttpServer server;
    private final File data;
    private final String address;

    private ShopServer(int port, File data) throws IOException {
        this.data = data;
        this.address = "http://localhost:" + port;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/calls/appcall2.asp", this::configuration);
        server.createContext("/calls/login.asp", this::login);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static ShopServer start(int port, File data) throws IOException {
        return new ShopServer(port, data);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, data);
        System.out.println("Shop service stand-in on http://localhost:" + port + " serving " + data);
    }

    private void configuration(HttpExchange exchange) throws IOException {
        String licence = query(exchange).get("licence");
        File shop = new File(new File(data, String.valueOf(licence)), "shop.json");
        if (licence == null || !shop.isFile()) {
            send(exchange, 404, "text/plain", "Unknown licence");
            return;
        }
        String json = Files.readString(shop.toPath()).replace("{server}", address);
        Matcher image = IMAGE.matcher(json);
        StringBuilder reply = new StringBuilder();
        while (image.find()) {
            File file = new File(shop.getParentFile(), image.group(2));
            String entry = "\"" + image.group(1) + "\": {\"ImageURL\": \"" + address + "/images/" + licence + "/"
                    + file.getName() + "\", \"MD5\": \"" + md5(Files.readAllBytes(file.toPath())) + "\"}";
            image.appendReplacement(reply, Matcher.quoteReplacement(entry));
        }
        image.appendTail(reply);
        send(exchange, 200, "application/json", reply.toString());
    }

    private void image(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        File file = path.length == 4 ? new File(new File(data, path[2]), path[3]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "No such image");
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = values(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        File accounts = new File(new File(data, String.valueOf(query(exchange).get("licence"))), "accounts.properties");
        Properties account = new Properties();
        if (accounts.isFile()) {
            try (FileReader reader = new FileReader(accounts, StandardCharsets.UTF_8)) {
                account.load(reader);
            }
        }
        String email = form.get("email");
        String[] passwordAndToken = email == null ? null : account.getProperty(email, "").split(" ", 2);
        if (passwordAndToken == null || passwordAndToken.length < 2 || !passwordAndToken[0].equals(form.get("pass"))) {
            send(exchange, 200, "text/plain", LOGIN_FAILED);
            return;
        }
        send(exchange, 200, "application/json",
                "{\"email\": \"" + email + "\", \"token\": \"" + passwordAndToken[1] + "\"}");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return values(exchange.getRequestURI().getRawQuery());
    }

    /** The values of a URL query or a posted form. */
    private static Map<String, String> values(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
