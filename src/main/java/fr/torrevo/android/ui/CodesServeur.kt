/*
 * Reads the server's key from the vault and has a new ClientOpenAI check the server with that key.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Distant
import fr.torrevo.android.moteur.Moteur

/**
 * Codes renvoyés par la vérification du serveur, ou `null` si la clé du coffre est illisible.
 */
internal fun codesServeur(moteur: Moteur, d: Distant): List<Int>? {
    // An unreadable key returns null here, so callers can tell it apart from any network result.
    val s = moteur.coffre.lire(d.serveur) ?: return null
    return ClientOpenAI().verifier(d, s)
}
