package fr.torrevo.android

import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.AccesRapide
import fr.torrevo.android.modules.MiaSessionService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * En attente : MainActivity ouverte par l'intention d'une entrée de l'assistant (session, appui
 * long, geste du bouton, tuile : AccesRapide.intentEcoute ou Presence.intentParler) lève bien
 * MiaApp.ecouteDemandee (src/test/.../AssistantEntreeTest le vérifie), mais sous Robolectric son
 * écran reste sur l'Accueil : l'onglet de conversation ne se compose pas et EcouteParler ne démarre
 * jamais la reconnaissance (20 s d'horloge avancée, permission du micro donnée ou non). Le même
 * parcours depuis la notification de Hey Mia (HeyMiaTest) aboutit ; la cause n'est pas trouvée.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AssistantEntreeTest {

    @Test
    fun laSessionDAssistanceFaitEcouterMia() {
        val app = ApplicationProvider.getApplicationContext<MiaApp>()
        val service = Robolectric.buildService(MiaSessionService::class.java).create().get()
        val session = service.onNewSession(Bundle())
        shadowOf(session).create()
        session.onShow(Bundle(), VoiceInteractionSession.SHOW_WITH_ASSIST)
        val ouverte = shadowOf(app).nextStartedActivity
        assertEquals(AccesRapide.ACTION_ECOUTE, ouverte.action)
        // La reconnaissance française démarre dans l'onglet de conversation.
        HeyMiaTest.ecoute(ouverte)
    }
}
