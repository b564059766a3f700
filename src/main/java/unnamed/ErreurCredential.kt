/*
 * Stands for androidx.credentials.exceptions.GetCredentialException, as GestionnaireIdentifiants
 * throws it: detail = type.
 */
package unnamed

import androidx.credentials.exceptions.GetCredentialException

open class ErreurCredential(val reel: GetCredentialException) : Exception(reel.message, reel) {
    fun detail(): String = reel.type
}
