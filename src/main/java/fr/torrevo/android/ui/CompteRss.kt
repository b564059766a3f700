/*
 * Shows the sign-in state of the feed account and lets the user connect, disconnect, and choose
 * what the "Flux" card displays. Every composable builds its own CompteRss from the context. The
 * shared CompteRss.version flow tells them when the connected state changed, so they re-read it.
 * Network and account calls run in coroutines tied to the composition. They switch to
 * Dispatchers.IO, and each one flips a local enCours flag that disables its button until the call
 * returns. Failed reads collapse to empty lists or a short message and are never rethrown, except
 * CancellationException.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R
import fr.torrevo.android.modules.CategorieRss
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.ErreurRss
import fr.torrevo.android.modules.FluxRss
import fr.torrevo.android.modules.RadarRss
import fr.torrevo.android.modules.Rss1001Client
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// =================================================================================================
// Carte "Compte 1001rss" des Réglages : connexion optionnelle avec l'e-mail + mot de passe du compte
// 1001rss.
// =================================================================================================
@Composable
fun CarteCompteRss() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One CompteRss per composition, created once; its connecte and pseudo properties are plain
    // reads that Compose cannot observe on their own.
    val compte = remember { CompteRss(context) }
    // Any bump of this flow recomposes the card and, through the remember key just below, forces
    // compte.connecte to be read again.
    val version by CompteRss.version.collectAsState()
    // Relu à chaque changement de version du compte (connexion / déconnexion).
    val connecte = remember(version) { compte.connecte }
    var ouvert by remember { mutableStateOf(false) }
    var enCours by remember { mutableStateOf(false) }
    // Null means "not connected". When connected, the label falls back to the e-mail, then to an
    // empty string, so CarteCompte never gets null for a connected account.
    val pseudo = if (connecte) compte.pseudo ?: compte.email ?: "" else null

    // Labels passed as-is to CarteCompte; this list does not depend on the connected state.
    val liste = listOf("Mon fil", "Favoris", "Radars")
    val texte = when {
        !connecte -> "Avec ton e-mail et ton mot de passe 1001rss : ton fil personnalisé et tes favoris synchronisés."
        else -> "Le mot de passe n'est pas gardé. Se déconnecter ferme aussi ta session sur le site 1001rss."
    }

    CarteCompte(
        "1001rss",
        "1",
        Color(0xFF212429),
        pseudo,
        connecte,
        liste,
        texte,
        icone = R.drawable.ic_rss,
    ) {
        // The trailing lambda is the action slot: the connect button when signed out, the
        // disconnect button otherwise.
        if (!connecte) {
            Button(onClick = { ouvert = true }) {
                Text("Se connecter")
            }
        } else {
            TextButton(
                onClick = {
                    enCours = true
                    scope.launch {
                        // The sign-out runs on the IO dispatcher; the connected state flips only
                        // when CompteRss.version changes, not from anything set here.
                        withContext(Dispatchers.IO) { compte.deconnecter() }
                        // Runs back on the launching coroutine's context once the sign-out
                        // returns, re-enabling the button.
                        enCours = false
                    }
                },
                enabled = !enCours,
            ) {
                Text(
                    if (enCours) "Déconnexion…" else "Se déconnecter",
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }
    }

    if (ouvert) {
        // The pseudo returned on success is ignored here; the card learns of the new state through
        // CompteRss.version, not through this callback.
        FeuilleConnexionRss(fermer = { ouvert = false }, connecte = { })
    }
}

/** Gestion du compte déjà connecté : état + déconnexion. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleCompteRss(fermer: () -> Unit) {
    val context = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val scope = rememberCoroutineScope()
    val compte = remember { CompteRss(context) }
    var enCours by remember { mutableStateOf(false) }

    ModalBottomSheet(
        onDismissRequest = fermer,
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = couleurs.surfaceContainerHighest,
        scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
    ) {
        CorpsFeuille {
            Text("Compte 1001rss", style = MaterialTheme.typography.titleLarge)
            Text(
                "Connecté : ${compte.pseudo?.let { "$it · " } ?: ""}${compte.email ?: ""}",
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                "« Mon fil » montre les articles des sources que tu suis sur 1001rss, et tes favoris sont synchronisés avec ton compte. Se déconnecter ferme aussi ta session sur le site 1001rss.",
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            val libelle = if (enCours) "Déconnexion…" else "Se déconnecter"
            // enCours disables the link from the first tap, so a second tap cannot start a second
            // sign-out.
            Lien(libelle, onClick = {
                enCours = true
                scope.launch {
                    withContext(Dispatchers.IO) { compte.deconnecter() }
                    // The sheet closes only after the sign-out call has returned, not as soon as
                    // it is tapped.
                    fermer()
                }
            }, Modifier, couleurs.error, !enCours)
        }
    }
}

// =================================================================================================
// Feuille de connexion : adresse + mot de passe → connexion au compte 1001rss.
// =================================================================================================
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleConnexionRss(
    fermer: () -> Unit,
    connecte: (String) -> Unit,
) {
    val context = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val scope = rememberCoroutineScope()
    val compte = remember { CompteRss(context) }
    // The address survives configuration changes and process restore, while the password below
    // uses plain remember and is lost on either.
    var adresse by rememberSaveable { mutableStateOf("") }
    var motDePasse by remember { mutableStateOf("") }
    var erreur by remember { mutableStateOf<String?>(null) }
    var enCours by remember { mutableStateOf(false) }
    // Recomputed on every recomposition. It needs a non-blank address, a password of at least one
    // character (spaces count), and no request in flight. It gates both the button and the
    // keyboard Done action.
    val valide = adresse.isNotBlank() && motDePasse.isNotEmpty() && !enCours

    // Shared by the button and the keyboard Done action, so both paths go through the same
    // validity check.
    fun lancer() {
        // Guards the keyboard path, which stays active even when the button is disabled.
        if (!valide) return
        enCours = true
        erreur = null
        scope.launch {
            runCatching {
                // Any exception from connecter is caught by runCatching. On success its String
                // result is handed to the connecte callback.
                withContext(Dispatchers.IO) { compte.connecter(adresse, motDePasse) }
            }.onSuccess { pseudo ->
                motDePasse = "" // on n'en garde jamais trace
                // The callback runs before the sheet is closed, while this composition is still
                // alive.
                connecte(pseudo)
                fermer()
            }.onFailure { err ->
                if (err is CancellationException) throw err
                // Only ErreurRss messages reach the user; any other failure, or an ErreurRss with
                // a null message, shows the generic text.
                erreur = (err as? ErreurRss)?.message ?: "Connexion impossible pour l'instant."
            }
            // Reached after both success and handled failure; a rethrown cancellation skips it.
            enCours = false
        }
    }

    ModalBottomSheet(
        onDismissRequest = fermer,
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = couleurs.surfaceContainerHighest,
        scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
    ) {
        CorpsFeuille {
            Text("Compte 1001rss", style = MaterialTheme.typography.titleLarge)
            Text(
                "Connecte-toi avec l'adresse e-mail et le mot de passe de ton compte 1001rss pour lire ton fil (tes abonnements) et retrouver tes favoris. Le mot de passe n'est pas gardé sur le téléphone.",
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            OutlinedTextField(
                value = adresse,
                onValueChange = {
                    adresse = it.replace(" ", "").take(120)
                    erreur = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Adresse e-mail") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            OutlinedTextField(
                value = motDePasse,
                onValueChange = {
                    motDePasse = it.take(200)
                    erreur = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Mot de passe") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { lancer() }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            // An error is shown only after a failed attempt and disappears as soon as either field
            // changes.
            erreur?.let { Text(it, color = couleurs.error, fontSize = 14.sp) }
            val libelle = if (enCours) "Connexion…" else "Se connecter"
            BoutonPrincipal(libelle, { lancer() }, Modifier.fillMaxWidth(), valide, true)
            Lien("Mot de passe oublié ? Ouvrir 1001rss.com", onClick = { ouvrirLien(context, "https://1001rss.com") })
        }
    }
}

// =================================================================================================
// Réglages du module "Flux" : choisir ce qu'affiche la carte (À la une / Tendances / Mon fil / un
// radar précis / une catégorie).
// =================================================================================================
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReglageFluxRss(code: String?, choisir: (String?) -> Unit) {
    val context = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val compte = remember { CompteRss(context) }
    val version by CompteRss.version.collectAsState()
    val connecte = remember(version) { compte.connecte }
    var categoriesOuvertes by remember { mutableStateOf(false) }
    var radarsOuverts by remember { mutableStateOf(false) }
    // A null or unreadable code yields a null flux, which maps to choice 0, "Automatique".
    val flux = FluxRss.Companion(null).lire(code)
    // These indices must match the positions in the label list below; reordering one without the
    // other selects the wrong chip.
    val choix = when (flux?.genre) {
        null -> 0
        FluxRss.Genre.UNE -> 1
        FluxRss.Genre.TENDANCES -> 2
        FluxRss.Genre.MOI -> 3
        FluxRss.Genre.CATEGORIE -> 4
        FluxRss.Genre.RADAR -> 5
    }

    // Local chip composable sharing couleurs with the caller. The 48 dp minimum height keeps each
    // chip a full touch target, and the selected semantics expose the choice to accessibility
    // services.
    @Composable
    fun Puce(texte: String, choisi: Boolean, onClick: () -> Unit) {
        Surface(
            onClick = onClick,
            modifier = Modifier.heightIn(min = 48.dp).semantics { selected = choisi },
            shape = RoundedCornerShape(50),
            color = if (choisi) couleurs.primary else Color.Transparent,
            border = if (choisi) null else BorderStroke(1.dp, couleurs.outline),
        ) {
            Box(
                Modifier.heightIn(min = 48.dp).padding(horizontal = 18.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    texte,
                    color = if (choisi) couleurs.onPrimary else couleurs.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
    }

    val liste = listOf("Automatique", "À la une", "Tendances", "Mon fil", "Catégorie", "Radar")
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips 0 to 3 save a code at once. Chips 4 and 5 only open a picker; nothing is saved
        // until a specific category or radar is tapped.
        liste.forEachIndexed { i, libelle ->
            Puce(libelle, i == choix) {
                when (i) {
                    0 -> choisir(null)
                    1 -> choisir(FluxRss(FluxRss.Genre.UNE, 0, 0).code)
                    2 -> choisir(FluxRss(FluxRss.Genre.TENDANCES, 0, 0).code)
                    3 -> choisir(FluxRss(FluxRss.Genre.MOI, 0, 0).code)
                    // If a category is already the current choice, the picker is already shown by
                    // the flux itself, so the tap does nothing. Opening one picker closes the
                    // other.
                    4 -> if (flux?.genre != FluxRss.Genre.CATEGORIE) {
                        categoriesOuvertes = true
                        radarsOuverts = false
                    }
                    else -> if (flux?.genre != FluxRss.Genre.RADAR) {
                        radarsOuverts = true
                        categoriesOuvertes = false
                    }
                }
            }
        }
    }

    // Order matters: "Mon fil" while signed out must be tested before the signed-in "Mon fil"
    // case, and an open radar picker while signed out before a saved radar.
    val texte = when {
        choix == 0 -> "Mon fil si tu es connecté à ton compte 1001rss, sinon À la une."
        flux?.genre == FluxRss.Genre.MOI && !connecte ->
            "Pas connecté : la carte affiche À la une. Connecte-toi dans Réglages › Modules et comptes › Compte 1001rss."
        flux?.genre == FluxRss.Genre.MOI -> "Les articles des sources que tu suis sur 1001rss."
        radarsOuverts && !connecte ->
            "Les radars sont propres à ton compte : connecte-toi d'abord dans Réglages › Modules et comptes › Compte 1001rss."
        flux?.genre == FluxRss.Genre.RADAR && !connecte ->
            "Pas connecté : la carte affiche À la une. Connecte-toi dans Réglages › Modules et comptes › Compte 1001rss."
        flux?.genre == FluxRss.Genre.RADAR ->
            "Les derniers articles de ce radar ; toucher la carte ouvre la page sur ce radar."
        else -> ""
    }

    Text(
        texte,
        Modifier.padding(start = 4.dp, top = 8.dp),
        color = couleurs.onSurfaceVariant,
        fontSize = 13.sp,
    )

    // Radars belong to the account, so the list is shown and fetched only when connected, whether
    // the picker was opened or a radar is already saved.
    if ((radarsOuverts || flux?.genre == FluxRss.Genre.RADAR) && connecte) {
        // Keyed on version, so the list is fetched again after a sign-in or sign-out. Null means
        // still loading; any failure becomes an empty list.
        val radars by produceState<List<RadarRss>?>(null, version) {
            value = runCatching { Rss1001Client(context).radars() }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull() ?: emptyList()
        }
        // The hint appears only for an empty list, which covers both "no radar" and "request
        // failed"; while loading (null) no hint is shown.
        TitrePage(
            "Radar",
            if (radars?.isEmpty() == true) {
                "Aucun radar (ou 1001rss ne répond pas). Crée-en un dans la page 1001rss, onglet Radars."
            } else {
                null
            },
        )
        FlowRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (radar in radars ?: emptyList()) {
                // Selected only when the saved flux is a radar with this same id.
                Puce(radar.titre, flux?.genre == FluxRss.Genre.RADAR && flux?.radar == radar.id) {
                    radarsOuverts = false
                    choisir(FluxRss(FluxRss.Genre.RADAR, 0, radar.id).code)
                }
            }
        }
    }

    if (categoriesOuvertes || flux?.genre == FluxRss.Genre.CATEGORIE) {
        // No key, so categories are fetched once each time this block enters composition and do
        // not depend on the account.
        val categories by produceState<List<CategorieRss>?>(null) {
            value = runCatching { Rss1001Client(context).categories() }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull() ?: emptyList()
        }
        TitrePage(
            "Catégorie",
            if (categories?.isEmpty() == true) {
                "Impossible de lire les catégories pour l'instant (réseau ?)."
            } else {
                null
            },
        )
        FlowRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (categorie in categories ?: emptyList()) {
                // Selected only when the saved flux is a category with this same id.
                Puce(categorie.nom, flux?.genre == FluxRss.Genre.CATEGORIE && flux?.categorie == categorie.id) {
                    // The picker closes on selection, but it stays visible afterwards because the
                    // saved flux is now a category.
                    categoriesOuvertes = false
                    choisir(FluxRss(FluxRss.Genre.CATEGORIE, categorie.id, 0).code)
                }
            }
        }
    }
}
