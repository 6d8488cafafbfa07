/*
 * A checked exception that carries its own code and message strings. getMessage returns the stored
 * message field rather than the inherited Throwable message. It can wrap another exception: the
 * code and message are copied from another CalnevikCoreException, while any other exception gets
 * the Unknown code and keeps its own message. In both wrapping cases the wrapped exception's stack
 * trace is kept.
 */
package com.calnevik.core.exception;

/**
 * CalnevikCoreException class is Calnevik core exception class.
 */
public class CalnevikCoreException extends Exception {

    private String code = "";

    private String message = "";

    public CalnevikCoreException(Exception ex) {
        // A null cause gets the Unknown code and the NullException code string as its message, and
        // keeps this object's own stack trace.
        if (ex == null) {
            this.setCode(CalnevikCoreExceptionCode.Unknown);
            this.setMessage(CalnevikCoreExceptionCode.NullException);
        } else {
            if (ex instanceof CalnevikCoreException) {
                CalnevikCoreException calnevikCoreException = (CalnevikCoreException) ex;
                this.setCode(calnevikCoreException.getCode());
                this.setMessage(calnevikCoreException.getMessage());
            } else {
                this.setCode(CalnevikCoreExceptionCode.Unknown);
                this.setMessage(ex.getMessage());
            }
            this.setStackTrace(ex.getStackTrace());
        }
    }

    public CalnevikCoreException(String errorCode) {
        super();
        // The message stays the empty string when only a code is given.
        this.setCode(errorCode);
    }


    public CalnevikCoreException(String errorCode, String errorMsg) {
        super();
        this.setCode(errorCode);
        this.setMessage(errorMsg);
    }

    public static boolean isConnectivityException(Exception ex) {
        if (ex == null)
            return false;
        if (ex.getMessage() == null)
            return false;
        // Only a message containing "Unable to resolve host" counts as a connectivity failure; a
        // null exception or a null message gives false.
        if (ex.getMessage().contains("Unable to resolve host"))
            return true;
        return false;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the message
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
