/*
 * Handles the error path of the fetchEpg call in AutoRefreshManager.refreshEpg. It logs the
 * PSError and broadcasts STREAM_TYPE DEFAULT, the same value that success and the daily skip send,
 * so listeners cannot tell the outcomes apart from the broadcast.
 */
package io.nn.neun;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

public final class EpgErrorCallback extends Lambda implements Function1 {

    final Context context;

    public EpgErrorCallback(Context context1) {
        super(1);
        this.context = context1;
    }

    public final void onEpgFailed(@NotNull PSError it) {
        TaggedLog.Companion.log("REFRESSHHH_DATAAA", "AUTO-REFRESH-DATA >> EPG >> error=" + it);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCAL_BROADCAST").putExtra("STREAM_TYPE", PSStreamType.DEFAULT.name()));
    }

    /**
     * Function1 entry point: a non-PSError argument throws ClassCastException, and Unit is
     * returned as the Kotlin function type requires.
     */
    @Override
    public Object invoke(Object p1) {
        this.onEpgFailed((PSError)p1);
         return Unit.INSTANCE;
         }
    }
