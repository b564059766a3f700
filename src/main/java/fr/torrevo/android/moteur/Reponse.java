/*
 * Immutable record of one model reply. It holds the text, the timing (first-token delay and total
 * duration in milliseconds), the prompt and generated token counts with their per-second rates,
 * and also where the reply came from, whether it was a fallback, a level and a model name. equals,
 * hashCode and toString cover all eleven fields. provenance and surTelephone hand the origin,
 * level and model to DalvevioLogique together with an Acces.
 */
package fr.torrevo.android.moteur;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.Niveau;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;

public final class Reponse {
    private final String texte;
    private final long premierJetonMs;
    private final long totalMs;
    private final int jetonsPrompt;
    private final double prefillParS;
    private final int jetonsGeneres;
    private final double decodageParS;
    private final String origine;
    private final boolean repli;
    private final Niveau niveau;
    private final String modele;

    public Reponse(String texte, long premierJetonMs, long totalMs, int jetonsPrompt, double prefillParS, int jetonsGeneres, double decodageParS, String origine, boolean repli, Niveau niveau, String modele) {
        // Only texte is checked for null; every other reference field may be null.
        texte.getClass();
        this.texte = texte;
        this.premierJetonMs = premierJetonMs;
        this.totalMs = totalMs;
        this.jetonsPrompt = jetonsPrompt;
        this.prefillParS = prefillParS;
        this.jetonsGeneres = jetonsGeneres;
        this.decodageParS = decodageParS;
        this.origine = origine;
        this.repli = repli;
        this.niveau = niveau;
        this.modele = modele;
    }

    /** Valeurs par défaut pour les champs dont le bit est levé dans {@code masque}. */
    public Reponse(String texte, long premierJetonMs, long totalMs, int jetonsPrompt, double prefillParS, int jetonsGeneres, double decodageParS, String origine, boolean repli, Niveau niveau, String modele, int masque, DefaultConstructorMarker marqueur) {
        // Bits 8 through 1024 reset, in field order, jetonsPrompt, prefillParS, jetonsGeneres,
        // decodageParS, origine, repli, niveau and modele to 0, 0.0, false or null. Bits 1, 2 and
        // 4 are not read, so texte and both timings always come from the caller. Example: masque
        // 8|1024 keeps every field as given except jetonsPrompt, which becomes 0, and modele,
        // which becomes null.
        this(texte, premierJetonMs, totalMs, (masque & 8) != 0 ? 0 : jetonsPrompt, (masque & 16) != 0 ? 0.0d : prefillParS, (masque & 32) != 0 ? 0 : jetonsGeneres, (masque & 64) != 0 ? 0.0d : decodageParS, (masque & 128) != 0 ? null : origine, (masque & 256) != 0 ? false : repli, (masque & 512) != 0 ? null : niveau, (masque & 1024) != 0 ? null : modele);
    }

    public Reponse(String texte, long premierJetonMs, long totalMs, int jetonsPrompt, double prefillParS, int jetonsGeneres, double decodageParS) {
        this(texte, premierJetonMs, totalMs, jetonsPrompt, prefillParS, jetonsGeneres, decodageParS, null, false, null, null, 128 | 256 | 512 | 1024, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reponse)) return false;
        Reponse that = (Reponse) o;
        if (!Equality.areEqual(this.texte, that.texte)) return false;
        if (this.premierJetonMs != that.premierJetonMs) return false;
        if (this.totalMs != that.totalMs) return false;
        if (this.jetonsPrompt != that.jetonsPrompt) return false;
        // Double.compare, unlike ==, makes NaN equal to NaN and 0.0 unequal to -0.0.
        if (Double.compare(this.prefillParS, that.prefillParS) != 0) return false;
        if (this.jetonsGeneres != that.jetonsGeneres) return false;
        if (Double.compare(this.decodageParS, that.decodageParS) != 0) return false;
        if (!Equality.areEqual(this.origine, that.origine)) return false;
        if (this.repli != that.repli) return false;
        // niveau is compared by reference, not with equals.
        if (this.niveau != that.niveau) return false;
        if (!Equality.areEqual(this.modele, that.modele)) return false;
        return true;
    }

    public final double getDecodageParS() {
        return this.decodageParS;
    }

    public final long getPremierJetonMs() {
        return this.premierJetonMs;
    }

    public final String getTexte() {
        return this.texte;
    }

    public final long getTotalMs() {
        return this.totalMs;
    }

    @Override
    public int hashCode() {
        // Accumulates each field in declaration order with multiplier 31; a null origine, niveau
        // or modele contributes 0.
        int hash = this.texte.hashCode() * 31;
        hash = StringFormatHelper.hashLong(this.premierJetonMs, hash, 31);
        hash = StringFormatHelper.hashLong(this.totalMs, hash, 31);
        hash = HashUtils.hashInt(this.jetonsPrompt, hash, 31);
        hash = HashUtils.hashDouble(this.prefillParS, hash, 31);
        hash = HashUtils.hashInt(this.jetonsGeneres, hash, 31);
        hash = HashUtils.hashDouble(this.decodageParS, hash, 31);
        hash = (hash + (this.origine == null ? 0 : this.origine.hashCode())) * 31;
        hash = StringBuilderKt.hashBoolean(this.repli, hash, 31);
        hash = (hash + (this.niveau == null ? 0 : this.niveau.hashCode())) * 31;
        return hash + (this.modele != null ? this.modele.hashCode() : 0);
    }

    public final String provenance(Acces acces) {
        acces.getClass();
        // surTelephone is evaluated first with the same Acces. Its answer is then passed, with
        // acces.getDalvevio(), niveau and modele, to DalvevioLogique.provenance, whose string is
        // returned as is.
        return DalvevioLogique.INSTANCE.provenance(surTelephone(acces), acces.getDalvevio(), this.niveau, this.modele);
    }

    public final boolean surTelephone(Acces acces) {
        acces.getClass();
        // Decides from this reply's origine, which may be null, and from acces.getLocal(); the
        // rule itself lives in DalvevioLogique.surTelephone.
        return DalvevioLogique.INSTANCE.surTelephone(this.origine, acces.getLocal());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Reponse(texte=");
        sb.append(this.texte);
        sb.append(", premierJetonMs=");
        sb.append(this.premierJetonMs);
        sb.append(", totalMs=");
        sb.append(this.totalMs);
        sb.append(", jetonsPrompt=");
        sb.append(this.jetonsPrompt);
        sb.append(", prefillParS=");
        sb.append(this.prefillParS);
        sb.append(", jetonsGeneres=");
        sb.append(this.jetonsGeneres);
        sb.append(", decodageParS=");
        sb.append(this.decodageParS);
        sb.append(", origine=");
        sb.append(this.origine);
        sb.append(", repli=");
        sb.append(this.repli);
        sb.append(", niveau=");
        sb.append(this.niveau);
        return StringFormatHelper.finish(sb, ", modele=", this.modele, ")");
    }
}
