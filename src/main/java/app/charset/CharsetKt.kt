package app.charset

import java.nio.charset.Charset

/**
 * Returns the charset instance for the given charset name.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun charset(charsetName: String): Charset = Charset.forName(charsetName)
