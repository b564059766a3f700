/*
 * Stands for androidx.health.connect.client.records.SleepSessionRecord (used by Kotlin files only).
 */
package unnamed

typealias SleepSessionRecord = androidx.health.connect.client.records.SleepSessionRecord
