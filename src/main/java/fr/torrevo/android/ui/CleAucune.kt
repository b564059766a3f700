/*
 * Singleton function that returns null for any item, whatever its value.
 */
package fr.torrevo.android.ui

private object CleAucune : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
