/*
 * Stands for kotlin.Pair (Entree<A, B>, built as Entree(a, b), read through .second); only Kotlin
 * code names it, so it is the real class under another name.
 */
package unnamed

typealias Entree<A, B> = Pair<A, B>
