/*
 * Stands for androidx.credentials.CustomCredential (the form a Google ID token credential comes
 * in): donnees = data.
 */
package unnamed

import android.os.Bundle
import androidx.credentials.CustomCredential

class CredentielGoogle(type: String, data: Bundle) : CustomCredential(type, data) {
    val donnees: Bundle get() = data
}
