/*
 * Stands for androidx.compose.runtime.Composition (the composition a widget session sets its
 * content on).
 */
package unnamed

typealias CompositionHost = androidx.compose.runtime.Composition
