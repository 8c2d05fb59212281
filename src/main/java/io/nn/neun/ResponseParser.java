package io.nn.neun;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

/**
 * Turns an HTTP response into a T. Errors are reported as ClientProtocolException or IOException.
 */
public interface ResponseParser<T> {
    T parse(HttpResponse httpResponse) throws ClientProtocolException, IOException;
}
