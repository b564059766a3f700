/*
 * A piece of text in a Dalvevio chat stream (Dalvevio client), under the name Kotlin files use.
 */
package unnamed

typealias JetonDalvevio = Chunk
