package com.velsavan.lint;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Runs lint itself on a copy of a project under src/test/projects/, as lint.sh does: the checks
 * jar through ANDROID_LINT_JARS, the copy as the working directory, where the checks read their
 * inputs and write their outputs.
 */
final class LintRun {
    private static LintRun app;

    final File dir;
    /** Lint's text report with the checks' log lines. */
    final String report;

    private LintRun(File dir, String report) {
        this.dir = dir;
        this.report = report;
    }

    /** The run on src/test/projects/app, made once for all the tests. */
    static synchronized LintRun app() throws Exception {
        if (app == null) {
            app = of("app");
        }
        return app;
    }

    static LintRun of(String project) throws Exception {
        Path source = Paths.get("src/test/projects", project);
        File dir = new File(Files.createTempDirectory("lint").toFile(), "app");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.toPath().resolve(source.relativize(file).toString()));
            }
        }
        new File(dir, "bin/classes").mkdirs();
        File report = new File(dir.getParentFile(), "report.txt");
        ProcessBuilder lint = new ProcessBuilder(Arrays.asList(
                System.getProperty("java.home") + "/bin/java",
                "--add-opens", "java.base/java.util=ALL-UNNAMED",
                "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-cp", read(new File("target/lint.classpath")),
                "com.android.tools.lint.Main",
                "--libraries", new File("target/android.jar").getAbsolutePath(),
                "--text", "stdout", dir.getAbsolutePath()))
                .directory(dir).redirectErrorStream(true).redirectOutput(report);
        lint.environment().put("ANDROID_LINT_JARS", new File("target/wwlint.jar").getAbsolutePath());
        lint.start().waitFor();
        return new LintRun(dir, read(report));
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
