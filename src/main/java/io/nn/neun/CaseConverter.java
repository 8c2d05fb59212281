/*
 * Lowercases the ASCII capital letters of a string and returns the same instance when it holds
 * none.
 */
package io.nn.neun;

public class CaseConverter {

    public static boolean isUpperCase(char ch) {
        return ch >= 'A' && ch <= 'Z';
    }



    public static String decapitalize(String str) {

        if (str == null) {
            return null;
        }
        int i = 0;
        int length = str.length();
        // Skips the leading run without capitals; for example, "myURL" stops at index 2 and leaves
        // "my" to copy as is.
        while (length > 0 && !isUpperCase(str.charAt(i))) {
            i++;
            length--;
        }
        if (length <= 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        sb.append((CharSequence) str, 0, i);
        while (length > 0) {
            char charAt = str.charAt(i);
            if (isUpperCase(charAt)) {
                // Adding 32 maps 'A'..'Z' onto 'a'..'z', so 65 becomes 97.
                sb.append((char) (charAt + 32));
            } else {
                sb.append(charAt);
            }
            i++;
            length--;
        }
        return sb.toString();
    }
}
