/*
 * Adds a Date header with the current time to outgoing requests that carry an entity and have none
 * yet; other requests pass unchanged.
 */
package io.nn.neun;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpDateGenerator;
import org.apache.http.util.Args;

@Contract(threading = ThreadingBehavior.SAFE)
public class DateHeaderInterceptor implements HttpRequestInterceptor {

    /**
     * One generator is shared by every instance and every call.
     */
    public static final HttpDateGenerator DATE_GENERATOR = new HttpDateGenerator();

    @Override
    public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
        // A null request fails here with IllegalArgumentException.
        Args.notNull(request, "HTTP request");
        // An existing Date header is never overwritten.
        if (request instanceof HttpEntityEnclosingRequest && !request.containsHeader("Date")) {
            request.addHeader("Date", DATE_GENERATOR.getCurrentDate());
        }
    }

}
