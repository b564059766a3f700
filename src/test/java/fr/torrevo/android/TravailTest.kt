package fr.torrevo.android

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.moteur.Travail
import fr.torrevo.android.moteur.TravailService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Une demande longue tient TravailService au premier plan, puis le relance pour qu'il s'arrête. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravailTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun serviceTenuPendantLaDemande() {
        val fin = CompletableDeferred<Unit>()
        Travail.lancer(ctx, MainScope()) { fin.await() }
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(ctx as Application)
        assertEquals(TravailService::class.java.name, app.nextStartedService.component?.className)

        fin.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        // La fin de la demande relance le service, qui voit le compteur à zéro et s'arrête.
        assertEquals(TravailService::class.java.name, app.nextStartedService.component?.className)
    }

    @Test
    fun demandeAnnuleeAvantSonDebutRelanceLeService() {
        val tache = Travail.lancer(ctx, MainScope()) { }
        tache.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(ctx as Application)
        assertEquals(TravailService::class.java.name, app.nextStartedService.component?.className)
        // Annulée avant son début, la demande relance quand même le service pour qu'il s'arrête.
        assertEquals(TravailService::class.java.name, app.nextStartedService?.component?.className)
    }
}
