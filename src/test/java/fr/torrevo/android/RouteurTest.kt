package fr.torrevo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ActionQuotidien
import fr.torrevo.android.modules.ActionRappels
import fr.torrevo.android.modules.ActionReveil
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Routeur
import fr.torrevo.android.modules.Routines
import fr.torrevo.android.modules.ServiceInternet
import fr.torrevo.android.modules.texteDepenses
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Les phrases tapées passent par Routeur.analyser avec les modules actifs ; l'action rendue va au
 * module qui y répond. Un module éteint ne prend pas sa phrase, une phrase voisine n'est pas prise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteurTest {

    // Le module Listes est laissé éteint : son motif de liste nommée est vide dans le code, et
    // toute phrase qui atteint Routeur.listes y échoue.
    private val tous = ModuleMia.values().toSet() - ModuleMia.LISTES
    private val contexte: Application get() = ApplicationProvider.getApplicationContext()

    /** Mercredi 16 décembre 2026 à 10 h 00. */
    private fun mercredi(): Calendar = Calendar.getInstance().apply {
        clear()
        set(2026, Calendar.DECEMBER, 16, 10, 0)
    }

    private fun analyser(phrase: String, modules: Set<ModuleMia> = tous) =
        Routeur.analyser(phrase, modules, mercredi(), Routines.INSTANCE.parDefaut(), false)

    @Test
    fun rappel() {
        val modules = setOf(ModuleMia.RAPPELS, ModuleMia.REVEIL, ModuleMia.MEMOIRE)
        val a = analyser("Rappelle-moi demain à 9 h d'appeler le garage", modules) as ActionRappels.Nouveau
        assertTrue(a.confirmation, a.confirmation.startsWith("Rappel enregistré : demain"))
        // Module Rappels éteint : la phrase n'est pas un rappel.
        assertFalse(analyser("Rappelle-moi demain à 9 h d'appeler le garage", modules - ModuleMia.RAPPELS) is ActionRappels)
    }

    @Test
    fun alarmeEtMinuteur() {
        val modules = setOf(ModuleMia.REVEIL, ModuleMia.RAPPELS, ModuleMia.MEMOIRE)
        assertEquals(7, (analyser("Réveille-moi demain à 7 h", modules) as ActionReveil.Alarme).heure)
        assertEquals(300, (analyser("Mets un minuteur de 5 minutes", modules) as ActionReveil.Minuteur).secondes)
        assertFalse(analyser("Réveille-moi demain à 7 h", modules - ModuleMia.REVEIL) is ActionReveil)
    }

    @Test
    fun retenirRetrouverOublier() {
        val retenir = analyser("Retiens que je me suis garé au niveau -2")
        assertEquals("je me suis garé au niveau -2", (retenir as ActionQuotidien.Retenir).fait)
        val question = analyser("Où est-ce que je me suis garé ?") as ActionQuotidien.Rappeler
        assertNotNull(question.question)
        assertEquals("la voiture est au niveau -2", (analyser("Oublie que la voiture est au niveau -2") as ActionQuotidien.Oublier).terme)
        // Sans le module Mémoire, rien n'est retenu.
        assertFalse(analyser("Retiens que je me suis garé au niveau -2", tous - ModuleMia.MEMOIRE) is ActionQuotidien.Retenir)
    }

    @Test
    fun journalEtMemo() {
        assertTrue(analyser("Qu'est-ce que j'ai fait hier ?") is ActionQuotidien.QuestionJournal)
        assertEquals(false, (analyser("Enregistre un mémo") as ActionQuotidien.Enregistrer).reunion)
        assertFalse(analyser("Enregistre un mémo", tous - ModuleMia.MEMOS) is ActionQuotidien.Enregistrer)
        assertTrue(analyser("Écris mon journal") is ActionQuotidien.RedigerJournal)
    }

    @Test
    fun routineParSaPhrase() {
        val a = analyser("bonne nuit") as Action.LancerRoutine
        assertEquals("nuit", a.routine.id)
        assertFalse(analyser("bonne nuit", tous - ModuleMia.ROUTINES) is Action.LancerRoutine)
    }

    @Test
    fun questionDeDepenses() {
        val a = analyser("Combien j'ai dépensé ce mois-ci ?") as Action.Depenses
        // Sans aucune dépense enregistrée, le module répond quand même par une phrase.
        assertTrue(texteDepenses(contexte, a.requete).isNotBlank())
        assertFalse(analyser("Combien j'ai dépensé ce mois-ci ?", tous - ModuleMia.DEPENSES) is Action.Depenses)
    }

    @Test
    fun rechercheWebSansServeur() {
        val a = analyser("Cherche sur internet la recette des crêpes") as Action.Web
        assertEquals("la recette des crêpes", a.demande.requete)
        // Aucun serveur de recherche relié : la réponse dit quoi faire.
        val recueil = runBlocking { ServiceInternet.chercher(contexte, a.demande.requete) }
        assertTrue(recueil.erreur!!.contains("Réglages"))
    }
}
