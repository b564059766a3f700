/*
 * Holds at most one LectureFlux as the current playback, so starting a new one stops the previous,
 * and arreter can silence both it and a VoixAndroid.
 */
package fr.torrevo.android.moteur

/**
 * La lecture de voix en cours, gardée pour pouvoir la couper.
 */
object LectureEnCours {

    @Volatile
    private var courante: LectureFlux? = null

    /** Une lecture commence : la précédente s'arrête, celle-ci devient la courante. */
    fun demarrer(lecture: LectureFlux) {
        courante?.arreter()
        courante = lecture
    }

    /** La lecture s'éteint d'elle-même (fin naturelle ou coupée). */
    fun terminee(lecture: LectureFlux) {
        // The identity check stops a playback that ends after being replaced from clearing its
        // successor.
        if (courante === lecture) courante = null
    }

    /** Coupe la voix net : la lecture en cours et, s'il y en a une, la voix Android. */
    internal fun arreter(android: VoixAndroid?) {
        courante?.arreter()
        courante = null
        android?.couper()
    }
}
