/*
 * Part of the stand-in for the app's own HTTP server (see StubServer): the in-memory state,
 * loaded from the seed file and changed by the requests.
 */
package com.renvora.stubserver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/** Tables of rows (column name to value) plus the config object, all taken from seed.json. */
final class Store {

    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    Map<String, Object> config;
    /** Verification codes handed out, by mobile number. */
    final Map<String, String> codes = new HashMap<>();
    /** Pictures uploaded by the app (head photos), by file name under /img/upload/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Device records the app sends at login. */
    final List<Map<String, String>> deviceLog = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static Store load(File seed) throws IOException {
        Map<String, Object> root = new ObjectMapper().readValue(seed, new TypeReference<LinkedHashMap<String, Object>>() { });
        Store s = new Store();
        for (Map.Entry<String, Object> e : root.entrySet()) {
            if (e.getValue() instanceof List) s.tables.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
        }
        s.config = (Map<String, Object>) root.get("config");
        return s;
    }

    List<Map<String, Object>> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : t(table)) if (p.test(row)) out.add(row);
        return out;
    }

    /** The row whose column key equals id (compared as text), or null. */
    Map<String, Object> get(String table, String key, Object id) {
        if (id == null) return null;
        for (Map<String, Object> row : t(table)) if (Objects.equals(str(row.get(key)), str(id))) return row;
        return null;
    }

    /** Adds a row with the next free id in column key, and returns it. */
    Map<String, Object> insert(String table, String key, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> r : t(table)) max = Math.max(max, num(r.get(key)));
        row.put(key, (int) max + 1);
        t(table).add(row);
        return row;
    }

    Object conf(String key) {
        return config.get(key);
    }

    // ---- value helpers shared by the handlers

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** Sorts rows by a time column ("yyyy-MM-dd HH:mm:ss" text), latest first. */
    static void newestFirst(List<Map<String, Object>> rows, String timeKey) {
        rows.sort((a, b) -> str(b.get(timeKey)).compareTo(str(a.get(timeKey))));
    }

    /** Page index (1-based) of size rows; past the end gives an empty list. */
    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
