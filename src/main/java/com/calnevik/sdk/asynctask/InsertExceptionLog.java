/*
 * Posts an ErrorReport to the endpoint's insertErrorReport call on an AsyncTask worker. submitLog
 * reads positional params and chooses the report's contents by log type. "Error" entries carry a
 * code and a message, and every other type carries the exception's cause, message and stack trace.
 * The API key from the constructor is attached to each request. Any failure, including bad params,
 * is swallowed, so the caller gets no result and no error signal.
 */
package com.calnevik.sdk.asynctask;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.ErrorReport;
import com.calnevik.sdk.exception.SdkException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sends an error report to the endpoint in the background.
 */
public class InsertExceptionLog extends AsyncTask {

    /**
     * Set once by the constructor and sent with each insert request.
     */
    private String apiKey;

    public InsertExceptionLog(final String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Expects params in the order exception, log type, error code, message. With fewer than four,
     * an index exception is thrown and the catch below drops it. String.valueOf turns a null type,
     * code or message into the text "null". Always returns null.
     */
    protected Void submitLog(final Object... params) {

        try {

            final int counter = 0;

            // May be null. A value that is not an SdkException throws ClassCastException, which is
            // also swallowed.
            final SdkException sdk = (SdkException)params[counter];
            final String logType = String.valueOf(params[counter + 1]);
            final String errorCode = String.valueOf(params[counter + 2]);
            final String errorMsg = String.valueOf(params[counter + 3]);

            final Indooraendpoint service = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null)).build();
            final ErrorReport report = new ErrorReport();
            report.setExceptionType(logType);
            report.setModule("Api");
            // The match is case-sensitive, so "error" takes the exception branch.
            if (logType.equals("Error")) {
                report.setMessage(errorMsg);
                report.setErrorCode(errorCode);
            } else {
                if (sdk == null) {
                    report.setMessage("Null Exception");
                } else {
                    if (sdk.getCause() != null) {
                        report.setCause(sdk.getCause().toString());
                    }
                    if (sdk.getMessage() != null) {
                        report.setMessage(sdk.getMessage());
                    }
                    if (sdk.getStackTrace() != null) {
                        final StringWriter errors = new StringWriter();
                        // printStackTrace writes the exception line, its frames and any cause
                        // chain into the buffer.
                        sdk.printStackTrace(new PrintWriter(errors));
                        report.setStackTrace(errors.toString());
                    }
                }
            }
            // The key travels as the request's "sk" parameter, and execute runs the call on this
            // worker thread.
            final Indooraendpoint.Api.InsertErrorReport insertErrorReportCommand = service.insertErrorReport(report).set("sk", this.apiKey);
            insertErrorReportCommand.execute();
        } catch (final Exception ex) {
            // failures while reporting are ignored
        }

        return null;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return submitLog(params);
    }
}
