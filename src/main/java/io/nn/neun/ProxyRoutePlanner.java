/*
 * Chooses an HTTP proxy for each request from a ProxySelector, falling back to the system default
 * selector. determineProxy turns the target into a URI, asks the selector for candidates, picks
 * the first HTTP or DIRECT one with pickProxy, and returns an HttpHost only for an HTTP proxy;
 * every other outcome returns null, so the request goes direct.
 */
package io.nn.neun;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.protocol.HttpContext;

@Contract(threading = ThreadingBehavior.IMMUTABLE_CONDITIONAL)
public class ProxyRoutePlanner extends DefaultRoutePlanner {

    public final ProxySelector proxySelector;

    public ProxyRoutePlanner(final ProxySelector proxySelector) {
        // A null port resolver is handed to DefaultRoutePlanner unchanged.
        this(null, proxySelector);
    }

    public ProxyRoutePlanner(final SchemePortResolver schemePortResolver, final ProxySelector proxySelector) {
        super(schemePortResolver);
        this.proxySelector = proxySelector;
    }

    @Override
    public HttpHost determineProxy(
            final HttpHost target,
            final HttpRequest request,
            final HttpContext context)
            throws HttpException {
        try {
            final URI targetURI = new URI(target.toURI());
            ProxySelector proxySelector2 = proxySelector;
            if (proxySelector2 == null) {
                proxySelector2 = ProxySelector.getDefault();
            }
            // With no selector configured and no system default, no proxy is used.
            if (proxySelector2 == null) {
                return null;
            }
            final List<Proxy> proxies = proxySelector2.select(targetURI);
            final Proxy proxy = pickProxy(proxies);
            if (proxy.type() == Proxy.Type.HTTP) {
                if (!(proxy.address() instanceof InetSocketAddress)) {
                    // An HTTP proxy whose address is not an InetSocketAddress cannot become an
                    // HttpHost, so the request fails instead of silently going direct.
                    throw new HttpException("Unable to handle non-Inet proxy address: " + proxy.address());
                }
                final InetSocketAddress isa = (InetSocketAddress) proxy.address();
                return new HttpHost(getHost(isa), isa.getPort());
            }
        } catch (final URISyntaxException ex) {
            throw new HttpException("Cannot convert host to URI: " + target, ex);
        }

        return null;
    }

    private String getHost(final InetSocketAddress isa) {
        // An unresolved address has no InetAddress, so its host name is used; a resolved one gives
        // its numeric address.
        return isa.isUnresolved() ? isa.getHostName() : isa.getAddress().getHostAddress();
    }

    /**
     * Takes the first HTTP or DIRECT entry and skips SOCKS ones; for example, [SOCKS, HTTP a:8080]
     * gives a:8080, while an empty or SOCKS-only list gives NO_PROXY, which is DIRECT.
     */
    public final Proxy pickProxy(final List<Proxy> proxies) {

        Proxy result = null;
        for (int i = 0; result == null && i < proxies.size(); i++) {
            final Proxy p = proxies.get(i);
            switch (p.type()) {
                case HTTP, DIRECT -> result = p;

            }
        }
        if (result == null) {
            result = Proxy.NO_PROXY;
        }
        return result;
    }
}
