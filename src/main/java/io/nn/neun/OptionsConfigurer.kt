package io.nn.neun

/**
 * Adds the reserved type names to the names held by an [Options] instance.
 */
internal object OptionsConfigurer : (Options) -> Unit {
    /**
     * Extends the names of [withOptions] with [TypeNames.Reserved.PRIMARY] and [TypeNames.Reserved.SECONDARY].
     */
    override fun invoke(withOptions: Options) {
        // Keeps the existing names and adds both reserved ones by assigning a new combined value
        // to the property.
        withOptions.names = withOptions.names + listOf(TypeNames.Reserved.PRIMARY, TypeNames.Reserved.SECONDARY)
    }
}
