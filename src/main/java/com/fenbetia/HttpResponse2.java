package com.fenbetia;

import java.io.IOException;
import java.io.InputStream;

/**
 * A server's answer as a {@link ResourceLoader} returns it: status, content type and body.
 */
public class HttpResponse2
{
    private final int statusCode;
    private final String statusText;
    private final String contentType;
    //  the body; replaced by a buffered copy once it has been logged
    InputStream inputStream;

    public HttpResponse2(int statusCode, String statusText, String contentType, InputStream inputStream)
    {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.contentType = contentType;
        this.inputStream = inputStream;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public String getContentType()
    {
        return contentType;
    }

    public InputStream getContentStream()
    {
        return inputStream;
    }

    public void close() throws IOException
    {
        if (inputStream != null) {
            inputStream.close();
        }
    }
}
