/*
 * Defines the exception type that carries a status code next to its message.
 */
package com.ps.gosecured;

/**
 * The app's one error: a status code (the server's HTTP status, or a negative code for a failure
 * before an answer) and a message to show.
 */
public class SeafException extends Exception {
    /**
     * Negative so they cannot clash with HTTP statuses, which are positive.
     */
    public static final int NETWORK_ERROR = -1;
    public static final int ILLFORMAT_ERROR = -2;
    public static final int USER_CANCELLED = -3;

    private final int code;

    public SeafException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Puts the code before the message: code -1 with message "timeout" gives "SeafException
        // -1: timeout".
        return "SeafException " + code + ": " + getMessage();
    }
}
