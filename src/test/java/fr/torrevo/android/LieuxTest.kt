/*
 * These tests check how Lieux.analyser reads a typed place request and how Lieux.ouvertMaintenant
 * reads opening hours. analyser returns a request that carries the kind of place (quoi), an
 * optional town (ou), an optional name (nom) and a need (besoin), or null when the sentence is not
 * a place search. ouvertMaintenant compares an opening-hours string with a Calendar and returns
 * true, false or null. The tests run under Robolectric with a plain Application.
 */
package fr.torrevo.android

import android.app.Application
import fr.torrevo.android.modules.BesoinLieu
import fr.torrevo.android.modules.Lieux
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Une demande de lieu tapée par l'utilisateur devient une recherche de lieux (Lieux.analyser, appelé par Routeur). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LieuxTest {

    @Test
    fun pharmacieAutourDeMoi() {
        // The !! makes the test fail at once if analyser does not treat the sentence as a place
        // search.
        val demande = Lieux.analyser("Trouve-moi une pharmacie ouverte près de chez moi")!!
        assertEquals("pharmacie", demande.quoi)
        // A request for somewhere near the speaker's home names no town, so ou stays null.
        assertNull(demande.ou)
        assertEquals(BesoinLieu.TROUVER, demande.besoin)
    }

    @Test
    fun laPolitesseNEstPasUneEnseigne() {
        // The leading word of address before the comma must not be kept as a place name, so nom
        // stays null.
        val demande = Lieux.analyser("Mia, pharmacie la plus proche")!!
        assertEquals("pharmacie", demande.quoi)
        assertNull(demande.nom)
    }

    @Test
    fun numeroDeLaMairieDUneCommune() {
        val demande = Lieux.analyser("Quel est le numéro de la mairie de Villecresnes ?")!!
        assertEquals(BesoinLieu.NUMERO, demande.besoin)
        assertEquals("mairie", demande.quoi)
        // The town comes back with its capital letter, as the user typed it.
        assertEquals("Villecresnes", demande.ou)
    }

    @Test
    fun unContactOuLeWebNeSontPasDesLieux() {
        // « le numéro de Marie » reste une recherche de contact, « sur Internet » une recherche web.
        assertNull(Lieux.analyser("Quel est le numéro de Marie ?"))
        // Both sentences mention something that could be a place, but analyser must return null
        // for them.
        assertNull(Lieux.analyser("Cherche sur Internet une pharmacie"))
    }

    @Test
    fun horairesOpenStreetMap() {
        // The string uses the OpenStreetMap opening_hours syntax: semicolons separate the rules, a
        // comma separates two time ranges on the same days, and "off" marks a closed day.
        val horaires = "Mo-Fr 08:00-12:00,14:00-19:00; Sa 09:00-12:00; Su off"
        // Mardi 16 décembre 2025 à 10 h, puis à 13 h, puis dimanche à 10 h.
        val mardi = Calendar.getInstance().apply { set(2025, Calendar.DECEMBER, 16, 10, 0) }
        // 10:00 on a weekday falls in the 08:00-12:00 range, so the place is open.
        assertTrue(Lieux.ouvertMaintenant(horaires, mardi)!!)
        // 13:00 falls in the gap between 12:00 and 14:00, so it is closed even though the day
        // matches.
        assertFalse(Lieux.ouvertMaintenant(horaires, (mardi.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 13) })!!)
        // The clone moves the same time to the Sunday of that week, and the "Su off" rule gives
        // false.
        assertFalse(Lieux.ouvertMaintenant(horaires, (mardi.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 21) })!!)
        // An empty string gives null, meaning the hours are unknown rather than closed.
        assertNull(Lieux.ouvertMaintenant("", mardi))
    }
}
