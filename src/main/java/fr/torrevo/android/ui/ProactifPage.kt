/*
 * The proactive page, under the switch of a proactive module in the settings: what it watches
 * (ProactifPrefs: the kinds of tips, the summary's rhythm), then the accesses it needs, from the
 * permission lists of ComposableSingletons$ProactifUiKt (notifications for the summary and the
 * replies; calendar and notifications for the tips; contacts, calendar and notifications for the
 * birthdays). Other modules have no such page.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ProactifPrefs
import fr.torrevo.android.modules.TypeConseil
import unnamed.ComposeScope

/** Les réglages proactifs d'un module : ce qu'il surveille et les accès qu'il demande. */
@Composable
internal fun PageProactif(m: ModuleMia) {
    val listes = `ComposableSingletons$ProactifUiKt`.INSTANCE
    val droits = when (m) {
        ModuleMia.RESUME_NOTIFS, ModuleMia.REPONSES -> listes.`getLambda$_1559985368$app`()
        ModuleMia.CONSEILS -> listes.`getLambda$_71344537$app`()
        ModuleMia.ANNIVERSAIRES -> listes.`getLambda$_2001140017$app`()
        else -> return
    }
    val ctx = LocalContext.current
    val prefs = remember { ProactifPrefs(ctx) }
    if (m == ModuleMia.CONSEILS) {
        TitrePage("Conseils donnés", null)
        TypeConseil.entries.forEach { t ->
            var actif by remember { mutableStateOf(prefs.conseilActif(t)) }
            LigneBascule(libelleConseil(t), null, actif) { prefs.activerConseil(t, it); actif = prefs.conseilActif(t) }
        }
    }
    if (m == ModuleMia.RESUME_NOTIFS) {
        var heures by remember { mutableIntStateOf(prefs.resumeHeures) }
        LigneNombre("Un résumé toutes les … heures", heures, 1..24) { prefs.resumeHeures = it; heures = prefs.resumeHeures }
    }
    TitrePage("Autorisations", "Ce qu'Android laisse lire à Mia pour ce module.")
    Column(content = contenuJava<@Composable ColumnScope.() -> Unit>(droits))
}

private fun libelleConseil(t: TypeConseil): String = when (t) {
    TypeConseil.PLUIE -> "Pluie"
    TypeConseil.DEPART -> "Heure de départ"
    TypeConseil.BATTERIE -> "Batterie"
}

/**
 * LigneNotificationsAndroid in compiled form (ProactifUiKt hands on to it). Its lambda lives here:
 * in ProactifUi.kt the Compose compiler would keep it in a ComposableSingletons$ProactifUiKt of its
 * own, which the Java class of that name replaces.
 */
internal fun ligneNotificationsCompilee(composer: ComposeScope) =
    composerCompile(composer) { LigneNotificationsAndroid() }

/**
 * A lambda of a Java ComposableSingletons as Compose content. A plain cast: a Kotlin cast to a
 * function type checks its arity, and those holders answer both two and three arguments.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> contenuJava(lambda: Any): T = lambda as T
