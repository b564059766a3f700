/*
 * Stands for androidx.health.connect.client.aggregate.AggregationResult (used by Kotlin files only).
 */
package unnamed

typealias AggregateResult = androidx.health.connect.client.aggregate.AggregationResult
