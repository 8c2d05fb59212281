package io.nn.neun

/**
 * A mapping that ignores its input and always returns an **empty string**.
 */
internal object EmptyStringMapper : (Item) -> CharSequence {
  /**
   * Maps any [Item] to an empty String `""`.
   *
   * @param it The input item (ignored).
   * @return An empty string.
   */
  override fun invoke(it: Item): CharSequence = ""
}
