package io.nn.neun;

/**
 * Keeps delegate as given, with no null check; classType goes to TypedElement.
 */
public class DelegatingWrapper extends TypedElement {

    public final TypedElement delegate;

    public DelegatingWrapper(byte classType, TypedElement delegate) {
        super(classType);

        this.delegate = delegate;
    }

}
