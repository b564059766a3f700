/*
 * Stands for androidx.health.connect.client.records.StepsRecord (used by Kotlin files only).
 */
package unnamed

typealias StepsRecord = androidx.health.connect.client.records.StepsRecord
