/*
 * Answers an agenda request with upcoming appointments, which reponseAgenda phrases for the
 * requested period.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.CompteMicrosoft
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.droitAccorde
import fr.torrevo.android.modules.prochainsRendezVous
import fr.torrevo.android.modules.reponseAgenda

internal fun ConversationRouter7Texte1(ctx: Context, action: Action): String =
    (action as Action.Agenda).let { court ->
        val avec = droitAccorde(ctx, ModuleMia.AGENDA)
        // The refusal is given only when the calendar right is missing and neither the Google nor
        // the Microsoft account is linked. Any one of the three is enough to query
        // prochainsRendezVous.
        when {
            !avec && !CompteGoogle(ctx).relie && !CompteMicrosoft(ctx).relie ->
                "Je n'ai pas accès à ton agenda : autorise le calendrier, ou relie ton compte Google."

            else -> reponseAgenda(prochainsRendezVous(ctx, 192, 40), court.periode)
        }
    }
