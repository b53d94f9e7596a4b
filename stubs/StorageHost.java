// Stand-in for the storage host's RAID service, for running the web app without a real host.
// It computes no parity and touches no data: it lists directories, keeps uploaded set-ups in
// memory, and runs each task as a timer. Run: java stubs/StorageHost.java [port]
// (default 7777, or -Draid.host.port=N). Listens on 127.0.0.1 only; one request per connection.

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StorageHost {

    static final long DURATION_MS = 20000;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> TASKS = Arrays.asList("create", "rsynch", "fast-expansion",
            "validate", "quick-validate", "verify", "restore");

    /** Kept set-ups by metadata value: "data", "parity" (units as lists of paths) and properties. */
    static final Map<String, Map<String, Object>> setups = new HashMap<>();
    static final Map<Integer, Task> tasks = new HashMap<>();
    static int nextId = 1;

    static class Task {
        long startedAt = System.currentTimeMillis();
        long resumedAt = startedAt;
        long runMs;
        boolean paused, aborted;

        long elapsed() {
            return runMs + (paused ? 0 : System.currentTimeMillis() - resumedAt);
        }

        boolean done() {
            return !aborted && elapsed() >= DURATION_MS;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("raid.host.port", "7777"));
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("StorageHost stand-in listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = server.accept()) {
                    socket.setSoTimeout(10000);
                    serve(socket);
                } catch (Exception e) {
                    System.out.println("connection failed: " + e);
                }
            }
        }
    }

    static void serve(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        List<String> request = new ArrayList<>();
        String line;
        while ((line = in.readLine()) != null && !line.equals(".")) {
            if (request.size() < 2) {
                System.out.println(LocalDateTime.now().format(TIME) + " > " + line);
            }
            request.add(line);
        }
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        for (String answer : handle(request)) {
            out.write(answer + "\n");
        }
        out.write(".\n");
        out.flush();
    }

    static List<String> handle(List<String> request) {
        String command = request.isEmpty() ? "" : request.get(0).trim();
        String arg = request.size() > 1 ? request.get(1).trim() : "";
        // the web app sends the command and its argument as two lines; "status N" is taken too
        int space = command.indexOf(' ');
        if (request.size() == 1 && space > 0) {
            arg = command.substring(space + 1).trim();
            command = command.substring(0, space);
        }
        if (command.equals("list-file")) {
            return listFile(arg);
        } else if (command.equals("upload")) {
            return List.of(upload(request.subList(1, request.size())).split("\n"));
        } else if (command.equals("import")) {
            return importSetup(arg);
        }
        if (Arrays.asList("status", "pause", "resume", "abort").contains(command)) {
            return List.of(control(command, arg).split("\n"));
        }
        return List.of("ERROR: unknown command");
    }

    static List<String> listFile(String path) {
        List<String> lines = new ArrayList<>();
        if (path.equals("+/*")) {
            for (File root : File.listRoots()) {
                lines.add("false|true|false|" + root.getPath() + "|" + root.getPath());
            }
            return lines;
        }
        File dir = new File(path);
        File[] entries = dir.listFiles();
        if (!dir.exists()) {
            return List.of("ERROR: " + path + " does not exist");
        } else if (entries == null) {
            return List.of("ERROR: " + path + " is not a readable directory");
        }
        Arrays.sort(entries);
        for (File f : entries) {
            String entry = f.isFile() + "|" + f.isDirectory() + "|" + f.isHidden() + "|" + f.getName()
                    + "|" + f.getAbsolutePath();
            // a '|' or line break inside a name would break the line format
            if (entry.chars().filter(c -> c == '|').count() == 4 && entry.indexOf('\n') < 0 && entry.indexOf('\r') < 0) {
                lines.add(entry);
            }
        }
        return lines;
    }

    static String upload(List<String> lines) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        String type = values.getOrDefault("task", "");
        String metadata = values.getOrDefault("metadata", "");
        if (!TASKS.contains(type)) {
            return "ERROR: unknown task " + type;
        } else if (metadata.isEmpty()) {
            return "ERROR: no metadata given";
        }
        if (type.equals("create") || type.equals("rsynch") || type.equals("fast-expansion")) {
            Map<String, Object> setup = new HashMap<>(values);
            setup.put("data", units(values.getOrDefault("data", "")));
            setup.put("parity", units(values.getOrDefault("parity", "")));
            setups.put(metadata, setup);
        } else if (!setups.containsKey(metadata)) {
            return "ERROR: no set-up under " + metadata;
        }
        int id = nextId++;
        tasks.put(id, new Task());
        System.out.println("  started " + type + " as process " + id);
        return type.toUpperCase() + " task has successufully initiated...\nProcess number: " + id;
    }

    /** "DRU1{a;b@remove;c@rename@d}|DRU2{}" gives [[a=false, d=false], []], each path with whether it was a file when uploaded. */
    static List<List<String>> units(String value) {
        List<List<String>> units = new ArrayList<>();
        for (String unit : value.split("\\|")) {
            int open = unit.indexOf('{');
            int close = unit.lastIndexOf('}');
            if (open < 0 || close < open) {
                continue;
            }
            List<String> paths = new ArrayList<>();
            for (String path : unit.substring(open + 1, close).split(";")) {
                int rename = path.indexOf("@rename@");
                boolean file = new File(rename >= 0 ? path.substring(0, rename) : path).isFile();
                if (rename >= 0) {
                    path = path.substring(rename + 8);
                }
                if (!path.isEmpty() && !path.endsWith("@remove")) {
                    paths.add(path + "=" + file);
                }
            }
            units.add(paths);
        }
        return units;
    }

    @SuppressWarnings("unchecked")
    static List<String> importSetup(String metadata) {
        Map<String, Object> setup = setups.get(metadata);
        if (setup == null) {
            return List.of("ERROR: no set-up under " + metadata);
        }
        return List.of(unitLine("PPU", (List<List<String>>) setup.get("parity")),
                unitLine("DRU", (List<List<String>>) setup.get("data")),
                (String) setup.getOrDefault("disableParityValidation", ""),
                (String) setup.getOrDefault("engine", ""),
                (String) setup.getOrDefault("checksum", ""),
                (String) setup.getOrDefault("digest", ""),
                metadata);
    }

    static String unitLine(String header, List<List<String>> units) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.max(1, units.size()); i++) {
            sb.append(i > 0 ? "|" : "").append(header).append(i + 1).append('{');
            List<String> paths = i < units.size() ? units.get(i) : List.of();
            for (int j = 0; j < paths.size(); j++) {
                sb.append(j > 0 ? ";" : "").append(paths.get(j));
            }
            sb.append('}');
        }
        return sb.toString();
    }

    static String control(String command, String number) {
        Task task = null;
        try {
            task = tasks.get(Integer.valueOf(number));
        } catch (NumberFormatException e) {
            // reported as unknown below
        }
        if (task == null) {
            return "ERROR: unknown process " + number;
        }
        long now = System.currentTimeMillis();
        if (command.equals("status")) {
            if (task.aborted) {
                return "Status: aborted";
            } else if (task.done()) {
                long completedAt = task.resumedAt + DURATION_MS - task.runMs;
                return "Status: completed\nStarted: " + format(task.startedAt) + " - Completed: " + format(completedAt);
            }
            return "Status: " + (task.paused ? "paused" : "running") + "\nProgress: " + (task.elapsed() * 100 / DURATION_MS) + "%";
        } else if (task.aborted || task.done()) {
            return "Process " + number + " has already " + (task.aborted ? "been aborted" : "completed");
        } else if (command.equals("abort")) {
            task.aborted = true;
            return "Process " + number + " aborted";
        } else if (command.equals("pause") == task.paused) {
            return "Process " + number + " is already " + (task.paused ? "paused" : "running");
        } else if (command.equals("pause")) {
            task.runMs += now - task.resumedAt;
            task.paused = true;
            return "Process " + number + " paused";
        }
        task.resumedAt = now;
        task.paused = false;
        return "Process " + number + " resumed";
    }

    static String format(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()).format(TIME);
    }
}
