package fr.torrevo.android.moteur;

import kotlin.coroutines.Continuation;

/**
 * Le synthétiseur qui dit les réponses de Mia.
 */
public interface Synthetiseur {

    /**
     * Dit le texte.
     */
    Object dire(String texte, Continuation $completion);

    /**
     * Synthétise le texte sans le dire.
     */
    Object synthetiser(String texte, Continuation $completion);

    /**
     * Joue un son WAV déjà rendu.
     */
    Object jouer(byte[] wav, Continuation $completion);

    /**
     * Coupe la phrase en cours.
     */
    void couper();
}
