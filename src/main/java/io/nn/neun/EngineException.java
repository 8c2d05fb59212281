package io.nn.neun;

/**
 * Engine failure that carries a message, a cause, or both.
 */
@UnstableApi
public class EngineException extends BaseException {
    public EngineException(String message) { super(message); }

    /**
     * The cause may be null.
     */
    public EngineException(@Nullable Throwable cause) { super(cause); }

    public EngineException(String message, @Nullable Throwable cause) { super(message, cause); }
}
