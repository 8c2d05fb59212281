package io.nn.neun;

/**
 * Predicate that accepts everything, including null.
 */
public final class AlwaysTrueFunction extends Lambda<Boolean> implements Function1<Object, Boolean> {

    public static final AlwaysTrueFunction INSTANCE = new AlwaysTrueFunction();

    public AlwaysTrueFunction() {
        super(1);
    }

    @Override
    @NonNull
    public final Boolean invoke(@Nullable1 Object obj) {
        return Boolean.TRUE;
    }
}
