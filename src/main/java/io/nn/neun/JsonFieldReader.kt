package io.nn.neun

import org.json.JSONObject

/** Reads fields of the provider's JSON answers. */
object JsonFieldReader {
    /** [key]'s value as text (numbers too), or null when it is missing or JSON null. */
    fun readString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.get(key).toString()
}
