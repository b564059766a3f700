/*
 * Stands for androidx.health.connect.client.records.DistanceRecord (used by Kotlin files only).
 */
package unnamed

typealias DistanceRecord = androidx.health.connect.client.records.DistanceRecord
