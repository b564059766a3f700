/*
 * Stands for androidx.health.connect.client.records.HeartRateRecord (used by Kotlin files only).
 */
package unnamed

typealias HeartRateRecord = androidx.health.connect.client.records.HeartRateRecord
