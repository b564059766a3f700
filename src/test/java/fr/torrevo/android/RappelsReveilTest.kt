/*
 * Checks how AnalyseRappels and AnalyseReveil turn a French sentence into an action, always
 * against the same fixed Wednesday at 10:00, so that words such as demain, aujourd'hui or vendredi
 * resolve to known days. The helpers rappel and reveil pass the raw sentence, its lowercase form
 * and a fresh calendar, and le builds the expected time by moving that same calendar to another
 * day, hour and minute. Each test casts the result to the subtype it expects, so a different
 * action fails on the cast before any assertion runs.
 */
package fr.torrevo.android

import fr.torrevo.android.modules.ActionRappels
import fr.torrevo.android.modules.ActionReveil
import fr.torrevo.android.modules.AnalyseRappels
import fr.torrevo.android.modules.AnalyseReveil
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Les règles des rappels et des alarmes (AnalyseRappels, AnalyseReveil), appelées par Routeur
 * avec la phrase, sa forme en minuscules et l'heure : les heures, les jours, l'heure déjà passée.
 */
class RappelsReveilTest {

    /** Mercredi 16 décembre 2026 à 10 h 00. */
    private fun mercredi(): Calendar = Calendar.getInstance().apply {
        // clear() zeroes every field, and set() leaves seconds and milliseconds at zero, so two
        // calendars built here give equal timeInMillis and the expected times compare exactly.
        clear()
        set(2026, Calendar.DECEMBER, 16, 10, 0)
    }

    /**
     * Each call gets a new calendar, so an analyser that moves the one it receives cannot shift
     * the clock of the next call.
     */
    private fun rappel(phrase: String) = AnalyseRappels.INSTANCE.analyser(phrase, phrase.lowercase(), mercredi())
    private fun reveil(phrase: String) = AnalyseReveil.INSTANCE.analyser(phrase, phrase.lowercase(), mercredi())

    /**
     * Keeps the year and month of mercredi and replaces only the day, hour and minute: le(17, 9)
     * is the next day at 9:00.
     */
    private fun le(jour: Int, heure: Int, minute: Int = 0): Long = mercredi().apply {
        set(Calendar.DAY_OF_MONTH, jour)
        set(Calendar.HOUR_OF_DAY, heure)
        set(Calendar.MINUTE, minute)
    }.timeInMillis

    @Test
    fun rappelDemainANeufHeures() {
        // demain from the 16th gives the 17th, and the task after « d' » comes back with a capital
        // letter.
        val a = rappel("Rappelle-moi demain à 9 h d'appeler le garage") as ActionRappels.Nouveau
        assertEquals(le(17, 9), a.quand)
        assertEquals(9, a.heure)
        assertEquals(false, a.heureParDefaut)
        assertEquals("Appeler le garage", a.quoi)
    }

    @Test
    fun rappelDansDeuxJoursGardeLeDelai() {
        // « 30 minutes », plus loin dans la phrase, ne fait pas oublier « dans 2 jours ».
        val a = rappel("Rappelle-moi dans 2 jours de faire 30 minutes de vélo") as ActionRappels.Nouveau
        // « dans 2 jours » keeps the current time of day, so 10:00 on the 18th is expected.
        assertEquals(le(18, 10), a.quand)
    }

    @Test
    fun rappelAMidiEtDemie() {
        val a = rappel("Rappelle-moi demain à midi et demie d'appeler le garage") as ActionRappels.Nouveau
        // « midi et demie » reads as 12:30.
        assertEquals(le(17, 12, 30), a.quand)
        assertEquals("Appeler le garage", a.quoi)
    }

    @Test
    fun rappelSansHeurePrendNeufHeuresLeLendemain() {
        val a = rappel("rappelle-moi d'arroser les plantes") as ActionRappels.Nouveau
        // With no hour given, the reminder falls on 9:00 the next day and is flagged as a default,
        // which the confirmation says.
        assertEquals(le(17, 9), a.quand)
        assertTrue(a.heureParDefaut)
        assertTrue(a.confirmation, a.confirmation.contains("Tu n'as pas dit l'heure"))
    }

    @Test
    fun rappelAUneHeureDejaPasseeEstRefuse() {
        // 8:00 today is before the 10:00 reference, so a Dire with the refusal comes back instead
        // of a Nouveau.
        val a = rappel("rappelle-moi aujourd'hui à 8 h de sortir la poubelle") as ActionRappels.Dire
        assertTrue(a.texte, a.texte.startsWith("Cette heure est déjà passée"))
    }

    @Test
    fun rappelChaqueLundi() {
        val a = rappel("rappelle-moi tous les lundis à 8 h de sortir la poubelle") as ActionRappels.Nouveau
        // A repeating reminder carries its weekdays as Calendar constants.
        assertEquals(setOf(Calendar.MONDAY), a.jours)
        assertEquals(8, a.heure)
    }

    @Test
    fun rappelDeLieuSupprimerEtLister() {
        assertTrue(rappel("rappelle-moi quand j'arrive à la maison de fermer les volets") is ActionRappels.Lieu)
        assertEquals("garage", (rappel("supprime le rappel du garage") as ActionRappels.Supprimer).terme)
        assertEquals(ActionRappels.Lister, rappel("quels sont mes rappels"))
        // Une phrase qui parle d'un rappel sans en demander n'est pas prise.
        assertNull(rappel("le rappel du vaccin était utile"))
    }

    @Test
    fun alarmeDemainMatin() {
        val a = reveil("Réveille-moi demain à 7 h") as ActionReveil.Alarme
        assertEquals(7, a.heure)
        assertEquals(0, a.minute)
        // The confirmation must name the day, here « demain », after the time.
        assertTrue(a.confirmation, a.confirmation.startsWith("Alarme réglée à") && a.confirmation.contains(", demain"))
        assertTrue(a.jours.isEmpty())
    }

    @Test
    fun alarmeVendrediEtChaqueLundi() {
        val vendredi = reveil("réveille-moi vendredi à 6 h 45") as ActionReveil.Alarme
        // A named weekday becomes a one-day set even without « tous les ».
        assertEquals(setOf(Calendar.FRIDAY), vendredi.jours)
        assertEquals(45, vendredi.minute)
        val lundis = reveil("réveille-moi tous les lundis à 6 h 30") as ActionReveil.Alarme
        assertEquals(setOf(Calendar.MONDAY), lundis.jours)
    }

    @Test
    fun alarmeMercrediProchainNeSonnePasAujourdhui() {
        // Une alarme répétée le mercredi sonnerait ce soir : Mia renvoie aux rappels.
        val a = reveil("réveille-moi mercredi prochain à 18 h") as ActionReveil.Dire
        assertTrue(a.texte, a.texte.contains("Rappels"))
    }

    @Test
    fun alarmeSansHeureDemandeLHeure() {
        val a = reveil("mets une alarme") as ActionReveil.Dire
        assertTrue(a.texte, a.texte.startsWith("À quelle heure"))
    }

    @Test
    fun minuteurEtSesBornes() {
        // 10 minutes give 600 seconds, while 30 hours exceed a 24-hour cap and come back as a
        // Dire.
        assertEquals(600, (reveil("mets un minuteur de 10 minutes") as ActionReveil.Minuteur).secondes)
        val long = reveil("mets un minuteur de 30 heures") as ActionReveil.Dire
        assertTrue(long.texte, long.texte.contains("24 heures"))
        assertEquals(ActionReveil.SupprimerAlarme.INSTANCE, reveil("supprime mon alarme"))
        // A sentence that asks for no alarm, timer or deletion yields null.
        assertNull(reveil("quelle heure est-il"))
    }
}
