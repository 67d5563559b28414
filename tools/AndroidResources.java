/*
 * Builds compiled Android resources and R sources for a Maven project's AAR dependencies without
 * Gradle. main runs everything in a fixed order: it reads the AAR path lists, unpacks each AAR
 * into target/aar and its jars into the class output, and merges assets. It then runs aapt once
 * over the app and each main library's res, against framework-res and a generated attribute
 * package. From aapt's R.txt it derives per-library R classes and writes the Robolectric
 * properties. The static base and target paths set at the start of main are read by aarList,
 * unpack and stubApk, so those helpers depend on main running first.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by maven-antrun-plugin in `initialize` (no Android SDK, no Gradle):
 * unpacks the AARs listed by maven-dependency-plugin, puts their classes on the class path,
 * compiles resources with Debian's aapt (AAPT1) and writes R classes for the app and each library,
 * plus the test_config.properties that Robolectric reads.
 * Usage: java tools/AndroidResources.java BASEDIR ANDROID_ALL_JAR
 */
public class AndroidResources {
    /**
     * Used to skip a library manifest that declares the app's own package, and written out as
     * android_custom_package.
     */
    static final String APP_PACKAGE = "com.selritro.gamemodex";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // A missing list file yields an empty list rather than an error.
        List<Path> mainAars = aarList("aar-main.txt"), testAars = aarList("aar-test.txt");
        // Example: main [a, b] and test [a, b, c] leave test [c], so a shared AAR is unpacked only
        // into classes and the test-only one into test-classes.
        testAars.removeAll(mainAars);
        List<Path> mainDirs = new ArrayList<>();
        // Only main AAR directories are kept, because only their res and assets are fed to aapt.
        for (Path aar : mainAars) mainDirs.add(unpack(aar, target.resolve("classes")));
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = target.resolve("merged-assets"), symbols = target.resolve("r-txt");
        Path genR = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        // Clearing these drops assets and R sources left over from removed resources or AARs;
        // r-txt is not cleared here.
        deleteTree(assets);
        deleteTree(genR);
        Files.createDirectories(assets);
        Files.createDirectories(symbols);
        Files.createDirectories(genR);
        copyTree(base.resolve("src/main/assets"), assets);
        // Library assets are copied after the app's with REPLACE_EXISTING, so a library file at
        // the same relative path overwrites the app's, and later AARs overwrite earlier ones.
        for (Path d : mainDirs) copyTree(d.resolve("assets"), assets);

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK, "-I", stubApk(args[1]).toString(),
                "-J", genR.toString(), "--output-text-symbols", symbols.toString(), "-A", assets.toString(),
                "-F", apk.toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        // The app's res directory is listed before library ones; aapt gives the first match, left
        // to right, precedence.
        for (Path d : mainDirs) if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
        run(cmd);

        // One R class per library package, with the app's final ids.
        Map<String, String> appSymbols = readSymbols(symbols.resolve("R.txt"));
        Map<String, Set<String>> libKeys = new TreeMap<>();
        for (Path d : mainDirs) {
            Path rtxt = d.resolve("R.txt"), libManifest = d.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(libManifest)) continue;
            // Only the first package attribute in the library manifest is used.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(libManifest));
            // The app's own R is already written by aapt through -J and -m.
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            // Several AARs may declare one package, so their keys are unioned; the TreeMap writes
            // packages in sorted order.
            libKeys.computeIfAbsent(m.group(1), k -> new HashSet<>()).addAll(readSymbols(rtxt).keySet());
        }
        for (var e : libKeys.entrySet()) {
            Map<String, String> sub = new LinkedHashMap<>();
            // Keeps the library's symbol names but takes the values from the app's R.txt. Example:
            // a library key "string foo" gets the app's "int 0x7f0b0003", so library code sees the
            // ids actually packaged.
            appSymbols.forEach((k, v) -> { if (e.getValue().contains(k)) sub.put(k, v); });
            // A library with no symbol surviving in the app gets no R file.
            if (!sub.isEmpty()) writeR(e.getKey(), sub, genR);
        }

        // Placed under test-classes so Robolectric finds it on the test class path at
        // com/android/tools.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_merged_assets=" + assets
                + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> aarList(String name) throws IOException {
        Path p = target.resolve(name);
        if (!Files.exists(p)) return new ArrayList<>();
        // trim drops the trailing newline, and blank pieces are filtered, so an empty file gives
        // an empty list; the list is mutable because main calls removeAll on it.
        return Arrays.stream(Files.readString(p).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
    }

    /** Unpacks an AAR once into target/aar/NAME; copies classes.jar and libs/*.jar into classesDir. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        // Two AARs with the same file name would share one directory and one marker.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name), done = classesDir.resolve("META-INF/aars").resolve(name);
        if (Files.exists(done)) return dir; // unpacked by an earlier build (mvn clean after changing versions)
        // Removes any partial unpack from an earlier failed run.
        deleteTree(dir);
        unzip(aar, dir);
        List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
        if (Files.isDirectory(dir.resolve("libs")))
            try (var s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // A resource-only AAR without classes.jar is skipped; later jars overwrite identical
        // entries.
        for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classesDir);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) try (var s = Files.walk(res)) {
            // The XML is rewritten in place before aapt reads it.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) fixAapt2Idioms(f);
        }
        Files.createDirectories(done.getParent());
        // The marker is created only after every step succeeded, so a failed unpack is redone on
        // the next build.
        Files.createFile(done);
        return dir;
    }

    /** AAPT2-only idioms into AAPT1 ones: <id name="x"/> in values, forward "@id/x" elsewhere. */
    static void fixAapt2Idioms(Path f) throws IOException {
        String s = Files.readString(f), t;
        // Example in a values directory: <id name="x"/> becomes <item type="id" name="x"/>.
        if (f.getParent().getFileName().toString().startsWith("values"))
            t = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
        else
            t = s.replace("\"@id/", "\"@+id/");
        // Unchanged files are not rewritten.
        if (!t.equals(s)) Files.writeString(f, t);
    }

    /** An `android` include package declaring the public attributes that API 29's framework-res lacks. */
    static Path stubApk(String androidAllJar) throws Exception {
        Path dir = target.resolve("android-stub"), apk = dir.resolve("android-stub.apk");
        // Built once and then reused; deleting target/android-stub forces a rebuild.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Collects names of attributes framework-res already declares with the 0x0101 id prefix.
        Matcher m = Pattern.compile("spec resource 0x0101\\w{4} android:attr/(\\w+)").matcher(output("aapt", "dump", "resources", FRAMEWORK));
        while (m.find()) known.add(m.group(1));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The null parent makes android.R$attr load only from the given jar, not from this tool's
        // own class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAllJar).toUri().toURL()}, null)) {
            for (Field f : cl.loadClass("android.R$attr").getFields()) {
                int id = f.getInt(null);
                // Each remaining attribute is emitted both as an attr and as a public entry with
                // its jar id, so aapt assigns exactly that id; %1$s reuses the name.
                if ((id >>> 16) != 0x0101 || known.contains(f.getName())) continue;
                xml.append(String.format("  <attr name=\"%s\"/>\n  <public type=\"attr\" name=\"%1$s\" id=\"0x%08x\"/>\n", f.getName(), id));
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), xml.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x makes aapt build an extended package using 0x01 ids instead of 0x7f, matching the
        // framework ids written above.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** R.txt lines ("int[] styleable Foo { ... }") keyed by "type name", valued by "int[]|int value". */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps the styleable brace list whole: "int[] styleable Foo {
            // 0x7f010000, 0x7f010001 }" gives key "styleable Foo" and value "int[] { 0x7f010000,
            // 0x7f010001 }". Shorter lines are skipped.
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) out.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return out;
    }

    static void writeR(String pkg, Map<String, String> symbols, Path genR) throws IOException {
        // The TreeMap sorts the nested type classes, while fields keep the symbols' insertion
        // order.
        Map<String, StringBuilder> types = new TreeMap<>();
        symbols.forEach((key, value) -> {
            String[] k = key.split(" "), v = value.split(" ", 2);
            // An int[] value is a brace list, which is already a valid Java array initializer.
            String decl = v[0].equals("int[]") ? "int[] " + k[1] + " = " + v[1] : "int " + k[1] + " = " + v[1];
            types.computeIfAbsent(k[0], t -> new StringBuilder()).append("    public static final ").append(decl).append(";\n");
        });
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
        Path out = genR.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.append("}\n"));
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // normalize plus startsWith rejects entries whose ".." parts would escape dest.
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (var s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Keeps each file's path relative to the source root.
                Path out = to.resolve(from.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order deletes children before their parent directories.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends aapt's output straight to the build console.
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
    }

    static String output(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read fully before waitFor so the child is not left blocked on a full pipe;
        // stderr is merged into it.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd) + "\n" + out);
        return out;
    }
}
