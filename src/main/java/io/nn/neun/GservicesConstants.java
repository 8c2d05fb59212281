/*
 * Holds the Google Services content provider URI and its Android ID key.
 */
package io.nn.neun;

import androidx.annotation.NonNull;

public final class GservicesConstants {

    @NonNull
    public static final String CONTENT_URI = "content://com.google.android.gsf.gservices";

    @NonNull
    public static final String ANDROID_ID_KEY = "android_id";
}
