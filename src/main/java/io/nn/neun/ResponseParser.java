package io.nn.neun;

import java.io.IOException;

/**
 * Turns an HTTP response into a T. Errors are reported as ResponseException or IOException.
 */
public interface ResponseParser<T> {
    T parse(HttpResponse httpResponse) throws ResponseException, IOException;
}
