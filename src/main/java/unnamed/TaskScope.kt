/*
 * Stands for kotlinx.coroutines.CoroutineScope (used as a type by Kotlin files only).
 */
package unnamed

typealias TaskScope = kotlinx.coroutines.CoroutineScope
