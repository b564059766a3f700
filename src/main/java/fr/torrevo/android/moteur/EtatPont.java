package fr.torrevo.android.moteur;

/**
 * Ce que l'on sait du pont.
 */
public enum EtatPont {
    /** Son état n'est pas encore connu. */
    INCONNU,
    /** Il répond. */
    CONNECTE,
    /** Aucun pont n'a été trouvé. */
    ABSENT,
    /** Il répond, mais dans une version trop ancienne. */
    ANCIEN,
    /** Un pont répond, mais l'accès est refusé. */
    ACCES_REFUSE,
    /** Le pont demande un compte. */
    COMPTE_REQUIS
}
