/*
 * Stand-in for the remote services the app calls, none of which can be reached here:
 * the database-update service (DbApiService.checkIfDbUpdateAvailble) and the newer database file
 * it points to (DbDownloadTask), the live-station board and live train status of the rail API
 * (IndApiApiService), the train-location service (RailAppsApiService.getLiveTrain) and the news
 * search RSS feed (NewsSearchActivity / RssFeedReader). One local HTTP server (JDK
 * com.sun.net.httpserver) answers them on the paths the app's clients use, computing each answer
 * from the repository's timetable (src/main/db/data.sql), the request and the current time.
 * pointApp() sets the railtime.*.url system properties the app reads its base URLs from.
 * Start it in the project directory: it reads src/main/db/*.sql, and builds the newer database
 * it offers with the sqlite3 CLI.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RailStandInServer {

    /**
     * The system properties the app reads its base URLs from, and the path each base URL carries.
     * Nothing calls the railwayapi service; its URL points here only to keep it local (answered 404).
     */
    private static final String[][] URL_PROPERTIES = {
            {"railtime.dbapi.url", ""}, {"railtime.indapi.url", "api/"}, {"railtime.railappsapi.url", ""},
            {"railtime.railwayapi.url", "v2/live/"}, {"railtime.news.url", ""}};

    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
    private static final DateTimeFormatter AM_PM = DateTimeFormatter.ofPattern("hh:mma", Locale.US);
    private static final DateTimeFormatter UPDATED = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss", Locale.US);
    private static final DateTimeFormatter DB_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter RFC_822 = DateTimeFormatter.RFC_1123_DATE_TIME;

    record Stop(String code, String name, LocalTime time, int datePlus, int halt) {}

    record Train(String number, String name, boolean[] days, List<Stop> stops) {}

    /** One stop of one run of a train: scheduled times and the delays (minutes) of that run. */
    record Call(int serial, Stop stop, LocalDateTime schArr, LocalDateTime schDep, int arrDelay, int depDelay) {
        LocalDateTime expArr() { return schArr.plusMinutes(arrDelay); }
        LocalDateTime expDep() { return schDep.plusMinutes(depDelay); }
    }

    /** The news the feed holds: title, hours since publication, description. */
    private static final String[][] NEWS = {
            {"Mumbai Rajdhani Express 12951 cancelled on Saturday for track renewal near Ratlam", "3", "Western Railway has cancelled train 12951 Mumbai Central - Hazrat Nizamuddin Rajdhani for one day while the Ratlam Junction yard is relaid."},
            {"Howrah Rajdhani 12301 diverted via Asansol chord after freight derailment", "5", "Train 12301 Howrah - New Delhi Rajdhani Express is diverted and will skip Gaya Junction; passengers may board at Asansol Junction."},
            {"IRCTC opens tatkal booking window earlier for summer rush", "7", "IRCTC said the tatkal quota for AC classes opens at 10:00 and for sleeper at 11:00; Indian Railways expects record bookings."},
            {"Indian Railways adds extra coaches to Karnataka Express 12627", "9", "Two sleeper coaches are attached to 12627 KSR Bengaluru - New Delhi Karnataka Express until the end of the month."},
            {"Deccan Queen 12123 cancelled for two days due to ghat section works", "12", "Central Railway has cancelled the Mumbai CSMT - Pune Junction Deccan Queen on two weekdays while the ghat line between Kalyan and Pune is repaired."},
            {"New Delhi Bhopal Shatabdi 12002 to run with new coaches", "14", "The Shatabdi Express between New Delhi and Bhopal Junction gets refurbished chair cars from Monday, Indian Railway officials said."},
            {"Tamil Nadu Express 12621 diverted via Nagpur bypass", "17", "Train 12621 MGR Chennai Central - New Delhi Tamil Nadu Express is diverted because of line doubling near Itarsi Junction and Nagpur Junction."},
            {"IRCTC app down for an hour, railway ticket booking restored", "20", "Passengers could not book e-tickets on the IRCTC website and app for about an hour on Tuesday morning; Indian Railway services are normal now."},
            {"Kota Jan Shatabdi 12059 partially cancelled between Kota and Hazrat Nizamuddin", "22", "Train 12059 will short-terminate at Kota Junction on three days because of a traffic block."},
            {"Jaipur Ajmer Passenger 59712 cancelled during Ajmer yard remodelling", "26", "North Western Railway cancelled the Jaipur Junction - Ajmer Junction passenger train for a week."},
            {"Fog: several Delhi trains running late, New Delhi station crowded", "28", "Dense fog in north India delayed trains arriving at New Delhi, Delhi and Hazrat Nizamuddin by up to three hours."},
            {"Mumbai Howrah Mail 12809 diverted via Bhusaval after landslide", "31", "Train 12809 Mumbai CSMT - Howrah Mail is diverted via Bhusaval Junction and Nagpur Junction and will miss its Prayagraj halt."},
            {"Indian Railways to electrify remaining Ajmer line by year end", "35", "Electrification between Jaipur Junction and Ajmer Junction is nearly finished, railway officials said."},
            {"Ajmer Shatabdi 12015 timetable revised from next month", "38", "The New Delhi - Ajmer Junction Shatabdi Express will leave New Delhi ten minutes earlier; IRCTC bookings reflect the new time."},
            {"Island Express 16525 cancelled on Wednesday, refunds automatic", "41", "Train 16525 Kanyakumari - KSR Bengaluru Island Express is cancelled for one day; IRCTC will refund e-tickets automatically."},
            {"Railway station redevelopment: Surat and Vadodara get new concourses", "45", "Indian Railways started building new concourses at Surat and Vadodara Junction stations on the Mumbai - Delhi line."},
            {"Mumbai Ahmedabad Shatabdi 12009 to stop at Vadodara for longer", "49", "The Shatabdi Express between Mumbai Central and Ahmedabad Junction will halt five minutes at Vadodara Junction."},
            {"Bhopal New Delhi Shatabdi 12001 diverted via Agra Cantt bypass for two days", "53", "Train 12001 is diverted away from Gwalior Junction during bridge works and will not stop at Gwalior."},
            {"IRCTC launches new meal menu on Rajdhani and Shatabdi trains", "57", "Rajdhani and Shatabdi passengers can choose regional meals from this week, IRCTC said."},
            {"Indian Railway ticket checkers get handheld machines at Mumbai Central", "60", "Ticket examiners at Mumbai Central and Mumbai CSMT now use handheld terminals linked to the reservation chart."},
            {"New Delhi Mumbai Rajdhani 12952 cancelled for one day due to agitation near Kota", "64", "Train 12952 is cancelled because of a protest on the tracks near Kota Junction; other trains are regulated."},
            {"Howrah station to get more platforms for suburban trains", "69", "Eastern Railway will add two platforms at Howrah Junction to ease suburban traffic."},
            {"Kanpur Central and Prayagraj Junction trains delayed by signal failure", "73", "A signal failure between Kanpur Central and Prayagraj Junction delayed the Howrah Rajdhani and other long-distance trains."},
            {"Chennai Central Bengaluru trains diverted via Dharmavaram", "78", "Several trains between MGR Chennai Central and KSR Bengaluru are diverted via Dharmavaram Junction during track works."},
            {"Secunderabad and Warangal stations get free Wi-Fi upgrade", "82", "South Central Railway upgraded station Wi-Fi at Secunderabad Junction and Warangal."},
            {"IRCTC tourism announces holiday train packages to Kerala", "88", "IRCTC will run a holiday special from Ernakulam Junction to Thiruvananthapuram Central with sightseeing stops."},
            {"Indian Railways cancels 20 trains in Bihar due to floods", "95", "Trains through Gaya Junction and Pt Deen Dayal Upadhyaya Junction are cancelled or diverted after flooding."},
            {"Itarsi Junction route relay works: trains diverted and cancelled", "101", "Trains passing Itarsi Junction and Bhopal Junction are cancelled or diverted over ten days of route relay interlocking works."},
            {"Vijayawada division completes third line to Warangal", "110", "The new third line between Vijayawada Junction and Warangal will let more trains run on time, railway officials said."},
            {"Pune Kalyan local trains cancelled for weekend mega block", "118", "Central Railway's mega block between Kalyan Junction and Pune Junction cancels some locals and short-terminates the Deccan Queen."},
    };

    private final HttpServer http;
    private final String base;
    private final Map<String, Train> trains = new LinkedHashMap<>();
    private final Path repo;
    private final Gson gson = new Gson();
    /** The clock the answers use; tests may set a fixed one. */
    public volatile Clock clock = Clock.systemDefaultZone();
    /** The database version the update service offers: the bundled one + 1 unless set. */
    public volatile int dbVersion;
    private Path dbFile;
    private int dbFileVersion = -1;

    private RailStandInServer(Path repo) throws IOException {
        this.repo = repo;
        String sql = Files.readString(repo.resolve("src/main/db/data.sql"));
        Map<String, String[]> stations = new HashMap<>();
        for (Map<String, String> r : rows(sql, "station_table")) {
            stations.put(r.get("_id"), new String[]{r.get("stationCode"), r.get("stationName")});
        }
        Map<String, Train> byId = new HashMap<>();
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        for (Map<String, String> r : rows(sql, "train_table")) {
            boolean[] runs = new boolean[7];
            for (int d = 0; d < 7; d++) runs[d] = "1".equals(r.get(days[d]));
            Train t = new Train(r.get("trainNO"), r.get("trainName"), runs, new ArrayList<>());
            byId.put(r.get("_id"), t);
            trains.put(t.number(), t);
        }
        List<Map<String, String>> route = rows(sql, "route_table");
        route.sort(Comparator.comparingInt(r -> Integer.parseInt(r.get("_id"))));   // running order
        for (Map<String, String> r : route) {
            String[] s = stations.get(r.get("stationId"));
            byId.get(r.get("trainId")).stops().add(new Stop(s[0], s[1], LocalTime.parse(r.get("arrival")),
                    Integer.parseInt(r.get("datePlus")), r.get("halt") == null ? 0 : Integer.parseInt(r.get("halt"))));
        }
        dbVersion = Integer.parseInt(rows(sql, "db_information").get(0).get("dbver")) + 1;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread th = new Thread(task, "rail-stand-in");
            th.setDaemon(true);
            return th;
        }));
        http.createContext("/", this::handle);
        base = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on a free loopback port, with the timetable of the project in the working directory. */
    public static RailStandInServer start() {
        try {
            RailStandInServer server = new RailStandInServer(Paths.get(System.getProperty("user.dir")));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start", e);
        }
    }

    /** The server's root URL, ending with "/". */
    public String baseUrl() {
        return base;
    }

    /** Points the app's base URLs (system properties) at this server. */
    public RailStandInServer pointApp() {
        for (String[] p : URL_PROPERTIES) System.setProperty(p[0], base + p[1]);
        return this;
    }

    /** Stops the server and withdraws the base URLs that point at it. */
    public void stop() {
        for (String[] p : URL_PROPERTIES) System.getProperties().remove(p[0], base + p[1]);
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        RailStandInServer server = start().pointApp();
        System.out.println("Rail stand-in server at " + server.baseUrl());
        for (String[] p : URL_PROPERTIES) System.out.println("  -D" + p[0] + "=" + System.getProperty(p[0]));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher m;
            if (path.equals("/getDatabaseInfo.ws")) {
                send(ex, 200, "application/json", gson.toJson(dbInfo(q.get("localdbver"), q.get("localappver"))));
            } else if ((m = match("/files/trainDbrailtime(\\d+)\\.db", path)) != null
                    && Integer.parseInt(m.group(1)) == dbVersion) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, Files.size(databaseFile()));
                Files.copy(databaseFile(), ex.getResponseBody());
            } else if ((m = match("/api/v2/LiveStation/apikey/[^/]+/StationCode/([^/]+)/hours/([^/]+)/?", path)) != null) {
                send(ex, 200, "application/json", gson.toJson(liveStation(m.group(1).toUpperCase(Locale.US), m.group(2))));
            } else if ((m = match("/api/v2/livetrainstatus/apikey/[^/]+/trainnumber/([^/]+)/date/([^/]+)/?", path)) != null
                    || (m = match("/trainlocation/1/([^/]+)/([^/]+)/[^/]+", path)) != null) {
                send(ex, 200, "application/json", gson.toJson(liveTrain(m.group(1), m.group(2))));
            } else if (path.equals("/rss/search")) {
                send(ex, 200, "application/rss+xml; charset=UTF-8", rss(q.getOrDefault("q", "")));
            } else if ((m = match("/news/(\\d+)", path)) != null && Integer.parseInt(m.group(1)) < NEWS.length) {
                String[] n = NEWS[Integer.parseInt(m.group(1))];
                send(ex, 200, "text/html; charset=UTF-8", "<html><body><h1>" + xml(n[0]) + "</h1><p>" + xml(n[2]) + "</p></body></html>");
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- database update --------------------------------------------------------------------------

    private Map<String, Object> dbInfo(String localDbVer, String localAppVer) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        int version = dbVersion;
        r.put("newdbver", String.valueOf(version));
        r.put("newappver", localAppVer);
        int local;
        try {
            local = Integer.parseInt(localDbVer.trim());
        } catch (RuntimeException e) {
            local = -1;     // no usable local version: offer the database
        }
        if (local >= version) {
            r.put("response_code", "0");
        } else {
            r.put("newdbpath", base + "files/trainDbrailtime" + version + ".db");
            r.put("newdbsize", String.valueOf(Files.size(databaseFile())));
            r.put("newdbdate", LocalDate.now(clock).format(DB_DATE));
            r.put("response_code", "3");
        }
        return r;
    }

    /** Builds (once per version) the newer database: schema.sql + data.sql with the offered db_information row. */
    private synchronized Path databaseFile() throws IOException {
        if (dbFileVersion == dbVersion) return dbFile;
        Path file = Files.createTempFile("trainDbrailtime", ".db");
        // The drawable served for download is built here from schema.sql and data.sql by the
        // sqlite3 command-line tool, which must be on the path; the temporary file is deleted at
        // once so sqlite3 creates a fresh database there, and it is rebuilt whenever dbVersion
        // changes.
        Files.delete(file);
        file.toFile().deleteOnExit();
        Process p = new ProcessBuilder("sqlite3", "-bail", file.toString()).redirectErrorStream(true).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(Files.readAllBytes(repo.resolve("src/main/db/schema.sql")));
            in.write(Files.readAllBytes(repo.resolve("src/main/db/data.sql")));
            String update = "\n.parameter set @ver " + dbVersion + "\n.parameter set @date \"'"
                    + LocalDate.now(clock).format(DB_DATE) + "'\"\nUPDATE db_information SET dbver = @ver, dbdate = @date;\n";
            in.write(update.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException("sqlite3 failed: " + out);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        dbFileVersion = dbVersion;
        return dbFile = file;
    }

    // ---- live trains --------------------------------------------------------------------------------

    /** A run of a train from its start date, with delays varying by train and date (a fixed hash of both). */
    private static List<Call> run(Train t, LocalDate start) {
        // Delays come from a hash of the train number and start date, not from reports of the
        // train, so a given train and date always get the same delays whenever asked. For example,
        // if floorMod(h, 4) is 1 and floorMod(h >> 4, 55) is 20, a stop after the first gets an
        // arrival delay of 20 plus 0 to 14 minus 7, so 13 to 27 minutes.
        int h = mix((t.number() + "@" + start).hashCode());
        int late = Math.floorMod(h, 4) == 0 ? 0 : Math.floorMod(h >> 4, 55);   // a quarter of runs are on time
        List<Call> calls = new ArrayList<>();
        int last = t.stops().size() - 1;
        for (int i = 0; i <= last; i++) {
            Stop s = t.stops().get(i);
            LocalDateTime arr = start.atTime(s.time()).plusDays(s.datePlus());
            int delay = i == 0 ? Math.floorMod(h >> 8, 6) * Integer.signum(late)
                    : Math.max(0, late + Math.floorMod(mix(h + i), 15) - 7);
            int depDelay = i == 0 || i == last ? delay : Math.max(0, delay - s.halt() / 2);  // time made up at halts
            calls.add(new Call(i + 1, s, arr, arr.plusMinutes(s.halt()), delay, depDelay));
        }
        return calls;
    }

    private static boolean runsOn(Train t, LocalDate start) {
        return t.days()[start.getDayOfWeek().getValue() % 7];
    }

    private Map<String, Object> liveStation(String code, String hoursText) {
        LocalDateTime now = LocalDateTime.now(clock);
        int hours;
        try {
            hours = Math.max(1, Math.min(24, Integer.parseInt(hoursText)));
        } catch (NumberFormatException e) {
            hours = 4;
        }
        List<Map.Entry<Call, Train>> found = new ArrayList<>();
        // The board is computed only from the bundled timetable and the hashed runs of run(), so
        // it lists only trains in data.sql and never shows a cancellation, diversion or skipped
        // stop.
        for (Train t : trains.values()) {
            for (int back = -1; back <= 3; back++) {   // runs that started up to 3 days ago or start tomorrow
                LocalDate start = now.toLocalDate().minusDays(back);
                if (!runsOn(t, start)) continue;
                for (Call c : run(t, start)) {   // calls not yet departed that arrive within the hours asked
                    if (c.stop().code().equals(code) && !c.expDep().isBefore(now) && !c.expArr().isAfter(now.plusHours(hours))) {
                        found.add(Map.entry(c, t));
                    }
                }
            }
        }
        found.sort(Comparator.comparing(e -> e.getKey().expArr()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Call, Train> e : found) {
            Call c = e.getKey();
            Train t = e.getValue();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Number", t.number());
            r.put("Name", t.name());
            r.put("Source", t.stops().get(0).code());
            r.put("Destination", t.stops().get(t.stops().size() - 1).code());
            r.put("Halt", String.valueOf(c.stop().halt()));
            r.put("ScheduleArrival", c.schArr().format(HH_MM));
            r.put("ExpectedArrival", c.expArr().format(HH_MM));
            r.put("DelayInArrival", c.arrDelay() + "M");
            r.put("ScheduleDeparture", c.schDep().format(HH_MM));
            r.put("ExpectedDeparture", c.expDep().format(HH_MM));
            r.put("DelayInDeparture", c.depDelay() + "M");
            rows.add(r);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        boolean known = trains.values().stream().anyMatch(t -> t.stops().stream().anyMatch(s -> s.code().equals(code)));
        r.put("ResponseCode", known ? "200" : "404");
        r.put("Status", known ? "SUCCESS" : "FAILED");
        r.put("Message", !known ? "Station " + code + " not found"
                : rows.isEmpty() ? "No trains at " + code + " in the next " + hours + " hours" : "");
        r.put("Trains", rows);
        return r;
    }

    /** Live status of one run: its route with actual (past) or expected (coming) times, and where it is now. */
    private Map<String, Object> liveTrain(String number, String date) {
        Train t = trains.get(number);
        LocalDate start = parseDate(date);
        LocalDateTime now = LocalDateTime.now(clock);
        Map<String, Object> r = new LinkedHashMap<>();
        List<Map<String, Object>> route = new ArrayList<>();
        String code = "200", message;
        if (t == null || start == null) {
            code = "404";
            message = t == null ? "Train " + number + " not found" : "Date " + date + " not understood";
        } else if (!runsOn(t, start)) {
            code = "204";
            message = "Train " + number + " does not run from its source on " + start;
        } else {
            List<Call> calls = run(t, start);
            int at = -1;      // the last stop the train has reached
            // Position is inferred only from expected arrival times against the clock, since
            // nothing reports where a train is; a run whose start date lies ahead leaves at at -1
            // and is answered as not started.
            for (int i = 0; i < calls.size(); i++) if (!calls.get(i).expArr().isAfter(now)) at = i;
            for (Call c : calls) route.add(station(c, true));
            Call cur = calls.get(Math.max(at, 0));
            if (at >= 0) r.put("CurrentStation", station(cur, true));
            r.put("EstimatedLocation", Map.of("CurrentStation", station(cur, false)));
            if (at + 1 < calls.size()) {
                Call next = calls.get(at + 1);
                r.put("NextStation", Map.of("Day", String.valueOf(next.stop().datePlus() + 1),
                        "ScheduleArrival", next.schArr().format(AM_PM),
                        "StationCode", next.stop().code(), "StationName", next.stop().name()));
            }
            message = at < 0 ? "Train has not started from " + cur.stop().name()
                    : at == calls.size() - 1 ? "Train has reached " + cur.stop().name()
                    : cur.expDep().isAfter(now) ? "Train is at " + cur.stop().name()
                    : "Train has left " + cur.stop().name();
        }
        r.put("ResponseCode", code);
        r.put("Message", message);
        r.put("LastUpdatedTime", now.format(UPDATED));
        r.put("TrainNumber", number);
        r.put("StartDate", date);
        r.put("TrainRoute", route);
        return r;
    }

    private static Map<String, Object> station(Call c, boolean actual) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("SerialNo", String.valueOf(c.serial()));
        s.put("StationCode", c.stop().code());
        s.put("StationName", c.stop().name());
        s.put("Day", String.valueOf(c.stop().datePlus() + 1));
        s.put("ScheduleArrival", c.schArr().format(AM_PM));
        s.put("ScheduleDeparture", c.schDep().format(AM_PM));
        if (actual) {
            s.put("ActualArrival", c.expArr().format(AM_PM));
            s.put("ActualDeparture", c.expDep().format(AM_PM));
            s.put("DelayInArrival", c.arrDelay() + "M");
            s.put("DelayInDeparture", c.depDelay() + "M");
        }
        return s;
    }

    private static LocalDate parseDate(String date) {
        for (String f : new String[]{"yyyyMMdd", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(date, DateTimeFormatter.ofPattern(f, Locale.US));
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    // ---- news -----------------------------------------------------------------------------------------

    /** RSS 2.0 of the items that share words with the query, rarer words weighing more, then newest first. */
    private String rss(String query) {
        ZonedDateTime now = ZonedDateTime.now(clock);
        List<List<String>> texts = new ArrayList<>();
        for (String[] n : NEWS) texts.add(List.of((n[0] + " " + n[2]).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        double[] score = new double[NEWS.length];
        // Searches the thirty built-in items rather than published news, and each pubDate is the
        // clock's time minus the item's hour offset, so the items never age. A word found in 3 of
        // the 30 items adds ln(30/3), about 2.30, to each of them; one found in all 30 adds ln 1 =
        // 0, so an item matching only such words is dropped by the score > 0 test.
        for (String w : new LinkedHashSet<>(List.of(query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")))) {
            if (w.isEmpty()) continue;
            List<Integer> with = new ArrayList<>();   // the items having a word equal to w (or, for 4+ letters, starting with it)
            for (int i = 0; i < NEWS.length; i++) {
                if (texts.get(i).stream().anyMatch(t -> t.equals(w) || w.length() >= 4 && t.startsWith(w))) with.add(i);
            }
            for (int i : with) score[i] += Math.log((double) NEWS.length / with.size());
        }
        List<Integer> hits = new ArrayList<>();
        for (int i = 0; i < NEWS.length; i++) if (score[i] > 0) hits.add(i);
        hits.sort(Comparator.<Integer>comparingDouble(i -> -score[i]).thenComparingInt(i -> Integer.parseInt(NEWS[i][1])));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
                .append("<title>\"").append(xml(query)).append("\" - rail news</title><link>").append(base)
                .append("</link><description>Rail news search</description>\n");
        for (int h : hits) {
            String[] n = NEWS[h];
            b.append("<item><title>").append(xml(n[0])).append("</title><link>").append(base).append("news/").append(h)
                    .append("</link><pubDate>").append(now.minusHours(Integer.parseInt(n[1])).format(RFC_822))
                    .append("</pubDate><description>").append(xml(n[2])).append("</description></item>\n");
        }
        return b.append("</channel></rss>\n").toString();
    }

    // ---- plumbing -------------------------------------------------------------------------------------

    /** The rows of one table's INSERT statements in data.sql, as column -> value (NULL gives null). */
    static List<Map<String, String>> rows(String sql, String table) {
        List<Map<String, String>> out = new ArrayList<>();
        Matcher m = Pattern.compile("INSERT INTO " + table + " \\(([^)]*)\\) VALUES").matcher(sql);
        while (m.find()) {
            String[] cols = m.group(1).split(",");
            int i = m.end();
            char end;
            do {
                i = sql.indexOf('(', i) + 1;
                Map<String, String> row = new HashMap<>();
                char sep;
                int c = 0;
                do {
                    while (Character.isWhitespace(sql.charAt(i))) i++;
                    String v;
                    if (sql.charAt(i) == '\'') {
                        StringBuilder s = new StringBuilder();
                        for (i++; ; i++) {
                            if (sql.charAt(i) == '\'' && sql.charAt(i + 1) == '\'') s.append(sql.charAt(i++));
                            else if (sql.charAt(i) == '\'') break;
                            else s.append(sql.charAt(i));
                        }
                        v = s.toString();
                        i++;
                    } else {
                        int j = i;
                        while (sql.charAt(j) != ',' && sql.charAt(j) != ')') j++;
                        v = sql.substring(i, j).trim();
                        v = v.equalsIgnoreCase("NULL") ? null : v;
                        i = j;
                    }
                    row.put(cols[c++].trim(), v);
                    while (Character.isWhitespace(sql.charAt(i))) i++;
                    sep = sql.charAt(i++);
                } while (sep == ',');
                out.add(row);
                while (Character.isWhitespace(sql.charAt(i))) i++;
                end = sql.charAt(i++);
            } while (end == ',');
        }
        return out;
    }

    private static int mix(int h) {
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        return h;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
