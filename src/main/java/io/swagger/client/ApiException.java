package io.swagger.client;

/**
 * A KiWIS request that failed: no connection, an answer that is not 2xx, or one that cannot be read.
 */
public class ApiException extends Exception {

    public ApiException(int code, String message) {
        super(code + ": " + message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
