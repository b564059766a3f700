/*
 * Shows a feedback form in a modal bottom sheet and sends it through Sauvegarde. The user picks a
 * GenreRetour, writes up to 4000 characters and can choose to attach app and device details.
 * Sending only runs when sauvegarde reports a connected account and RetourLogique.verifier accepts
 * the text. The body is then built and sent in a coroutine, and the reply is shown. A settings row
 * owns the open flag and composes the sheet only while it is set.
 */
package fr.torrevo.android.ui

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.moteur.GenreRetour
import fr.torrevo.android.moteur.RetourLogique
import fr.torrevo.android.moteur.Sauvegarde
import kotlinx.coroutines.launch

/**
 * Bottom sheet that holds the feedback draft and the send status. onFermer closes the sheet, and
 * onConnecter leads the user to sign in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleRetour(onFermer: () -> Unit, onConnecter: () -> Unit) {
    val contexte = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val porteeJeton = rememberCoroutineScope()
    // A single Sauvegarde is kept across recompositions, so reading connecte and sending both use
    // the same instance.
    val sauvegarde = remember { Sauvegarde(contexte) }
    val config = LocalConfiguration.current
    // The kind, the text and the attach flag use rememberSaveable, so the draft survives a
    // configuration change. The send status below uses plain remember and starts over.
    var genre by rememberSaveable { mutableStateOf(GenreRetour.PROBLEME) }
    var texte by rememberSaveable { mutableStateOf("") }
    var joindre by rememberSaveable { mutableStateOf(true) }
    var enCours by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    var envoye by remember { mutableStateOf(false) }
    // Read at each recomposition. It decides whether the sign-in prompt shows and whether Envoyer
    // is enabled.
    val connecte = sauvegarde.connecte

    ModalBottomSheet(
        onDismissRequest = onFermer,
        sheetState = rememberModalBottomSheetState(),
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = couleurs.surfaceContainerHigh,
        scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
        dragHandle = {
            // Poignée de la feuille
            Box(
                Modifier.padding(top = 12.dp, bottom = 4.dp)
                    .width(32.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(couleurs.outline),
            )
        },
    ) {
        CorpsFeuille {
            Text("Envoyer un retour", style = MaterialTheme.typography.titleLarge)

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per GenreRetour entry. Choosing one also switches the field's label and
                // placeholder between the problem wording and the general wording.
                GenreRetour.entries.forEach { g ->
                    FilterChip(
                        selected = genre == g,
                        onClick = { genre = g },
                        label = { Text(g.libelle) },
                    )
                }
            }

            // Any edit clears message, so a verifier error disappears as soon as the user types.
            // The field locks once sending has succeeded.
            OutlinedTextField(
                value = texte,
                onValueChange = { t: String ->
                    // Texte limité à 4000 caractères
                    texte = t.take(4000)
                    message = null
                },
                modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp),
                enabled = !envoye,
                label = {
                    Text(if (genre == GenreRetour.PROBLEME) "Ce qui ne va pas, et où" else "Ton retour")
                },
                placeholder = {
                    Text(
                        if (genre == GenreRetour.PROBLEME) "Ex. : la carte Météo reste vide sur l'accueil"
                        else "Ex. : j'aimerais un module pour…"
                    )
                },
                shape = RoundedCornerShape(16.dp),
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = joindre,
                    onCheckedChange = { joindre = it },
                    enabled = !envoye,
                )
                Text(
                    "Joindre la version de Mia et le modèle du téléphone",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Text(
                "Le texte devient une note privée dans le dépôt de Mia, avec l'adresse de ton compte. Rien d'autre n'est envoyé.",
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Without a connected account, the sheet explains why sending is blocked and offers
            // sign-in instead.
            if (!connecte) {
                Text(
                    "Pour envoyer, connecte-toi une fois (Google ou GitHub) dans la sauvegarde chiffrée.",
                    color = couleurs.tertiary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                BoutonContour(
                    "Se connecter",
                    {
                        // The sheet is closed first and then onConnecter runs. From LigneRetour
                        // this clears ouverte before calling avecNouveautes.
                        onFermer()
                        onConnecter()
                    },
                    Modifier.fillMaxWidth(),
                    48.dp,
                )
            }

            // Holds either the verifier error or the reply from envoyerRetour.
            message?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }

            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // After a successful send, the cancel button becomes the only way out and reads
                // Fermer.
                BoutonContour(if (envoye) "Fermer" else "Annuler", onFermer, Modifier.weight(1f))
                if (!envoye) {
                    // Enabled only when connected and not already sending. This blocks a second
                    // tap while the coroutine is still waiting for the reply.
                    BoutonPrincipal(
                        if (enCours) "Envoi…" else "Envoyer",
                        {
                            // A non-null result is an error text. It is shown, and nothing is
                            // launched.
                            val erreur = RetourLogique.INSTANCE.verifier(texte)
                            if (erreur != null) {
                                message = erreur
                            } else {
                                enCours = true
                                message = null
                                // The scope comes from rememberCoroutineScope, so it is cancelled
                                // when the sheet leaves composition. Closing the sheet mid-send
                                // abandons the wait for the reply.
                                porteeJeton.launch {
                                    // Device and screen strings are always computed and passed
                                    // with joindre. For a 411 by 891 dp window the screen string
                                    // is "411×891 dp".
                                    val corps = RetourLogique.INSTANCE.corps(
                                        texte,
                                        genre,
                                        joindre,
                                        "0.49.4",
                                        "${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE}",
                                        "${config.screenWidthDp}×${config.screenHeightDp} dp",
                                    )
                                    val reponse = sauvegarde.envoyerRetour(corps)
                                    message = reponse
                                    enCours = false
                                    // Success is recognised only by a reply starting with "Merci".
                                    // Any other reply is shown as-is, and Envoyer comes back so
                                    // the user can retry.
                                    if (reponse.startsWith("Merci")) envoye = true
                                }
                            }
                        },
                        Modifier.weight(1f),
                        connecte && !enCours,
                    )
                }
            }
        }
    }
}

/**
 * A settings group that introduces feedback and opens FeuilleRetour from its button.
 */
@Composable
fun LigneRetour(modifier: Modifier = Modifier, avecNouveautes: () -> Unit) {
    // Plain remember, so the sheet's open state is not restored after the activity is recreated.
    var ouverte by remember { mutableStateOf(false) }
    Groupe(modifier) {
        Ligne(
            "Envoyer un retour",
            "Un problème, une idée : Bastien le reçoit directement",
            indentation = 14.dp,
        )
        Filet()
        FilledTonalButton(
            onClick = { ouverte = true },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        ) { Text("Écrire un retour") }
    }
    // The sheet exists only while ouverte is true. Closing it removes its composition, which drops
    // its state and cancels any pending send.
    if (ouverte) {
        FeuilleRetour(
            onFermer = { ouverte = false },
            onConnecter = avecNouveautes,
        )
    }
}
