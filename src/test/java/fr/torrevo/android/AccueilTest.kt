package fr.torrevo.android

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.EtatMemo
import fr.torrevo.android.modules.Memo
import fr.torrevo.android.modules.Memos
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Personnalisation
import fr.torrevo.android.modules.UsageTel
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.TailleCarte
import fr.torrevo.android.ui.Accueil
import fr.torrevo.android.ui.Catalogue
import fr.torrevo.android.ui.GuideRestreint
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowUsageStatsManager
import java.time.LocalDate
import java.time.ZoneId

/**
 * The home tab as MiaEcran calls it: its card tabs, its cards (added, opened, removed, set up), each
 * change written to the stored layout and undone from the snackbar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class AccueilTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val dialogues = Lancement.dialogues()

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val actifs = setOf(ModuleMia.METEO, ModuleMia.LISTES, ModuleMia.PROGRAMME_TV, ModuleMia.SANTE)

    private fun accueil(modules: Set<ModuleMia> = actifs) {
        val moteur = Moteur(ctx)
        compose.setContent {
            Accueil(moteur, modules, {}, {}, {}, {}, { _, ensuite -> ensuite() })
        }
    }

    @Test
    fun ongletCreeRenommeDeplaceSupprimePuisRetabli() {
        accueil()
        compose.onNodeWithText("Modifier").performClick()
        compose.onNodeWithText("Nouvel onglet").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Courses")
        compose.onNodeWithText("Renommer").performClick()
        compose.onNodeWithText("Avancer").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Courses", "Accueil"), Disposition(ctx).onglets.map { it.nom })
        compose.onNodeWithText("Supprimer l'onglet").performClick()
        compose.onNode(hasText("Supprimer") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
        assertEquals(listOf("Accueil"), Disposition(ctx).onglets.map { it.nom })
        compose.onNodeWithText("Annuler").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Courses", "Accueil"), Disposition(ctx).onglets.map { it.nom })
    }

    @Test
    fun carteAjouteeEstDessinee() {
        accueil()
        compose.onNodeWithText("Ajouter").performClick()
        // The kinds are grouped under their family's title.
        compose.onNodeWithText("T\u00e9l\u00e9phone et sant\u00e9").assertExists()
        compose.onNodeWithText("Activit\u00e9 et sant\u00e9").performScrollTo().performClick()
        compose.onNodeWithText("Pas, sommeil et c\u0153ur du jour").assertIsDisplayed()
        assertEquals(true, Disposition(ctx).lire(Emplacement.ACCUEIL, actifs).any { it.genre == GenreCarte.ACTIVITE })
    }

    @Test
    fun appuiSurUneCarteOuvreSonDetail() {
        accueil()
        compose.onNodeWithText("Programme TV").performClick()
        compose.onNode(hasContentDescription("Fermer") and hasAnyAncestor(isDialog())).assertIsDisplayed()
    }

    @Test
    fun carteRetireePuisRetablie() {
        accueil()
        compose.onNodeWithText("Modifier").performClick()
        // The cards are Météo, Listes and Programme TV: the third « Retirer » is the TV card's,
        // below the screen's fold.
        compose.onAllNodesWithText("Retirer")[2].performScrollTo().performClick()
        compose.onNode(hasText("Retirer") and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("Ce soir \u00e0 la t\u00e9l\u00e9vision").assertDoesNotExist()
        compose.onNodeWithText("Annuler").performClick()
        compose.onNodeWithText("Ce soir \u00e0 la t\u00e9l\u00e9vision").assertExists()
    }

    @Test
    fun carteMiseEnGrand() {
        accueil()
        // The list card is titled by its list (param « courses »), as the Listes tab names it.
        compose.onNodeWithText("Courses").assertExists()
        compose.onNodeWithText("Modifier").performClick()
        compose.onAllNodesWithText("R\u00e9gler")[1].performClick()
        compose.onNodeWithText("Grande").performClick()
        compose.waitForIdle()
        val listes = Disposition(ctx).lire(Emplacement.ACCUEIL, actifs).first { it.genre == GenreCarte.LISTES }
        assertEquals(TailleCarte.GRANDE, listes.taille)
    }

    @Test
    fun catalogueEteintUnModuleEtOuvreLaFeuilleDActivation() {
        val changements = mutableListOf<Pair<ModuleMia, Boolean>>()
        compose.setContent {
            Catalogue(setOf(ModuleMia.METEO), { module, actif -> changements += module to actif }) {}
        }
        // The first switch is the one active module's: turning it off goes straight to the caller.
        compose.onAllNodes(isToggleable())[0].performClick()
        assertEquals(ModuleMia.METEO to false, changements.last())
        // A module to add opens its activation sheet first: its main button reads « Ajouter ».
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onNode(hasText("Ajouter") and hasAnyAncestor(isDialog())).assertIsDisplayed()
        // The search field narrows the lists; clearing it shows them all again.
        compose.onNodeWithText("Rechercher un module").performTextInput("zzzz")
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Effacer").performClick()
    }

    /**
     * Each kind of card the add sheet offers, added to an empty tab, is drawn with its data: the
     * weather computed by the stand-in for the phone's position, the list's item, the battery.
     * The alarm and the house groups have theirs in CartesMaisonTest.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun chaqueGenreDeCarteSAjouteEtMontreSesDonnees() {
        val app = ctx as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.PASSIVE_PROVIDER,
            Location(LocationManager.PASSIVE_PROVIDER).apply { latitude = 45.76; longitude = 4.84; time = System.currentTimeMillis() },
        )
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100))
        DepotListes(ctx).ajouterUn(GenreListe.COURSES, "Farine")
        Memos.store(ctx).enregistrer(Memo(1L, System.currentTimeMillis(), false, EtatMemo.PRET, "Point budget"))
        Disposition(ctx).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.PARLER)))
        val modules = actifs + ModuleMia.TELEPHONE + ModuleMia.MEMOS + ModuleMia.RSS1001
        accueil(modules)
        compose.onNodeWithText("Parler \u00e0 Mia").assertIsDisplayed()
        val attendus = mapOf(
            "M\u00e9t\u00e9o" to hasText("ressenti", substring = true),
            "Listes" to hasText("farine", substring = true, ignoreCase = true),
            "Programme TV" to hasText("Ce soir \u00e0 la t\u00e9l\u00e9vision"),
            "Activit\u00e9 et sant\u00e9" to hasText("Pas, sommeil et c\u0153ur du jour"),
            "T\u00e9l\u00e9phone" to hasText("Batterie 42 %"),
            // Des cartes de modules : le dernier mémo, les titres du flux 1001rss du stand-in.
            "M\u00e9mos vocaux" to hasText("Point budget"),
            "1001rss" to hasText(" : le point sur ", substring = true),
        )
        attendus.forEach { (nom, donnee) ->
            compose.onNodeWithText("Ajouter").performClick()
            compose.onNode(hasText(nom) and hasAnyAncestor(isDialog())).performScrollTo().performClick()
            compose.waitUntilAtLeastOneExists(donnee, 30_000)
        }
        assertEquals(
            listOf(
                GenreCarte.PARLER, GenreCarte.METEO, GenreCarte.LISTES, GenreCarte.PROGRAMME_TV, GenreCarte.ACTIVITE,
                GenreCarte.TELEPHONE, GenreCarte.MEMOS, GenreCarte.RSS1001,
            ),
            Disposition(ctx).lire(Emplacement.ACCUEIL, modules).map { it.genre },
        )
    }

    @Test
    fun catalogueCherchePuisFiltreParFamille() {
        compose.setContent { Catalogue(emptySet(), { _, _ -> }) {} }
        compose.onNodeWithText("Rechercher un module").performTextInput("maison")
        compose.mainClock.advanceTimeBy(500)
        // While filtering, the modules to add form one group that counts them.
        compose.onNodeWithText("\u00c0 ajouter (1)").assertExists()
        compose.onNodeWithText("Allume la lumi\u00e8re du salon", substring = true).assertExists()
        compose.onNodeWithText("Effacer").performClick()
        // The family chips come before any module: the first « Santé » is its chip, past the
        // screen's edge in their scrolling row.
        compose.onAllNodesWithText("Sant\u00e9")[0].performScrollTo().performClick()
        compose.onNodeWithText("\u00c0 ajouter (2)").assertExists()
        compose.onNodeWithText("M\u00e9dicaments et eau").assertIsDisplayed()
        compose.onNodeWithText("Sant\u00e9 et activit\u00e9").assertIsDisplayed()
    }

    /** The house module is switched on once its sheet has signed in to Home Assistant (the stand-in). */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun catalogueAllumeUnModuleParSaFeuilleDeConnexion() {
        val changements = mutableListOf<Pair<ModuleMia, Boolean>>()
        compose.setContent { Catalogue(emptySet(), { module, actif -> changements += module to actif }) {} }
        compose.onNodeWithText("Rechercher un module").performTextInput("maison")
        compose.mainClock.advanceTimeBy(500)
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("Adresse de l'ext\u00e9rieur").performTextInput("https://maison.exemple.fr")
        compose.onNodeWithText("Identifiant Home Assistant").performTextInput("mia")
        compose.onNodeWithText("Mot de passe").performTextInput("mia")
        compose.onNode(hasText("Se connecter") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) { ModuleMia.MAISON to true in changements }
    }

    @Test
    fun catalogueModulePersonnalise() {
        compose.setContent { Catalogue(setOf(ModuleMia.HEY_MIA), { _, _ -> }) {} }
        compose.onNode(hasContentDescription("R\u00e9glages de Hey Mia")).performClick()
        // Hey Mia's one option is on by default: unticked, then saved.
        compose.onNodeWithText("Pause quand l'\u00e9cran est \u00e9teint").performClick()
        compose.onNode(hasText("Enregistrer") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
        assertEquals(emptyList<String>(), Personnalisation.lire(ctx, ModuleMia.HEY_MIA))
    }

    /**
     * Installed from a file, Mia needs Android's leave before the usage access can be granted: the
     * phone card's detail asks for it, the guide (drawn over the screen as MiaEcran draws it)
     * shows the way, then opens the setting.
     */
    @Test
    fun leGuideDUnAccesRestreintMeneAuReglage() {
        val app = ctx as Application
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.shell", "com.android.shell")
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode("android:access_restricted_settings", Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        Disposition(ctx).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.TELEPHONE)))
        val moteur = Moteur(ctx)
        compose.setContent {
            Accueil(moteur, setOf(ModuleMia.TELEPHONE), {}, {}, {}, {}, { _, ensuite -> ensuite() })
            GuideRestreint()
        }
        compose.onNodeWithText("T\u00e9l\u00e9phone").performClick()
        compose.onNodeWithText("Autoriser le temps d'\u00e9cran").performScrollTo().performClick()
        compose.onNodeWithText("Android bloque cet acc\u00e8s").assertIsDisplayed()
        compose.onNodeWithText("Continuer").performClick()
        compose.onNodeWithText("Android bloque cet acc\u00e8s").assertDoesNotExist()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity?.action)
    }

    /** Screen time counts from midnight: an app open from 23:59 to 00:00:01 has one second today. */
    @Test
    fun leTempsDEcranCompteDepuisMinuit() {
        val minuit = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        shadowOf(ctx.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName, AppOpsManager.MODE_ALLOWED)
        val usage = shadowOf(ctx.getSystemService(UsageStatsManager::class.java))
        // Android's daily bucket began the evening before and holds the whole 61 s.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
            .setPackageName("com.exemple.notes").setFirstTimeStamp(minuit - 3_600_000).setLastTimeStamp(minuit + 1_000)
            .setLastTimeUsed(minuit + 1_000).setTotalTimeInForeground(61_000).build())
        usage.addEvent("com.exemple.notes", minuit - 60_000, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent("com.exemple.notes", minuit + 1_000, UsageEvents.Event.ACTIVITY_PAUSED)
        assertEquals(1_000L, UsageTel.tempsEcran(ctx).single().ms)
    }
}
