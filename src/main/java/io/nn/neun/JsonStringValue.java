/*
 * Typed string property for App Center ingestion models that adds one "value" entry to the JSON
 * read and written by the TypedProperty base. read and write handle the base fields first, then
 * "value"; equals and hashCode extend the base versions with the string.
 */
package io.nn.neun;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.properties.TypedProperty;

public class JsonStringValue extends TypedProperty {
    public static final String TYPE = "string";

    public String value;

    @Override
    public void read(JSONObject json) throws JSONException {
        super.read(json);
        // getString throws JSONException when "value" is absent, so such input fails the whole
        // read.
        this.setValue(json.getString("value"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        JsonStringValue jsonStringValue = (JsonStringValue) obj;
        String str = this.value;
        String str2 = jsonStringValue.value;
        // Null-safe comparison: two null values are equal, while a null and a non-null value are
        // not.
        return str != null ? str.equals(str2) : str2 == null;
    }

    @Override
    public String getType() {
        return "string";
    }

    @Override
    public int hashCode() {
        // The base hash is scaled by 31 before adding the string's hash, with 0 for null, so
        // objects that equals accepts always hash alike.
        int iHashCode = super.hashCode() * 31;
        String str = this.value;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public void write(JSONStringer json) throws JSONException {
        super.write(json);
        json.key("value").value(getValue());
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
