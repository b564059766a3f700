/*
 * The end of a Dalvevio chat stream (Dalvevio client), under the name Kotlin files use.
 */
package unnamed

typealias FinDalvevio = Metrics
