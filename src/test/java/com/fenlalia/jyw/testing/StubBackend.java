package com.fenlalia.jyw.testing;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in backend (stubs/server) once per JVM, as its own process, and stops it when
 * this JVM ends (the server quits when its standard input closes). Paths come from Surefire's
 * system properties (pom.xml).
 */
public final class StubBackend {
    private static final String STARTED = "stub.server.started";

    private StubBackend() {
    }

    public static synchronized void start() throws Exception {
        clicksAgain();
        // a system property, not a static field: Robolectric loads this class once per sandbox
        if (System.getProperty(STARTED) != null) return;
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process server = new ProcessBuilder(java, "-cp", System.getProperty("stub.server.classes"), "StubServer", "run",
                System.getProperty("stub.server.data"), System.getProperty("stub.server.dir"), System.getProperty("stub.server.ip", "127.0.0.1"))
                .redirectErrorStream(true).start();
        CompletableFuture<Boolean> ready = new CompletableFuture<>();
        Thread log = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    System.out.println(line);
                    if (line.contains("READY")) ready.complete(true);
                }
            } catch (Exception ignored) {
            }
            ready.complete(false);
        });
        log.setDaemon(true);
        log.start();
        if (!ready.get(60, TimeUnit.SECONDS)) throw new IllegalStateException("the stand-in server did not start");
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        System.setProperty(STARTED, "true");
    }

    /**
     * ButterKnife lets one click through, then blocks clicks until a runnable it posts to the
     * clicked view runs; a test that ends before that (the looper is reset between tests, or the
     * view is never attached) would leave every later test's clicks blocked. Every test starts
     * here, so each starts with clicks let through.
     */
    private static void clicksAgain() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
