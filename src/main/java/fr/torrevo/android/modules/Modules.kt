/*
 * Stores each module's on/off flag in private shared preferences and runs the side effects of
 * every toggle on a background coroutine. activer writes the flag first, so actifs already
 * reflects the new state while the effects are still pending. The scope and mutex live in the
 * companion object, so every instance shares them, and one toggle's effects finish before the next
 * begins. Failures inside appliquer are swallowed and never reach the caller.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.moteur.HeyMia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Gestionnaire des modules. Active ou désactive un module, le stocke, et applique les effets de bord.
 */
class Modules(context: Context) {

    private val app = context.applicationContext
    private val contexte = context.applicationContext
    private val prefs = app.getSharedPreferences("modules", Context.MODE_PRIVATE)

    // Verrou qui SÉRIALISE l'application des modules, partagé par toutes les instances : une bascule se
    // termine AVANT que la suivante commence. travail est la PORTÉE persistante qui porte les coroutines de bascule.
    private companion object {
        private val travail = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val verrou = Mutex()
    }

    /** Les modules actuellement activés (seulement ceux disponibles et non retirés). */
    fun actifs(): Set<ModuleMia> = ModuleMia.entries.filter {
        // A module counts only if it is available and not withdrawn; parDefaut is used while no
        // flag has ever been stored for it.
        it.disponible && !it.retire && prefs.getBoolean(it.name, it.parDefaut)
    }.toSet()

    /**
     * Active ou désactive un module : on enregistre immédiatement, puis l'application (effets de bord)
     * s'exécute EN BACKGROUND, sérialisée par verrou.
     */
    fun activer(mia: ModuleMia, actif: Boolean) {
        prefs.edit().putBoolean(mia.name, actif).apply()
        travail.launch {
            verrou.withLock {
                // runCatching keeps an exception in one module's effects from failing the
                // coroutine, so later toggles still get the lock and run.
                runCatching { appliquer(mia, actif) }
            }
        }
    }

    /** Effets de bord spécifiques d'un module après bascule (Hey Mia, journal, sync…). */
    private fun appliquer(mia: ModuleMia, actif: Boolean) {
        if (mia == ModuleMia.HEY_MIA) HeyMia.INSTANCE.appliquer(contexte)
        // Journal : replanifie le journal.
        if (mia == ModuleMia.JOURNAL) runCatching { JournalPlanning.planifier(app, true) }
        // Sources téléphone du module : synchro immédiate à l'activation, purge locale à la désactivation.
        val sourcesModule = SourcesTelephone.sources(mia)
        if (sourcesModule.isNotEmpty()) {
            if (actif) {
                // The sync is a separate coroutine in the same scope, so it runs outside the lock
                // and appliquer returns without waiting for it.
                travail.launch { runCatching { Synchro.lancer(contexte, 0L) } }
            } else {
                SourcesTelephone.vider(contexte, mia)
            }
        }
        // Modules proactifs : replanifier la collecte.
        if (mia == ModuleMia.RESUME_NOTIFS || mia == ModuleMia.REPONSES || mia == ModuleMia.CONSEILS || mia == ModuleMia.ANNIVERSAIRES) Proactif.planifier(app)
        // This runs for every module, after any module-specific effects above.
        ModulesVie.apresChangement(contexte, mia, actif)
    }
}
