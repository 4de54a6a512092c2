/*
 * GETs a URL and returns its body as UTF-8 text. open builds the connection, quoting the URL and
 * setting timeouts. get checks for 200 and reads the body through readAll, which
 * UpdateDownloadClickListener also uses for raw bytes. get always disconnects, and readAll always
 * closes its stream.
 */
package com.talvoNix.hnfhTFGVC56tg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/** Plain HTTP GET of a text body. */
public class TextFetcher {

    /** The body of a GET on the url (characters not allowed in a URL are quoted), or null if the answer is not 200. */
    public static String get(String address) throws IOException {
        HttpURLConnection connection = open(address);
        try {
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static HttpURLConnection open(String address) throws IOException {
        URL url = new URL(address);
        try {
            // Rebuilding through the five-part URI constructor quotes characters illegal in a URL;
            // for example, a space in the path becomes %20. Passing null drops any fragment.
            url = new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null).toURL();
        } catch (Exception e) {
            // URI errors are rethrown as IOException, so callers handle one exception type.
            throw new IOException(e);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Times out after 10 s connecting and after 20 s without data while reading; either
        // timeout throws an IOException.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(20 * 1000);
        return connection;
    }

    public static byte[] readAll(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } finally {
            // Closed in finally, so the stream is released even when a read fails.
            input.close();
        }
    }
}
