/*
 * Stands for androidx.compose.foundation.layout.Arrangement.SpacedAligned(space, rtlMirror, alignment
 * lambda), as Arrangement.spacedBy builds it: see Bordure.
 */
package unnamed;

public class RowSpec extends Bordure {
    public RowSpec(float space, boolean rtlMirror, Object alignement) {
        super(space, rtlMirror, alignement);
    }
}
