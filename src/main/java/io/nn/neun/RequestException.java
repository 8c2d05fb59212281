package io.nn.neun;

import org.apache.http.HttpException;

/**
 * Each constructor passes its message and cause straight to HttpException.
 */
public class RequestException extends HttpException {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -2143571074341228994L;

    public RequestException() {
        super();
    }

    public RequestException(final String message) {
        super(message);
    }

    public RequestException( final String message, final Throwable cause) {
        super(message, cause);
    }
}
