package io.nn.neun;

import android.net.ConnectivityManager;
import android.os.Build;
import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import kotlin.jvm.internal.Intrinsics;

/**
 * registerDefaultNetworkCallback exists only from API 24 (N) onward.
 */
@RequiresApi(Build.VERSION_CODES.N)
public final class NetworkCallbackKt {

	/**
	 * Registers a default [network callback][ConnectivityManager.NetworkCallback] on this
	 * [ConnectivityManager].
	 *
	 * This is a wrapper around [ConnectivityManager.registerDefaultNetworkCallback].
	 *
	 * @param networkCallback The callback to register
	 */
	@DoNotInline
	public static final void registerDefaultCallback(
			@NonNull ConnectivityManager $receiver, @NonNull ConnectivityManager.NetworkCallback networkCallback) {
		Intrinsics.checkNotNullParameter($receiver, "<this>");
		Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
		// The callback follows the system default network; it stays registered until passed to
		// unregisterNetworkCallback.
		$receiver.registerDefaultNetworkCallback(networkCallback);
	}
}
