/*
 * A message of a Dalvevio chat request (Dalvevio client), under the name Kotlin files use.
 */
package unnamed

typealias MessageDalvevio = ChatMessage
