/*
 * InstallationRecue is tested on its own, with a plain Application. A pending-user-action status
 * must start the confirmation activity carried in EXTRA_INTENT. An aborted status must leave
 * MiseAJourApp's step as a failure with a French cancellation message.
 */
package fr.torrevo.android

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.moteur.EtapeMaj
import fr.torrevo.android.moteur.InstallationRecue
import fr.torrevo.android.moteur.MiseAJourApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Le retour de la session d'installation : l'écran de confirmation s'ouvre, puis l'annulation est dite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallationRecueTest {
    /**
     * A plain Application is configured, so MiaApp's startup does not run for this test.
     */
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun confirmationPuisAnnulation() {
        val confirmation = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // The broadcast carries the system's confirmation intent in EXTRA_INTENT, and this is the
        // intent that must be started.
        InstallationRecue().onReceive(ctx, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirmation))
        // The started activity is checked by its action only.
        assertEquals("android.content.pm.action.CONFIRM_INSTALL",
            shadowOf(ctx as Application).nextStartedActivity.action)

        InstallationRecue().onReceive(ctx, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_ABORTED))
        // The cast fails the test with a ClassCastException if the step is anything other than
        // Echec.
        val etape = MiseAJourApp.obtenir(ctx).etape.value as EtapeMaj.Echec
        assertEquals("Installation annulée.", etape.message)
    }
}
