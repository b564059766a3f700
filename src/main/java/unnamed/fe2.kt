/*
 * Stands for androidx.lifecycle.LifecycleEventObserver (used by Kotlin files only).
 */
package unnamed

typealias fe2 = androidx.lifecycle.LifecycleEventObserver
