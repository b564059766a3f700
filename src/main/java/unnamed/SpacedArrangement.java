/*
 * Stands for androidx.compose.foundation.layout.Arrangement.SpacedAligned(space, rtlMirror, alignment
 * lambda), as Arrangement.spacedBy builds it: see Bordure.
 */
package unnamed;

public class SpacedArrangement extends Bordure {
    public SpacedArrangement(float space, boolean rtlMirror, Object alignement) {
        super(space, rtlMirror, alignement);
    }
}
