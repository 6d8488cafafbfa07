/*
 * Wraps localizer failures in the core exception type, built from a cause, from a message, or from
 * a code with a message, and adds a helper that flattens any exception into one string.
 */
package com.calnevik.localizer.errors;

import com.calnevik.core.exception.CalnevikCoreException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LocalizerException extends CalnevikCoreException {

    public LocalizerException(Exception ex){
        super(ex);
    }

    public LocalizerException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public LocalizerException(String code, String message) {
        super(code, message);
    }

    public static String describe(Exception e){
        // A null exception yields the empty string; otherwise the parts follow in order, for
        // example Message: timeout, Cause: X StackTrace: ... with no separator before StackTrace.
        String description = "";
        if(e != null){
            if(e.getMessage() != null)
                description = "Message: " + e.getMessage() + ", ";
            if(e.getCause() != null)
                description += "Cause: " + e.getCause();
            if(e.getStackTrace() != null){
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                description += "StackTrace: " + writer.toString();
            }
        }

        return description;

    }

}
