/*
 * Stands for androidx.compose.runtime.Composer as a parameter type; callers cast it to
 * ComposeHandleImpl. Implemented by the composer adapter (Composer and the classes below it).
 */
package unnamed;

public interface ComposeHandle extends ComposeScope {
}
