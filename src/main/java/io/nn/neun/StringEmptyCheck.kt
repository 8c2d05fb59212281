package io.nn.neun

/** Blank-or-null checks on strings the panel and the user send. */
object StringEmptyCheck {
    /** True for null, "" and whitespace only. */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrBlank()
}
