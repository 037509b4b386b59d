package app.process

@Suppress("unused", "NOTHING_TO_INLINE")
internal inline fun exitProcess(status: Int): Nothing {
    System.exit(status)
    // Never reached normally; the throw gives the function its Nothing type.
    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
}
