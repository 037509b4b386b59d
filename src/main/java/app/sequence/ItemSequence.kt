package app.sequence

/**
 * An item sequence.
 */
interface ItemSequence<T> {

    /**
     * Returns an iterator for this sequence.
     */
    operator fun iterator(): Iterator<T>
}
