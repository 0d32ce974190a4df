/*
 * Plain JUnit test that serves a fixed random video from a JDK HttpServer on loopback and checks
 * that DefaultVideoDownLoader saves it byte for byte and fails on an unknown path.
 */
package com.garnotia.adplayer.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DefaultVideoDownLoaderTest {

    private final byte[] video = new byte[20000];
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws IOException {
        // A fixed seed makes the 20000-byte payload the same on every run.
        new java.util.Random(7).nextBytes(video);
        // Port 0 lets the system choose a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(video);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void savesTheServedVideoAndThrowsOnA404() throws Exception {
        File dest = File.createTempFile("video", ".mp4");
        new DefaultVideoDownLoader().download(base + "/ad.mp4", dest);
        assertArrayEquals(video, Files.readAllBytes(dest.toPath()));

        // No context matches /missing.mp4, so the server answers 404 and the message must contain
        // that status.
        IOException e = assertThrows(IOException.class,
                () -> new DefaultVideoDownLoader().download(base + "/missing.mp4", dest));
        assertTrue(e.getMessage(), e.getMessage().contains("404"));
    }
}
