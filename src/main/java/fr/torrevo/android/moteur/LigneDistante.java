/*
 * Immutable value for one remote row: its version number, an update string and an encrypted
 * payload split into nonce and content. getBlob repackages the payload for SauvegardeCrypto
 * without decrypting it. Equality and hashing cover all four fields, so two rows with identical
 * values compare equal.
 */
package fr.torrevo.android.moteur;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;

/**
 * Ligne lue de l'autre côté : version, mise à jour et blob chiffré (nonce, contenu).
 */

public final class LigneDistante {
    private final int version;
    private final String maj;
    private final String nonce;
    private final String contenu;

    public LigneDistante(int version, String maj, String nonce, String contenu) {
        // The three strings are checked through checkNotNull before any field is set; version is a
        // primitive and needs no check.
        HashUtils.checkNotNull(maj, nonce, contenu);
        this.version = version;
        this.maj = maj;
        this.nonce = nonce;
        this.contenu = contenu;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LigneDistante)) {
            return false;
        }
        LigneDistante distante = (LigneDistante) o;
        if (version != distante.version) {
            return false;
        }
        if (!Equality.areEqual(maj, distante.maj)) {
            return false;
        }
        if (!Equality.areEqual(nonce, distante.nonce)) {
            return false;
        }
        if (!Equality.areEqual(contenu, distante.contenu)) {
            return false;
        }
        return true;
    }

    /**
     * Le blob chiffré tel quel ; il n'est pas déchiffré ici.
     */
    public SauvegardeCrypto.Blob getBlob() {
        // A new Blob is built on every call from the stored nonce and contenu.
        return new SauvegardeCrypto.Blob(nonce, contenu);
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Field-by-field hash with multiplier 31, in the same order that equals compares: version,
        // maj, nonce, then contenu.
        int i = Integer.hashCode(version) * 31;
        int d = HashUtils.mixHash(maj, i, 31);
        int d1 = HashUtils.mixHash(nonce, d, 31);
        return contenu.hashCode() + d1;
    }

    @Override
    public String toString() {
        return StringFormatHelper.appendAndBuild(
                StringBuilderKt.builderWithInt("LigneDistante(version=", version, ", maj=", maj, ", nonce="),
                nonce, ", contenu=", contenu, ")");
    }
}
