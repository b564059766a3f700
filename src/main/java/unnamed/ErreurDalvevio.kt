/*
 * The Dalvevio client's error (code, message) (Dalvevio client), under the name Kotlin files use.
 */
package unnamed

typealias ErreurDalvevio = fr.dalvevio.client.DalvevioException
