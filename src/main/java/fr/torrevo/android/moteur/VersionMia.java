/*
 * Value object for one published release: display version, tag, optional notes, apk attachment id,
 * size and optional SHA-256. All fields are set once in the constructor. equals, hashCode and
 * toString cover all six fields, so two instances built from the same release data compare equal
 * and hash the same. The tag has no getter and is read only by those three methods.
 */
package fr.torrevo.android.moteur;

import unnamed.Assemblage;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;

/**
 * Une version publiée de Mia.
 * @property versionName, La version affichée.
 * @property tag, L'étiquette de la publication.
 * @property notes, Les notes de version, s'il y en a.
 * @property assetApkId, L'identifiant de la pièce jointe apk.
 * @property taille, Le poids du fichier.
 * @property sha256, L'empreinte SHA-256 du fichier, s'il y en a une.
 */
public final class VersionMia {

    private final String versionName;

    private final String tag;

    private final String notes;

    private final long assetApkId;

    private final long taille;

    private final String sha256;

    /**
     * notes and sha256 may be null, and equals, hashCode and toString allow for it; versionName
     * must not be null, because hashCode calls versionName.hashCode() directly.
     */
    public VersionMia(String versionName, String tag, String notes, long assetApkId, long taille, String sha256) {
        this.versionName = versionName;
        this.tag = tag;
        this.notes = notes;
        this.assetApkId = assetApkId;
        this.taille = taille;
        this.sha256 = sha256;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final long getAssetApkId() {
        return this.assetApkId;
    }

    public final long getTaille() {
        return this.taille;
    }

    public final String getSha256() {
        return this.sha256;
    }

    @Override
    public boolean equals(Object autre) {
        if (this == autre) {
            return true;
        }
        if (!(autre instanceof VersionMia)) {
            return false;
        }
        VersionMia version = (VersionMia) autre;
        // Fields are compared in constructor order; the nullable strings go through
        // Equality.areEqual, and the two longs use ==.
        return Equality.areEqual(this.versionName, version.versionName)
            && Equality.areEqual(this.tag, version.tag)
            && Equality.areEqual(this.notes, version.notes)
            && this.assetApkId == version.assetApkId
            && this.taille == version.taille
            && Equality.areEqual(this.sha256, version.sha256);
    }

    @Override
    public int hashCode() {
        // Follows the multiply-by-31 chain over the fields in declaration order; a null notes or
        // sha256 adds 0 at its step.
        int resultat = this.versionName.hashCode() * 31;
        resultat = HashUtils.hash(this.tag, resultat, 31);
        resultat = (resultat + (this.notes == null ? 0 : this.notes.hashCode())) * 31;
        resultat = Assemblage.hash(this.assetApkId, resultat, 31);
        resultat = Assemblage.hash(this.taille, resultat, 31);
        return resultat + (this.sha256 != null ? this.sha256.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces "VersionMia(versionName=…, tag=…, notes=…, assetApkId=…, taille=…, sha256=…)",
        // with the fields in constructor order.
        return StringFormatHelper.finish(
            StringBuilderKt.builder("VersionMia(versionName=", this.versionName, ", tag=", this.tag, ", notes=")
                .append(this.notes)
                .append(", assetApkId=").append(this.assetApkId)
                .append(", taille=").append(this.taille)
                .append(", sha256="),
            this.sha256, ")");
    }
}
