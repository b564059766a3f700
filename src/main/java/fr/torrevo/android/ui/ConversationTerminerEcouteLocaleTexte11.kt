/*
 * Transcribes the audio file with ClientOpenAI, passing what moteur.acces returns for Role.VOIX.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Moteur
import java.io.File

internal suspend fun ConversationTerminerEcouteLocaleTexte11(moteur: Moteur, f: File): String =
    ClientOpenAI().transcrire(moteur.acces(Role.VOIX), f)
