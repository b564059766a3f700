/*
 * Draws the app's root screen and the tabbed main view behind it. MiaEcran picks one of four
 * stages in a fixed order: the lock screen, the account connection screen, the first-launch flow,
 * then Principal. Principal keeps the current tab in its parent's saved state and changes it only
 * through allerA. It also reacts to one-shot requests held as state on the MiaApp application
 * object: shared content, received server keys, listening and pending sentences, and navigation
 * requests. Each request is cleared once handled so that it is not shown again. CadrePhoto is the
 * shared photo frame used by PanneauPhoto.
 */
package fr.torrevo.android.ui

import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.modules.AnalysePartage
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.moteur.ConnexionGitHub
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Distants
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role

// Largeur de la conversation quand le volet des cartes est affiché à côté.
private val LARGEUR_PLIE = 360.dp

/** Cadre photo : l'image si elle existe, sinon un cadre pointillé avec une icône et un texte. */
@Composable
fun CadrePhoto(
    photo: ByteArray?,
    hauteur: Dp,
    rayon: Dp,
    texte: String?,
    onClick: (() -> Unit)? = null,
) {
    // The outline colour is read here, in composable scope, because the drawBehind lambda below
    // runs in a DrawScope where MaterialTheme cannot be read.
    val couleurBord = MaterialTheme.colorScheme.outline
    // The sized glass background applies in both cases. Only the dashed border and the click
    // handling depend on the arguments.
    val fond = Modifier.fillMaxWidth().height(hauteur).verre(RoundedCornerShape(rayon))
    // The dashed outline is drawn only for the empty frame. A photo fills the frame and needs no
    // border.
    val bord = if (photo == null) {
        Modifier.drawBehind {
            // Dashes and gaps are both 4 dp. They are converted to pixels inside the draw scope so
            // that they follow the screen density.
            val trait = Stroke(
                width = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()), 0f),
            )
            // The corner radius reuses rayon, so the dashes follow the same rounded outline as the
            // glass background.
            drawRoundRect(color = couleurBord, cornerRadius = CornerRadius(rayon.toPx()), style = trait)
        }
    } else {
        Modifier
    }
    // The frame becomes clickable only when onClick is given. Otherwise the Modifier is left
    // unchanged and no ripple or click semantics are added.
    Box(
        modifier = fond.then(bord).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (photo != null) {
            // The decode is keyed on the array instance. It runs once per ByteArray passed in, not
            // on every recomposition.
            val image = remember(photo) { BitmapFactory.decodeByteArray(photo, 0, photo.size).asImageBitmap() }
            // Crop scales the image to cover the whole frame and trims whatever overflows,
            // whatever its aspect ratio.
            Image(
                bitmap = image,
                contentDescription = "Photo \u00e0 analyser",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Placeholder content: the icon and the optional text, spaced 10 dp apart and centred
            // in the frame.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painterResource(R.drawable.ic_photo),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // With a null texte, only the icon is shown.
                if (texte != null) {
                    Text(
                        texte,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    )
                }
            }
        }
    }
}

/**
 * Root composable of the screen. ouvrirReglages opens straight on Settings and skips both the
 * connection and the first-launch stages.
 */
@Composable
fun MiaEcran(moteur: Moteur, ouvrirReglages: Boolean) {
    ThemeMia {
        val contexte = LocalContext.current
        // Reglages is built once per composition lifetime. Later writes, such as
        // premierLancementFait, go through this same instance.
        val reglages = remember { Reglages(contexte) }
        // The stored flag is read only to set the first value. After that the saved state is the
        // source of truth across recreation, and the callback below updates both.
        var premierLancementFait by rememberSaveable {
            mutableStateOf(reglages.premierLancementFait || ouvrirReglages)
        }
        // This is the tab owned at this level. Principal receives it as a value and changes it
        // only through its allerA callback.
        var onglet by rememberSaveable {
            mutableStateOf(if (ouvrirReglages) Onglet.REGLAGES else Onglet.ACCUEIL)
        }
        // La connexion est sautée si un compte est déjà relié ou si GitHub n'est pas disponible.
        var connexionFaite by rememberSaveable {
            // Computed once, on first composition. Any one of these conditions skips the
            // connection screen, and the screen's own callback is the only other way to set it
            // true.
            mutableStateOf(
                ouvrirReglages ||
                    moteur.coffre.jetonGitHub != null ||
                    CompteGoogle(contexte).relie ||
                    !ConnexionGitHub().disponible
            )
        }
        // Read on every recomposition. While it is true, the lock screen replaces every other
        // stage.
        val verrouille = (contexte.applicationContext as MiaApp).verrouille.value

        Box(Modifier.fillMaxSize()) {
            FondLiquide()
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Transparent,
                contentColor = MaterialTheme.colorScheme.onBackground,
            ) {
                if (verrouille) {
                    EcranVerrou()                                 // application verrouillée
                } else {
                    // The three stages are checked in order: connection first, then first launch,
                    // then Principal. The lambda uses the destructured pair, not the outer
                    // variables, so that content fading out still draws the state it had.
                    AnimatedContent(
                        targetState = connexionFaite to premierLancementFait,
                        transitionSpec = { fadeIn(tween(320)) togetherWith fadeOut(tween(160)) },
                        label = "premier",
                    ) { (connecte, lance) ->
                        when {
                            !connecte -> EcranConnexion(moteur) { connexionFaite = true }
                            // The flag is persisted before the saved state changes.
                            // versConversation picks the tab Principal opens on, either
                            // Conversation or Accueil.
                            !lance -> PremierLancement(moteur) { versConversation ->
                                reglages.premierLancementFait = true
                                onglet = if (versConversation) Onglet.CONVERSATION else Onglet.ACCUEIL
                                // Flipping this state changes the AnimatedContent target and fades
                                // in Principal.
                                premierLancementFait = true
                            }
                            else -> Principal(moteur, ouvrirReglages, onglet) { onglet = it }
                        }
                    }
                }
                // Placed after the stage content in the same Surface, so it is composed on top of
                // every stage, the lock screen included.
                GuideRestreint()
            }
        }
    }
}

/** Panneau latéral montrant la photo de la conversation et la réponse obtenue. */
@Composable
private fun PanneauPhoto(onNouvellePhoto: () -> Unit) {
    // The photo and its answer are observed from the application object, so this panel shows
    // whatever the Photo tab last stored there.
    val app = LocalContext.current.applicationContext as MiaApp
    val photo by app.photo
    val photoReponse by app.photoReponse

    // Order matters. The outer padding and the fixed 340 dp width come before the glass, scrolling
    // happens inside the glass, and the 20 dp inner padding applies to the scrolled content.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .width(340.dp)
            .fillMaxHeight()
            .verre(RoundedCornerShape(Verre.INSTANCE.rayonCarte))
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
    ) {
        Text(
            "Photo de la conversation",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        // The placeholder text is passed only while there is no photo. No onClick is given, so the
        // frame here cannot be clicked.
        CadrePhoto(photo, 300.dp, 24.dp, if (photo == null) "Aucune photo pour l'instant" else null)

        // An empty or whitespace-only answer shows no text at all.
        if (!photoReponse.isBlank()) {
            Text(photoReponse, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp))
        }

        Spacer(Modifier.weight(1f))
        // The button is the only way out of this panel to the Photo tab. The caller supplies the
        // navigation.
        BoutonContour("Nouvelle photo", onNouvellePhoto, Modifier.fillMaxWidth(), 44.dp)
    }
}

/**
 * Main tabbed view. It reads the module list, turns active modules into extra tabs, handles every
 * pending request from MiaApp, and lays out a side rail on wide screens or a floating bar on
 * narrow ones.
 */
@Composable
private fun Principal(moteur: Moteur, ouvrirReglages: Boolean, onglet: Onglet, allerA: (Onglet) -> Unit) {
    val context = LocalContext.current
    // actifs is a snapshot, not a live view. Every modules.activer call below is followed by
    // actifs = modules.actifs() so that the tabs and cards recompose.
    val modules = remember { Modules(context) }
    var actifs by remember { mutableStateOf(modules.actifs()) }
    // Whether the Accueil tab shows the module catalogue instead of the home page. It survives
    // recreation.
    var catalogue by rememberSaveable { mutableStateOf(false) }

    // Onglets des modules actifs, en plus de ceux toujours présents.
    val extras = listOfNotNull(
        if (ModuleMia.PHOTO in actifs) Onglet.PHOTO else null,
        if (ModuleMia.ECOUTE in actifs) Onglet.ECOUTE else null,
        if (ModuleMia.RSS1001 in actifs) Onglet.RSS else null,
        if (ModuleMia.LISTES in actifs) Onglet.LISTES else null,
        if (ModuleMia.DEPENSES in actifs) Onglet.DEPENSES else null,
        if (ModuleMia.DOCUMENTS in actifs) Onglet.DOCUMENTS else null,
        if (ModuleMia.VISION in actifs) Onglet.VISION else null,
    )
    // Tabs that always appear in the rail or bar. Module tabs are reached from Accueil and are
    // shown under it.
    val fixes = listOf(Onglet.ACCUEIL, Onglet.CONVERSATION, Onglet.REGLAGES)
    // Runs during composition. If the current tab belongs to a module that is no longer active,
    // the view falls back to Accueil. For example, deactivating Listes while on the LISTES tab
    // removes LISTES from extras, so the next composition sends the user home.
    if (onglet != Onglet.ACCUEIL && onglet != Onglet.CONVERSATION && onglet != Onglet.REGLAGES && onglet !in extras) {
        allerA(Onglet.ACCUEIL)
    }

    // Every navigation also closes the catalogue, so changing tab never lands on a catalogue left
    // open.
    fun aller(cible: Onglet) {
        allerA(cible)
        catalogue = false
    }

    // Back from a module tab returns to Accueil. On the fixed tabs this handler is disabled, and
    // back falls through to outer handlers or the system.
    BackHandler(enabled = onglet in extras) { aller(Onglet.ACCUEIL) }

    // Navigation requests from outside this composable. Each value is consumed once.
    val demande by NavigationMia.INSTANCE.demande.collectAsState()
    // The request is reset to null before navigating, so the same request is not replayed. The
    // null then re-keys the effect, which does nothing.
    LaunchedEffect(demande) {
        val cible = demande
        if (cible != null) {
            NavigationMia.INSTANCE.demande.value = null
            aller(cible)
        }
    }

    // Module à activer avant de poursuivre, avec l'action à faire une fois activé.
    var aActiver by remember { mutableStateOf<Pair<ModuleMia, () -> Unit>?>(null) }
    // Passed to child screens. It stores the module and its follow-up action, which shows the
    // activation sheet below.
    val demanderActivation: (ModuleMia, () -> Unit) -> Unit = { module, ensuite -> aActiver = module to ensuite }
    // The sheet is shown only while an activation is pending. Dismissing it drops both the module
    // and the follow-up action.
    aActiver?.let { (module, ensuite) ->
        FeuilleActiver(
            module,
            { aActiver = null },
            {
                // Order matters. The module is activated and actifs refreshed before ensuite runs,
                // so a follow-up that opens the module's tab passes the fallback check on the next
                // composition.
                modules.activer(module, true)
                actifs = modules.actifs()
                aActiver = null
                ensuite()
            },
        )
    }

    val app = context.applicationContext as MiaApp
    // Keyed on the flag, so it runs each time the flag turns true. It only switches to
    // Conversation and does not reset the flag.
    LaunchedEffect(app.ecouteDemandee.value) {
        if (app.ecouteDemandee.value) {
            aller(Onglet.CONVERSATION)
        }
    }

    val phraseEnAttente = app.phraseEnAttente.value
    // A pending sentence moves the user to Conversation, unless they are already there.
    LaunchedEffect(phraseEnAttente) {
        if (phraseEnAttente != null && onglet != Onglet.CONVERSATION) {
            aller(Onglet.CONVERSATION)
        }
    }

    // A received server key waits for explicit confirmation. Every button and the dismiss action
    // clear it.
    val cleRecue = app.cleRecue.value
    if (cleRecue != null) {
        val (serveur, cle) = cleRecue
        // The first role whose remote entry uses the same server. If none matches, the label shows
        // "?" and no remote role is enabled, but the key is still stored.
        val role = Role.entries.firstOrNull { Distants.INSTANCE.pour(it)?.serveur == serveur }
        // The dialog text warns when a key for this server is already stored, because saving
        // replaces it.
        AlertDialog(
            onDismissRequest = { app.cleRecue.value = null },
            confirmButton = {
                Button(onClick = {
                    moteur.coffre.ecrire(serveur, cle)
                    if (role != null) {
                        // The remote mode is enabled only for a matched role. Afterwards the user
                        // is taken to Settings to see the result.
                        Reglages(context).activerDistant(role, true)
                    }
                    app.cleRecue.value = null
                    aller(Onglet.REGLAGES)
                }) {
                    Text("Enregistrer")
                }
            },
            dismissButton = {
                TextButton(onClick = { app.cleRecue.value = null }) {
                    // Refusing only clears the received key. Nothing is written.
                    Text("Refuser")
                }
            },
            title = { Text("Cl\u00e9 de serveur re\u00e7ue") },
            text = {
                val dejaEnregistree = moteur.coffre.present(serveur)
                val libelle = role?.libelle ?: "?"
                Text(
                    "Cl\u00e9 de ton serveur pour \u00ab " + libelle +
                        " renforc\u00e9e \u00bb. Elle sera chiffr\u00e9e sur le t\u00e9l\u00e9phone" +
                        (if (dejaEnregistree) " et REMPLACERA la cl\u00e9 d\u00e9j\u00e0 enregistr\u00e9e" else "") +
                        ". Ce r\u00f4le passera par ton serveur distant (les demandes quitteront le t\u00e9l\u00e9phone). Refuse si tu n'as pas scann\u00e9 ce QR code toi-m\u00eame."
                )
            },
            containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        )
    }

    // The photo-filing sheet. Its result callback always enables Album if needed and returns to
    // Accueil. A card is added only when one is returned, so a null result still leaves Album
    // enabled.
    val photosPartagees = app.photosPartagees.value
    if (photosPartagees != null) {
        FeuilleRangerPhotos(
            photosPartagees,
            { app.photosPartagees.value = null },
        ) { carte ->
            app.photosPartagees.value = null
            // Album is activated and actifs refreshed before ajouterCarteAlbum, which receives the
            // updated set.
            if (ModuleMia.ALBUM !in actifs) {
                modules.activer(ModuleMia.ALBUM, true)
                actifs = modules.actifs()
            }
            if (carte != null) {
                ajouterCarteAlbum(context, carte, actifs)
            }
            aller(Onglet.ACCUEIL)
        }
    }

    // Content shared into the app, shown as a sheet until one of its actions or dismissal clears
    // it.
    val partage = app.partageRecu.value
    if (partage != null) {
        val image = partage.image
        // The image action exists only when the share holds an image. It hands that image on as a
        // one-item list to the photo-filing sheet above, then closes this sheet.
        val ouvrirImage: (() -> Unit)? = if (image == null) {
            null
        } else {
            {
                app.photosPartagees.value = listOf(image)
                app.partageRecu.value = null
            }
        }
        FeuillePartage(
            partage,
            { app.partageRecu.value = null },
            {
                // Enables Listes if it is inactive. It does not close the sheet, so the user stays
                // on the shared content.
                if (ModuleMia.LISTES !in actifs) {
                    modules.activer(ModuleMia.LISTES, true)
                    actifs = modules.actifs()
                }
            },
            {
                // Builds a question from the shared text, closes the sheet, and opens
                // Conversation, where questionPartagee is expected to be picked up.
                app.questionPartagee.value = AnalysePartage.question(partage.texte)
                app.partageRecu.value = null
                aller(Onglet.CONVERSATION)
            },
            ouvrirImage,
        )
    }

    // Le mode voix couvre les onglets tant qu'il est ouvert ; son fil ramène à la conversation.
    if (modeVoixOuvert.value) {
        ModeVoix(moteur, actifs) {
            modeVoixOuvert.value = false
            aller(Onglet.CONVERSATION)
        }
        return
    }

    SuiviMiseAJour()

    // 600 dp is the width threshold. Wide screens get the side rail and side panels, narrow ones
    // get the floating bottom bar.
    val large = LocalConfiguration.current.screenWidthDp >= 600
    // Les onglets de modules se rangent sous Accueil dans la barre.
    val ongletAffiche = if (onglet in extras) Onglet.ACCUEIL else onglet
    // Keyboard state is used both for the bottom margin and for hiding the floating bar.
    val clavier = clavierOuvert()

    Box(Modifier.fillMaxSize()) {
        Scaffold(containerColor = Color.Transparent) { padding ->
            val margeBas = if (!large && !clavier) Verre.INSTANCE.margeBasse - Verre.INSTANCE.margeBarre else 0.dp
            // Insets are consumed after the Scaffold padding so that imePadding does not count
            // them twice. The extra bottom margin applies only on narrow screens with the keyboard
            // closed, to leave room for the floating bar.
            Row(
                Modifier
                    .padding(padding)
                    .consumeWindowInsets(padding)
                    .imePadding()
                    .fillMaxSize()
                    .padding(bottom = margeBas)
            ) {
                // The rail highlights ongletAffiche, so a module tab lights up Accueil.
                if (large) {
                    RailVerre(fixes, ongletAffiche) { aller(it) }
                }
                // Only a catalogue toggle within the same tab animates. With sens = 1 on opening,
                // the catalogue enters from a quarter height below while the home page leaves an
                // eighth upward, and closing mirrors this with sens = -1.
                AnimatedContent(
                    targetState = onglet to catalogue,
                    modifier = Modifier.weight(1f).fillMaxSize(),
                    transitionSpec = {
                        val (avant, catalogueAvant) = initialState
                        val (apres, catalogueApres) = targetState
                        if (avant == apres && catalogueAvant != catalogueApres) {
                            // Le catalogue glisse vers le haut à l'ouverture, vers le bas à la fermeture.
                            val sens = if (catalogueApres) 1 else -1
                            (slideInVertically(tween(320, easing = SortieDouce)) { hauteur -> hauteur / 4 * sens } +
                                fadeIn(tween(220))) togetherWith
                                (slideOutVertically(tween(200)) { hauteur -> -hauteur / 8 * sens } +
                                    fadeOut(tween(120)))
                        } else {
                            // Switching tabs is instant, with no enter or exit animation.
                            EnterTransition.None togetherWith ExitTransition.None
                        }
                    },
                    label = "onglets",
                ) { (ongletCourant, afficherCatalogue) ->
                    val margeH = if (large) 24.dp else 16.dp
                    // TopCenter centres the width-capped columns (720 dp max) on wide screens.
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                        when (ongletCourant) {
                            Onglet.ACCUEIL -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                if (afficherCatalogue) {
                                    // This handler exists only while the catalogue is composed, so
                                    // back closes the catalogue before any outer handler.
                                    BackHandler { catalogue = false }
                                    // Toggling a module in the catalogue refreshes actifs at once,
                                    // which adds or removes its tab in extras.
                                    Catalogue(
                                        actifs,
                                        { module, actif ->
                                            modules.activer(module, actif)
                                            actifs = modules.actifs()
                                        },
                                    ) { catalogue = false }
                                } else {
                                    // The callbacks, in order: open Conversation, open a module's
                                    // page, show the catalogue, deactivate a module, and request
                                    // activation first.
                                    Accueil(
                                        moteur,
                                        actifs,
                                        { aller(Onglet.CONVERSATION) },
                                        { module ->
                                            aller(
                                                when (module) {
                                                    // Photo, RSS and Listes cards open their own tabs.
                                                    // Any other module falls to the else branch and
                                                    // opens Écoute.
                                                    ModuleMia.PHOTO -> Onglet.PHOTO
                                                    ModuleMia.RSS1001 -> Onglet.RSS
                                                    ModuleMia.LISTES -> Onglet.LISTES
                                                    else -> Onglet.ECOUTE
                                                }
                                            )
                                        },
                                        { catalogue = true },
                                        { module ->
                                            modules.activer(module, false)
                                            actifs = modules.actifs()
                                        },
                                        demanderActivation,
                                    )
                                }
                            }
                            // Conversation layout. On wide screens it shares the row with the card
                            // panel or the photo panel.
                            Onglet.CONVERSATION -> Row(Modifier.fillMaxSize()) {
                                // When the card panel is on a wide screen, the conversation is
                                // fixed at 360 dp and the panel takes the rest. Otherwise the
                                // conversation takes all the width its siblings leave.
                                val largeur = if (large && Disposition(context).voletCartes) {
                                    Modifier.width(LARGEUR_PLIE)
                                } else {
                                    Modifier.weight(1f)
                                }
                                Column(largeur.padding(horizontal = margeH).fillMaxHeight()) {
                                    Conversation(moteur, actifs)
                                }
                                if (large) {
                                    // The card panel setting takes precedence. The photo panel
                                    // appears only without it, and only when Photo is active.
                                    if (Disposition(context).voletCartes) {
                                        VoletCartes(
                                            moteur,
                                            actifs,
                                            demanderActivation,
                                            { aller(Onglet.PHOTO) },
                                            { aller(Onglet.ECOUTE) },
                                            { aller(Onglet.RSS) },
                                            Modifier.weight(1f),
                                            { aller(Onglet.LISTES) },
                                        )
                                    } else if (ModuleMia.PHOTO in actifs) {
                                        // The panel's button jumps to the full Photo tab.
                                        PanneauPhoto { aller(Onglet.PHOTO) }
                                    }
                                }
                            }
                            Onglet.PHOTO -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                Photo(moteur)
                            }
                            Onglet.ECOUTE -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                Ecoute(moteur)
                            }
                            Onglet.DEPENSES -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                PageDepenses(moteur)
                            }
                            Onglet.DOCUMENTS -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                PageDocuments(moteur)
                            }
                            Onglet.VISION -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                PageVision(moteur)
                            }
                            // RSS is the only tab allowed wider content on large screens: 1100 dp
                            // instead of 720 dp.
                            Onglet.RSS -> Column(
                                Modifier.widthIn(max = if (large) 1100.dp else 720.dp)
                                    .padding(horizontal = margeH)
                                    .fillMaxSize()
                            ) {
                                PageRss()
                            }
                            Onglet.LISTES -> Column(
                                Modifier.widthIn(max = 720.dp).padding(horizontal = margeH).fillMaxSize()
                            ) {
                                PageListes(moteur)
                            }
                            // Settings takes the full area, with no width cap or horizontal
                            // margin.
                            Onglet.REGLAGES -> Box(Modifier.fillMaxSize()) {
                                EcranReglages(
                                    moteur,
                                    ouvrirReglages,
                                    actifs,
                                    { module, actif ->
                                        modules.activer(module, actif)
                                        actifs = modules.actifs()
                                    },
                                    demanderActivation,
                                )
                            }
                        }
                        // Composed after the tab content in the same Box, so the update banner
                        // sits over the bottom of every tab.
                        BandeauMiseAJour(
                            Modifier.align(Alignment.BottomCenter)
                                .widthIn(max = 720.dp)
                                .padding(horizontal = margeH, vertical = 12.dp)
                        )
                        // Composed inside every tab, after the banner.
                        DialogueNouveautes()
                    }
                }
            }
        }
        // Sur écran étroit, la barre d'onglets flotte en bas et s'efface quand le clavier est ouvert.
        if (!large) {
            // The floating bar fades out while the keyboard is open. The margin above drops to
            // zero at the same time.
            AnimatedVisibility(
                visible = !clavier,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(tween(160)),
                exit = fadeOut(tween(100)),
            ) {
                // Like the rail, the bar shows only the fixed tabs and highlights Accueil for
                // module tabs.
                BarreOngletsFlottante(fixes, ongletAffiche) { aller(it) }
            }
        }
    }
}
