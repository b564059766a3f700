/*
 * Schedules backup work through a GestionnaireTravaux. There are two jobs, both running
 * SauvegardeTravail and both needing a connected network: a one-off run two minutes after a
 * change, under the unique name "sauvegarde-apres-modification", and a twelve-hour periodic run
 * under "sauvegarde-periodique". periodique(false) cancels both names.
 */
package fr.torrevo.android.moteur;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.CollectionsKt;
import unnamed.Closeables;
import unnamed.ConstructeurPeriodique;
import unnamed.ConstructeurRequete;
import unnamed.ConstructeurUnique;
import unnamed.ContenuReseau;
import unnamed.Contraintes;
import unnamed.DemandeUnique;
import unnamed.Failure;
import unnamed.GestionnaireTravaux;
import unnamed.PolitiqueAttente;
import unnamed.PolitiquePeriodique;
import unnamed.PolitiqueUnique;
import unnamed.RequetePeriodique;
import unnamed.SpecTravail;
import unnamed.TypeReseau;

/**
 * Planifie la sauvegarde avec WorkManager ; le « quoi/quand » relève de SauvegardeLogique.
 */
public final class SauvegardePlan {
    public static final SauvegardePlan INSTANCE = new SauvegardePlan();

    private static final Contraintes reseau;

    static {
        // Réseau connecté requis, aucune autre contrainte.
        Object compagnonReseau = ContenuReseau.Companion;
        LinkedHashSet declencheurs = new LinkedHashSet<>();
        ContenuReseau contenu = new ContenuReseau(null);
        Set declencheursFiges = CollectionsKt.toSet(declencheurs);
        Object compagnonContraintes = Contraintes.Companion;
        TypeReseau type = TypeReseau.CONNECTED;
        // Built once and shared by both requests; only the CONNECTED network type is set, and the
        // trigger set is empty.
        reseau = new Contraintes(contenu, type, false, false, false, false, -1L, -1L, declencheursFiges);
    }

    private SauvegardePlan() {
    }

    /** Après une modif : sauvegarde unique dans 2 minutes, coalescée (KEEP). */
    public final void apresModification(Context contexte) {
        contexte.getClass();
        // Nothing is scheduled when Sauvegarde reports no modules to back up.
        if (!Sauvegarde.Companion.aDesModules(contexte)) return;
        ConstructeurRequete demande = (ConstructeurUnique) ((ConstructeurUnique) new ConstructeurUnique(SauvegardeTravail.class, 0)
                .setContraintes(reseau)).politiqueRetard(2L, TimeUnit.MINUTES);
        // Reprise exponentielle, délai borné entre 10 s et 5 h.
        demande.attenteDefinie = true;
        SpecTravail spec = demande.travail;
        spec.politiqueAttente = PolitiqueAttente.EXPONENTIAL;
        String tag = SpecTravail.TAG;
        // The backoff starts at 300000 ms (5 min). coerceIn keeps it between 10 s and 5 h, so here
        // it stays 300000.
        spec.delaiAttente = Closeables.coerceIn(300000L, 10000L, 18000000L);
        DemandeUnique requete = (DemandeUnique) demande.construire();
        try {
            Context applicationContext = contexte.getApplicationContext();
            applicationContext.getClass();
            // KEEP leaves an already pending job under this name in place, so a burst of changes
            // yields one run, timed from the first change.
            GestionnaireTravaux.obtenir(applicationContext).ajouterUnique("sauvegarde-apres-modification", PolitiqueUnique.KEEP, requete);
        } catch (Throwable erreur) {
            // WorkManager indisponible : la sauvegarde n'est pas planifiée.
        }
    }

    /** Sauvegarde périodique (12 h, réseau) si {@code active}, sinon annule les deux travaux. */
    public final void periodique(Context contexte, boolean active) {
        contexte.getClass();
        Object it;
        try {
            Context applicationContext = contexte.getApplicationContext();
            applicationContext.getClass();
            it = GestionnaireTravaux.obtenir(applicationContext);
        } catch (Throwable erreur) {
            it = new Failure(erreur);
        }
        // When no manager can be obtained, the value is null and the call does nothing, neither
        // scheduling nor cancelling.
        GestionnaireTravaux gestionnaire = (GestionnaireTravaux) (it instanceof Failure ? null : it);
        if (gestionnaire == null) return;
        if (!active) {
            // Disabling also cancels a pending post-change run, so no backup happens after the
            // switch-off.
            gestionnaire.annuler("sauvegarde-periodique");
            gestionnaire.annuler("sauvegarde-apres-modification");
            return;
        }
        RequetePeriodique requete = (RequetePeriodique) ((ConstructeurPeriodique) new ConstructeurPeriodique(SauvegardeTravail.class, 12L, TimeUnit.HOURS)
                .setContraintes(reseau)).construire();
        // KEEP keeps an existing periodic job, so calling this again does not reset its 12-hour
        // cycle.
        gestionnaire.ajouterPeriodique("sauvegarde-periodique", PolitiquePeriodique.KEEP, requete);
    }
}
