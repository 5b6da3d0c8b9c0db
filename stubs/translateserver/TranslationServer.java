// Stand-in for the translation service, which can't be had here: a small HTTP server on 127.0.0.1 answering
// /translate_a/single in the service's JSON form, the text cut into sentences, each translated by a tiny phrase table
// for a few target languages, unknown words kept.
package translateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslationServer implements AutoCloseable {

    private static final Map<String, Map<String, String>> phrases = new HashMap<>();

    static {
        phrases.put("es", table("good morning", "buenos días", "good night", "buenas noches", "thank you", "gracias",
                "hello", "hola", "world", "mundo", "friend", "amigo", "yes", "sí", "no", "no"));
        phrases.put("fr", table("good morning", "bonjour", "good night", "bonne nuit", "thank you", "merci",
                "hello", "bonjour", "world", "monde", "friend", "ami", "yes", "oui", "no", "non"));
        phrases.put("de", table("good morning", "guten Morgen", "good night", "gute Nacht", "thank you", "danke",
                "hello", "hallo", "world", "Welt", "friend", "Freund", "yes", "ja", "no", "nein"));
    }

    private static Map<String, String> table(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int a = 0; a < pairs.length; a += 2) {
            map.put(pairs[a], pairs[a + 1]);
        }
        return map;
    }

    private final HttpServer server;

    private TranslationServer(HttpServer server) {
        this.server = server;
    }

    public static TranslationServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate_a/single", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            byte[] body = answer(query.getOrDefault("q", ""), query.getOrDefault("tl", "en")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new TranslationServer(server);
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * [[["translated sentence","sentence"],...],null,"en"]
     */
    static String answer(String text, String target) {
        StringBuilder json = new StringBuilder("[[");
        String[] sentences = text.split("(?<=[.!?])\\s+");
        for (int a = 0; a < sentences.length; a++) {
            String source = a < sentences.length - 1 ? sentences[a] + " " : sentences[a];
            json.append(a == 0 ? "" : ",").append("[").append(quote(translate(source, target))).append(",").append(quote(source)).append("]");
        }
        // The detected source language is always given as "en" whatever the text, where the real
        // service reports the language it detected in the input.
        return json.append("],null,\"en\"]").toString();
    }

    /**
     * Longest phrase first: two words, then one; a word the table lacks stays as it is.
     */
    static String translate(String sentence, String target) {
        Map<String, String> table = phrases.getOrDefault(target, new HashMap<>());
        String[] words = sentence.split(" ", -1);
        StringBuilder out = new StringBuilder();
        for (int a = 0; a < words.length; a++) {
            // Translation here is only a lookup of two-word and one-word phrases in a small table,
            // keeping word order and lowercasing matched words, where the real service translates
            // whole sentences.
            String pair = a + 1 < words.length ? (words[a] + " " + words[a + 1]).toLowerCase() : null;
            if (pair != null && table.containsKey(pair)) {
                out.append(table.get(pair));
                a++;
            } else {
                out.append(table.getOrDefault(words[a].toLowerCase(), words[a]));
            }
            out.append(a < words.length - 1 ? " " : "");
        }
        return out.toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
