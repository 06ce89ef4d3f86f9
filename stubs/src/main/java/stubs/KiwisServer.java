// Stand-in for a KiWIS web service (not part of the plug-in): a small HTTP server that answers the
// plug-in's KiWIS requests from a JSON seed file and keeps what is written to it in memory.
package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Start with a port and the seed file, for example {@code 8080 stubs/kiwis-data.json}. The seed
 * holds lists of sites, stations, parametertypes, timeseriestypes, groups (with the ts_ids they
 * hold) and timeseries (with "values" rows of [time, value, quality], or ensemble "members" of
 * [time, value] rows), and optionally a user and password that every request must then carry.
 * Stations take the fields of their site, series those of their station, parameter type and
 * series type; a series' ts_path is site_no/station_no/parametertype_name/ts_shortname.
 */
public class KiwisServer {
    /** Query parameters that steer a request rather than select records. */
    private static final Set<String> CONTROLS = Set.of("service", "type", "request", "datasource", "format",
            "returnfields", "kiUser", "kiPassword", "period", "from", "to", "dateformat", "timezone");
    private static final Set<String> INTERNAL = Set.of("values", "members", "ts_ids");
    private static final Map<String, String> LISTS = Map.of("getSiteList", "sites", "getStationList", "stations",
            "getParameterTypeList", "parametertypes", "getTimeseriesTypeList", "timeseriestypes",
            "getGroupList", "groups", "getTimeseriesList", "timeseries");
    private static final String VALUE = "Value";

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
    /** Per ts_id: member (VALUE for a plain series) to rows by time. */
    private final Map<Object, Map<String, TreeMap<Long, List<Object>>>> values = new LinkedHashMap<>();
    private final String user;
    private final String password;
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    public KiwisServer(int port, File seed) throws IOException {
        Map<String, Object> root = mapper.readValue(seed, Map.class);
        for (String list : LISTS.values()) {
            data.put(list, (List<Map<String, Object>>) root.getOrDefault(list, new ArrayList<>()));
        }
        user = (String) root.get("user");
        password = (String) root.get("password");
        join("stations", "site_no", "sites");
        join("timeseries", "station_id", "stations");
        join("timeseries", "parametertype_id", "parametertypes");
        join("timeseries", "ts_type_id", "timeseriestypes");
        for (Map<String, Object> series : data.get("timeseries")) {
            series.putIfAbsent("ts_path", series.get("site_no") + "/" + series.get("station_no") + "/"
                    + series.get("parametertype_name") + "/" + series.get("ts_shortname"));
            Map<String, TreeMap<Long, List<Object>>> members = new LinkedHashMap<>();
            Map<String, Object> seeded = series.containsKey("members")
                    ? (Map<String, Object>) series.get("members") : Map.of(VALUE, series.get("values"));
            for (Map.Entry<String, Object> member : seeded.entrySet()) {
                members.put(member.getKey(), rows((List<List<Object>>) member.getValue(), 0));
            }
            values.put(series.get("ts_id"), members);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        KiwisServer kiwisServer = new KiwisServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("KiWIS stand-in server on http://localhost:" + kiwisServer.getPort() + "/KiWIS");
    }

    /** Copies into each record the fields it lacks from the record of the other list with the same key. */
    private void join(String list, String key, String other) {
        for (Map<String, Object> record : data.get(list)) {
            for (Map<String, Object> match : data.get(other)) {
                if (match.get(key) != null && match.get(key).equals(record.get(key))) {
                    match.forEach((name, value) -> {
                        if (!INTERNAL.contains(name)) {
                            record.putIfAbsent(name, value);
                        }
                    });
                }
            }
        }
    }

    /** Rows [time, value...] by time in epoch milliseconds, the time column dropped. */
    private static TreeMap<Long, List<Object>> rows(List<List<Object>> list, int timeIndex) {
        TreeMap<Long, List<Object>> rows = new TreeMap<>();
        for (List<Object> row : list) {
            List<Object> rest = new ArrayList<>(row);
            rows.put(toMillis(rest.remove(timeIndex)), rest);
        }
        return rows;
    }

    private static long toMillis(Object time) {
        return time instanceof Number ? ((Number) time).longValue() : Instant.parse(String.valueOf(time)).toEpochMilli();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = answer(exchange.getRequestMethod(), query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestBody().readAllBytes());
        } catch (RequestException e) {
            status = e.status;
            answer = e.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            answer = "Bad request: " + e;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private String answer(String method, Map<String, String> query, byte[] body) throws IOException, RequestException {
        String request = query.getOrDefault("request", "");
        boolean write = request.equals("setTimeseriesValues") || request.equals("setEnsembleTimeseriesValues");
        // This server answers only the six list requests, getTimeseriesValues and the two write
        // requests; KiWIS offers many more requests, which are rejected here with 400.
        if (!LISTS.containsKey(request) && !request.equals("getTimeseriesValues") && !write) {
            throw new RequestException(400, "Unknown request: " + request);
        }
        require(query, "service", "kisters");
        require(query, "type", write ? "writeServices" : "queryServices");
        if (query.containsKey("datasource")) {
            require(query, "datasource", "0");
        }
        if (!method.equals(write ? "PUT" : "GET")) {
            throw new RequestException(405, request + " takes " + (write ? "PUT" : "GET"));
        }
        if (user != null && (!user.equals(query.get("kiUser")) || !password.equals(query.get("kiPassword")))) {
            throw new RequestException(401, "Wrong user or password");
        }
        if (write) {
            return write(request, query, body);
        }
        // Lists are answered only as objson and values only as dajson; any other format that KiWIS
        // supports, such as csv, is rejected here.
        require(query, "format", LISTS.containsKey(request) ? "objson" : "dajson");
        List<Map<String, Object>> records = select(LISTS.getOrDefault(request, "timeseries"), query);
        return mapper.writeValueAsString(LISTS.containsKey(request) ? fields(records, query) : valueSets(records, query));
    }

    private static void require(Map<String, String> query, String name, String value) throws RequestException {
        if (!value.equals(query.get(name))) {
            throw new RequestException(400, "Parameter " + name + " must be " + value + ", not " + query.get(name));
        }
    }

    /** The records that match every selecting parameter of the query. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> select(String list, Map<String, String> query) {
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> record : data.get(list)) {
            boolean matches = true;
            for (Map.Entry<String, String> parameter : query.entrySet()) {
                String name = parameter.getKey();
                if (name.equals("timeseriesgroup_id")) {
                    matches &= select("groups", Map.of("group_id", parameter.getValue())).stream()
                            .anyMatch(group -> ((Collection<Object>) group.get("ts_ids")).contains(record.get("ts_id")));
                } else if (!CONTROLS.contains(name)) {
                    matches &= matches(parameter.getValue(), record.get(name));
                }
            }
            if (matches) {
                selected.add(record);
            }
        }
        return selected;
    }

    /** A comma separated list of alternatives, each of which may hold * for any text. */
    private static boolean matches(String pattern, Object value) {
        if (value == null) {
            return false;
        }
        for (String alternative : pattern.split(",")) {
            String regex = Arrays.stream(alternative.trim().split("\\*", -1)).map(Pattern::quote)
                    .reduce((a, b) -> a + ".*" + b).orElse("");
            if (String.valueOf(value).matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /** The returnfields of each record (spaces trimmed), or all its fields. */
    private static List<Map<String, Object>> fields(List<Map<String, Object>> records, Map<String, String> query) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> fields = new LinkedHashMap<>();
            if (query.containsKey("returnfields")) {
                for (String field : query.get("returnfields").split(",")) {
                    if (record.containsKey(field.trim())) {
                        fields.put(field.trim(), record.get(field.trim()));
                    }
                }
            } else {
                // Without returnfields every stored field is returned, whereas KiWIS answers with
                // a default set of fields for each request.
                record.forEach((name, value) -> {
                    if (!INTERNAL.contains(name)) {
                        fields.put(name, value);
                    }
                });
            }
            answer.add(fields);
        }
        return answer;
    }

    /** dajson: one value set per series, its rows in the requested period. */
    private List<Map<String, Object>> valueSets(List<Map<String, Object>> records, Map<String, String> query) {
        boolean unix = "UNIX".equals(query.get("dateformat"));
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        // Only from and to narrow the rows here; a period duration such as P7D, which KiWIS
        // accepts, does not set the window.
        if (!"complete".equals(query.get("period")) && query.containsKey("from")) {
            from = unix ? Long.parseLong(query.get("from")) : toMillis(query.get("from"));
            to = unix ? Long.parseLong(query.get("to")) : toMillis(query.get("to"));
        }
        List<String> returnFields = Arrays.stream(query.getOrDefault("returnfields", "Timestamp,Value,Quality Code")
                .split(",")).map(String::trim).toList();
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, TreeMap<Long, List<Object>>> members = values.get(record.get("ts_id"));
            boolean ensemble = record.containsKey("members");
            List<String> columns = new ArrayList<>();
            for (String field : returnFields) {
                if (field.equals(VALUE)) {
                    columns.addAll(members.keySet());
                } else if (field.equals("Timestamp") || (field.equals("Quality Code") && !ensemble)) {
                    columns.add(field);
                }
            }
            TreeSet<Long> times = new TreeSet<>();
            for (TreeMap<Long, List<Object>> memberRows : members.values()) {
                times.addAll(memberRows.subMap(from, true, to, true).keySet());
            }
            List<List<Object>> rows = new ArrayList<>();
            for (long time : times) {
                List<Object> row = new ArrayList<>();
                for (String column : columns) {
                    if (column.equals("Timestamp")) {
                        // Timestamps are always written in UTC with a Z suffix; the timezone
                        // parameter, which KiWIS applies to returned times, is accepted but
                        // ignored here.
                        row.add(unix ? (Object) time : Instant.ofEpochMilli(time).toString());
                    } else {
                        List<Object> memberRow = members.get(column.equals("Quality Code") ? VALUE : column).get(time);
                        int index = column.equals("Quality Code") ? 1 : 0;
                        row.add(memberRow == null || memberRow.size() <= index ? null : memberRow.get(index));
                    }
                }
                rows.add(row);
            }
            Map<String, Object> valueSet = new LinkedHashMap<>();
            valueSet.put("ts_id", record.get("ts_id"));
            valueSet.put("ts_path", record.get("ts_path"));
            valueSet.put("rows", rows.size());
            valueSet.put("columns", String.join(",", columns));
            valueSet.put("data", rows);
            if (ensemble) {
                valueSet.put("ensembledate", record.get("ensembledate"));
            }
            answer.add(valueSet);
        }
        return answer;
    }

    /** Merges the posted rows by time into the series at ts_path, or into its named ensemble member. */
    @SuppressWarnings("unchecked")
    private String write(String request, Map<String, String> query, byte[] body) throws IOException, RequestException {
        String path = query.get("ts_path");
        List<Map<String, Object>> found = select("timeseries", Map.of("ts_path", String.valueOf(path)));
        if (path == null || path.contains("*") || found.size() != 1) {
            throw new RequestException(404, "No time series at ts_path " + path);
        }
        Map<String, Object> series = found.get(0);
        boolean ensemble = request.equals("setEnsembleTimeseriesValues");
        if (ensemble != series.containsKey("members")) {
            throw new RequestException(400, path + (ensemble ? " is not" : " is") + " an ensemble series");
        }
        Map<String, Object> posted = mapper.readValue(body, Map.class);
        String member = ensemble ? (String) posted.get("ensemble_member") : VALUE;
        if (member == null) {
            throw new RequestException(400, "No ensemble_member for " + path);
        }
        List<String> columns = Arrays.asList(String.valueOf(posted.get("columns")).split(","));
        TreeMap<Long, List<Object>> rows = rows((List<List<Object>>) posted.get("data"), columns.indexOf("Timestamp"));
        values.get(series.get("ts_id")).computeIfAbsent(member, name -> new TreeMap<>()).putAll(rows);
        if (ensemble) {
            series.put("ensembledate", posted.get("ensembledate"));
        }
        System.out.println(request + " " + path + (ensemble ? " member " + member + " ensembledate "
                + posted.get("ensembledate") : "") + ": " + rows.size() + " values");
        return "{\"rows\":" + rows.size() + "}";
    }

    private static class RequestException extends Exception {
        final int status;

        RequestException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
