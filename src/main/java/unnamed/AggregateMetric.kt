/*
 * Stands for androidx.health.connect.client.aggregate.AggregateMetric (used by Kotlin files only).
 */
package unnamed

typealias AggregateMetric<T> = androidx.health.connect.client.aggregate.AggregateMetric<T>
