package io.nn.neun;

import java.io.IOException;

/**
 * Interceptor responsible for providing the {@code User-Agent} header.
 * <p>
 * If a {@code User-Agent} header is already present in a {@linkplain HttpRequestMessage request},
 * this interceptor's logic will be skipped and the existing {@code User-Agent}
 * header will be used.
 */
@ThreadingContract(threading = ThreadingMode.IMMUTABLE)
public class UserAgentInterceptor implements RequestInterceptor {
    public final String userAgent;

    /**
     * Constructor taking an optional default user agent.
     * <p>
     * The provided user agent is used only when the request parameters
     * do not supply one.
     *
     * @param userAgent default user agent, may be null
     *
     * @see RequestParams
     */
    public UserAgentInterceptor(final String userAgent) {
        this.userAgent = userAgent;
    }

    public UserAgentInterceptor() {

        this(null);

    }
    @Override
    public void process(final HttpRequestMessage request, final RequestContext context)
            throws HttpProtocolException, IOException {
        Checks.notNull(request, "HTTP request");
        // An existing header always wins; neither source below replaces it.
        if (!request.containsHeader("User-Agent")) {
            String useragent = null;
            RequestParams clientContext = request.getParams();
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
