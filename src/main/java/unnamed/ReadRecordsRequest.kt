/*
 * Stands for androidx.health.connect.client.request.ReadRecordsRequest (used by Kotlin files only).
 */
package unnamed

typealias ReadRecordsRequest<T> = androidx.health.connect.client.request.ReadRecordsRequest<T>
