/*
 * On dispose, closes the DetecteurVoix in the w82, but only when a() returns true, so value is not
 * read otherwise.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.DetecteurVoix

import unnamed.ry0
import unnamed.w82

private class DetecteurVoixDisposable(
    private val detecteurVoix: w82<DetecteurVoix>,
) : ry0 {
    override fun dispose() {
        if (detecteurVoix.a()) detecteurVoix.value.close()
    }
}
