package fr.torrevo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The user's cards and tabs on the home screen, kept by Disposition: the default layout follows
 * the active modules, and a new tab holding a moved card survives a reread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartesTest {
    private val actifs = setOf(ModuleMia.METEO, ModuleMia.LISTES)

    @Test
    fun ongletEtCarteDeplaceeSontRelus() {
        val disposition = Disposition(ApplicationProvider.getApplicationContext())
        // Rien d'enregistré : la disposition de départ des modules actifs, un seul onglet.
        val depart = disposition.lire(Emplacement.ACCUEIL, actifs)
        assertEquals(listOf(GenreCarte.METEO, GenreCarte.LISTES), depart.map { it.genre })
        assertEquals(listOf("Accueil"), disposition.onglets.map { it.nom })

        val onglets = Cartes.ajouterOnglet(disposition.onglets, Cartes.maxOnglets(false))
        val second = onglets[1].id
        val cartes = Cartes.versOnglet(depart, depart[0].cle, onglets, second)
        disposition.onglets = onglets
        disposition.ecrire(Emplacement.ACCUEIL, cartes)

        val relues = Disposition(ApplicationProvider.getApplicationContext())
        val toutes = relues.lire(Emplacement.ACCUEIL, actifs)
        assertEquals(listOf("Accueil", "Onglet 2"), relues.onglets.map { it.nom })
        assertEquals(listOf(GenreCarte.LISTES), Cartes.deOnglet(toutes, relues.onglets, relues.onglets[0].id).map { it.genre })
        assertEquals(listOf(GenreCarte.METEO), Cartes.deOnglet(toutes, relues.onglets, second).map { it.genre })

        // Sans annulation possible, l'onglet supprimé rend sa carte au premier.
        val apres = Cartes.apresSuppressionOnglet(Cartes.EtatAccueil(relues.onglets, toutes), second, true)
        assertEquals(listOf(GenreCarte.LISTES, GenreCarte.METEO), Cartes.deOnglet(apres.cartes, apres.onglets, apres.onglets[0].id).map { it.genre })

        relues.retirerCarte(toutes.first { it.genre == GenreCarte.LISTES }.cle)
        assertEquals(listOf(GenreCarte.METEO), relues.lire(Emplacement.ACCUEIL, actifs).map { it.genre })
    }
}
