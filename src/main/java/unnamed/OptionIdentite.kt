/*
 * Stands for the Google ID token option (googleid's GetGoogleIdOption) as the CredentialOption it
 * is built into: its type, request data, candidate query data and allowed providers.
 */
package unnamed

import android.content.ComponentName
import android.os.Bundle
import androidx.credentials.GetCustomCredentialOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

fun OptionIdentite(
    requestData: Bundle,
    candidateQueryData: Bundle,
    allowedProviders: Set<ComponentName>,
): GetCustomCredentialOption = GetCustomCredentialOption(
    type = GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
    requestData = requestData,
    candidateQueryData = candidateQueryData,
    isSystemProviderRequired = true,
    isAutoSelectAllowed = false,
    allowedProviders = allowedProviders,
)
