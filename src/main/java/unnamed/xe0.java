/*
 * Stands for androidx.compose.runtime.Composer as a parameter type of the compiled composables;
 * callers cast it to ql1. Implemented by the composer adapter (Composer and the classes below it).
 */
package unnamed;

public interface xe0 extends ComposeScope {
}
