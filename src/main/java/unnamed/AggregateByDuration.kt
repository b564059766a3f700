/*
 * Stands for androidx.health.connect.client.request.AggregateGroupByDurationRequest (used by Kotlin files only).
 */
package unnamed

typealias AggregateByDuration = androidx.health.connect.client.request.AggregateGroupByDurationRequest
