/*
 * Parses a header element of the form name=value;param=value;... into a BasicHeaderElement.
 * parseElements reads the first pair as the element's name and value, then repeatedly calls
 * parseNameValue until the cursor reaches the end, each later pair becoming a parameter. For
 * example, "text/html; charset=utf-8" gives the name "text/html" with a null value and one
 * parameter charset=utf-8.
 */
package io.nn.neun;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.message.BasicHeaderElement;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.ParserCursor;
import org.apache.http.message.TokenParser;
import org.apache.http.util.Args;
import org.apache.http.util.CharArrayBuffer;

@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class HeaderValueParser {
    /** Shared instance of this parser. */
    public static final HeaderValueParser INSTANCE = new HeaderValueParser();

    /** Parameter separator, used between parameters. */
    public static final char PARAM_DELIMITER = ';';

    /**
     * A name ends at '=' or ';', so a name with no value stops at the next parameter.
     */
    public static final BitSet TOKEN_DELIMS = TokenParser.INIT_BITSET('=', PARAM_DELIMITER);

    /**
     * A value ends only at ';', so an '=' inside a value is kept.
     */
    public static final BitSet VALUE_DELIMS = TokenParser.INIT_BITSET(PARAM_DELIMITER);

    public final TokenParser tokenParser;

    public HeaderValueParser() {
        tokenParser = TokenParser.INSTANCE;
    }

    public HeaderElement parseElements(final CharArrayBuffer buffer, final ParserCursor cursor)
            throws ParseException {
        Args.notNull(buffer, "Char array buffer");
        Args.notNull(cursor, "Parser cursor");

        final NameValuePair nvp = parseNameValue(buffer, cursor);

        final List<NameValuePair> params = new ArrayList<>();
        while (!cursor.atEnd()) {
            params.add(parseNameValue(buffer, cursor));
        }

        return new BasicHeaderElement(
                nvp.getName(),
                nvp.getValue(),
                params.toArray(new NameValuePair[0]));
    }

    public final NameValuePair parseNameValue(final CharArrayBuffer buffer, final ParserCursor cursor) {

        final String name = tokenParser.parseToken(buffer, cursor, TOKEN_DELIMS);
        // Input that ends after the name, such as "gzip", gives the name with a null value.
        if (cursor.atEnd()) {
            return new BasicNameValuePair(name, null);
        }

        final char delim = buffer.charAt(cursor.getPos());
        cursor.updatePos(cursor.getPos() + 1);
        // A ';' right after the name means a parameter without a value; it was already consumed
        // above.
        if (delim != '=') {
            return new BasicNameValuePair(name, null);
        }

        final String value = tokenParser.parseToken(buffer, cursor, VALUE_DELIMS);
        // Skips the ';' after the value so the next call starts at the following parameter.
        if (!cursor.atEnd()) {
            cursor.updatePos(cursor.getPos() + 1);
        }
        return new BasicNameValuePair(name, value);
    }
}
