/*
 * Hands the GitHub device code to the user: the code goes to the clipboard, then the page where it
 * is typed opens in the browser. A phone without a browser only keeps the copied code.
 */
package fr.torrevo.android.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import fr.torrevo.android.moteur.ConnexionGitHub

/** Copie le code d'appareil et ouvre la page GitHub où le saisir. */
fun ouvrirGitHub(context: Context, code: ConnexionGitHub.Code) {
    context.getSystemService(ClipboardManager::class.java)
        ?.setPrimaryClip(ClipData.newPlainText("Code GitHub", code.codeUtilisateur))
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(code.adresse)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } catch (_: ActivityNotFoundException) {
    }
}
