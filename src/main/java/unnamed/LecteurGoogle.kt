/*
 * Stands for googleid's GoogleIdTokenCredential.Companion.createFrom(data): lire.
 */
package unnamed

import android.os.Bundle
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

object LecteurGoogle {
    /**
     * Builds the credential straight from the given bundle through the library's createFrom, with
     * no checks of its own.
     */
    fun lire(donnees: Bundle): GoogleIdTokenCredential = GoogleIdTokenCredential.createFrom(donnees)
}
