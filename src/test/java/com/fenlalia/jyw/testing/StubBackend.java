package com.fenlalia.jyw.testing;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in backend (stubs/server) as its own process, fresh for each call (so every test
 * begins from the seeded state), and stops it when this JVM ends (the server also quits when its
 * standard input closes). Paths come from Surefire's system properties (pom.xml).
 */
public final class StubBackend {
    private static final String RUNNING = "stub.server.process";
    /** The last SMS code the server printed per phone ("[sms] to <phone> ...: code NNN"), kept like RUNNING. */
    private static final String SMS_CODES = "stub.server.sms";
    private static final java.util.regex.Pattern SMS_LINE = java.util.regex.Pattern.compile("^\\[sms\\] to (\\d+)[^:]*: code (\\d+)");

    private StubBackend() {
    }

    public static synchronized void start() throws Exception {
        // ButterKnife's click debounce is static: a test that ended right after a click must not mute the next
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // kept in the system properties, not a static field: Robolectric loads this class once per sandbox
        Object running = System.getProperties().get(RUNNING);
        if (running instanceof Process) {
            ((Process) running).destroy();
            ((Process) running).waitFor(10, TimeUnit.SECONDS);
        } else {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                Object last = System.getProperties().get(RUNNING);
                if (last instanceof Process) ((Process) last).destroy();
            }));
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process server = new ProcessBuilder(java, "-cp", System.getProperty("stub.server.classes"), "StubServer", "run",
                System.getProperty("stub.server.data"), System.getProperty("stub.server.dir"), System.getProperty("stub.server.ip", "127.0.0.1"))
                .redirectErrorStream(true).start();
        CompletableFuture<Boolean> ready = new CompletableFuture<>();
        Map<String, String> smsCodes = new ConcurrentHashMap<>();
        System.getProperties().put(SMS_CODES, smsCodes);
        Thread log = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    System.out.println(line);
                    if (line.contains("READY")) ready.complete(true);
                    java.util.regex.Matcher sms = SMS_LINE.matcher(line);
                    if (sms.find()) smsCodes.put(sms.group(1), sms.group(2));
                }
            } catch (Exception ignored) {
            }
            ready.complete(false);
        });
        log.setDaemon(true);
        log.start();
        System.getProperties().put(RUNNING, server);
        if (!ready.get(60, TimeUnit.SECONDS)) throw new IllegalStateException("the stand-in server did not start");
    }

    /** Takes the last SMS code the server printed for the phone (null when none came since the last take). */
    @SuppressWarnings("unchecked")
    public static String takeSmsCode(String phone) {
        Object codes = System.getProperties().get(SMS_CODES);
        return codes instanceof Map ? ((Map<String, String>) codes).remove(phone) : null;
    }
}
