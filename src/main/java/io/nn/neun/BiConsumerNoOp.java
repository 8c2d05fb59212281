package io.nn.neun;

/**
 * Two-argument function that ignores both inputs and returns Unit.
 */
public final class BiConsumerNoOp extends Lambda implements Function2 {

    public static final BiConsumerNoOp INSTANCE = new BiConsumerNoOp();

    public BiConsumerNoOp() {
        super(2);
    }

    public final void accept(@Nullable1 Object obj, @Nullable1 Object obj2) {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        accept(obj, obj2);
        return Unit.INSTANCE;
    }
}
