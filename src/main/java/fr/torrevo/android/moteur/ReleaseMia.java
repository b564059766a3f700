/*
 * Immutable value describing one release: its tag, version name, optional notes and date, and its
 * asset list. Equality, hash and text form all cover the five fields.
 */
package fr.torrevo.android.moteur;

import java.time.Instant;
import java.util.List;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;

public final class ReleaseMia {
    private final String tag;
    private final String versionName;
    private final String notes;
    private final Instant date;
    private final List<AssetRelease> assets;

    public ReleaseMia(String tag, String versionName, String notes, Instant date, List<AssetRelease> assets) {
        // tag, versionName and assets must be non-null and fail here with a NullPointerException;
        // notes and date may be null.
        tag.getClass();
        versionName.getClass();
        assets.getClass();
        this.tag = tag;
        this.versionName = versionName;
        this.notes = notes;
        this.date = date;
        this.assets = assets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReleaseMia)) return false;
        ReleaseMia that = (ReleaseMia) o;
        if (!Equality.areEqual(this.tag, that.tag)) return false;
        if (!Equality.areEqual(this.versionName, that.versionName)) return false;
        if (!Equality.areEqual(this.notes, that.notes)) return false;
        if (!Equality.areEqual(this.date, that.date)) return false;
        if (!Equality.areEqual(this.assets, that.assets)) return false;
        return true;
    }

    public final List<AssetRelease> getAssets() {
        return this.assets;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    @Override
    public int hashCode() {
        // Chains the fields with multiplier 31 in declaration order, tag first. A null notes or
        // date contributes 0, matching equals, which treats two nulls as equal.
        int hash = HashUtils.hashString(this.versionName, this.tag.hashCode() * 31, 31);
        String notes = this.notes;
        hash = (hash + (notes == null ? 0 : notes.hashCode())) * 31;
        Instant date = this.date;
        hash = (hash + (date != null ? date.hashCode() : 0)) * 31;
        return this.assets.hashCode() + hash;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null notes or date appears as the text null
        // through StringBuilder.append.
        StringBuilder sb = StringBuilderKt.startBuilder("ReleaseMia(tag=", this.tag, ", versionName=", this.versionName, ", notes=");
        sb.append(this.notes);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", assets=");
        sb.append(this.assets);
        sb.append(")");
        return sb.toString();
    }
}
