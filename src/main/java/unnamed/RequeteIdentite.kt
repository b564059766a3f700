/*
 * Stands for androidx.credentials.GetCredentialRequest(credentialOptions), named options here.
 */
package unnamed

import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest

fun RequeteIdentite(options: List<CredentialOption>): GetCredentialRequest = GetCredentialRequest(options)
