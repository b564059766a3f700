/*
 * Stands for kotlin.text.MatchResult under its minified name: a() groupValues, c the group
 * collection, c() the matched text.
 */
package unnamed;

public final class am2 {
    private final kotlin.text.MatchResult resultat;
    public final zl2 c;

    public am2(kotlin.text.MatchResult resultat) {
        this.resultat = resultat;
        this.c = new zl2(resultat.getGroups());
    }

    static am2 de(kotlin.text.MatchResult resultat) {
        return resultat == null ? null : new am2(resultat);
    }

    public yl2 a() {
        return new yl2(resultat.getGroupValues());
    }

    public String c() {
        return resultat.getValue();
    }
}
