package io.nn.neun;

import org.apache.thrift.meta_data.FieldValueMetaData;

/**
 * Keeps delegate as given, with no null check; classType goes to FieldValueMetaData.
 */
public class DelegatingWrapper extends FieldValueMetaData {

    public final FieldValueMetaData delegate;

    public DelegatingWrapper(byte classType, FieldValueMetaData delegate) {
        super(classType);

        this.delegate = delegate;
    }

}
