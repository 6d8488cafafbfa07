/*
 * Sends one error report to the remote insertErrorReport endpoint from a background thread, tagged
 * with the module name Localizer and the session key. The caller passes four arguments in order: a
 * LocalizerException or null, a type, an error code and a message. A type of Error reports the
 * given code and message; any other type reports the exception's cause, message and printed stack
 * trace instead. Nothing is returned, and no callback reports the outcome.
 */
package com.calnevik.localizer.asynctask;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.ErrorReport;
import com.calnevik.localizer.errors.LocalizerException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class InsertExceptionLog extends AsyncTask<Object, Void, Void> {

    private String sessionKey;
    public InsertExceptionLog(String sessionKey){
        this.sessionKey = sessionKey;
    }

    @Override
    protected Void doInBackground(Object... objects) { return sendLog(objects); }

    protected Void sendLog(Object... objects) {
        try {
            LocalizerException e = (LocalizerException) objects[0];
            // String.valueOf turns a missing value into the text null, so a null type takes the
            // exception branch.
            String type = String.valueOf(objects[1]);
            String errorCode = String.valueOf(objects[2]);
            String message = String.valueOf(objects[3]);

            // The null request initializer means no per-request settings, such as a read timeout,
            // are applied here.
            Indooraendpoint.Builder endpointBuilder = new Indooraendpoint.Builder(
                    AndroidHttp.newCompatibleTransport(), new JacksonFactory(), null);
            Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder).build();


            ErrorReport report = new ErrorReport();
            report.setExceptionType(type);
            report.setModule("Localizer");
            if(type.equals("Error")){
                report.setMessage(message);
                report.setErrorCode(errorCode);
            } else {
                // With a null exception only the placeholder message is filled in; cause and stack
                // trace stay unset.
                if(e == null){
                    report.setMessage("Null Exception");
                } else {
                    if(e.getCause() != null){
                        report.setCause(e.getCause().toString());
                    }
                    if(e.getMessage() != null){
                        report.setMessage(e.getMessage());
                    }
                    if(e.getStackTrace() != null){
                        StringWriter writer = new StringWriter();
                        e.printStackTrace(new PrintWriter(writer));
                        report.setStackTrace(writer.toString());
                    }
                }
            }


            endpoint.insertErrorReport(report)
                    .set("sk", sessionKey)
                    .execute();
        } catch (Exception ex) {
            // failures while reporting are ignored
        }
        return null;
    }
}
