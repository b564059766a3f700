/*
 * Sends a two-message chat to the text-role access: a persona line, then the extraction
 * instruction built from the current text. The reply text goes through ClientOpenAI.nettoyer
 * before it is returned.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.EcheancesLogique
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role

/** Demande au modèle local d'extraire l'échéance. Échoue si le modèle local n'est pas utilisé. */
internal suspend fun reponseLocaleEcheance(moteur: Moteur, texte: MutableState<String>): String? {
    val acces = moteur.acces(Role.TEXTE)
    // This throws IllegalStateException before any request is sent, and the caller catches it and
    // shows its message.
    check(acces.local) { "le modèle local n'est pas utilisé" }
    return ClientOpenAI.nettoyer(
        ClientOpenAI().chat(
            acces,
            listOf(
                Message(
                    "system",
                    "Tu es Mia, l'assistante personnelle de la personne qui te parle, sur son " +
                        "téléphone. Réponds en français, brièvement et simplement.",
                ),
                Message("user", EcheancesLogique.consigneModele(texte.value)),
            ),
            200,
        ).texte,
    )
}
