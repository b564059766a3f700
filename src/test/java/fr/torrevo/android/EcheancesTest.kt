/*
 * Drives the deadline module from stored data to notification under Robolectric. Deadlines are
 * written to VieStock, PlanVie.replanifier turns them into alarms aimed at ReceveurVie, and the
 * shadow alarm and notification managers let the test fire an alarm and inspect what it posts. The
 * first two tests turn the module on by writing its flag straight into the "modules" preferences,
 * which Modules then reports as active. The last test runs under MiaApp with real screens through
 * OngletsModeles, adds a deadline by its form and reads it back from the stock.
 */
package fr.torrevo.android

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.Echeance
import fr.torrevo.android.modules.EcheancesLogique
import fr.torrevo.android.modules.GenreEcheance
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.PlanVie
import fr.torrevo.android.modules.ReceveurVie
import fr.torrevo.android.modules.VieStock
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Une échéance suivie : son alarme, posée trois jours avant à 9 h, sonne (diffusion à ReceveurVie),
 * la notification la rappelle, et la toucher ouvre Mia.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EcheancesTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val alarmes get() = shadowOf(ctx.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(ctx.getSystemService(NotificationManager::class.java))

    /**
     * Pulls the intent saved in an alarm's PendingIntent, or null when the alarm has none, so
     * alarms can be told apart by receiver class or data.
     */
    private fun ShadowAlarmManager.ScheduledAlarm.intention(): Intent? = operation?.let { shadowOf(it).savedIntent }

    @Test
    fun lEcheanceSonneTroisJoursAvantEtOuvreMia() {
        // commit() writes synchronously, so the flag is in place before Modules reads it on the
        // next line.
        ctx.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(ModuleMia.ECHEANCES.name, true).commit()
        assertTrue(ModuleMia.ECHEANCES in Modules(ctx).actifs())
        val zone = ZoneId.systemDefault()
        val jour = LocalDate.now(zone).plusDays(10)
        // The deadline is at noon ten days from today in the device zone. With today as D, the
        // default reminder lands on D+7 at 9 h, still in the future.
        val date = jour.atTime(12, 0).atZone(zone).toInstant().toEpochMilli()
        val e = Echeance("e1", "Assurance auto", GenreEcheance.RENOUVELLEMENT, date, montant = "412,00 €")
        VieStock.ecrireEcheances(ctx, listOf(e))
        PlanVie.replanifier(ctx)

        // single() fails on zero or several ReceveurVie alarms, so this also checks that exactly
        // one reminder was planned.
        val alarme = alarmes.scheduledAlarms.single { it.intention()?.component?.className == ReceveurVie::class.java.name }
        // Le défaut : trois jours avant, à 9 h.
        assertEquals(jour.minusDays(3).atTime(9, 0).atZone(zone).toInstant().toEpochMilli(), alarme.triggerAtTime)
        // The alarm carries the deadline time itself in the prevu extra, not the time it rings.
        assertEquals(date, alarme.intention()!!.getLongExtra("prevu", 0L))

        // Firing only sends the broadcast; idling the main looper next lets ReceveurVie run and
        // post its notification before it is read.
        alarmes.fireAlarm(alarme)
        shadowOf(Looper.getMainLooper()).idle()
        val n = notifications.allNotifications.single()
        assertEquals("Échéance : Assurance auto", shadowOf(n).contentTitle)
        // The body must be the same line EcheancesLogique builds for this deadline, which ends
        // with the amount in brackets.
        assertEquals(EcheancesLogique.ligne(e), shadowOf(n).contentText)
        assertTrue(shadowOf(n).contentText.toString().endsWith("(412,00 €)"))

        // La toucher ouvre Mia.
        val ouvrir = shadowOf(n.contentIntent)
        // Touching the notification must start an activity, and that activity is MainActivity.
        assertTrue(ouvrir.isActivityIntent)
        assertEquals(MainActivity::class.java.name, ouvrir.savedIntent.component?.className)
        // Et l'alarme suivante reste posée tant que le rappel est à venir.
        assertTrue(alarmes.scheduledAlarms.any { it.intention()?.data.toString() == "mia-vie://e:e1" })
    }

    @Test
    fun uneEcheanceIgnoreeNeSonnePas() {
        ctx.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(ModuleMia.ECHEANCES.name, true).commit()
        // 86 400 000 ms is one day, so the deadline is ten days ahead, as far off as in the first
        // test.
        val date = System.currentTimeMillis() + 10 * 86_400_000L
        VieStock.ecrireEcheances(ctx, listOf(Echeance("e2", "Box internet", GenreEcheance.RESILIATION, date, ignoree = true)))
        PlanVie.replanifier(ctx)
        // Only the ignoree flag differs from a deadline that would ring, and it must leave no
        // ReceveurVie alarm.
        assertTrue(alarmes.scheduledAlarms.none { it.intention()?.component?.className == ReceveurVie::class.java.name })
    }

    /** « Ajouter une échéance » de la carte vide ouvre son formulaire ; l'échéance ajoutée est à venir pour la carte. */
    @Test
    @Config(application = MiaApp::class, qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun uneEcheanceAjouteeDepuisLaCarteEstAVenir() {
        // A lone deadline card on the home screen, with no deadline stored, shows the empty card
        // and its add button.
        Disposition(ctx).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.ECHEANCES)))
        val activite = OngletsModeles.ouvrir(ModuleMia.ECHEANCES, Onglet.ACCUEIL)
        OngletsModeles.toucher(activite, "Ajouter une échéance")
        OngletsModeles.saisir(activite, "Titre", "Assurance auto")
        // The date is typed in the dd/MM/yyyy form the field's hint names, ten days ahead so the
        // entry counts as upcoming.
        OngletsModeles.saisir(activite, "Date (3 décembre, 15/01/2027)", LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
        OngletsModeles.saisir(activite, "Montant", "412,00 €")
        OngletsModeles.toucher(activite, "Ajouter")
        // Waits for the confirmation so the stock is read only after the add has gone through.
        OngletsModeles.attendre(activite, "C'est noté : Assurance auto, 412,00 €")
        // La carte lit les échéances à venir du stock.
        val e = EcheancesLogique.aVenir(VieStock.echeances(ctx)).single()
        // A deadline added from the form is expected to carry the origin "manuel".
        assertEquals(listOf("Assurance auto", "412,00 €", "manuel"), listOf(e.titre, e.montant, e.origine))
    }
}
