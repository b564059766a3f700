/*
 * The settings of the modules that background jobs read: the briefing (its two moments with their
 * time, its parts and its two flags), the health reminders (listed, added, removed), the car
 * (one of the phone's paired Bluetooth devices), a deadline added by hand, the journal's
 * notification and time, the house's two addresses, and the parcels and deadlines found in the
 * mails, read again on demand; the routines (edited, added, restored) and what Mia remembers
 * (corrected, removed). Each write calls what its readers expect: BriefingPlanning.planifier,
 * PlanVie.replanifier, ModulesVie.majVoiture, ModulesVie.ajouterAChaud,
 * planifierJournalSansErreur, enregistrerAdresseMaison, synchroColis, synchroEcheances,
 * DepotRoutines.ecrire, Memoire.modifier.
 */
package fr.torrevo.android.ui

import android.bluetooth.BluetoothManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.BriefingPlanning
import fr.torrevo.android.modules.DepotRoutines
import fr.torrevo.android.modules.EcheancesLogique
import fr.torrevo.android.modules.Fait
import fr.torrevo.android.modules.GenreEcheance
import fr.torrevo.android.modules.GenreRappel
import fr.torrevo.android.modules.JournalReglages
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.MedicamentsLogique
import fr.torrevo.android.modules.Memoire
import fr.torrevo.android.modules.MemoireLogique
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ModulesVie
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.PartieBriefing
import fr.torrevo.android.modules.PhraseEcheance
import fr.torrevo.android.modules.PlanVie
import fr.torrevo.android.modules.PortesTelephone
import fr.torrevo.android.modules.RappelSante
import fr.torrevo.android.modules.ReglagesBriefing
import fr.torrevo.android.modules.Routine
import fr.torrevo.android.modules.Routines
import fr.torrevo.android.modules.VieStock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Les réglages d'un module lus en arrière-plan ; les autres modules n'en ont pas ici. */
@Composable
internal fun ReglagesVie(m: ModuleMia) {
    when (m) {
        ModuleMia.BRIEFING -> ReglagesDuBriefing()
        ModuleMia.MEDICAMENTS -> RappelsSante()
        ModuleMia.VOITURE -> ChoixVoiture()
        ModuleMia.ECHEANCES -> { RelireEcheances(); AjoutEcheance() }
        ModuleMia.MAISON -> AdressesMaison()
        ModuleMia.COLIS -> RelireColis()
        ModuleMia.JOURNAL -> ReglagesDuJournal()
        ModuleMia.ROUTINES -> ReglagesRoutines()
        ModuleMia.MEMOIRE -> SouvenirsMemoire()
        else -> {}
    }
}

/** Le briefing : matin et soir avec leur heure, ses parties, la reformulation et la voix. */
@Composable
private fun ReglagesDuBriefing() {
    val ctx = LocalContext.current
    val r = remember { ReglagesBriefing(ctx) }
    TitrePage("Briefing automatique", "À l'heure choisie, une notification : ton briefing est prêt.")
    MomentBriefing.values().forEach { m ->
        var auto by remember { mutableStateOf(r.auto(m)) }
        var heure by remember { mutableStateOf(MedicamentsLogique.libelleHeure(r.heure(m) * 60 + r.minute(m))) }
        LigneBascule("Briefing ${m.libelle}", null, auto) {
            r.activerAuto(m, it); auto = it; BriefingPlanning.INSTANCE.planifier(ctx)
        }
        OutlinedTextField(heure, { t ->
            heure = t
            // Une heure lisible (« 7 h 30 », « 21h ») est gardée, et l'alarme la suit.
            MedicamentsLogique.lireHeure(t)?.let { r.regler(m, it / 60, it % 60); BriefingPlanning.INSTANCE.planifier(ctx) }
        }, Modifier.fillMaxWidth(), label = { Text("Heure du briefing ${m.libelle}") }, singleLine = true)
    }
    TitrePage("Ce qu'il contient", "Chaque partie vient de son module, s'il est activé.")
    PartieBriefing.entries.forEach { p ->
        var oui by remember { mutableStateOf(r.partie(p)) }
        LigneCase(libellePartie(p), "", oui) { r.activerPartie(p, it); oui = it }
    }
    var reformuler by remember { mutableStateOf(r.reformuler) }
    var voix by remember { mutableStateOf(r.voixToujours) }
    LigneBascule("Reformuler", "Le modèle du téléphone le dit en phrases naturelles", reformuler) {
        r.reformuler = it; reformuler = it
    }
    LigneBascule("Toujours à voix haute", "Même quand les réponses sont muettes", voix) {
        r.voixToujours = it; voix = it
    }
}

private fun libellePartie(p: PartieBriefing): String = when (p) {
    PartieBriefing.METEO -> "Météo"
    PartieBriefing.AGENDA -> "Agenda"
    PartieBriefing.MAILS -> "Mails"
    PartieBriefing.TACHES -> "Tâches"
    PartieBriefing.COURSES -> "Courses"
    PartieBriefing.COLIS -> "Colis"
    PartieBriefing.MAISON -> "Maison"
}

/** Les rappels de médicaments et d'eau : la liste, l'ajout, le retrait. */
@Composable
private fun RappelsSante() {
    val ctx = LocalContext.current
    var rappels by remember { mutableStateOf(VieStock.rappels(ctx)) }
    var ajout by remember { mutableStateOf(false) }
    // Le stock change, puis PlanVie repose les alarmes que ReceveurVie fait sonner.
    val ecrire = { liste: List<RappelSante> ->
        VieStock.ecrireRappels(ctx, liste); PlanVie.replanifier(ctx); rappels = VieStock.rappels(ctx)
    }
    TitrePage("Rappels", "Une notification à chaque heure prévue, les jours choisis.")
    if (rappels.isEmpty()) LigneTexte("Aucun rappel", null)
    rappels.forEach { r ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(r.nom, style = MaterialTheme.typography.bodyLarge)
                Text(
                    "${r.genre.libelle} · ${r.heures.joinToString(", ") { MedicamentsLogique.libelleHeure(it) }} · " +
                        MedicamentsLogique.libelleJours(r.jours),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            TextButton(onClick = { ecrire(rappels - r) }) { Text("Retirer") }
        }
    }
    if (ajout) AjoutRappel({ ajout = false }) { ecrire(rappels + it); ajout = false }
    else TextButton(onClick = { ajout = true }) { Text("Ajouter un rappel") }
}

/** Un rappel à ajouter : son genre, son nom, sa note, ses heures et ses jours. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AjoutRappel(annuler: () -> Unit, ajouter: (RappelSante) -> Unit) {
    var genre by remember { mutableStateOf(GenreRappel.MEDICAMENT) }
    var nom by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    var heures by remember { mutableStateOf("") }
    var jours by remember { mutableStateOf(emptySet<Int>()) }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        GenreRappel.values().forEach { g -> FilterChip(genre == g, { genre = g }, { Text(g.libelle) }) }
    }
    OutlinedTextField(nom, { nom = it }, Modifier.fillMaxWidth(), label = { Text("Nom") }, singleLine = true)
    OutlinedTextField(note, { note = it }, Modifier.fillMaxWidth(), label = { Text("Note") }, singleLine = true)
    OutlinedTextField(heures, { heures = it }, Modifier.fillMaxWidth(), label = { Text("Heures (8, 12h30, 20)") }, singleLine = true)
    // Aucun jour coché : tous les jours.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        (1..7).forEach { j ->
            FilterChip(j in jours, { jours = if (j in jours) jours - j else jours + j }, { Text(MedicamentsLogique.libelleJours(setOf(j))) })
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = annuler) { Text("Annuler") }
        // Un nom vide est refusé.
        Button(enabled = nom.isNotBlank(), onClick = {
            ajouter(RappelSante(VieStock.nouvelId("m"), nom.trim(), genre, MedicamentsLogique.lireHeures(heures), jours, true, note.trim()))
        }) { Text("Ajouter") }
    }
}

/** La voiture : un des appareils Bluetooth appairés ; sa connexion propose le mode voiture. */
@Composable
private fun ChoixVoiture() {
    val ctx = LocalContext.current
    // Lire les appareils appairés demande l'accès Bluetooth que l'activation du module accorde.
    val appareils = remember {
        runCatching { ctx.getSystemService(BluetoothManager::class.java).adapter.bondedDevices.toList() }.getOrDefault(emptyList())
    }
    var choisie by remember { mutableStateOf(VieStock.texte(ctx, "voiture_adresse")) }
    TitrePage("Ta voiture", "L'appareil Bluetooth de la voiture, parmi ceux appairés au téléphone.")
    if (appareils.isEmpty()) LigneTexte("Aucun appareil Bluetooth appairé", null)
    appareils.forEach { a ->
        Row(
            Modifier.fillMaxWidth().clickable {
                VieStock.poserTexte(ctx, "voiture_adresse", a.address)
                ModulesVie.majVoiture(ctx)
                choisie = a.address
            }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = choisie == a.address, onClick = null)
            Spacer(Modifier.width(8.dp))
            Column {
                Text(a.name ?: a.address, style = MaterialTheme.typography.bodyLarge)
                Text(a.address, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** Le journal : sa notification le soir et son heure. */
@Composable
private fun ReglagesDuJournal() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val r = remember { JournalReglages(ctx) }
    var notification by remember { mutableStateOf(r.notification) }
    var heure by remember { mutableStateOf(MedicamentsLogique.libelleHeure(r.minutes)) }
    LigneBascule("Notification le soir", "Quand l'entrée du jour est écrite", notification) {
        r.notification = it; notification = it
    }
    OutlinedTextField(heure, { t ->
        heure = t
        // Une heure lisible est gardée, et le journal est replanifié pour elle.
        MedicamentsLogique.lireHeure(t)?.let { r.minutes = it; scope.launch { planifierJournalSansErreur(ctx) } }
    }, Modifier.fillMaxWidth(), label = { Text("Heure du journal") }, singleLine = true)
}

/** La maison : ses deux adresses, enregistrées puis essayées auprès de Home Assistant. */
@Composable
private fun AdressesMaison() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val maison = remember { Maison(ctx) }
    var adresse by remember { mutableStateOf(maison.adresse) }
    var dehors by remember { mutableStateOf(maison.adresseExterieure) }
    val message = remember { mutableStateOf<String?>(null) }
    val enCours = remember { mutableStateOf(false) }
    val libelles = `ComposableSingletons$ReglagesKt`.INSTANCE
    val aLaMaison: @Composable () -> Unit = contenuJava(libelles.`getLambda$_461040166$app`())
    val exempleMaison: @Composable () -> Unit = contenuJava(libelles.`getLambda$2020134427$app`())
    val noteHttp: @Composable () -> Unit = contenuJava(libelles.`getLambda$1405276909$app`())
    val deLExterieur: @Composable () -> Unit = contenuJava(libelles.`getLambda$858214659$app`())
    val exempleDehors: @Composable () -> Unit = contenuJava(libelles.`getLambda$1560149252$app`())
    val noteHttps: @Composable () -> Unit = contenuJava(libelles.`getLambda$_907405994$app`())
    val enregistrer: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$1576644318$app`())
    OutlinedTextField(adresse, { adresse = it.trim() }, Modifier.fillMaxWidth(), label = aLaMaison,
        placeholder = exempleMaison, supportingText = noteHttp, singleLine = true)
    OutlinedTextField(dehors, { dehors = it.trim() }, Modifier.fillMaxWidth(), label = deLExterieur,
        placeholder = exempleDehors, supportingText = noteHttps, singleLine = true)
    TextButton(enabled = !enCours.value, onClick = {
        maison.adresse = adresse
        maison.adresseExterieure = dehors
        enCours.value = true
        scope.launch { enregistrerAdresseMaison(maison, message, enCours) }
    }, content = enregistrer)
    message.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
}

/** Les colis suivis ; « Relire les mails » les recherche dans les mails indexés. */
@Composable
private fun RelireColis() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val v = remember { mutableIntStateOf(0) }
    val colis = remember(v.intValue) { loadColisEnCours(ctx) }
    TitrePage("Colis en route", "Repérés dans tes mails.")
    if (colis.isEmpty()) LigneTexte("Aucun colis en route", null)
    colis.forEach { (ligne, _) -> LigneTexte(ligne, null) }
    TextButton(onClick = { scope.launch { synchroColis(ctx, v) } }) { Text("Relire les mails") }
}

/** Les échéances à venir ; « Relire les mails » les recherche dans les mails indexés. */
@Composable
private fun RelireEcheances() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val v = remember { mutableIntStateOf(0) }
    val message = remember { mutableStateOf("") }
    val echeances = remember(v.intValue) { upcomingEcheances(ctx) }
    TitrePage("À venir", "Repérées dans tes mails ou ajoutées à la main.")
    echeances.forEach { LigneTexte(EcheancesLogique.ligne(it), null) }
    TextButton(onClick = { scope.launch { synchroEcheances(ctx, v, message) } }) { Text("Relire les mails") }
    if (message.value.isNotEmpty()) Text(message.value, style = MaterialTheme.typography.bodySmall)
}

/** Une échéance ajoutée à la main : son genre, son titre, sa date et son montant. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AjoutEcheance() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // « Ajouter une échéance » de la carte ouvre le formulaire d'emblée.
    var ajout by remember { mutableStateOf(DemandeReglages.INSTANCE.ajoutEcheance.value == true) }
    LaunchedEffect(Unit) { DemandeReglages.INSTANCE.ajoutEcheance.value = false }
    var reponse by remember { mutableStateOf<String?>(null) }
    var genre by remember { mutableStateOf(GenreEcheance.FACTURE) }
    var titre by remember { mutableStateOf("") }
    var date by remember { mutableStateOf("") }
    var montant by remember { mutableStateOf("") }
    TitrePage("Échéances", "Une facture, un abonnement ou une garantie à suivre, avec sa date.")
    reponse?.let { LigneTexte(it, null) }
    if (!ajout) {
        TextButton(onClick = { ajout = true }) { Text("Ajouter une échéance") }
        return
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        GenreEcheance.values().forEach { g -> FilterChip(genre == g, { genre = g }, { Text(g.libelle) }) }
    }
    OutlinedTextField(titre, { titre = it }, Modifier.fillMaxWidth(), label = { Text("Titre") }, singleLine = true)
    OutlinedTextField(date, { date = it }, Modifier.fillMaxWidth(), label = { Text("Date (3 décembre, 15/01/2027)") }, singleLine = true)
    OutlinedTextField(montant, { montant = it }, Modifier.fillMaxWidth(), label = { Text("Montant") }, singleLine = true)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = { ajout = false }) { Text("Annuler") }
        Button(enabled = titre.isNotBlank(), onClick = {
            val ph = PhraseEcheance(titre.trim(), EcheancesLogique.lireDate(date), montant.trim(), genre)
            // Sans date, ajouterAChaud n'enregistre rien et sa réponse la redemande.
            scope.launch {
                reponse = withContext(Dispatchers.IO) { ModulesVie.ajouterAChaud(ctx, ph) }
                if (ph.date != null) ajout = false
            }
        }) { Text("Ajouter") }
    }
}

/** Les routines : chacune avec ses phrases, allumée ou coupée, à modifier ; une nouvelle, ou celles d'origine. */
@Composable
private fun ReglagesRoutines() {
    val ctx = LocalContext.current
    val depot = remember { DepotRoutines(ctx) }
    var routines by remember { mutableStateOf(depot.lire()) }
    // La routine du formulaire ; une nouvelle n'a pas encore d'identifiant.
    var editee by remember { mutableStateOf<Routine?>(null) }
    val ecrire = { liste: List<Routine> -> depot.ecrire(liste); routines = depot.lire() }
    TitrePage("Routines", "Une phrase, et Mia enchaîne les étapes.")
    // L'étape « Ne pas déranger » demande un accès accordé dans un réglage du système : relu au retour.
    val retour = auRetour()
    val acces = remember(retour) { PortesTelephone.accesNePasDeranger(ctx) }
    LigneTexte("Ne pas déranger", if (acces) "Accès accordé à Mia" else "Accès non accordé : touche pour l'accorder") {
        PortesTelephone.demanderAccesNePasDeranger(ctx)
    }
    routines.forEach { r ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(r.nom, style = MaterialTheme.typography.bodyLarge)
                Text(r.declencheurs.joinToString(" ; "), style = MaterialTheme.typography.bodySmall)
            }
            TextButton(onClick = { editee = r }) { Text("Modifier") }
            Switch(r.actif, { a -> ecrire(routines.map { if (it.id == r.id) it.copy(actif = a) else it }) })
        }
    }
    val e = editee
    if (e != null) FormulaireRoutine(e, { editee = null }) { r ->
        ecrire(if (r.id.isEmpty()) routines + r.copy(id = Routines.INSTANCE.idLibre(routines)) else routines.map { if (it.id == r.id) r else it })
        editee = null
    }
    else Row {
        TextButton(onClick = { editee = Routine("", "", emptyList(), emptyList()) }) { Text("Nouvelle routine") }
        TextButton(onClick = { depot.retablir(); routines = depot.lire() }) { Text("Rétablir") }
    }
}

/** Une routine à écrire : son nom, ses phrases et ses étapes, les siennes cochées puis celles des routines d'origine. */
@Composable
private fun FormulaireRoutine(routine: Routine, annuler: () -> Unit, enregistrer: (Routine) -> Unit) {
    var nom by remember(routine) { mutableStateOf(routine.nom) }
    var phrases by remember(routine) { mutableStateOf(routine.declencheurs.joinToString(" ; ")) }
    val etapes = remember(routine) { (routine.etapes + Routines.INSTANCE.parDefaut().flatMap { it.etapes }).distinct() }
    var cochees by remember(routine) { mutableStateOf(routine.etapes.toSet()) }
    val libelles = `ComposableSingletons$QuotidienUiKt`.INSTANCE
    val nomDeLaRoutine: @Composable () -> Unit = contenuJava(libelles.`getLambda$1573788545$app`())
    val phrasesDeclenchement: @Composable () -> Unit = contenuJava(libelles.`getLambda$1990256042$app`())
    val phraseEntiere: @Composable () -> Unit = contenuJava(libelles.`getLambda$818134781$app`())
    val annulerTexte: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$_257444853$app`())
    OutlinedTextField(nom, { nom = it }, Modifier.fillMaxWidth(), label = nomDeLaRoutine, singleLine = true)
    OutlinedTextField(
        phrases, { phrases = it }, Modifier.fillMaxWidth(),
        label = phrasesDeclenchement, supportingText = phraseEntiere, singleLine = true,
    )
    etapes.forEach { e -> LigneCase(e.libelle, "", e in cochees) { cochees = if (it) cochees + e else cochees - e } }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = annuler, content = annulerTexte)
        // Une routine sans nom ne se relirait pas (Routines.decoder l'écarte).
        Button(enabled = nom.isNotBlank(), onClick = {
            val declencheurs = phrases.split(';').map { it.trim() }.filter { it.isNotEmpty() }
            enregistrer(routine.copy(nom = nom.trim(), declencheurs = declencheurs, etapes = etapes.filter { it in cochees }))
        }) { Text("Enregistrer") }
    }
}

/** Ce que Mia a retenu : chaque souvenir, corrigé d'un toucher ou retiré. */
@Composable
private fun SouvenirsMemoire() {
    val ctx = LocalContext.current
    var faits by remember { mutableStateOf(Memoire.store(ctx).lire()) }
    var corrige by remember { mutableStateOf<Fait?>(null) }
    TitrePage("Souvenirs", "Ce que Mia a retenu ; touche un souvenir pour le corriger.")
    if (faits.isEmpty()) LigneTexte("Aucun souvenir", null)
    faits.forEach { f ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                MemoireLogique.presenter(f, System.currentTimeMillis()),
                Modifier.weight(1f).clickable { corrige = f }, style = MaterialTheme.typography.bodyLarge,
            )
            TextButton(onClick = { Memoire.supprimer(ctx, listOf(f.id)); faits = Memoire.store(ctx).lire() }) { Text("Retirer") }
        }
    }
    corrige?.let { f -> CorrectionFait(f, { corrige = null }) { corrige = null; faits = Memoire.store(ctx).lire() } }
}

/** Un souvenir corrigé : refusé comme à la capture (un secret), ou enregistré puis réindexé. */
@Composable
private fun CorrectionFait(fait: Fait, annuler: () -> Unit, corrige: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var texte by remember(fait) { mutableStateOf(fait.texte) }
    var refus by remember(fait) { mutableStateOf<String?>(null) }
    val libelles = `ComposableSingletons$MemoireJournalUiKt`.INSTANCE
    val etiquette: @Composable () -> Unit = contenuJava(libelles.`getRememberSummaryLabel$app`())
    val annulerTexte: @Composable RowScope.() -> Unit = contenuJava(libelles.`getCancelLabel$app`())
    val enregistrerTexte: @Composable RowScope.() -> Unit = contenuJava(libelles.`getSaveLabel$app`())
    OutlinedTextField(texte, { texte = it }, Modifier.fillMaxWidth(), label = etiquette)
    refus?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = annuler, content = annulerTexte)
        Button(onClick = {
            scope.launch {
                val r = withContext(Dispatchers.IO) { Memoire.modifier(ctx, fait.id, texte) }
                if (r != null) refus = r.message else corrige()
            }
        }, content = enregistrerTexte)
    }
}
