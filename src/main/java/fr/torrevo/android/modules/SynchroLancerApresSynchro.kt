/*
 * Passes the payment lines gathered during sync to ModulesVie.apresSynchro.
 */
package fr.torrevo.android.modules

import android.content.Context

suspend fun apresSynchroVie(ctx: Context, paiementsLignes: List<Ligne>) {
    ModulesVie.apresSynchro(ctx, paiementsLignes)
}
