/*
 * A checked exception extending the HTTP client's AuthenticationException, whose constructors only
 * pass an optional message and cause to the superclass.
 */
package io.nn.neun;

import org.apache.http.auth.AuthenticationException;

/**
 * Exception carrying an optional message and cause.
 */
public class ServiceException extends AuthenticationException {

    private static final long serialVersionUID = 6027981323731768824L;

    public ServiceException() {
    }

    public ServiceException(final String message) {
        super(message);
    }

    public ServiceException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
