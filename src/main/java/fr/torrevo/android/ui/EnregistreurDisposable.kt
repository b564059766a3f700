/*
 * Lets an Enregistreur be disposed as a ry0, where disposing abandons the recording.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Enregistreur

import unnamed.ry0

private class EnregistreurDisposable(
    private val enregistreur: Enregistreur,
) : ry0 {
    override fun dispose() = enregistreur.abandonner()
}
