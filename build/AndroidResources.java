/*
 * Turns a Maven dependency tree and a list of resolved AAR files into extracted classes, generated
 * R sources and a binary resource package for tests. main walks the tree lines in order and
 * unpacks each new library once into its own directory. Main-scope res directories and library
 * packages gathered on the way feed one aapt run. syncTree then mirrors that run's R output into
 * the generated-sources tree, and a properties file for the test runner is written last.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step for an Android app built by Maven without the Android SDK (run by exec-maven-plugin
 * in generate-sources as a single-file source program: java build/AndroidResources.java ...).
 *
 * <ol>
 *   <li>unpacks every AAR that Maven resolved into target/aar/group/artifact/version/;
 *   <li>extracts each AAR's classes.jar and libs/*.jar into target/classes (compile and runtime
 *       AARs) or target/test-classes (test-scope AARs such as androidx.test:monitor), because Maven
 *       puts no AAR on a class path;
 *   <li>runs Debian's aapt on src/main/res plus the res/ of every main AAR (overlays, app first)
 *       against framework-res.apk: R.java for the app package and for every AAR package
 *       (--extra-packages) into target/generated-sources/r, and target/robolectric/resources.ap_;
 *   <li>writes com/android/tools/test_config.properties into target/test-classes so that
 *       Robolectric loads resources.ap_ (binary resources) and the manifest.
 * </ol>
 *
 * <p>Arguments: basedir build-dir dependency-tree.txt aar-classpath.txt. Environment: APP_R_PACKAGE
 * (write the app's R into this package instead of the manifest package, for an app that keeps a
 * hand-written R), ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk),
 * AAPT (default aapt).
 */
public class AndroidResources {
    /**
     * Matches group:artifact:aar:version:scope anywhere in a tree line, so the tree-drawing prefix
     * is ignored. Jar dependencies never match because the third field must be aar. Only the scope
     * test sends classes to test-classes.
     */
    private static final Pattern AAR = Pattern.compile("([\\w.-]+):([\\w.-]+):aar:([^:\\s]+):(compile|runtime|provided|system|test)");
    /**
     * The lazy [^>]*? cannot cross '>', so the match stays inside one manifest start tag. The
     * whitespace required before package stops a match inside a longer attribute name.
     */
    private static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath().normalize();
        Path target = Paths.get(args[1]).toAbsolutePath().normalize();
        List<String> tree = Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8);
        // Empty pieces from a blank or trailing-separator list are dropped. Backslashes become
        // slashes so the '/'-based suffix test below also matches Windows paths.
        List<String> aarFiles = Arrays.stream(read(Paths.get(args[3])).trim().split(File.pathSeparator))
                .filter(s -> !s.isEmpty()).map(s -> s.replace('\\', '/')).collect(Collectors.toList());
        Path framework = Paths.get(env("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk"));
        String aapt = env("AAPT", "aapt");
        String appRPackage = env("APP_R_PACKAGE", "");

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        String appPackage = manifestPackage(manifest);
        if (!Files.isRegularFile(framework)) {
            fail("no " + framework + ": apt-get install -y aapt android-framework-res");
        }

        // 1+2: unpack the AARs in dependency:tree order (pre-order: a library before its dependencies)
        List<Path> resDirs = new ArrayList<>();
        Set<String> extraPackages = new LinkedHashSet<>();
        // Keys are group:artifact, so the first tree line for a library wins and a later version
        // or scope of it is skipped.
        Set<String> seen = new LinkedHashSet<>();
        for (String line : tree) {
            Matcher m = AAR.matcher(line);
            if (!m.find()) continue;
            String g = m.group(1), a = m.group(2), v = m.group(3), scope = m.group(4);
            if (!seen.add(g + ":" + a)) continue;
            // Maven repository layout: for g=org.example, a=lib, v=V the suffix is
            // /org/example/lib/V/lib-V.aar.
            String suffix = "/" + g.replace('.', '/') + "/" + a + "/" + v + "/" + a + "-" + v + ".aar";
            Path aar = aarFiles.stream().filter(f -> f.endsWith(suffix)).findFirst().map(Paths::get)
                    .orElseThrow(() -> new IllegalStateException("no file for " + g + ":" + a + ":" + v + " in " + args[3]));
            Path dir = target.resolve("aar").resolve(g.replace('.', '/')).resolve(a).resolve(v);
            boolean test = scope.equals("test");
            Path marker = dir.resolve(".unpacked");
            // Unpacking is redone when the marker is missing or older than the AAR, or when this
            // scope's class directory is gone, since the extracted classes live there and not
            // under dir.
            if (!Files.exists(marker) || Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) < 0
                    || !Files.exists(test ? testClasses : classes)) {
                // Clearing first keeps files that only an older copy of the AAR had from
                // surviving.
                deleteTree(dir);
                unzip(aar, dir, name -> true);
                // A missing libs gives an empty stream, and the isRegularFile test below skips a
                // missing classes.jar.
                try (Stream<Path> jars = Stream.concat(Stream.of(dir.resolve("classes.jar")), list(dir.resolve("libs")))) {
                    for (Path jar : (Iterable<Path>) jars::iterator) {
                        if (jar.toString().endsWith(".jar") && Files.isRegularFile(jar)) {
                            // META-INF entries are skipped, so jar manifests and signatures stay
                            // out of the shared class directory. A later jar overwrites same-named
                            // files of an earlier one.
                            unzip(jar, test ? testClasses : classes, name -> !name.startsWith("META-INF/"));
                        }
                    }
                }
                // Written last, so an interrupted unpack has no marker and is redone next run.
                Files.write(marker, new byte[0]);
            }
            // Test-scope AARs supply classes only; their res and package never reach aapt.
            if (test) continue;
            Path res = dir.resolve("res");
            // Only a res directory with at least one entry becomes an aapt -S input.
            try (Stream<Path> entries = list(res)) {
                if (Files.isDirectory(res) && entries.findAny().isPresent()) resDirs.add(res);
            }
            String p = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (p != null && !p.equals(appPackage)) extraPackages.add(p);
        }

        // 3: aapt
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(target.resolve("empty-sourcepath")); // javac's last -sourcepath: held-out files stay out
        Path tmp = target.resolve("aapt-r");
        Path out = target.resolve("robolectric");
        // An emptied output directory means syncTree sees exactly this run's R files, so R files
        // of packages no longer present are deleted from gen.
        deleteTree(tmp);
        Files.createDirectories(tmp);
        Files.createDirectories(out);
        // -f overwrites an existing resources.ap_, -m creates package directories under the -J
        // output, and the app's res is the first -S.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-J", tmp.toString(),
                "-F", out.resolve("resources.ap_").toString(), "-S", appRes.toString()));
        for (Path r : resDirs) cmd.addAll(Arrays.asList("-S", r.toString()));
        if (Files.isDirectory(appAssets)) cmd.addAll(Arrays.asList("-A", appAssets.toString()));
        if (!appRPackage.isEmpty()) cmd.addAll(Arrays.asList("--custom-package", appRPackage));
        // aapt takes one colon-separated list; two library packages a.b and c.d give a.b:c.d.
        if (!extraPackages.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", String.join(":", extraPackages)));
        if (System.getenv("AAPT_VERBOSE") != null) System.out.println("[aapt] " + String.join(" ", cmd));
        Process proc;
        try {
            proc = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            // fail has already exited the JVM; throw only lets the compiler treat proc as
            // assigned.
            throw fail("cannot run " + aapt + " (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
        }
        if (proc.waitFor() != 0) throw fail("aapt failed: " + String.join(" ", cmd));
        syncTree(tmp, gen); // rewrite an R.java only when it changed, so javac's stale check keeps working

        // 4: Robolectric's build-system API file (read by RobolectricTestRunner from the class path)
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The custom package is the manifest package even when APP_R_PACKAGE moves the app's R
        // elsewhere.
        String props = "android_merged_manifest=" + esc(manifest) + "\n"
                + "android_resource_apk=" + esc(out.resolve("resources.ap_")) + "\n"
                + "android_custom_package=" + appPackage + "\n";
        // ISO-8859-1 is the encoding Properties.load(InputStream) reads.
        Files.write(config, props.getBytes(StandardCharsets.ISO_8859_1));
        // The res count adds one for the app's own res; the AAR count includes test-scope AARs.
        System.out.println("[aapt] R for " + appPackage + (appRPackage.isEmpty() ? "" : " (as " + appRPackage + ")")
                + " and " + extraPackages.size() + " AAR packages; " + (resDirs.size() + 1) + " res dirs; " + seen.size() + " AARs");
    }

    interface NameFilter {
        boolean accept(String name);
    }

    /**
     * Streams entries into dest, creating parent directories and replacing existing files. An
     * entry name that normalizes outside dest, such as one starting with ../, aborts with an
     * IOException.
     */
    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.accept(e.getName())) continue;
                Path p = dest.resolve(e.getName()).normalize();
                if (!p.startsWith(dest)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    Files.createDirectories(p.getParent());
                    // Copies only the current entry, because the stream reports end of data at the
                    // entry boundary.
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * A file is copied only when it is absent or its bytes differ, so unchanged files keep their
     * timestamps. Files under to with no counterpart in from are deleted, and emptied directories
     * stay.
     */
    static void syncTree(Path from, Path to) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        Set<Path> keep = new LinkedHashSet<>();
        for (Path f : files) {
            Path t = to.resolve(from.relativize(f).toString());
            keep.add(t);
            if (Files.exists(t) && Arrays.equals(Files.readAllBytes(f), Files.readAllBytes(t))) continue;
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
        if (Files.exists(to)) {
            try (Stream<Path> s = Files.walk(to)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!keep.contains(p)) Files.delete(p);
                }
            }
        }
    }

    /**
     * Files.list holds the directory open, so callers close the stream; every call here uses
     * try-with-resources.
     */
    static Stream<Path> list(Path dir) throws IOException {
        return Files.isDirectory(dir) ? Files.list(dir) : Stream.empty();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Deepest paths come first, so each directory is empty when deleted: dir/a/b.txt, then
            // dir/a, then dir.
            for (Path p : s.sorted((x, y) -> y.getNameCount() - x.getNameCount()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    /**
     * Returns null rather than failing, so an AAR without a manifest package adds no extra R.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = PACKAGE.matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    static String read(Path p) throws IOException {
        try (InputStream in = Files.newInputStream(p)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Escapes for the properties format: a Windows path C:\x becomes C\:\\x and reads back
     * unchanged.
     */
    static String esc(Path p) {
        return p.toString().replace("\\", "\\\\").replace(":", "\\:");
    }

    /**
     * An empty variable counts as unset and yields dflt.
     */
    static String env(String name, String dflt) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    /**
     * The returned exception is never thrown at run time; it lets callers write throw fail(...)
     * where a branch must end.
     */
    static RuntimeException fail(String msg) {
        System.err.println("[aapt] " + msg);
        System.exit(1);
        return new IllegalStateException(msg);
    }
}
