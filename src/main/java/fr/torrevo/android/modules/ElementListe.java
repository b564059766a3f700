/*
 * Immutable list entry made of a long id, a genre, texte, a fait flag, lien, prix, a long quand,
 * ha and a long liste. A second constructor replaces some arguments with defaults chosen by a
 * bitmask, then delegates to the full constructor. equals, hashCode and toString cover all nine
 * fields in declaration order.
 */
package fr.torrevo.android.modules;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;

public final class ElementListe {
    public static final int $stable = 0;

    private final long id;
    private final GenreListe genre;
    private final String texte;
    private final boolean fait;
    private final String lien;
    private final String prix;
    private final long quand;
    private final String ha;
    private final long liste;

    public ElementListe(
        long id,
        GenreListe genre,
        String texte,
        boolean fait,
        String lien,
        String prix,
        long quand,
        String ha,
        long liste
            ) {
        super();
        this.id = id;
        this.genre = genre;
        this.texte = texte;
        this.fait = fait;
        this.lien = lien;
        this.prix = prix;
        this.quand = quand;
        this.ha = ha;
        this.liste = liste;
    }

    /** Hors de toute liste nommée : liste vaut 0. */
    public ElementListe(long id, GenreListe genre, String texte, boolean fait, String lien, String prix, long quand, String ha) {
        this(id, genre, texte, fait, lien, prix, quand, ha, 0L);
    }

    /**
     * Bit 0x8 resets fait to false, 0x10 lien to "", 0x20 prix to "", 0x40 quand to 0, 0x80 ha to
     * "", and 0x100 liste to 0. id, genre and texte have no bit and are always taken as passed.
     * For example, makeArgs 0x30 keeps every argument except lien and prix, which become "".
     * marker is not read.
     */
    public ElementListe(
        long id, GenreListe genre, String texte, boolean fait,
        String lien, String prix, long quand, String ha, long liste, int makeArgs,
        DefaultConstructorMarker marker
            ) {
        this(
            id, genre, texte, (makeArgs & 8) != 0 ? false : fait, (makeArgs & 0x10) != 0 ? "" : lien,
            (makeArgs & 0x20) != 0 ? "" : prix,
            (makeArgs & 0x40) != 0 ? 0L : quand, (makeArgs & 0x80) != 0 ? "" : ha, (makeArgs & 0x100) != 0 ? 0L : liste
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ElementListe)) {
            return false;
        }
        ElementListe that = (ElementListe) other;
        // id, genre, fait, quand and liste are compared with ==; the four strings use Equality.n.
        return this.id == that.id && this.genre == that.genre && Equality.n(this.texte, that.texte) &&
            this.fait == that.fait && Equality.n(this.lien, that.lien) && Equality.n(this.prix, that.prix) &&
            this.quand == that.quand && Equality.n(this.ha, that.ha) && this.liste == that.liste;
    }

    public final boolean getFait() {
        return this.fait;
    }

    public final GenreListe getGenre() {
        return this.genre;
    }

    public final String getHa() {
        return this.ha;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLien() {
        return this.lien;
    }

    public final long getListe() {
        return this.liste;
    }

    public final String getPrix() {
        return this.prix;
    }

    public final long getQuand() {
        return this.quand;
    }

    public final String getTexte() {
        return this.texte;
    }

    @Override
    public int hashCode() {
        // genre.hashCode() is called without a null check, so genre must be non-null. The chain
        // starts from Long.hashCode(id) times 31, then adds genre and multiplies by 31 again.
        int hash = (this.genre.hashCode() + Long.hashCode(this.id) * 31) * 31;
        hash = HashUtils.d(this.texte, hash, 31);
        // The boolean fait and later the long quand are folded through their own helpers, each
        // with the same multiplier 31 as the string steps.
        hash = StringBuilderKt.g(this.fait, hash, 31);
        hash = HashUtils.d(this.lien, hash, 31);
        hash = HashUtils.d(this.prix, hash, 31);
        hash = StringFormatHelper.g(this.quand, hash, 31);
        hash = HashUtils.d(this.ha, hash, 31);
        // liste is added last with no further multiplication, which ends the chain.
        return Long.hashCode(this.liste) + hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ElementListe(id=");
        builder.append(this.id);
        builder.append(", genre=");
        builder.append(this.genre);
        builder.append(", texte=");
        builder.append(this.texte);
        builder.append(", fait=");
        builder.append(this.fait);
        // One helper call appends the lien and prix labels with their values, keeping the order
        // used by equals.
        StringBuilderKt.u(builder, ", lien=", this.lien, ", prix=", this.prix);
        return builder.append(", quand=").append(this.quand).append(", ha=").append(this.ha).append(", liste=")
            .append(this.liste).append(")").toString();
    }
}
