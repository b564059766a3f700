/* Stands for the List<String> of kotlin.text.MatchResult.groupValues. */
package unnamed;

import java.util.List;

public final class yl2 {
    private final List<String> valeurs;

    yl2(List<String> valeurs) {
        this.valeurs = valeurs;
    }

    public String get(int index) {
        return valeurs.get(index);
    }
}
