/*
 * Lists what a routine needs from other modules: the next alarm, weather, lights, music, a scene,
 * do-not-disturb and a timer. Methods that take a Continuation return Object. The others return a
 * ResultatEtape directly.
 */
package fr.torrevo.android.modules;

import kotlin.coroutines.Continuation;

/** Ce que la routine attend des autres modules. */
public interface PortesRoutine {
    /** Le prochain réveil programmé, s'il y en a un. */
    Long prochainReveil();
    Object meteo(Continuation c);
    /** Les lumières d'une pièce. */
    Object lumieres(boolean allumer, String piece, Continuation c);
    /**
     * Boolean parameters turn the effect on or off, so the same method serves both start and stop
     * steps.
     */
    ResultatEtape musique(boolean pause);
    Object scene(String nom, Continuation c);
    ResultatEtape nePasDeranger(boolean actif);
    ResultatEtape minuteur(int dureeMinutes);
}
