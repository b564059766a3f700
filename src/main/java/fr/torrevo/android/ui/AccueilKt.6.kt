/*
 * Builds the body of the sheet that turns on a module: a header with the module's icon, example
 * and reasons, then sign-in fields for a home server, account or health notices, the requested
 * permission, and the Cancel and main buttons. All input lives in MutableState objects owned by
 * the caller, so edits survive recomposition and are read again by the button's enabled check. The
 * main button dispatches on the ordinal of mia.acces. Depending on the branch it calls activer
 * directly, asks for a permission first, opens notification settings, starts a Google sign-in, or
 * launches connecterMaison in the given scope with the same state objects.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.modules.Acces
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Sante
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.droitAccorde
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Le contenu de la feuille qui active un module : en-tête, champs de connexion et boutons. */
@Composable
private fun ColumnScope.ContenuFeuilleActiver(
    mia: ModuleMia,
    compteAbsent: Boolean,
    couleurs: ColorScheme,
    context: Context,
    google: ConnexionGoogle,
    adresse: MutableState<String>,
    exterieur: MutableState<String>,
    homeAssistant: MutableState<String>,
    message: MutableState<String?>,
    codeDouble: MutableState<String?>,
    identifiant: MutableState<String>,
    code: MutableState<String>,
    annuler: () -> Unit,
    activer: () -> Unit,
    demanderSante: () -> Unit,
    scope: CoroutineScope,
    demandeDroit: ActivityResultLauncher<String>,
    maison: Maison,
    attente: MutableState<Boolean>,
    enCours: MutableState<Boolean>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Pastille(mia.icone, couleurs.secondaryContainer, couleurs.secondary, 52.dp, 16.dp, 26.dp)
        Column {
            Text("Ajouter ${mia.avecArticle}", style = MaterialTheme.typography.titleLarge)
            Text(
                mia.exemple,
                Modifier.padding(top = 2.dp),
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            )
        }
    }
    ListeCoches(mia.pourquoi)
    // The address and credential fields appear only for modules whose acces is MAISON.
    if (mia.acces == Acces.MAISON) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Input is trimmed on every change and any earlier message is cleared, so a stale
            // error disappears as soon as the user edits the address.
            OutlinedTextField(
                value = adresse.value,
                onValueChange = {
                    adresse.value = it.trim()
                    message.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Adresse de la maison") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            OutlinedTextField(
                value = exterieur.value,
                onValueChange = {
                    exterieur.value = it.trim()
                    message.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Adresse de l'extérieur") },
                placeholder = { Text("https://…") },
                supportingText = { Text("Facultative") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            // While codeDouble is null the user enters the Home Assistant login. Once it holds a
            // value, the login fields are replaced by a verification-code field and the button
            // label becomes Valider le code.
            if (codeDouble.value == null) {
                OutlinedTextField(
                    value = homeAssistant.value,
                    onValueChange = { homeAssistant.value = it.trim() },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Identifiant Home Assistant") },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
                // The value typed here is stored in identifiant and, unlike the address fields, is
                // not trimmed, so leading or trailing spaces are kept.
                OutlinedTextField(
                    value = identifiant.value,
                    onValueChange = { identifiant.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Mot de passe") },
                    supportingText = { Text("Celui de ton compte Home Assistant") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
            } else {
                // For example, pasting 12 34-5678 9 yields 12345678, because non-digits are
                // dropped and anything past eight digits is cut. The button needs at least six.
                OutlinedTextField(
                    value = code.value,
                    // Seuls les chiffres sont gardés, huit au plus.
                    onValueChange = { saisie -> code.value = saisie.filter { it.isDigit() }.take(8) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Code de vérification") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
            }
            // Shows validation errors and connection progress set by the house branch of the main
            // button.
            message.value?.let {
                Text(it, color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    // compteAbsent comes from the caller. When it is true, the first term of the enabled check
    // fails and the account branches skip activer.
    if (compteAbsent) {
        Text(
            if (mia.acces == Acces.FACEBOOK) "Connecte d'abord Facebook dans Réglages › Modules et comptes."
            else "Connecte d'abord GitHub dans Réglages › Comptes.",
            color = couleurs.tertiary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    if (mia.acces == Acces.SANTE) {
        // A non-null explanation is shown as a warning and also stops the health branch from
        // requesting access.
        Sante.explication(context)?.let {
            Text(it, color = couleurs.tertiary, style = MaterialTheme.typography.bodyMedium)
        }
    }
    // Google errors are displayed only for modules whose acces is GOOGLE.
    google.erreur?.takeIf { mia.acces == Acces.GOOGLE }?.let {
        Text(it, color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    Row(Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            "Droit demandé",
            Modifier.weight(1f),
            color = couleurs.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        // Only the first character is capitalised, using the root locale, so lecture du calendrier
        // becomes Lecture du calendrier.
        Text(
            mia.libelleDroit.replaceFirstChar { it.titlecase(Locale.ROOT) },
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        )
    }
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        BoutonContour("Annuler", annuler, Modifier.weight(1f))
        // The first matching case wins, so waiting for notification access overrides every other
        // label.
        val libelle = when {
            attente.value -> "J'attends l'accès…"
            mia.acces == Acces.GOOGLE && google.enCours -> "Connexion…"
            mia.acces == Acces.MAISON && codeDouble.value != null -> "Valider le code"
            mia.acces == Acces.MAISON -> "Se connecter"
            else -> "Ajouter"
        }
        val actif = !compteAbsent && (mia.acces != Acces.GOOGLE || !google.enCours) && mia.acces != Acces.MAISON ||
            !enCours.value && (adresse.value.startsWith("http") || exterieur.value.startsWith("https://")) &&
            (if (codeDouble.value == null) homeAssistant.value.isNotBlank() && identifiant.value.isNotEmpty()
            else code.value.length >= 6)
        BoutonPrincipal(
            libelle,
            {
                // Les rangs suivent l'ordre des valeurs d'Acces.
                when (mia.acces.ordinal) {
                    0 -> activer()
                    // When the permission is missing, the system request is launched with
                    // mia.droit, which must be non-null here. The result arrives through the
                    // callback of demandeDroit, owned by the caller.
                    1 -> if (droitAccorde(context, mia)) {
                        activer()
                    } else {
                        demandeDroit.launch(mia.droit!!)
                    }
                    2 -> if (ServiceNotifications.autorise(context)) {
                        activer()
                    } else {
                        // attente makes the label read J'attends l'accès… while the user is in the
                        // system settings. Nothing in this function resets it.
                        attente.value = true
                        ServiceNotifications.ouvrirReglages(context)
                    }
                    // An outside address, if given, must use https. This check runs before any
                    // address is chosen.
                    3 -> if (exterieur.value.isNotBlank() && !exterieur.value.startsWith("https://")) {
                        message.value = "L'adresse de l'extérieur doit commencer par https://."
                    } else {
                        // The home address is preferred when Maison.envoiPermis accepts it for the
                        // current Wi-Fi state. Otherwise the outside address is used, and null
                        // means neither is usable.
                        val cible = when {
                            adresse.value.isNotBlank() &&
                                Maison.envoiPermis(adresse.value, Maison.enWifi(context)) -> adresse.value
                            exterieur.value.isNotBlank() -> exterieur.value
                            else -> null
                        }
                        if (cible == null) {
                            message.value =
                                if (adresse.value.startsWith("http://") && !Maison.enWifi(context))
                                    "Tu n'es pas sur le Wi-Fi de la maison : " + adresse.value.removePrefix("http://") +
                                        " n'y est joignable que depuis chez toi. Reconnecte-toi au Wi-Fi de la maison, ou indique l'adresse de l'extérieur (https)."
                                else "L'adresse doit commencer par https:// (ou http:// vers une adresse de la maison : 192.168…, .local)."
                        } else {
                            // enCours is set before launching, so the button is disabled at once
                            // and a second tap cannot start another connection.
                            message.value = "Connexion à Home Assistant…"
                            enCours.value = true
                            scope.launch {
                                // The connection runs in the caller's scope. It receives the
                                // chosen address together with the shared state and the activer
                                // callback.
                                connecterMaison(
                                    maison, context, activer, codeDouble, cible, homeAssistant, identifiant, code,
                                    message, adresse, exterieur, enCours,
                                )
                            }
                        }
                    }
                    // The Google flow is started through ConnexionGoogle. While google.enCours is
                    // true, the label reads Connexion… and the button is disabled.
                    4 -> google.lancer()
                    5 -> if (!compteAbsent) {
                        activer()
                        // After activer, apresActivation runs as a coroutine in the same scope
                        // without blocking the tap handler.
                        scope.launch { apresActivation(context) }
                    }
                    6 -> if (!compteAbsent) {
                        activer()
                    }
                    // The request is made only when Sante has no explanation to show. Otherwise
                    // the tap does nothing and the warning above stays visible.
                    7 -> if (Sante.explication(context) == null) {
                        demanderSante()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            },
            Modifier.weight(1.4f),
            actif,
        )
    }
}
