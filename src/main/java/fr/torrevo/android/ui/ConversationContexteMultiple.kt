/*
 * Builds the context strings given to the model with a question: agenda, then notifications, then
 * index. Agenda and notifications need their module active and a Routeur match on q, while the
 * index lookup uses question. Absent parts are dropped, so the list may be empty.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Routeur
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.contexteAgenda
import fr.torrevo.android.modules.contexteNotifications
import fr.torrevo.android.moteur.Reglages

internal suspend fun contexteMultiple(
    actifs: Set<ModuleMia>,
    q: String,
    ctx: Context,
    question: String,
): List<String> {
    val ctxAg = if (actifs.contains(ModuleMia.AGENDA)
        && Routeur.parleAgenda(q))
        contexteAgenda(ctx) else null
    // Either the Notifications or the Mails module enables this part; the filter below then
    // narrows what is read.
    val ctxNotif = if ((actifs.contains(ModuleMia.NOTIFICATIONS)
            || actifs.contains(ModuleMia.MAILS))
        && Routeur.parleNotifications(q)
    ) {
        val toutes = ServiceNotifications.notifications.value
        // sans le module Notifications, seules les notifications de mails
        val notifApp = toutes.filter { n ->
            actifs.contains(ModuleMia.NOTIFICATIONS) || n.mail
        }
        contexteNotifications(
            notifApp,
            // les mails ne sont lus que si le module Mails est actif
            // et que le réglage le permet
            actifs.contains(ModuleMia.MAILS)
                && Reglages(ctx).mailsLire,
        )
    } else null
    // Null parts are removed: with only the agenda part present, the result is a one-element list.
    return arrayOf(ctxAg, ctxNotif,
        indexPour(ctx, question, actifs)?.let { IndexMia.pourModele(it) }).filterNotNull()
}
