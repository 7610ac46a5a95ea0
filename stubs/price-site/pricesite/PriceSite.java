// Price site stand-in: serves one city's petrol or diesel price table at /petrol/<city>.html and
// /diesel/<city>.html (the city in lower case), read from prices.csv (fuel,city,company,price,date);
// a fuel and city that the file has no rows for answers 404.
// Run from the project folder: java stubs/price-site/pricesite/PriceSite.java [port] (8085 by default).
package pricesite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceSite {

    public static final Path PRICES = Path.of("stubs", "price-site", "prices.csv");

    public static HttpServer start(int port) throws IOException {
        // "petrol/mumbai" -> the table's rows
        Map<String, StringBuilder> rows = new HashMap<>();
        List<String> lines = Files.readAllLines(PRICES, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] cols = line.split(",");
            rows.computeIfAbsent(cols[0] + "/" + cols[1], k -> new StringBuilder())
                    .append("<tr><td>").append(cols[2]).append("</td><td>").append(cols[3])
                    .append("</td><td>").append(cols[4]).append("</td></tr>\n");
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // "/petrol/new delhi.html" (the path comes decoded) -> "petrol/new delhi"
            String key = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("\\.html$", "");
            StringBuilder table = rows.get(key);
            byte[] body = (table == null ? "<html><body>Not found</body></html>"
                    : "<html><head><title>" + key + "</title></head><body><table>\n"
                    + "<tr><th>Company</th><th>Price</th><th>Date</th></tr>\n" + table
                    + "</table></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(table == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        start(port);
        System.out.println("Price site stand-in on http://localhost:" + port + "/");
    }
}
