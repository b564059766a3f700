/*
 * Robolectric tests that drive the settings pages the way a user would. Each test opens the app on
 * a module and a tab, opens that module's page through DemandeReglages, and touches or types into
 * controls found by their visible labels. It then checks either the stores behind the page
 * (DepotRoutines, Memoire.store, FicheStore) or Mia's replies in the conversation. The short
 * laisserPoser pauses after each navigation give the page time to compose before the first touch.
 */
package fr.torrevo.android

import android.app.Activity
import android.provider.Settings
import fr.torrevo.android.modules.DepotRoutines
import fr.torrevo.android.modules.FicheProfil
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.LongueurFiche
import fr.torrevo.android.modules.Memoire
import fr.torrevo.android.modules.MemoireLogique
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.RefusMemoire
import fr.torrevo.android.modules.Routines
import fr.torrevo.android.ui.DemandeReglages
import fr.torrevo.android.ui.NavigationMia
import fr.torrevo.android.ui.Onglet
import fr.torrevo.android.ui.Rubrique
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Les pages des réglages telles que MainActivity les montre : les routines à modifier, les
 * souvenirs de Mia à corriger, le ton et les centres d'intérêt de la fiche ; la conversation suit.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ReglagesPagesTest {
    /**
     * A getter, not a stored field, so every use reads OngletsModeles.app at that moment.
     */
    private val app get() = OngletsModeles.app

    /** Une phrase envoyée depuis l'onglet Mia. */
    private fun dire(activite: Activity, phrase: String) {
        // The input labelled "Écris à Mia…" is on the conversation tab, so that tab is opened
        // first, whichever tab the test was on.
        NavigationMia.ouvrir(Onglet.CONVERSATION)
        Lancement.laisserPoser(800)
        OngletsModeles.saisir(activite, "Écris à Mia…", phrase)
        OngletsModeles.toucher(activite, "Envoyer")
    }

    /**
     * A routine built on its page is stored where Routeur reads routines, so its trigger phrase
     * runs it from the conversation; "Rétablir" then brings back the default list.
     */
    @Test
    fun uneRoutineFaiteSurSaPageSeLanceParSaPhrase() {
        val activite = OngletsModeles.ouvrir(ModuleMia.ROUTINES, Onglet.ACCUEIL)
        DemandeReglages.ouvrir(ModuleMia.ROUTINES)
        Lancement.laisserPoser(500)
        OngletsModeles.toucher(activite, "Nouvelle routine")
        OngletsModeles.saisir(activite, "Nom de la routine", "Café")
        // One phrase only; several would be separated by « ; » in this single field.
        OngletsModeles.saisir(activite, "Phrases de déclenchement, séparées par « ; »", "au boulot")
        OngletsModeles.toucher(activite, "Rappeler l'heure du réveil")
        OngletsModeles.toucher(activite, "Enregistrer")

        dire(activite, "quelles routines ?")
        // Listing the routines shows the new name, which proves "Enregistrer" reached the routine
        // store before any phrase is tried.
        OngletsModeles.attendre(activite, "Café")
        // (« au boulot Mia » ne la lance pas : Routines.nettoyer passe par CommandesMaison.normaliser,
        // dont les motifs sont laissés vides dans le code, et n'ôte donc pas « Mia ».)
        dire(activite, "au boulot")
        // The routine's only step reports the alarm; no alarm is set in this test, so the expected
        // reply is the "none scheduled" sentence.
        OngletsModeles.attendre(activite, "aucun réveil n'est programmé")

        DemandeReglages.ouvrir(ModuleMia.ROUTINES)
        Lancement.laisserPoser(500)
        OngletsModeles.toucher(activite, "Rétablir")
        // The whole saved list must equal the defaults, so the "Café" routine must be gone, not
        // just hidden.
        assertEquals(Routines.INSTANCE.parDefaut(), DepotRoutines(app).lire())
    }

    /**
     * The test grants no notification-policy access, so the row reads "Accès non accordé", and
     * touching it must start the system screen for that access.
     */
    @Test
    fun laLigneNePasDerangerOuvreSonReglage() {
        val activite = OngletsModeles.ouvrir(ModuleMia.ROUTINES, Onglet.ACCUEIL)
        DemandeReglages.ouvrir(ModuleMia.ROUTINES)
        Lancement.laisserPoser(500)
        OngletsModeles.attendre(activite, "Accès non accordé")
        OngletsModeles.toucher(activite, "Ne pas déranger")
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun unSouvenirCorrigeSurSaPageEstCeQueMiaRedit() {
        val activite = OngletsModeles.ouvrir(ModuleMia.MEMOIRE, Onglet.ACCUEIL)
        dire(activite, "Retiens que je me suis garé au niveau -2")
        OngletsModeles.attendre(activite, "C'est noté")

        DemandeReglages.ouvrir(ModuleMia.MEMOIRE)
        Lancement.laisserPoser(500)
        OngletsModeles.toucher(activite, MemoireLogique.presenter(Memoire.store(app).lire().single(), System.currentTimeMillis()))
        OngletsModeles.saisir(activite, "Ce que Mia doit retenir", "je me suis garé au niveau -3")
        OngletsModeles.toucher(activite, "Enregistrer")
        OngletsModeles.attendre(activite, "« je me suis garé au niveau -3 »")
        // Un numéro de carte est refusé comme à la capture.
        OngletsModeles.toucher(activite, MemoireLogique.presenter(Memoire.store(app).lire().single(), System.currentTimeMillis()))
        OngletsModeles.saisir(activite, "Ce que Mia doit retenir", "ma carte bleue finit par 4242")
        OngletsModeles.toucher(activite, "Enregistrer")
        // The refused edit leaves the "-3" memory in place, which the final question checks.
        OngletsModeles.attendre(activite, RefusMemoire.CARTE.message)

        dire(activite, "mes souvenirs ?")
        OngletsModeles.attendre(activite, "niveau -3")
    }

    /**
     * Choices on the profile page are written to FicheStore at once; the store is read right after
     * the touches, with no wait.
     */
    @Test
    fun laFicheDonneLeTonEtLesCentresDInteret() {
        val activite = OngletsModeles.ouvrir(ModuleMia.MEMOIRE, Onglet.REGLAGES)
        OngletsModeles.toucher(activite, Rubrique.FICHE.titre)
        OngletsModeles.toucher(activite, "Court et direct")
        OngletsModeles.saisir(activite, "Ajouter un centre d'intérêt", "jazz")
        OngletsModeles.toucher(activite, "Ajouter")
        val fiche = FicheStore(app).lire()
        assertEquals(LongueurFiche.COURT, fiche.longueur)
        assertEquals(listOf("jazz"), fiche.interets)
        // The false argument to consigne is passed as the test sets it; the short-answer sentence
        // must appear in the instruction built from the saved length.
        assertTrue(FicheProfil.consigne(fiche, false).contains("Réponds de façon courte et directe."))

        OngletsModeles.toucher(activite, "Effacer")
        assertTrue(FicheStore(app).lire().interets.isEmpty())
    }
}
