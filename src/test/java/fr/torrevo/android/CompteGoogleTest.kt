package fr.torrevo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.CompteGoogle
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Linking and unlinking the Google account: CompteGoogle reads Gmail's profile over HTTPS (the
 * stand-in of stubs/comptes.py, reached through the proxy of the run), and unlinking revokes the
 * token, which Gmail then refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompteGoogleTest {

    @Test
    fun relierPuisDeconnecter() = runBlocking {
        val compte = CompteGoogle(ApplicationProvider.getApplicationContext())
        assertFalse(compte.relie)
        val jeton = (compte.autoriser() as CompteGoogle.Issue.Jeton).jeton
        assertTrue(compte.relier(jeton).endsWith("@exemple.fr"))
        assertTrue(CompteGoogle(ApplicationProvider.getApplicationContext()).relie)
        compte.deconnecter(jeton)
        assertFalse(compte.relie)
        assertTrue(runCatching { compte.relier(jeton) }.exceptionOrNull() is IOException)
    }
}
