package fr.torrevo.android

import fr.torrevo.android.moteur.ConnexionGitHub
import fr.torrevo.android.moteur.ServeurDistant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * GitHub sign-in by device code and reading of the server keys, against the GitHub stand-in of
 * stubs/github.py (reached through the proxy of the run): the code is shown, polling waits for the
 * approval and gives the token, the token reads one key per server, a bad token is told revoked.
 */
class ConnexionGitHubTest {

    @Test
    fun codeJetonEtCles() = runBlocking {
        val connexion = ConnexionGitHub()
        val code = connexion.demanderCode()
        assertTrue(code.codeUtilisateur.matches(Regex("[0-9A-F]{4}-[0-9A-F]{4}")))
        assertEquals("https://github.com/login/device", code.adresse)
        val jeton = connexion.attendreJeton(code)
        val cles = connexion.lireCles(jeton)
        assertTrue(ServeurDistant.PROD in cles && cles.values.all { it.length == 40 })
        assertTrue(runCatching { connexion.lireCles("revoque") }.exceptionOrNull() is ConnexionGitHub.JetonRevoque)
    }
}
