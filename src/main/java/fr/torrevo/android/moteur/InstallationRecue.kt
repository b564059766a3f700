/*
 * Receives the status of the self-update's PackageInstaller session that MiseAJourApp commits.
 * When Android needs the user's consent, it opens the system confirmation screen carried in
 * EXTRA_INTENT; every status is then handed to MiseAJourApp.retourInstallation, which moves the
 * update state on (done, still waiting, cancelled or refused).
 */
package fr.torrevo.android.moteur

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

/** Retour de la session d'installation de la mise à jour. */
class InstallationRecue : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val statut = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        if (statut == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // L'écran de confirmation du système : l'utilisateur accepte ou refuse.
            intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let {
                runCatching { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }
        }
        MiseAJourApp.obtenir(context).retourInstallation(statut, message)
    }
}
