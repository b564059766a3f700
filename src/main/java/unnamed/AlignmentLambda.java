/*
 * Stands for the lambda group of Arrangement.spacedBy (selector 19: the default alignment of a spacing,
 * spacedBy(space) without an alignment). Only handed to the SpacedAligned names (see Bordure).
 */
package unnamed;

public class AlignmentLambda {
    public final byte selecteur;

    public AlignmentLambda(byte selecteur) {
        this.selecteur = selecteur;
    }
}
