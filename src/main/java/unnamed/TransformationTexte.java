/*
 * The app's lambda group TransformationTexte: built with a byte that selects its body and its captured
 * values. Byte 3 is TexteAjuste's onTextLayout callback (FinitionCartesKt): it captures the size floor,
 * the title and the size state, and hands the text layout result to FinitionCartesKt.ajusterTaille.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TransformationTexte implements Function1 {
    private final byte type;
    private final Object textSize;
    private final Object titre;
    private final Object taille;

    public TransformationTexte(byte type, Object textSize, Object titre, Object taille) {
        this.type = type;
        this.textSize = textSize;
        this.titre = titre;
        this.taille = taille;
    }

    @Override
    public Object invoke(Object resultat) {
        switch (type) {
            case 3:
                return fr.torrevo.android.ui.FinitionCartesKt.ajusterTaille((String) titre, ((Number) textSize).longValue(),
                        (EtatMutable) taille, (ResultatTexte) resultat);
            default:
                throw new IllegalStateException("TransformationTexte: no body for " + type);
        }
    }
}
