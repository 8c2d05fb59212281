/*
 * A checked exception with three constructors: message only, cause only, or both. Callers must
 * declare or catch it.
 */
package io.nn.neun;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public class EngineException extends Exception {
    public EngineException(String message) { super(message); }

    public EngineException(@Nullable Throwable cause) { super(cause); }

    public EngineException(String message, @Nullable Throwable cause) { super(message, cause); }
}
