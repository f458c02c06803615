package testsupport;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts stubs/youtube/YoutubeApi.java once for the test run, as the README starts it, on a free
 * local port with the tests' own data, and points the apps at it. The apps build their request
 * URLs when their classes load, so every test class that shows a list calls start() first.
 */
public final class YoutubeApiStandIn {

    private static Path data;
    private static String testData;

    private YoutubeApiStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (data != null) {
            return;
        }
        try (InputStream in = YoutubeApiStandIn.class.getResourceAsStream("/youtube-test-data.tsv")) {
            testData = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        data = Files.createTempFile("youtube-test-data", ".tsv");
        data.toFile().deleteOnExit();
        Files.writeString(data, testData);
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process server = new ProcessBuilder(java, "stubs/youtube/YoutubeApi.java", data.toString(), String.valueOf(port))
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the YouTube Data API stand-in did not start", notYet);
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("youtube.api.url", "http://127.0.0.1:" + port + "/youtube/v3/");
    }

    /** Serves the tests' data without the records that hold this text, until restore(). */
    public static void removeRecordsWith(String text) throws Exception {
        StringBuilder kept = new StringBuilder();
        for (String line : testData.split("\n")) {
            if (!line.contains(text)) {
                kept.append(line).append('\n');
            }
        }
        Files.writeString(data, kept);
    }

    public static void restore() throws Exception {
        Files.writeString(data, testData);
    }
}
