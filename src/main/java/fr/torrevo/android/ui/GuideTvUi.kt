/*
 * The TV guide sheet opened from the home card (FeuilleGuideTv): the guide is read from GuideTv's
 * cache, downloaded when empty or older than 12 hours, and can be refreshed by hand. The user picks
 * a day (or searches every day at once) and the whole day or the evening from 20 h; each channel is
 * a row of programme cards, scrolled to what is on now. Tapping a card opens its detail under the
 * rows, where a reminder 5 minutes before can be set or removed through GuideTv. RangeeChaine and
 * CarteProgramme also have a compiled form (composer and flags given) for the list items written
 * that way (JourItem, RangeeItem). This file is not named ProgrammeTvUi.kt: the Java
 * ComposableSingletons$ProgrammeTvUiKt holds that name.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.modules.EtatGuideTv
import fr.torrevo.android.modules.EtatProgramme
import fr.torrevo.android.modules.GuideTv
import fr.torrevo.android.modules.LigneChaine
import fr.torrevo.android.modules.MomentGuide
import fr.torrevo.android.modules.ProgrammeTv
import fr.torrevo.android.modules.ProgrammeTvLogique
import fr.torrevo.android.modules.RappelTv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ComposeScope
import unnamed.Lambda0
import unnamed.ql1

/** Au-delà de 12 h, le guide affiché est rechargé. */
private const val FRAICHEUR_GUIDE = 12 * 3_600_000L

/** L'état du guide tel que le cache le garde. */
private fun lireGuide(ctx: android.content.Context): EtatGuideTv {
    val cache = GuideTv.lireCache(ctx)
    return EtatGuideTv(cache.guide.programmes, cache.maj, chaines = cache.guide.chaines)
}

/** La feuille du programme TV, ouverte depuis sa carte de l'accueil. */
@Composable
fun FeuilleGuideTv(fermer: () -> Unit) {
    val ctx = LocalContext.current
    val portee = rememberCoroutineScope()
    val version = remember { mutableIntStateOf(0) }
    val choisi = remember { mutableStateOf<ProgrammeTv?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    var jourIdx by remember { mutableIntStateOf(0) }
    var tousJours by remember { mutableStateOf(false) }
    var moment by remember { mutableStateOf(MomentGuide.JOURNEE) }
    var recherche by remember { mutableStateOf("") }
    // Read on each version: the cache first, then a download when it is empty or stale; the
    // download's failure, said plainly, stays in the state's message.
    val etat by produceState(EtatGuideTv(occupe = true), version.intValue) {
        val lu = withContext(Dispatchers.IO) { lireGuide(ctx) }
        value = lu.copy(occupe = lu.programmes.isEmpty())
        if (lu.programmes.isEmpty() || System.currentTimeMillis() - lu.maj >= FRAICHEUR_GUIDE) {
            val echec = GuideTv.actualiser(ctx)
            value = withContext(Dispatchers.IO) { lireGuide(ctx) }.copy(message = echec)
        }
    }
    val mesRappels = remember(version.intValue) { GuideTv.rappels(ctx) }
    val maintenant = remember(version.intValue) { System.currentTimeMillis() }
    val jours = remember(maintenant) { ProgrammeTvLogique.jours(maintenant) }
    val estPose: (ProgrammeTv) -> Boolean = { pose(mesRappels, it) }
    val ouvrirProgramme: (ProgrammeTv) -> Unit = { ouvrir(choisi, message, it) }
    val couleurs = MaterialTheme.colorScheme

    FeuilleDetail("Programme TV", fermer) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                if (etat.maj > 0) "Guide du ${ProgrammeTvLogique.dateLongue(etat.maj)}" else "Guide",
                Modifier.weight(1f).padding(top = 12.dp),
                color = couleurs.onSurfaceVariant,
                fontSize = 13.sp,
            )
            TextButton(onClick = {
                portee.launch {
                    message.value = GuideTv.actualiser(ctx, true)
                    version.intValue++
                }
            }) { Text("Actualiser") }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(jours, key = { it.decalage }) { jour ->
                FilterChip(
                    selected = !tousJours && jour.decalage == jourIdx,
                    onClick = { jourIdx = jour.decalage; tousJours = false },
                    label = { Text(jour.libelle) },
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = moment == MomentGuide.JOURNEE,
                onClick = { moment = MomentGuide.JOURNEE },
                label = { Text("Toute la journée") },
            )
            FilterChip(
                selected = moment == MomentGuide.SOIR,
                onClick = { moment = MomentGuide.SOIR },
                label = { Text("Ce soir (dès 20 h)") },
            )
        }
        OutlinedTextField(
            value = recherche,
            onValueChange = { recherche = it; tousJours = it.isNotBlank() },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("Chercher sur tous les jours") },
        )
        val jour = jours.firstOrNull { it.decalage == jourIdx } ?: jours.first()
        when {
            etat.programmes.isEmpty() && etat.occupe -> Squelette(4)
            etat.programmes.isEmpty() -> EtatVide(etat.message ?: "Le guide TV est vide pour l'instant.")
            tousJours && recherche.isNotBlank() -> {
                val trouves = ProgrammeTvLogique.correspondances(etat.programmes, recherche)
                    .filter { it.fin > maintenant }
                    .sortedBy { it.debut }
                    .take(40)
                if (trouves.isEmpty()) EtatVide("Rien trouvé dans le guide.")
                trouves.forEach { p ->
                    CarteProgramme(p, maintenant, estPose(p), p == choisi.value, { ouvrirProgramme(p) }, Modifier.fillMaxWidth())
                }
            }
            else -> {
                val lignes = ProgrammeTvLogique.parChaine(
                    ProgrammeTvLogique.duJour(etat.programmes, jour, moment), etat.chaines,
                )
                if (lignes.isEmpty()) EtatVide("Rien au programme pour ce moment.")
                lignes.forEach { ligne ->
                    RangeeChaine(ligne, jour.decalage == 0, maintenant, choisi.value, estPose, ouvrirProgramme)
                }
            }
        }
        choisi.value?.let { p ->
            DetailProgramme(p, maintenant, mesRappels, message, version)
        }
        message.value?.let { Text(it, color = couleurs.onSurfaceVariant, fontSize = 14.sp) }
    }
}

/**
 * Une chaîne et ses émissions en rangée ; aujourd'hui, la rangée s'ouvre sur ce qui passe
 * maintenant.
 */
@Composable
fun RangeeChaine(
    chaine: LigneChaine,
    aujourdhui: Boolean,
    maintenant: Long,
    choisi: ProgrammeTv?,
    pose: (ProgrammeTv) -> Boolean,
    ouvrir: (ProgrammeTv) -> Unit,
) {
    val depart = if (aujourdhui) ProgrammeTvLogique.indexMaintenant(chaine.programmes, maintenant) else 0
    val defilement = key(chaine.programmes, depart) { rememberLazyListState(depart) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            chaine.chaine,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        LazyRow(state = defilement, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(chaine.programmes, key = { it.debut }) { p ->
                CarteProgramme(p, maintenant, pose(p), p == choisi, { ouvrir(p) }, Modifier.width(176.dp))
            }
        }
    }
}

/** Une émission : son horaire, son titre et son genre ; la part déjà passée si elle est en cours. */
@Composable
fun CarteProgramme(
    p: ProgrammeTv,
    maintenant: Long,
    estPose: Boolean,
    estChoisi: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.width(176.dp),
) {
    val couleurs = MaterialTheme.colorScheme
    val etat = ProgrammeTvLogique.etat(p, maintenant)
    Card(
        onClick = onClick,
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = couleurs.surfaceContainer),
        border = if (estChoisi) BorderStroke(2.dp, couleurs.primary) else null,
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                ProgrammeTvLogique.plage(p) + if (estPose) " · rappel" else "",
                color = if (etat == EtatProgramme.EN_COURS) couleurs.primary else couleurs.onSurfaceVariant,
                fontSize = 12.sp,
                maxLines = 1,
            )
            Text(
                p.titre,
                color = if (etat == EtatProgramme.TERMINE) couleurs.onSurfaceVariant else couleurs.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (p.genre.isNotBlank()) {
                Text(p.genre, color = couleurs.onSurfaceVariant, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            if (etat == EtatProgramme.EN_COURS) {
                LinearProgressIndicator(
                    progress = { ProgrammeTvLogique.avancement(p, maintenant) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/** Le détail d'une émission ouverte, avec son rappel à poser ou à retirer. */
@Composable
private fun DetailProgramme(
    p: ProgrammeTv,
    maintenant: Long,
    mesRappels: List<RappelTv>,
    message: MutableState<String?>,
    version: MutableIntState,
) {
    val ctx = LocalContext.current
    val portee = rememberCoroutineScope()
    val couleurs = MaterialTheme.colorScheme
    val rappel = mesRappels.firstOrNull { ProgrammeTvLogique.memeProgramme(it, p) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(p.titre, color = couleurs.onSurface, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(
            "${p.chaine} · ${ProgrammeTvLogique.quand(p.debut, maintenant)} · ${ProgrammeTvLogique.duree(p)}",
            color = couleurs.onSurfaceVariant,
            fontSize = 13.sp,
        )
        if (p.description.isNotBlank()) Text(p.description, color = couleurs.onSurface, fontSize = 14.sp)
        when {
            rappel != null -> PetiteAction("Retirer le rappel") { annuler(portee, ctx, message, version, rappel) }
            ProgrammeTvLogique.etat(p, maintenant) == EtatProgramme.A_VENIR -> PetiteAction("Me prévenir 5 min avant") {
                portee.launch {
                    message.value = withContext(Dispatchers.IO) { GuideTv.rappeler(ctx, p, 5) }
                    version.intValue++
                }
            }
        }
    }
}

/**
 * A composable body handed to the real composer as compiled code calls it: a composable lambda is
 * a Function2 of the composer and the changed flags.
 */
@Suppress("UNCHECKED_CAST")
internal fun composerCompile(composer: ComposeScope, corps: @Composable () -> Unit) {
    (corps as Function2<Composer, Int, Unit>).invoke(ql1.real(composer), 0)
}

/** RangeeChaine in compiled form, for the list items that pass their composer. */
internal fun RangeeChaine(
    chaine: LigneChaine,
    aujourdhui: Boolean,
    maintenant: Long,
    choisi: ProgrammeTv?,
    pose: (ProgrammeTv) -> Boolean,
    ouvrir: (ProgrammeTv) -> Unit,
    composer: ComposeScope,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) = composerCompile(composer) { RangeeChaine(chaine, aujourdhui, maintenant, choisi, pose, ouvrir) }

/** CarteProgramme in compiled form, for the list items that pass their composer. */
internal fun CarteProgramme(
    p: ProgrammeTv,
    maintenant: Long,
    estPose: Boolean,
    estChoisi: Boolean,
    action: Lambda0,
    composer: ComposeScope,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) = composerCompile(composer) { CarteProgramme(p, maintenant, estPose, estChoisi, { action.invoke() }) }
