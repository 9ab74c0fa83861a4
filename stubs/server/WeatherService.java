package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the weather service (weather.api.example), answering in the format the launcher's
 * WeatherApiUtils reads, from the tables in data/weather.api.example/ ('|' separated, '#'
 * comments): cities.txt (id, "city,region,country", latitude, longitude, time zone, country code),
 * days.txt (the days from today of each city: weather code, now, low and high in Celsius,
 * humidity, wind), hours.txt (the hours from now: weather code, temperature), sun.txt (sunrise,
 * sunset), air.txt (index, grade) and remind.txt (reminders and alerts).
 * <ul>
 * <li>GET /api/city/search?cn=NAME&tz=..: {"errno":0,"data":[{"g","s","c","x","locale","tz","cc"}]},
 * the cities whose name (before its first comma) holds NAME, any case; errno 1 without cn.</li>
 * <li>GET /api/super?cid=ID: the city's "forecast" (its days dated from today in its time zone),
 * "sun_phase", "aqi", "hourly_forecast" (hours of its day from now) and "remind" sections, each
 * {"errno":0,"data":..}; for an unknown city {"forecast":{"errno":1}}.</li>
 * </ul>
 */
final class WeatherService {
    static final String HOST = "weather.api.example";

    private WeatherService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/city/search", exchange -> {
            String name = StubServer.query(exchange).get("cn");
            if (name == null || name.trim().isEmpty()) {
                StubServer.sendJson(exchange, "{\"errno\":1}");
                return;
            }
            String wanted = name.trim().toLowerCase(Locale.ROOT);
            StringBuilder json = new StringBuilder("{\"errno\":0,\"data\":[");
            int found = 0;
            for (String[] city : table("cities.txt")) {
                if (city[1].split(",")[0].toLowerCase(Locale.ROOT).contains(wanted)) {
                    json.append(found++ > 0 ? "," : "").append(cityJson(city));
                }
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
        server.createContext("/" + HOST + "/api/super", exchange -> {
            String id = StubServer.query(exchange).get("cid");
            String[] city = null;
            for (String[] row : table("cities.txt")) {
                if (row[0].equals(id)) {
                    city = row;
                }
            }
            if (city == null) {
                StubServer.sendJson(exchange, "{\"forecast\":{\"errno\":1}}");
                return;
            }
            ZonedDateTime now = ZonedDateTime.now(ZoneId.of(city[4]));
            StringBuilder days = new StringBuilder();
            for (String[] day : rows("days.txt", id)) {
                days.append(days.length() > 0 ? "," : "").append("{\"date\":\"")
                        .append(now.toLocalDate().plusDays(Integer.parseInt(day[1]))).append("\",\"wc\":[")
                        .append(day[2]).append("],\"tn\":").append(day[3]).append(",\"tl\":").append(day[4])
                        .append(",\"th\":").append(day[5]).append(",\"rh\":\"").append(day[6])
                        .append("\",\"kph\":[\"").append(day[7]).append("\"]}");
            }
            StringBuilder hours = new StringBuilder();
            for (String[] hour : rows("hours.txt", id)) {
                hours.append(hours.length() > 0 ? "," : "").append("{\"h\":\"")
                        .append(now.plusHours(Integer.parseInt(hour[1])).getHour()).append("\",\"wc\":[")
                        .append(hour[2]).append("],\"tm\":").append(hour[3]).append("}");
            }
            StringBuilder json = new StringBuilder("{\"forecast\":").append(section("[" + days + "]"));
            for (String[] sun : rows("sun.txt", id)) {
                json.append(",\"sun_phase\":").append(section("{\"sr\":" + StubServer.quote(sun[1]) + ",\"ss\":" + StubServer.quote(sun[2]) + "}"));
            }
            for (String[] air : rows("air.txt", id)) {
                json.append(",\"aqi\":").append(section("{\"aqi\":" + StubServer.quote(air[1]) + ",\"grade\":" + StubServer.quote(air[2]) + "}"));
            }
            json.append(",\"hourly_forecast\":").append(section("[" + hours + "]"));
            StringBuilder reminders = new StringBuilder();
            for (String[] remind : rows("remind.txt", id)) {
                reminders.append(reminders.length() > 0 ? "," : "").append("{\"id\":").append(remind[1])
                        .append(",\"type\":").append(remind[2]).append(",\"class\":").append(remind[3])
                        .append(",\"duration\":").append(remind[4]).append(",\"text\":").append(StubServer.quote(remind[5]))
                        .append("}");
            }
            json.append(",\"remind\":").append(section("[" + reminders + "]"));
            StubServer.sendJson(exchange, json.append("}").toString());
        });
    }

    private static String section(String data) {
        return "{\"errno\":0,\"data\":" + data + "}";
    }

    private static String cityJson(String[] city) {
        return "{\"g\":" + StubServer.quote(city[2]) + ",\"s\":" + StubServer.quote(city[3]) + ",\"c\":" + StubServer.quote(city[1]) + ",\"x\":"
                + StubServer.quote(city[0]) + ",\"locale\":\"en_US\",\"tz\":" + StubServer.quote(city[4]) + ",\"cc\":" + StubServer.quote(city[5]) + "}";
    }

    /** The table's rows for the city, in file order. */
    private static List<String[]> rows(String name, String cityId) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] row : table(name)) {
            if (row[0].equals(cityId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        byte[] data = StubServer.data(HOST, name);
        if (data == null) {
            return rows;
        }
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.trim().split("\\|"));
            }
        }
        return rows;
    }
}
