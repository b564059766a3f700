/*
 * Stands for the lambda of Arrangement.spacedBy(space, alignment) that captures the alignment (selector
 * 1): the spacing is aligned by it (see Bordure).
 */
package unnamed;

public class AlignementRelatif {
    public final Object alignement;
    public final byte selecteur;

    public AlignementRelatif(Object alignement, byte selecteur) {
        this.alignement = alignement instanceof Alignements.Horizontale ? ((Alignements.Horizontale) alignement).reel
                : alignement instanceof Alignements.Verticale ? ((Alignements.Verticale) alignement).reel : alignement;
        this.selecteur = selecteur;
    }
}
