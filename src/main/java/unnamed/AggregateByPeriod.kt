/*
 * Stands for androidx.health.connect.client.request.AggregateGroupByPeriodRequest (used by Kotlin files only).
 */
package unnamed

typealias AggregateByPeriod = androidx.health.connect.client.request.AggregateGroupByPeriodRequest
