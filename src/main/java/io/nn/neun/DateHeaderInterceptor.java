package io.nn.neun;

import java.io.IOException;

@Threading(threading = ThreadingModel.SAFE)
public class DateHeaderInterceptor implements HttpRequestInterceptor {

    public static final DateGenerator DATE_GENERATOR = new DateGenerator();

    @Override
    public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        // Only requests that carry an entity get a Date header, and an existing Date header is
        // kept.
        if (request instanceof HttpEntityEnclosingRequest && !request.containsHeader("Date")) {
            request.addHeader("Date", DATE_GENERATOR.generate());
        }
    }

}
