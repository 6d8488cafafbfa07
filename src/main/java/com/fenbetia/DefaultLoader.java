/*
 * Opens an HttpURLConnection per call: fetch sends a plain GET and openRaw posts a UTF-8 XML body,
 * and both wrap status, message, content type and body stream in HttpResponse2 via response.
 */
package com.fenbetia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The {@link ResourceLoader} that {@link ResourceLoader#getInstance()} gives: GET and POST
 * through HttpURLConnection.
 */
final class DefaultLoader extends ResourceLoader
{
    @Override
    protected HttpResponse2 fetch(String url) throws IOException
    {
        return response((HttpURLConnection) new URL(url).openConnection());
    }

    @Override
    protected HttpResponse2 openRaw(String url, String body) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return response(connection);
    }

    private static HttpResponse2 response(HttpURLConnection connection) throws IOException
    {
        int status = connection.getResponseCode();
        // Codes of 400 and above read getErrorStream, since getInputStream throws for them; the
        // caller closes the stream through HttpResponse2.
        InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new HttpResponse2(status, connection.getResponseMessage(), connection.getContentType(), body);
    }

    @Override
    protected ResourceLoader clone()
    {
        // Keeps no state, so a clone is a new instance.
        return new DefaultLoader();
    }
}
