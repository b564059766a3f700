package fr.torrevo.android

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.content.Context
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.CoffreCles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home module against the Home Assistant stand-in, reached at the outside https address it
 * declares (the run's proxy and trust store lead there), with the token the stand-in accepts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MaisonTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private lateinit var coffre: CoffreCles

    @Before
    fun relier() {
        coffre = CoffreCles(ctx)
        coffre.jetonMaison = "jeton-maison"
        Maison(ctx, coffre).adresseExterieure = "https://maison.exemple.fr"
    }

    private fun etat(maison: Maison, id: String) = maison.elements().first { it.id == id }.etat

    /** Une phrase dite à Assist allume puis éteint une lampe, et l'état lu le montre. */
    @Test
    fun commandeParAssist() {
        val maison = Maison(ctx, coffre)
        assertTrue(maison.configuree)
        val reponse = maison.demander("Allume la lampe chambre")
        assertTrue(reponse, reponse.contains("Lampe chambre"))
        assertEquals("on", etat(maison, "light.chambre"))
        maison.demander("Éteins la lampe chambre")
        assertEquals("off", etat(Maison(ctx, coffre), "light.chambre"))
    }

    /** L'alarme ne passe jamais par Assist : la phrase est renvoyée vers sa carte. */
    @Test
    fun alarmeRefuseeParAssist() {
        val reponse = Maison(ctx, coffre).demander("Désarme l'alarme")
        assertTrue(reponse, reponse.contains("carte Alarme"))
    }

    /** Un article ajouté aux courses part sur la liste de la maison, et son retrait l'en ôte. */
    @Test
    fun coursesSynchronisees() {
        val depot = DepotListes(ctx)
        val maison = Maison(ctx, coffre)
        // Les courses prennent une majuscule en tête (Listes.decouper).
        val texte = "Radis ${System.currentTimeMillis() % 100000}"
        depot.ajouterUn(GenreListe.COURSES, texte)
        val liste = maison.listeCourses()!!
        assertTrue(maison.articlesTodo(liste.id).any { it.texte == texte })
        // Après la synchro, la liste locale est celle de la maison, article ajouté compris.
        val local = depot.lister(GenreListe.COURSES).first { it.texte == texte }
        assertFalse(local.ha.isEmpty())
        depot.retirer(local)
        assertFalse(maison.articlesTodo(liste.id).any { it.texte == texte })
    }
}
