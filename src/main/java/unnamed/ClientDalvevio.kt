/*
 * The Dalvevio client (Dalvevio client), under the name Kotlin files use.
 */
package unnamed

typealias ClientDalvevio = fr.dalvevio.client.DalvevioClient
