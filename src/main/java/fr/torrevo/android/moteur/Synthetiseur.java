package fr.torrevo.android.moteur;

import unnamed.Reprise;

/**
 * Le synthétiseur qui dit les réponses de Mia.
 */
public interface Synthetiseur {

    /**
     * Dit le texte.
     */
    Object dire(String texte, Reprise $completion);

    /**
     * Synthétise le texte sans le dire.
     */
    Object synthetiser(String texte, Reprise $completion);

    /**
     * Joue un son WAV déjà rendu.
     */
    Object jouer(byte[] wav, Reprise $completion);

    /**
     * Coupe la phrase en cours.
     */
    void couper();
}
