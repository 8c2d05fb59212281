package io.nn.neun;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

/**
 * Interceptor responsible for providing the {@code User-Agent} header.
 * <p>
 * If a {@code User-Agent} header is already present in a {@linkplain HttpRequest request},
 * this interceptor's logic will be skipped and the existing {@code User-Agent}
 * header will be used.
 */
@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class UserAgentInterceptor implements HttpRequestInterceptor {
    public final String userAgent;

    /**
     * Constructor taking an optional default user agent.
     * <p>
     * The provided user agent is used only when the request parameters
     * do not supply one.
     *
     * @param userAgent default user agent, may be null
     *
     * @see HttpParams
     */
    public UserAgentInterceptor(final String userAgent) {
        this.userAgent = userAgent;
    }

    public UserAgentInterceptor() {

        this(null);

    }
    @Override
    public void process(final HttpRequest request, final HttpContext context)
            throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        // An existing header always wins; neither source below replaces it.
        if (!request.containsHeader("User-Agent")) {
            String useragent = null;
            HttpParams clientContext = request.getParams();
            if (clientContext != null) {
                // The request parameter takes precedence over the constructor default; a
                // non-String value here throws ClassCastException.
                useragent = (String) clientContext.getParameter("http.useragent");
            }
            if (useragent == null) {
                useragent = this.userAgent;
            }
            // When neither source gives a value, no header is added.
            if (useragent != null) {
                request.addHeader("User-Agent", useragent);
            }
        }
    }
}
