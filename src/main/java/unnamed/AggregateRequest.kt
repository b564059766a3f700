/*
 * Stands for androidx.health.connect.client.request.AggregateRequest (used by Kotlin files only).
 */
package unnamed

typealias AggregateRequest = androidx.health.connect.client.request.AggregateRequest
