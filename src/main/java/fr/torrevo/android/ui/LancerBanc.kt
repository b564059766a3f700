/*
 * Runs the bench and mirrors its progress into MiaApp's observable state. Each step callback
 * replaces the app's step list. When the run ends, whether it succeeded or failed, the report is
 * published and bancEnCours is set to false.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.util.Log
import fr.torrevo.android.MiaApp
import fr.torrevo.android.banc.Banc
import fr.torrevo.android.banc.EtapeBanc
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.launch

/**
 * Lance le banc sur le moteur, journalise un échec éventuel, puis publie le rapport
 * et marque le banc comme terminé.
 */
internal suspend fun lancerBanc(ctx: Context, moteur: Moteur, app: MiaApp) {
    val banc = Banc(ctx.applicationContext, moteur)
    // runCatching makes sure a failing run still reaches the report and flag updates below.
    runCatching { banc.lancer { e -> replaceBancEtapes(app, e) } }
        .onFailure { e -> Log.e("MIA-BANC", "échec", e) }
    app.rapportBanc.value = banc.rapport()
    app.bancEnCours.value = false
}

/**
 * Remplace la liste des étapes affichées, depuis la portée de l'application.
 */
private fun replaceBancEtapes(app: MiaApp, etapes: List<EtapeBanc>) {
    // Each callback launches its own coroutine in app.portee, so the clear and the addAll run
    // inside that scope rather than inside the banc callback.
    app.portee.launch {
        app.etapesBanc.clear()
        app.etapesBanc.addAll(etapes)
    }
}
