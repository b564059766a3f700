/*
 * Immutable bundle of one briefing's data: the set of active PartieBriefing parts, a prenom, a
 * Meteo that may be null, lists of RendezVous, mails, TacheBref, courses and colis, and a
 * temperatureMaison that may be null. The constructor stores each collection reference as given.
 * Equality and hashing therefore reflect the collections' contents at the time of the call, and
 * later changes made through the caller's references show through here. All nine fields feed
 * equals, hashCode and toString in the same order.
 */
package fr.torrevo.android.modules;

import java.util.List;
import java.util.Set;

import unnamed.Equality;
import unnamed.HashUtils;

public final class DonneesBriefing {
    /**
     * Takes its value from Meteo.$stable rather than from a literal.
     */
    public static final int $stable =
        Meteo.$stable;
    private final Set<PartieBriefing> actives;
    private final String prenom;
    private final Meteo meteo;
    private final List<RendezVous> rendezVous;
    private final List<String> mails;
    private final List<TacheBref> taches;
    private final List<String> courses;
    private final List<String> colis;
    private final Integer temperatureMaison;

    public DonneesBriefing(
        Set<? extends PartieBriefing> actives,
        String prenom,
        Meteo meteo,
        List<RendezVous> rendezVous,
        List<String> mails,
        List<TacheBref> taches,
        List<String> courses,
        List<String> colis,
        Integer temperatureMaison
    ) {
        super();
        // The unchecked cast only drops the wildcard from the static type; the same set instance
        // is kept, not copied.
        this.actives = (Set<PartieBriefing>) actives;
        this.prenom = prenom;
        this.meteo = meteo;
        this.rendezVous = rendezVous;
        this.mails = mails;
        this.taches = taches;
        this.courses = courses;
        this.colis = colis;
        this.temperatureMaison = temperatureMaison;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DonneesBriefing)) {
            return false;
        }
        DonneesBriefing that = (DonneesBriefing) other;
        // Every field, including the collections, is compared through Equality.n, so two briefings
        // built from different list instances can still be equal.
        return Equality.n(this.actives, that.actives) && Equality.n(this.prenom, that.prenom) &&
            Equality.n(this.meteo, that.meteo) && Equality.n(this.rendezVous, that.rendezVous) &&
            Equality.n(this.mails, that.mails) && Equality.n(this.taches, that.taches) &&
            Equality.n(this.courses, that.courses) && Equality.n(this.colis, that.colis) &&
            Equality.n(this.temperatureMaison, that.temperatureMaison);
    }

    public final Set<PartieBriefing> getActives() {
        return this.actives;
    }

    public final List<String> getColis() {
        return this.colis;
    }

    public final List<String> getCourses() {
        return this.courses;
    }

    public final List<String> getMails() {
        return this.mails;
    }

    public final Meteo getMeteo() {
        return this.meteo;
    }

    public final String getPrenom() {
        return this.prenom;
    }

    public final List<RendezVous> getRendezVous() {
        return this.rendezVous;
    }

    public final List<TacheBref> getTaches() {
        return this.taches;
    }

    public final Integer getTemperatureMaison() {
        return this.temperatureMaison;
    }

    @Override
    public int hashCode() {
        // actives.hashCode() is called without a null check, so actives must be non-null; prenom
        // goes through a helper, and every later field is explicitly guarded.
        int hash = HashUtils.d(this.prenom, this.actives.hashCode() * 31, 31);
        // Each guarded field contributes 0 when null. For example, a null meteo only multiplies
        // the running value by 31 at this step.
        hash = (hash + (this.meteo == null ? 0 : this.meteo.hashCode())) * 31;
        hash = (hash + (this.rendezVous == null ? 0 : this.rendezVous.hashCode())) * 31;
        hash = (hash + (this.mails == null ? 0 : this.mails.hashCode())) * 31;
        hash = (hash + (this.taches == null ? 0 : this.taches.hashCode())) * 31;
        hash = (hash + (this.courses == null ? 0 : this.courses.hashCode())) * 31;
        hash = (hash + (this.colis == null ? 0 : this.colis.hashCode())) * 31;
        // temperatureMaison is added last with no further multiplication; a null value adds
        // nothing.
        return hash + (this.temperatureMaison == null ? 0 : this.temperatureMaison.hashCode());
    }

    @Override
    public String toString() {
        return "DonneesBriefing(actives=" + this.actives + ", prenom=" + this.prenom + ", meteo=" + this.meteo +
            ", rendezVous=" + this.rendezVous +
            ", mails=" + this.mails + ", taches=" + this.taches + ", courses=" + this.courses + ", colis=" + this.colis +
            ", temperatureMaison=" + this.temperatureMaison + ")";
    }
}
