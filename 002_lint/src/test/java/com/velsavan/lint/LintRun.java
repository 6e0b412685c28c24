package com.velsavan.lint;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs lint itself through the start, lint.sh, on a copy of a project under src/test/projects:
 * the copy is the working directory, where the checks read their inputs and write their outputs.
 */
final class LintRun {
    private static final Map<String, LintRun> runs = new HashMap<>();

    final File dir;
    /** Lint's text report with the checks' log lines. */
    final String report;

    private LintRun(File dir, String report) {
        this.dir = dir;
        this.report = report;
    }

    /** The run on src/test/projects/app, made once for all the tests. */
    static LintRun app() throws Exception {
        return of("app");
    }

    /** The run on src/test/projects/<project>, made once. */
    static synchronized LintRun of(String project) throws Exception {
        if (!runs.containsKey(project)) {
            File report = File.createTempFile("lint", ".txt");
            ProcessBuilder builder = new ProcessBuilder("bash", "lint.sh", "src/test/projects/" + project)
                    .redirectErrorStream(true).redirectOutput(report);
            // An ASCII default charset, as on a machine in the C locale.
            builder.environment().put("LC_ALL", "C");
            Process process = builder.start();
            boolean ended = process.waitFor(3, TimeUnit.MINUTES);
            if (!ended) {
                // A check that hangs fails the tests instead of stopping them.
                process.descendants().forEach(ProcessHandle::destroyForcibly);
                process.destroyForcibly();
            }
            String text = read(report);
            // lint.sh ends with "Lint ran on a copy of <project> in <copy>; ..."; a run that hung
            // has no copy.
            runs.put(project, new LintRun(new File(ended ? text.substring(text.lastIndexOf(" in ") + 4, text.lastIndexOf(';')) : ""), text));
        }
        return runs.get(project);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    /** A file that the checks wrote or rewrote, by its path in the project. */
    String read(String path) throws IOException {
        return read(new File(dir, path));
    }

    /** "file:line" of each finding that lint reported under the id. */
    List<String> reported(String id) {
        List<String> places = new ArrayList<>();
        for (String line : report.split("\n")) {
            if (line.endsWith("[" + id + "]")) {
                places.add(line.substring(0, line.indexOf(": ")));
            }
        }
        return places;
    }

    /** The names that a collecting detector wrote to lintOutput/app_<id>.txt, sorted. */
    List<String> collected(String id) throws IOException {
        List<String> names = new ArrayList<>(Arrays.asList(new Gson().fromJson(read("lintOutput/app_" + id + ".txt"), String[].class)));
        names.sort(null);
        return names;
    }

    /** The bodies of the findings in the detector's check file, sorted. */
    List<String> checked(String id) throws IOException {
        List<String> bodies = new ArrayList<>();
        for (Map<?, ?> model : new Gson().fromJson(read("lintOutput/check/app_" + id + ".txt"), Map[].class)) {
            bodies.add((String) model.get("body"));
        }
        bodies.sort(null);
        return bodies;
    }
}
