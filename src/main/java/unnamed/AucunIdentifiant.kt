/*
 * Stands for androidx.credentials.exceptions.NoCredentialException, as GestionnaireIdentifiants
 * throws it.
 */
package unnamed

import androidx.credentials.exceptions.NoCredentialException

class AucunIdentifiant(reel: NoCredentialException) : ErreurCredential(reel)
