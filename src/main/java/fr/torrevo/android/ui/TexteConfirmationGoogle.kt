/*
 * Writes a validated task or appointment to the Google account through ServicesGoogle and returns
 * the sentence to speak. Any other action returns an empty string and writes nothing.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.ServicesGoogle

import java.time.LocalDate
import java.util.Calendar

/**
 * Ajoute au compte Google la tâche ou le rendez-vous validé, puis renvoie la réponse parlée.
 */
class TexteConfirmationGoogle(
    private val compte: CompteGoogle,
    private val action: Action,
    private val jeton: String,
) {
    fun texte(): String {
        val google = ServicesGoogle(compte)
        return when (action) {
            is Action.NouvelleTache -> {
                // demain is tested first, so it wins when both flags are set. With neither flag
                // set, the task gets a null date.
                val date = when {
                    action.demain -> LocalDate.now().plusDays(1)
                    action.aujourdhui -> LocalDate.now()
                    else -> null
                }
                val liste = google.ajouterTache(jeton, action.titre, date)
                "C'est noté dans « $liste » : ${action.titre}."
            }

            is Action.NouveauRdv -> {
                // Starts from the current moment, so without demain the event is today at the
                // given hour, even if that hour has passed. For example, demain with 9 h 30 gives
                // tomorrow at 09:30:00.000 local time.
                val calendrier =
                    Calendar.getInstance().apply {
                        if (action.demain) add(Calendar.DAY_OF_YEAR, 1)
                        set(Calendar.HOUR_OF_DAY, action.heure)
                        set(Calendar.MINUTE, action.minute)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                google.ajouterEvenement(jeton, action.titre, calendrier.timeInMillis)
                "C'est dans ton agenda : ${action.titre}, ${action.quand}."
            }

            else -> ""
        }
    }
}
