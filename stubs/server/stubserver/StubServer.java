/*
 * Stand-in for the spreadsheet web endpoints the app loads its content from, which can't be had
 * here. It answers from data files: each folder of the data folder is a spreadsheet named by its
 * id, each .tsv file in it a sheet (a header row, then data rows), and images/ holds the pictures
 * the data names. It routes by what it finds in a request's path and query, never by host:
 * the search parameter of Constants.searchUrl, an A1 range such as Sheet1!A2:D12, or a
 * spreadsheet id its data holds; otherwise an image named by the path's last part, else 404.
 * pointHttpsAt sends every https URL of this JVM to the server named by the "stub.server" setting.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class StubServer {
    public static final String SETTING = "stub.server";
    /**
     * Only a closed range with a sheet name and both row numbers matches, as in Sheet1!A2:D12. The
     * Sheets API also reads forms such as Sheet1!A:D or a bare sheet name; here those fall to the
     * whole-spreadsheet answer or the image lookup.
     */
    private static final Pattern RANGE = Pattern.compile("([^/?&=!]+)!([A-Z]+)([0-9]+):([A-Z]+)([0-9]+)");
    private static final Pattern SEARCH = Pattern.compile("[?&]search=([^&]*)");

    private final Map<String, Map<String, List<String[]>>> spreadsheets = new LinkedHashMap<>();
    private final Path images;
    private HttpServer server;

    public StubServer(Path data) throws IOException {
        images = data.resolve("images");
        try (Stream<Path> folders = Files.list(data)) {
            for (Path folder : (Iterable<Path>) folders.sorted()::iterator) {
                if (!Files.isDirectory(folder) || folder.equals(images)) continue;
                Map<String, List<String[]>> sheets = new LinkedHashMap<>();
                try (Stream<Path> files = Files.list(folder)) {
                    for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                        List<String[]> rows = new ArrayList<>();
                        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) rows.add(line.split("\t", -1));
                        sheets.put(file.getFileName().toString().replaceFirst("\\.tsv$", ""), rows);
                    }
                }
                spreadsheets.put(folder.getFileName().toString(), sheets);
            }
        }
    }

    /** Starts on a free port of this machine and returns its address as host:port. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Installs, once per JVM, the handler that opens each https URL as http on the server that the
     * "stub.server" setting names at that moment, keeping its path and query.
     */
    public static synchronized void pointHttpsAt(String address) {
        System.setProperty(SETTING, address);
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http://" + System.getProperty(SETTING) + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // The factory can be set once per JVM; the one set reads the setting on each request.
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
        String target = URLDecoder.decode(raw, "UTF-8");
        String body = answer(target, raw);
        if (body != null) {
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path image = images.resolve(target.replaceFirst("\\?.*", "").replaceFirst(".*/", ""));
        if (Files.isRegularFile(image)) send(exchange, 200, "image/png", Files.readAllBytes(image));
        else send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** The JSON answer for a request, or null when no spreadsheet of the data is named. */
    String answer(String target, String raw) throws IOException {
        Map<String, List<String[]>> spreadsheet = null;
        for (Map.Entry<String, Map<String, List<String[]>>> entry : spreadsheets.entrySet()) {
            if (target.contains(entry.getKey())) spreadsheet = entry.getValue();
        }
        Matcher search = SEARCH.matcher(raw);
        if (search.find() && spreadsheet != null) {
            // Percent-decoding only: a '+' is a plus sign here, not a space.
            String query = URLDecoder.decode(search.group(1).replace("+", "%2B"), "UTF-8").toLowerCase();
            List<String> records = new ArrayList<>();
            List<String[]> rows = spreadsheet.values().iterator().next();
            for (String[] row : rows.subList(1, rows.size())) {
                if (String.join(" ", row).toLowerCase().contains(query)) records.add(object(rows.get(0), row));
            }
            return records.isEmpty() ? "{}" : "{\"records\":[" + String.join(",", records) + "]}";
        }
        Matcher range = RANGE.matcher(target);
        if (range.find()) {
            List<String[]> rows = spreadsheet != null ? spreadsheet.get(range.group(1)) : null;
            for (Map<String, List<String[]>> sheets : spreadsheets.values()) {
                if (rows == null) rows = sheets.get(range.group(1));
            }
            if (rows == null) return null;
            int firstColumn = column(range.group(2)), lastColumn = column(range.group(4));
            List<String> values = new ArrayList<>();
            for (int r = Integer.parseInt(range.group(3)); r <= Integer.parseInt(range.group(5)) && r <= rows.size(); r++) {
                List<String> cells = new ArrayList<>();
                String[] row = rows.get(r - 1);
                // Trailing empty cells of a row are kept as empty strings, where the Sheets API
                // leaves them out.
                for (int c = firstColumn; c <= lastColumn && c < row.length; c++) cells.add(quote(row[c]));
                values.add("[" + String.join(",", cells) + "]");
            }
            // The answer has no majorDimension field, which the Sheets API includes in a value
            // range.
            return "{\"range\":" + quote(range.group()) + ",\"values\":[" + String.join(",", values) + "]}";
        }
        if (spreadsheet == null) return null;
        List<String> sheets = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> sheet : spreadsheet.entrySet()) {
            List<String[]> rows = sheet.getValue();
            List<String> objects = new ArrayList<>();
            for (String[] row : rows.subList(1, rows.size())) objects.add(object(rows.get(0), row));
            sheets.add(quote(sheet.getKey()) + ":[" + String.join(",", objects) + "]");
        }
        return "{" + String.join(",", sheets) + "}";
    }

    /** A row as an object keyed by the header, leaving out empty cells as a spreadsheet does. */
    private static String object(String[] header, String[] row) {
        List<String> fields = new ArrayList<>();
        for (int c = 0; c < header.length && c < row.length; c++) {
            if (!row[c].isEmpty()) fields.add(quote(header[c]) + ":" + quote(row[c]));
        }
        return "{" + String.join(",", fields) + "}";
    }

    private static int column(String letters) {
        int index = 0;
        for (char letter : letters.toCharArray()) index = index * 26 + (letter - 'A' + 1);
        return index - 1;
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
