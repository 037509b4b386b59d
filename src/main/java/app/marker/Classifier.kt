package app.marker

/**
 * Declares no members, so implementing it requires no methods.
 */
interface Classifier
