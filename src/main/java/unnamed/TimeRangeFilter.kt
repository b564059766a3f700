/*
 * Stands for androidx.health.connect.client.time.TimeRangeFilter (used by Kotlin files only).
 */
package unnamed

typealias TimeRangeFilter = androidx.health.connect.client.time.TimeRangeFilter
