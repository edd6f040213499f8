/*
 * Stand-in for the app's web API (the PHP endpoints under /appdashboard/api/extras/), for running
 * and testing the app on this machine. A small HTTP server on loopback that keeps users, one-time
 * passwords, tickets and their messages in memory. "Sending" an OTP prints it to the console.
 *
 * Run on its own:  java stubs/webapi/WebApiStub.java [port]   (default 8765, as server_url says)
 * Tests start it in-process with WebApiStub.start(port).
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the app's form posts over HTTP on loopback. handle decodes each URL-encoded body into a
 * map, takes the endpoint name from the path after PATH, and calls answer while holding the stub's
 * lock, so the users, tickets and message counter change under one monitor. Register, login and
 * the two password-reset endpoints need no credentials; every other endpoint needs a known uid
 * whose password equals lpasswd, or it answers "error". Every reply has status 200 and is plain
 * text: a bare word, an id, or JSON from json. A ticket's number is 100000 plus its id, so the
 * third ticket gets 100003.
 */
public final class WebApiStub {
    public static final String PATH = "/appdashboard/api/extras/";

    private static final class User {
        String uid, name, email, phone, password, otp;
    }

    private static final class Ticket {
        int id, number;
        String uid, type, subject, created, status = "Open";
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMessageId = 1;

    private WebApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public static WebApiStub start(int port) throws IOException {
        WebApiStub stub = new WebApiStub(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Web API stand-in on http://127.0.0.1:" + port + PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
        String answer;
        synchronized (this) {
            answer = answer(endpoint, form);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "user_register.php": return register(form);
            case "user_login.php": return login(form);
            case "reset_password_otp.php": return sendOtp(form);
            case "reset_password.php": return resetPassword(form);
        }
        // every other endpoint answers only for a signed-in user
        String uid = form.get("uid");
        User user = uid == null ? null : users.get(uid);
        if (user == null || !user.password.equals(form.get("lpasswd"))) {
            return "error";
        }
        switch (endpoint) {
            case "user_profile.php":
                return json(profile(user));
            case "new_ticket.php":
                return newTicket(uid, user, form);
            case "user_enquiries.php":
                return json(ticketsOf(uid, true));
            case "user_tickets.php":
                return json(ticketsOf(uid, false));
            case "ticket_messages.php":
                for (Ticket ticket : tickets) {
                    if (String.valueOf(ticket.id).equals(form.get("ticketid")) && ticket.uid.equals(uid)) {
                        return json(ticket.messages);
                    }
                }
                return "error";
            default:
                return "error";
        }
    }

    private static boolean missing(Map<String, String> form, String... fields) {
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private User findByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private String register(Map<String, String> form) {
        if (missing(form, "name", "email", "phone", "password")) {
            return "error";
        }
        if (findByEmail(form.get("email")) != null) {
            return "exists";
        }
        User user = new User();
        user.uid = String.valueOf(users.size() + 1);
        user.name = form.get("name");
        user.email = form.get("email").trim();
        user.phone = form.get("phone");
        user.password = form.get("password");
        users.put(user.uid, user);
        return user.uid;
    }

    private String login(Map<String, String> form) {
        if (missing(form, "email", "password")) {
            return "error";
        }
        User user = findByEmail(form.get("email"));
        if (user == null || !user.password.equals(form.get("password"))) {
            return "unmatch";
        }
        return user.uid;
    }

    private String sendOtp(Map<String, String> form) {
        User user = missing(form, "email") ? null : findByEmail(form.get("email"));
        if (user == null) {
            return "error";
        }
        user.otp = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("OTP for " + user.email + ": " + user.otp);
        return user.uid;
    }

    private String resetPassword(Map<String, String> form) {
        User user = form.get("uid") == null ? null : users.get(form.get("uid"));
        if (user == null || user.otp == null || missing(form, "otp", "password")) {
            return "error";
        }
        if (!user.otp.equals(form.get("otp").trim())) {
            return "unmatch";
        }
        user.password = form.get("password");
        user.otp = null;
        return "success";
    }

    private static Map<String, Object> profile(User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("name", user.name);
        profile.put("email", user.email);
        profile.put("phone", user.phone);
        return profile;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newTicket(String uid, User user, Map<String, String> form) {
        String type = form.get("type");
        if (missing(form, "type", "subject", "message")
                || !List.of("enquiry", "spares", "service", "upgrade").contains(type)) {
            return "error";
        }
        Ticket ticket = new Ticket();
        ticket.id = tickets.size() + 1;
        ticket.number = 100000 + ticket.id;
        ticket.uid = uid;
        ticket.type = type;
        ticket.subject = form.get("subject");
        ticket.created = now();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("name", user.name);
        message.put("created", ticket.created);
        message.put("body", form.get("message"));
        message.put("type", "user");
        message.put("id", nextMessageId++);
        ticket.messages.add(message);
        tickets.add(ticket);
        return String.valueOf(ticket.number);
    }

    private List<Map<String, Object>> ticketsOf(String uid, boolean enquiries) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ticket ticket : tickets) {
            if (ticket.uid.equals(uid) && ticket.type.equals("enquiry") == enquiries) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("subject", ticket.subject);
                item.put("created", ticket.created);
                item.put("status", ticket.status);
                item.put("ticket_id", ticket.id);
                item.put("number", ticket.number);
                list.add(item);
            }
        }
        return list;
    }

    /** JSON text of a map, a list, a number or a string. */
    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (out.length() > 1) out.append(',');
                out.append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                if (out.length() > 1) out.append(',');
                out.append(json(item));
            }
            out.append(']');
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
        return out.toString();
    }
}
