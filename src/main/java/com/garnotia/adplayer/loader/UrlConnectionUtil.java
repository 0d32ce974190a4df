/*
 * Blocking HTTP GET that streams a response body into a caller-supplied stream, then closes that
 * stream and disconnects.
 */
package com.garnotia.adplayer.loader;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionUtil {

    /**
     * GETs url and copies the body into out. out and the connection are closed whatever happens;
     * a status other than 200 is thrown.
     */
    public static void download(@NonNull String url, @NonNull OutputStream out) throws IOException {
        HttpURLConnection connection = null;
        try (OutputStream output = out) {
            // openConnection only prepares the request and getResponseCode sends it, so network
            // errors surface there as IOException.
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                // Reads 8192-byte chunks until -1 marks the end of the stream, writing only the
                // count read so a short final chunk adds no stale bytes.
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
        } finally {
            // connection is still null if the URL is malformed or opening fails, and then there is
            // nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
