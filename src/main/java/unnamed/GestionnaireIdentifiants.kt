/*
 * Stands for androidx.credentials.CredentialManager: demander = getCredential(context, request);
 * its response gives the credential as identifiant (a CredentielGoogle when it is a
 * CustomCredential), and its failures come as ErreurCredential and its two subclasses.
 */
package unnamed

import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

class GestionnaireIdentifiants {
    class Reponse(val identifiant: Credential)

    suspend fun demander(context: Context, requete: GetCredentialRequest): Reponse {
        val reponse = try {
            CredentialManager.create(context).getCredential(context, requete)
        } catch (e: GetCredentialCancellationException) {
            throw AnnulationIdentite(e)
        } catch (e: NoCredentialException) {
            throw AucunIdentifiant(e)
        } catch (e: GetCredentialException) {
            throw ErreurCredential(e)
        }
        val identifiant = reponse.credential
        return Reponse(
            if (identifiant is CustomCredential) CredentielGoogle(identifiant.type, identifiant.data) else identifiant
        )
    }
}
