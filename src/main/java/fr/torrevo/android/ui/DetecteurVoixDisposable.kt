/*
 * On dispose, closes the DetecteurVoix in the Lazy, but only when isInitialized() returns true, so value is not
 * read otherwise.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.DetecteurVoix

import unnamed.ry0

private class DetecteurVoixDisposable(
    private val detecteurVoix: Lazy<DetecteurVoix>,
) : ry0 {
    override fun dispose() {
        if (detecteurVoix.isInitialized()) detecteurVoix.value.close()
    }
}
