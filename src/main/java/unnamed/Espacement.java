/*
 * Stands for androidx.compose.foundation.layout.Arrangement.SpacedAligned(space, rtlMirror, alignment
 * lambda), as Arrangement.spacedBy builds it: see Bordure.
 */
package unnamed;

public class Espacement extends Bordure {
    public Espacement(float space, boolean rtlMirror, Object alignement) {
        super(space, rtlMirror, alignement);
    }
}
