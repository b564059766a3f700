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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role as RoleSemantique
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.CompteFacebook
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.CompteMicrosoft
import fr.torrevo.android.modules.FicheProfil
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.GenreFiche
import fr.torrevo.android.modules.LongueurFiche
import fr.torrevo.android.modules.MajFiche
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Source
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.ConnexionGitHub
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Distant
import fr.torrevo.android.moteur.Distants
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.Gamme
import fr.torrevo.android.moteur.Gammes
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import kotlinx.coroutines.launch
import unnamed.ql1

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
    // The context is handed to resumesRubriques and to every store each page builds, such as
    // Reglages, Disposition and FicheStore.
    val ctx = LocalContext.current
    // A null page shows the list of sections, and any other value shows that subpage. The remember
    // has no key, so ouvrirReglages picks the first page only at first composition; a later change
    // to it does not reopen Intelligence.
    var page by remember {
        mutableStateOf<PageReglages?>(
            if (ouvrirReglages) PageReglages.DeRubrique(Rubrique.INTELLIGENCE) else null
        )
    }
    // A module's page asked for elsewhere (a card's « Réglages ») opens here, once.
    val demande = DemandeReglages.INSTANCE.module.value as ModuleMia?
    LaunchedEffect(demande) {
        // The effect is keyed on the requested module. Setting the request back to null right
        // after opening the page lets the same module be asked for again later; if the value
        // stayed in place, a second identical request would not change the key and would not fire.
        if (demande != null) { page = PageReglages.DuModule(demande); DemandeReglages.INSTANCE.module.value = null }
    }
    // Recounted whenever the page changes, so a summary reflects what a page just changed.
    val resume = remember(page, actifs) { resumesRubriques(ctx, moteur, actifs) }
    // Back is only intercepted while a subpage is open, so on the top list it falls through to
    // whatever handles it outside. The steps run module page, then module list, then the Modules
    // section, then the top list; every other page, including a section or a card, goes straight
    // to the top.
    BackHandler(enabled = page != null) {
        page = when (val p = page) {
            is PageReglages.DuModule -> PageReglages.ListeModules.INSTANCE
            is PageReglages.ListeModules -> PageReglages.DeRubrique(Rubrique.MODULES)
            else -> null
        }
    }
    // The whole page, list or subpage, scrolls as one column, so the subpages add rows to it
    // rather than building their own scroll.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        when (val p = page) {
            null -> {
                Text("Réglages", style = MaterialTheme.typography.headlineMedium)
                Spacer(Modifier.size(12.dp))
                // Each section's summary line is built from the same resume, which is counted once
                // per page change.
                Rubrique.entries.forEach { r ->
                    LigneRubrique(r, resumeRubrique(r, resume)) {
                        page = PageReglages.DeRubrique(r)
                    }
                }
            }
            is PageReglages.DeRubrique -> {
                // The section header's back button goes straight to the top list, the same as the
                // system back gesture.
                EnTetePage(p.r.titre) { page = null }
                // A section can open another page through this callback; Modules opens the module
                // list, and Confidentialité opens the Modules section.
                PageRubrique(p.r, moteur, actifs) { page = it }
            }
            is PageReglages.ListeModules -> {
                // Going back from the module list lands on the Modules section, which matches the
                // BackHandler above.
                EnTetePage("Modules") { page = PageReglages.DeRubrique(Rubrique.MODULES) }
                ModuleMia.presents().forEach { m ->
                    LigneTexte(m.titre, if (m in actifs) "Activé" else "Désactivé") {
                        // A module page is opened here and also by a card's request, and in both
                        // cases it steps back to the module list.
                        page = PageReglages.DuModule(m)
                    }
                }
            }
            is PageReglages.DuModule -> {
                // The header's back button returns to the module list, the same target the back
                // gesture uses for a module page.
                EnTetePage(p.m.titre) { page = PageReglages.ListeModules.INSTANCE }
                PageModule(p.m, actifs, basculerModule, demanderActivation)
            }
            is PageReglages.DeCarte -> {
                // A card page shows only its header with the card's genre, and its back button
                // returns to the top list.
                EnTetePage(p.genre.toString()) { page = null }
            }
        }
    }
}

/** La ligne résumant une rubrique. */
internal fun resumeRubrique(r: Rubrique, s: ResumesReglages): String = when (r) {
    // For example, with s.prets = 2 the middle part reads « · 2/N prêts », where N is the number
    // of Role entries, so it counts ready roles against every role.
    Rubrique.INTELLIGENCE -> buildString {
        append("Gamme ${s.gamme}")
        append(" · ${s.prets}/${Role.entries.size} prêts")
        // The remote part appears only when some role is served remotely. joinToString separates
        // names with ", ", so two roles read « distant : A, B ».
        if (s.serveurs.isNotEmpty()) append(" · distant : " + s.serveurs.joinToString { it.libelle })
    }
    // The if expression is the right-hand operand of +, so with colonnesPlie 2, colonnesDeplie 3
    // and compactes true the line reads « 2 colonne(s) plié, 3 déplié · cartes compactes ».
    Rubrique.ECRAN -> "${s.colonnesPlie} colonne(s) plié, ${s.colonnesDeplie} déplié" +
        if (s.compactes) " · cartes compactes" else ""
    Rubrique.CARTES -> "${s.nAccueil} carte(s) à l'accueil, ${s.nVolet} dans le volet"
    // The voice line puts the reading mode first and adds « · voix LFM » only when voixLfm is set.
    Rubrique.VOIX -> (if (s.voixHaute) "Lecture à voix haute" else "Lecture muette") +
        if (s.voixLfm) " · voix LFM" else ""
    // The fill percentage comes from the summary, which is counted when the page changes, so it
    // can trail an edit until the user leaves the page.
    Rubrique.FICHE -> "Fiche remplie à ${s.fiche} %"
    Rubrique.MODULES -> "Modules, comptes et sauvegarde"
    Rubrique.CONFIDENTIALITE -> "Verrou, index de recherche, retours"
}

@Composable
private fun LigneRubrique(r: Rubrique, resume: String, ouvrir: () -> Unit) {
    // The clip is applied before clickable, so the press ripple keeps the rounded 14 dp shape. The
    // whole row opens the section.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable(onClick = ouvrir)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tile's background and tint take r.fond and r.trait as packed colour values, one pair
        // for each section.
        Box(
            Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(Color(r.fond)),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, because the section title beside it already
            // names the row.
            Icon(painterResource(r.icone), null, Modifier.size(20.dp), tint = Color(r.trait))
        }
        Spacer(Modifier.width(12.dp))
        // The text column takes all the width left after the 36 dp tile and the spacer.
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
    // The row is clickable only when onClick is given. A null or empty detail hides the second
    // line, and every row ends with a divider.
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
    // The whole row is the switch, so a tap on its title toggles it too.
    Row(
        Modifier.fillMaxWidth().toggleable(coche, role = RoleSemantique.Switch, onValueChange = changer)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(Modifier.weight(1f)) {
            Text(titre, style = MaterialTheme.typography.bodyLarge)
            if (!detail.isNullOrEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
        }
        // The switch gets no click handler of its own, so only the row's toggleable reacts and a
        // tap toggles once.
        Switch(coche, null)
    }
}

/** Le contenu d'une rubrique. */
@Composable
private fun PageRubrique(r: Rubrique, moteur: Moteur, actifs: Set<ModuleMia>, ouvrir: (PageReglages) -> Unit) {
    when (r) {
        Rubrique.INTELLIGENCE -> RubriqueIntelligence(moteur)
        Rubrique.ECRAN -> RubriqueEcran()
        Rubrique.CARTES -> RubriqueCartes(actifs)
        Rubrique.VOIX -> RubriqueVoix()
        Rubrique.FICHE -> RubriqueFiche()
        Rubrique.MODULES -> {
            // The count leaves out modules marked retire, so it can be lower than the size of
            // actifs.
            LigneTexte("Modules", "${actifs.count { !it.retire }} activé(s)") {
                ouvrir(PageReglages.ListeModules.INSTANCE)
            }
            // Below the module link the Modules section stacks linked accounts, the RSS account
            // and backup, in that order.
            BlocComptes(moteur)
            CarteCompteRss()
            SectionSauvegarde()
        }
        // Confidentialité gets the navigation callback so its feedback row can send the user to
        // the Modules section.
        Rubrique.CONFIDENTIALITE -> RubriqueConfidentialite(ouvrir)
    }
}

@Composable
internal fun TitreBloc(titre: String) {
    // The 12 dp spacer comes before the title, so each block is set apart from the rows above it.
    Spacer(Modifier.size(12.dp))
    Text(titre, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
}

/** Gamme des modèles, serveurs distants par rôle et leur clé, pont Dalvevio. */
@Composable
private fun RubriqueIntelligence(moteur: Moteur) {
    val ctx = LocalContext.current
    // One Reglages is remembered for the page and shared by every server row below.
    val reglages = remember { Reglages(ctx) }
    TitrePage("Gamme des modèles", "Les modèles qui tournent sur le téléphone : plus grands, plus justes et plus lents.")
    // The chosen tier is held locally and read back from Gammes after each choice, so the radio
    // shows what was stored rather than the row that was tapped.
    var voulue by remember { mutableStateOf(Gammes.INSTANCE.voulue(ctx)) }
    // The memory total is read once and used to mark the tiers that are ill-suited to this phone.
    val memoire = remember { Gammes.INSTANCE.memoireTotale(ctx) }
    Gamme.entries.forEach { g ->
        Row(
            Modifier.fillMaxWidth().clickable {
                Gammes.INSTANCE.choisir(ctx, g)
                voulue = Gammes.INSTANCE.voulue(ctx)
            }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The radio button takes no click of its own; the clickable row does the choosing.
            RadioButton(selected = voulue == g, onClick = null)
            Spacer(Modifier.width(8.dp))
            Column {
                Text(g.libelle, style = MaterialTheme.typography.bodyLarge)
                // A tier the phone's memory is too small for stays choosable, with a warning.
                if (!g.proposee(memoire)) {
                    Text("Peu adaptée à ce téléphone", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    // This line shows the tier that moteur actually serves, next to the chosen tier, so the two
    // can be compared.
    Text("Gamme servie : ${moteur.gamme().libelle}", style = MaterialTheme.typography.bodySmall)

    TitrePage("Serveurs distants", "Un rôle peut passer par son serveur distant, avec sa clé.")
    Role.entries.forEach { role ->
        val d = Distants.INSTANCE.pour(role) ?: return@forEach
        LigneServeur(moteur, reglages, role, d)
    }

    TitrePage("Dalvevio", "")
    LigneTexte(
        "Pont Dalvevio",
        if (moteur.dalvevioActif()) "Connecté : les modèles tournent dans Dalvevio" else "Non connecté",
    )
    // The bench block closes this page, which is where the bench extra of MainActivity lands.
    BlocBanc(moteur)
}

/** Un rôle servi par son serveur distant : la bascule, la clé, la vérification. */
@Composable
private fun LigneServeur(moteur: Moteur, reglages: Reglages, role: Role, d: Distant) {
    val portee = rememberCoroutineScope()
    // version is bumped after a key is saved, which re-keys the two remembers below so the key
    // status and the toggle are read again.
    var version by remember { mutableIntStateOf(0) }
    val utilisable = remember(version) { moteur.utilisable(role) != null }
    var actif by remember(version) { mutableStateOf(reglages.distantActif(role)) }
    var cle by remember { mutableStateOf("") }
    val essai = remember { mutableStateOf<String?>(null) }
    // The switch shows on only when the setting is on and a key is usable, so a role with no key
    // always shows off whatever is stored.
    LigneBascule(
        "${role.libelle} sur le serveur distant",
        "${d.modele} · " + if (utilisable) "clé enregistrée" else "aucune clé",
        actif && utilisable,
    ) { oui ->
        reglages.activerDistant(role, oui)
        // The toggle is read back from reglages after writing, so it shows the stored value.
        actif = reglages.distantActif(role)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Every edit is trimmed, which drops spaces and line breaks at either end of a pasted key.
        OutlinedTextField(
            cle, { cle = it.trim() }, Modifier.weight(1f),
            label = { Text("Clé") }, singleLine = true,
        )
        // Saving needs a non-empty key and stores it for this server with activerLocal = false. It
        // then empties the field and bumps version so the status line shows « clé enregistrée ».
        TextButton(enabled = cle.isNotEmpty(), onClick = {
            moteur.enregistrerCles(mapOf(d.serveur to cle), activerLocal = false)
            cle = ""
            version++
        }) { Text("Enregistrer") }
    }
    // A check is only offered once a key is usable. It shows a pending message first, and
    // verifierCleServeur writes its result into essai; the coroutine belongs to this row, so
    // leaving the page cancels it.
    TextButton(enabled = utilisable, onClick = {
        essai.value = "Vérification…"
        portee.launch { verifierCleServeur(moteur, d, essai) }
    }) { Text("Vérifier la clé") }
    // The check's result line is shown only after a check has started, and it keeps the last
    // result until the next check.
    essai.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
}

/** Les comptes reliés : Google, Microsoft, Facebook, GitHub ; les relier et les déconnecter. */
@Composable
private fun BlocComptes(moteur: Moteur) {
    val ctx = LocalContext.current
    val portee = rememberCoroutineScope()
    // One message line is shared by all four accounts, so the latest result replaces the previous
    // one.
    val message = remember { mutableStateOf<String?>(null) }
    val adresse = remember { mutableStateOf<String?>(null) }
    // version is bumped after every link or unlink; because it is read in the key below, the rows
    // recompose and read each account's relie again.
    var version by remember { mutableIntStateOf(0) }
    val google = remember { CompteGoogle(ctx) }
    val microsoft = remember { CompteMicrosoft(ctx) }
    val facebook = remember { CompteFacebook(ctx) }
    // When Google linking succeeds, the message is set and version is bumped; its error is shown
    // separately below.
    val connexionGoogle = rememberConnexionGoogle { message.value = "Google relié : $it"; version++ }
    val code by ConnexionGitHub.code.collectAsState()
    val messageGitHub by ConnexionGitHub.message.collectAsState()
    // The GitHub state starts from whether the vault holds a token, and it is refreshed whenever
    // the flow's code changes.
    val github = remember { mutableStateOf(moteur.coffre.jetonGitHub != null) }
    // Le jeton GitHub est rangé quand la connexion finit, son code effacé.
    LaunchedEffect(code) { github.value = moteur.coffre.jetonGitHub != null }
    val libelles = `ComposableSingletons$ReglagesKt`.INSTANCE
    // Both button labels come from libelles through contenuJava, so they fit the TextButton's
    // RowScope content slot.
    val ouvrir: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$_977974814$app`())
    val actualiser: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$105940843$app`())
    TitrePage("Comptes", "Les comptes reliés à Mia ; les déconnecter retire aussi leurs données de l'index.")
    // Relier ou déconnecter Microsoft change son adresse avant la synchro qui suit.
    key(version, adresse.value) {
        // Google is linked through the launcher remembered above; unlinking runs in the
        // background.
        LigneCompte("Google", google.relie, relier = connexionGoogle.lancer) {
            portee.launch {
                // version is bumped only after deconnexionGoogle returns, so the row re-reads its
                // status once the unlink is done.
                deconnexionGoogle(google, ctx, adresse, message)
                version++
            }
        }
        LigneCompte("Microsoft", microsoft.relie, relier = {
            portee.launch {
                // Microsoft linking also updates adresse, which is the other key of this block, so
                // the rows are rebuilt when the address changes.
                connexionMicrosoft(microsoft, ctx, adresse, message, mutableStateOf(true))
                version++
            }
        }) {
            portee.launch {
                carteMicrosoftDeconnexion(ctx, microsoft, adresse, message)
                version++
            }
        }
        LigneCompte("Facebook", facebook.relie, relier = {
            portee.launch {
                // Success reports the value returned by connecter; a failure shows the exception's
                // message, or nothing when that message is null.
                message.value = runCatching { "Facebook relié : " + facebook.connecter() }.getOrElse { it.message }
                version++
            }
        }) {
            portee.launch {
                deconnecterCompteFacebook(facebook, mutableStateOf(null), message)
                version++
            }
        }
        // GitHub linking hands ConnexionGitHub a callback that opens ouvrirGitHub with what it
        // receives; the token is stored when that flow finishes.
        LigneCompte("GitHub", github.value, relier = { ConnexionGitHub.lancer(moteur) { ouvrirGitHub(ctx, it) } }) {
            // Unlinking GitHub clears the token and the state at once, then replaces the GitHub
            // source in the background.
            moteur.coffre.jetonGitHub = null
            github.value = false
            portee.launch { remplacerSourceGitHub(ctx) }
        }
    }
    // While the flow holds a code, its user code is shown with a button to open the page again.
    code?.let { c ->
        Text(c.codeUtilisateur, style = MaterialTheme.typography.titleMedium)
        TextButton(onClick = { ouvrirGitHub(ctx, c) }, content = ouvrir)
    }
    if (github.value) {
        // Refresh is only offered while GitHub is linked; it receives a version bump and the
        // linked state to update.
        TextButton(onClick = { portee.launch { actualiserCarteGitHub(moteur, { version++ }, github) } }, content = actualiser)
    }
    (connexionGoogle.erreur ?: message.value)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    messageGitHub?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
}

@Composable
private fun LigneCompte(nom: String, relie: Boolean, relier: (() -> Unit)?, deconnecter: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(nom, style = MaterialTheme.typography.bodyLarge)
            Text(if (relie) "Relié" else "Non relié", style = MaterialTheme.typography.bodySmall)
        }
        // A linked account offers only the disconnect button; an unlinked one offers Relier only
        // when relier is not null, and no button otherwise.
        if (relie) {
            TextButton(onClick = deconnecter) {
                Text("Se déconnecter", color = MaterialTheme.colorScheme.error)
            }
        } else if (relier != null) {
            TextButton(onClick = relier) { Text("Relier $nom") }
        }
    }
}

/** Colonnes de l'accueil, cartes compactes, animations. */
@Composable
private fun RubriqueEcran() {
    val ctx = LocalContext.current
    // Each column count is written to Disposition and then read back from it, so the counter shows
    // what was kept.
    val d = remember { Disposition(ctx) }
    var plie by remember { mutableIntStateOf(d.colonnesPlie) }
    var deplie by remember { mutableIntStateOf(d.colonnesDeplie) }
    var compactes by remember { mutableStateOf(d.cartesCompactes) }
    var reduites by remember { mutableStateOf(d.animationsReduites) }
    // The folded layout allows 1 to 3 columns and the unfolded one 1 to 4; the bounds only disable
    // the − and + buttons.
    LigneNombre("Colonnes, téléphone plié", plie, 1..3) { d.colonnesPlie = it; plie = d.colonnesPlie }
    LigneNombre("Colonnes, téléphone déplié", deplie, 1..4) { d.colonnesDeplie = it; deplie = d.colonnesDeplie }
    // The two switches set their local state straight from the new value, without reading it back.
    LigneBascule("Cartes compactes", null, compactes) { d.cartesCompactes = it; compactes = it }
    LigneBascule("Animations réduites", null, reduites) { d.animationsReduites = it; reduites = it }
}

@Composable
internal fun LigneNombre(titre: String, valeur: Int, bornes: IntRange, changer: (Int) -> Unit) =
    LigneNombre({ Text(titre, style = MaterialTheme.typography.bodyLarge) }, valeur, bornes, changer)

@Composable
internal fun LigneNombre(titre: @Composable () -> Unit, valeur: Int, bornes: IntRange, changer: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { titre() }
        // Each step moves by one, and the button is disabled at its bound; with valeur 3 in 1..3
        // the + is off, and − sends 2 to changer.
        TextButton(enabled = valeur > bornes.first, onClick = { changer(valeur - 1) }) { Text("−") }
        Text("$valeur")
        TextButton(enabled = valeur < bornes.last, onClick = { changer(valeur + 1) }) { Text("+") }
    }
}

/** Les cartes de l'accueil et du volet ; une carte du volet se retire d'ici. */
@Composable
private fun RubriqueCartes(actifs: Set<ModuleMia>) {
    val ctx = LocalContext.current
    val d = remember { Disposition(ctx) }
    // The home cards are read again only when actifs changes, and they are listed here without
    // actions.
    val accueil = remember(actifs) { lireCartes(ctx, Emplacement.ACCUEIL, actifs) }
    // The side-panel list is state filtered by Cartes.visibles against the active modules;
    // VoletChangeur gets that same state so it can refresh it after a write.
    val volet = remember(actifs) { mutableStateOf(Cartes.visibles(lireCartes(ctx, Emplacement.VOLET, actifs), actifs)) }
    val changer = remember(actifs) { VoletChangeur(d, ctx, actifs, volet) }
    var colonnes by remember { mutableIntStateOf(d.colonnesVolet) }
    TitrePage("Accueil", "Les cartes se rangent et se retirent depuis l'accueil, en mode édition.")
    // A card's param shows as its detail only when it is non-empty; takeIf gives null otherwise,
    // and LigneTexte then hides the line.
    accueil.forEach { LigneTexte(it.genre.toString(), it.param.takeIf { p -> p.isNotEmpty() }) }
    TitrePage("Volet", "Les cartes du volet, à droite de l'accueil.")
    // The panel's column count is written to Disposition and read back, within 1 to 3.
    LigneNombre("Colonnes du volet", colonnes, 1..3) { d.colonnesVolet = it; colonnes = d.colonnesVolet }
    volet.value.forEach { carte ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(carte.genre.toString(), Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            // Fixed cards get no Retirer button.
            if (!carte.genre.fixe) {
                // volet.value - carte removes the first equal card, and changer stores the shorter
                // list.
                TextButton(onClick = { changer(volet.value - carte) }) { Text("Retirer") }
            }
        }
    }
}

/** Enregistre les cartes du volet puis relit celles qui se montrent. */
internal fun changer(
    d: Disposition,
    ctx: Context,
    actifs: Set<ModuleMia>,
    cartes: MutableState<List<Carte>>,
    nouveau: List<Carte>,
) {
    // The list is written first, then read back from storage and filtered by the active modules.
    // The state therefore holds what is stored and visible, which can be shorter than the list
    // that was written.
    d.ecrire(Emplacement.VOLET, nouveau)
    cartes.value = Cartes.visibles(lireCartes(ctx, Emplacement.VOLET, actifs), actifs)
}

/** Lecture à voix haute, voix, fin de parole. */
@Composable
private fun RubriqueVoix() {
    val ctx = LocalContext.current
    val reglages = remember { Reglages(ctx) }
    var haute by remember { mutableStateOf(reglages.lireAVoixHaute) }
    var lfm by remember { mutableStateOf(reglages.voixLfm) }
    var auto by remember { mutableStateOf(reglages.finDeParoleAuto) }
    // Each switch writes its setting and then sets the local state to the same value.
    LigneBascule("Lire les réponses à voix haute", null, haute) { reglages.lireAVoixHaute = it; haute = it }
    LigneBascule("Voix LFM", "La voix de synthèse plus naturelle", lfm) { reglages.voixLfm = it; lfm = it }
    LigneBascule("Fin de parole automatique", "Mia répond quand tu te tais", auto) {
        reglages.finDeParoleAuto = it; auto = it
    }
    // La présence (notification, raccourcis, gestes) : section écrite en Java (PresenceUiKt).
    PresenceUiKt.SectionPresence(ql1.of(currentComposer), 0)
}

/** Ma fiche : ce que Mia sait de toi. */
@Composable
private fun RubriqueFiche() {
    val ctx = LocalContext.current
    val store = remember { FicheStore(ctx) }
    // The text fields are seeded from the record once, and later writes to fiche do not reseed
    // them.
    var fiche by remember { mutableStateOf(store.lire()) }
    var prenom by remember { mutableStateOf(fiche.prenom) }
    var surnom by remember { mutableStateOf(fiche.surnom) }
    var ville by remember { mutableStateOf(fiche.ville) }
    var metier by remember { mutableStateOf(fiche.metier) }
    // Any edit clears the « Fiche enregistrée » notice until the next save.
    var enregistre by remember { mutableStateOf(false) }
    // The percentage is computed from fiche, not from the fields, so it moves when Enregistrer is
    // pressed, not while typing.
    Text("Fiche remplie à ${FicheProfil.remplissage(fiche)} %", style = MaterialTheme.typography.bodySmall)
    OutlinedTextField(prenom, { prenom = it; enregistre = false }, Modifier.fillMaxWidth(), label = { Text("Ton prénom") }, singleLine = true)
    OutlinedTextField(surnom, { surnom = it; enregistre = false }, Modifier.fillMaxWidth(), label = { Text("Surnom") }, singleLine = true)
    OutlinedTextField(ville, { ville = it; enregistre = false }, Modifier.fillMaxWidth(), label = { Text("Ville") }, singleLine = true)
    OutlinedTextField(metier, { metier = it; enregistre = false }, Modifier.fillMaxWidth(), label = { Text("Métier") }, singleLine = true)
    // The switches, genre and length are written at once, each to a copy of fiche; text typed but
    // not yet saved stays out of that copy.
    LigneBascule("Personnaliser les réponses", null, fiche.personnaliser) {
        fiche = fiche.copy(personnaliser = it); store.ecrire(fiche)
    }
    LigneBascule("Partager avec les serveurs distants", null, fiche.partager) {
        fiche = fiche.copy(partager = it); store.ecrire(fiche)
    }
    // Saving copies the trimmed fields into the record, writes it, then reads it back, so fiche
    // holds what FicheStore kept.
    TextButton(onClick = {
        fiche = fiche.copy(prenom = prenom.trim(), surnom = surnom.trim(), ville = ville.trim(), metier = metier.trim())
        // FicheStore garde tout sauf le prénom, qui vit dans Reglages.
        Reglages(ctx).prenom = prenom
        store.ecrire(fiche)
        fiche = store.lire()
        enregistre = true
    }) { Text("Enregistrer") }
    if (enregistre) Text("Fiche enregistrée", style = MaterialTheme.typography.bodySmall)
    // Le genre et la longueur donnent le ton des réponses (FicheProfil.consigne).
    TitreBloc("Genre")
    // Choosing a genre writes it at once, and the radio shows the stored choice on the next
    // composition.
    GenreFiche.values().forEach { g -> LigneChoix(g.libelle, fiche.genre == g) { fiche = fiche.copy(genre = g); store.ecrire(fiche) } }
    TitreBloc("Longueur des réponses")
    LongueurFiche.values().forEach { l ->
        LigneChoix(l.libelle, fiche.longueur == l) { fiche = fiche.copy(longueur = l); store.ecrire(fiche) }
    }
    val libelles = `ComposableSingletons$FicheUiKt`.INSTANCE
    // The clear and add labels and the add icon come from libelles through contenuJava, each
    // shaped to the slot it fills.
    val effacer: @Composable RowScope.() -> Unit = contenuJava(libelles.getClearButtonLambda())
    val ajouterInteret: @Composable () -> Unit = contenuJava(libelles.getAddInterestCenterButtonLambda())
    val iconeAjouter: @Composable () -> Unit = contenuJava(libelles.getAddIconLambda())
    fiche.interets.forEach { i ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(i, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            // Removing an interest writes the record without it right away.
            TextButton(onClick = { fiche = fiche.copy(interets = fiche.interets - i); store.ecrire(fiche) }, content = effacer)
        }
    }
    var interet by remember { mutableStateOf("") }
    // Blank input is ignored. Added text is trimmed and applied through FicheProfil.appliquer, and
    // the field is emptied only when something was added.
    OutlinedTextField(interet, { interet = it }, Modifier.fillMaxWidth(), label = ajouterInteret, singleLine = true, trailingIcon = {
        IconButton(onClick = {
            // Un centre d'intérêt déjà connu n'est pas ajouté deux fois.
            if (interet.isNotBlank()) { fiche = FicheProfil.appliquer(fiche, MajFiche.Interet(interet.trim())); store.ecrire(fiche); interet = "" }
        }, content = iconeAjouter)
    })
}

/** Une ligne à choix unique, comme celles des gammes. */
@Composable
private fun LigneChoix(libelle: String, choisi: Boolean, choisir: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = choisir).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = choisi, onClick = null)
        Spacer(Modifier.width(8.dp))
        Text(libelle, style = MaterialTheme.typography.bodyLarge)
    }
}

/** Verrou par empreinte, index de recherche, retours et version de Mia. */
@Composable
private fun RubriqueConfidentialite(ouvrir: (PageReglages) -> Unit) {
    val ctx = LocalContext.current
    val reglages = remember { Reglages(ctx) }
    var verrou by remember { mutableStateOf(reglages.verrouEmpreinte) }
    // The fingerprint lock is written and then read back from reglages.
    LigneBascule(
        "Verrouiller par empreinte",
        "Mia demande ton empreinte quand tu reviens dans l'application",
        verrou,
    ) { reglages.verrouEmpreinte = it; verrou = reglages.verrouEmpreinte }

    TitrePage("Index de recherche", "Ce que Mia a rangé pour répondre à tes recherches.")
    // The counts start empty, so « Index vide » shows until the first count comes back.
    val comptes = remember { mutableStateOf<Map<Source, Int>>(emptyMap()) }
    // The index is counted once when the section opens.
    LaunchedEffect(Unit) { comptes.value = compterIndexMia(ctx) }
    if (comptes.value.isEmpty()) LigneTexte("Index vide", null)
    comptes.value.forEach { (source, n) -> LigneTexte(source.toString(), "$n élément(s)") }
    val scope = rememberCoroutineScope()
    // enCours disables both buttons while a rebuild runs; it is set before launching and handed to
    // synchroIndexMia.
    val enCours = remember { mutableStateOf(false) }
    Row {
        // Reconstruire relance la synchronisation, puis recompte ce qu'elle a rangé.
        TextButton(enabled = !enCours.value, onClick = {
            enCours.value = true
            scope.launch {
                synchroIndexMia(ctx, enCours)
                // The count is taken again only after synchroIndexMia returns.
                comptes.value = compterIndexMia(ctx)
            }
        }) { Text(if (enCours.value) "Reconstruction…" else "Reconstruire l'index") }
        // Emptying gets the counts state so videIndexMia can update the list.
        TextButton(enabled = !enCours.value, onClick = {
            scope.launch { videIndexMia(ctx, comptes) }
        }) { Text("Vider l'index") }
    }

    // Envoyer un retour demande un compte de la sauvegarde chiffrée : « Se connecter » y mène.
    Spacer(Modifier.size(12.dp))
    // The feedback row's link opens the Modules section, where the backup account is set up.
    LigneRetour { ouvrir(PageReglages.DeRubrique(Rubrique.MODULES)) }
    Spacer(Modifier.size(12.dp))
    // The version line closes the Confidentialité section.
    LigneVersionReglages()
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
    // The switch reflects membership in actifs, so it moves only when the caller's set changes
    // after activation or deactivation.
    LigneBascule("Activé", null, m in actifs) { oui ->
        // Switching on goes through the activation sheet, which asks for the access the module
        // needs and activates it; switching off is immediate.
        if (oui) demanderActivation(m) {} else basculerModule(m, false)
    }
    // Below the switch come the module's proactive settings and then ReglagesVie, both built for
    // this module.
    PageProactif(m)
    ReglagesVie(m)
}
