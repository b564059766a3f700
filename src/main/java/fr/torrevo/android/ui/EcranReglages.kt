/*
 * The settings tab: the seven sections of Rubrique, each with its summary line, then the page
 * opened from one of them (PageReglages: a section, the module list, one module). The system back
 * gesture steps back one page. ouvrirReglages (the bench extra of MainActivity) opens the
 * Intelligence section, where the bench runs.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role

/** Le dernier résumé compté par [resumesRubriques]. */
internal var dernierResume: ResumesReglages? = null

/** Les rôles servis en ce moment par leur serveur distant. */
internal fun serveursActifs(ctx: Context, moteur: Moteur): List<Role> =
    Role.entries.filter { moteur.distant(it) != null }

/** L'écran des réglages. */
@Composable
fun EcranReglages(
    moteur: Moteur,
    ouvrirReglages: Boolean,
    actifs: Set<ModuleMia>,
    basculerModule: (ModuleMia, Boolean) -> Unit,
    demanderActivation: (ModuleMia, () -> Unit) -> Unit,
) {
    val ctx = LocalContext.current
    var page by remember {
        mutableStateOf<PageReglages?>(
            if (ouvrirReglages) PageReglages.DeRubrique(Rubrique.INTELLIGENCE) else null
        )
    }
    // Recounted whenever the page changes, so a summary reflects what a page just changed.
    val resume = remember(page, actifs) { resumesRubriques(ctx, moteur, actifs) }
    BackHandler(enabled = page != null) {
        page = when (val p = page) {
            is PageReglages.DuModule -> PageReglages.ListeModules.INSTANCE
            is PageReglages.ListeModules -> PageReglages.DeRubrique(Rubrique.MODULES)
            else -> null
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        when (val p = page) {
            null -> {
                Text("Réglages", style = MaterialTheme.typography.headlineMedium)
                Spacer(Modifier.size(12.dp))
                Rubrique.entries.forEach { r ->
                    LigneRubrique(r, resumeRubrique(r, resume)) {
                        page = PageReglages.DeRubrique(r)
                    }
                }
            }
            is PageReglages.DeRubrique -> {
                EnTetePage(p.r.titre) { page = null }
                PageRubrique(p.r, moteur, actifs) { page = it }
            }
            is PageReglages.ListeModules -> {
                EnTetePage("Modules") { page = PageReglages.DeRubrique(Rubrique.MODULES) }
                ModuleMia.presents().forEach { m ->
                    LigneTexte(m.titre, if (m in actifs) "Activé" else "Désactivé") {
                        page = PageReglages.DuModule(m)
                    }
                }
            }
            is PageReglages.DuModule -> {
                EnTetePage(p.m.titre) { page = PageReglages.ListeModules.INSTANCE }
                PageModule(p.m, actifs, basculerModule, demanderActivation)
            }
            is PageReglages.DeCarte -> {
                EnTetePage(p.genre.toString()) { page = null }
            }
        }
    }
}

/** La ligne résumant une rubrique. */
internal fun resumeRubrique(r: Rubrique, s: ResumesReglages): String = when (r) {
    Rubrique.INTELLIGENCE -> buildString {
        append("Gamme ${s.gamme}")
        append(" · ${s.prets}/${Role.entries.size} prêts")
        if (s.serveurs.isNotEmpty()) append(" · distant : " + s.serveurs.joinToString { it.libelle })
    }
    Rubrique.ECRAN -> "${s.colonnesPlie} colonne(s) plié, ${s.colonnesDeplie} déplié" +
        if (s.compactes) " · cartes compactes" else ""
    Rubrique.CARTES -> "${s.nAccueil} carte(s) à l'accueil, ${s.nVolet} dans le volet"
    Rubrique.VOIX -> (if (s.voixHaute) "Lecture à voix haute" else "Lecture muette") +
        if (s.voixLfm) " · voix LFM" else ""
    Rubrique.FICHE -> "Fiche remplie à ${s.fiche} %"
    Rubrique.MODULES -> "Modules, comptes et sauvegarde"
    Rubrique.CONFIDENTIALITE -> "Verrou, index de recherche, retours"
}

@Composable
private fun LigneRubrique(r: Rubrique, resume: String, ouvrir: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable(onClick = ouvrir)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(Color(r.fond)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(painterResource(r.icone), null, Modifier.size(20.dp), tint = Color(r.trait))
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(r.titre, style = MaterialTheme.typography.titleMedium)
            Text(resume, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
internal fun EnTetePage(titre: String, retour: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = retour) { Text("‹ Retour") }
        Text(titre, style = MaterialTheme.typography.titleLarge)
    }
    Spacer(Modifier.size(8.dp))
}

@Composable
internal fun LigneTexte(titre: String, detail: String?, onClick: (() -> Unit)? = null) {
    Column(
        Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 10.dp)
    ) {
        Text(titre, style = MaterialTheme.typography.bodyLarge)
        if (!detail.isNullOrEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
    }
    HorizontalDivider()
}

@Composable
internal fun LigneBascule(titre: String, detail: String?, coche: Boolean, changer: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(Modifier.weight(1f)) {
            Text(titre, style = MaterialTheme.typography.bodyLarge)
            if (!detail.isNullOrEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
        }
        Switch(coche, changer)
    }
}

/** Le contenu d'une rubrique. */
@Composable
private fun PageRubrique(r: Rubrique, moteur: Moteur, actifs: Set<ModuleMia>, ouvrir: (PageReglages) -> Unit) {
    when (r) {
        Rubrique.MODULES -> {
            LigneTexte("Modules", "${actifs.size} activé(s)") { ouvrir(PageReglages.ListeModules.INSTANCE) }
        }
        else -> Unit
    }
}

/** Les réglages d'un module : l'activer ou le couper. */
@Composable
private fun PageModule(
    m: ModuleMia,
    actifs: Set<ModuleMia>,
    basculerModule: (ModuleMia, Boolean) -> Unit,
    demanderActivation: (ModuleMia, () -> Unit) -> Unit,
) {
    Text(m.description, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.size(8.dp))
    LigneBascule("Activé", null, m in actifs) { oui ->
        // Switching on goes through the activation sheet, which asks for the access the module
        // needs and activates it; switching off is immediate.
        if (oui) demanderActivation(m) {} else basculerModule(m, false)
    }
}
