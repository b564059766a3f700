/*
 * Stands for androidx.credentials.exceptions.GetCredentialCancellationException, as
 * GestionnaireIdentifiants throws it.
 */
package unnamed

import androidx.credentials.exceptions.GetCredentialCancellationException

class AnnulationIdentite(reel: GetCredentialCancellationException) : ErreurCredential(reel)
