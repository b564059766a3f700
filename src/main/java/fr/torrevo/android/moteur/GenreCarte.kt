/*
 * The kinds of card the home screen and the drawer can hold. Each kind names the module that must
 * be active for it to show (none for the talk card), its default size and whether it is fixed: a
 * fixed card is neither counted, moved to another tab nor swept away.
 */
package fr.torrevo.android.moteur

import fr.torrevo.android.modules.ModuleMia

/**
 * Les genres de carte. [module] : le module sans lequel la carte ne s'affiche pas.
 */
enum class GenreCarte(
    val module: ModuleMia?,
    val tailleParDefaut: TailleCarte = TailleCarte.PETITE,
    val fixe: Boolean = false,
) {
    /** « Parler » : toujours là, on ne la range pas. */
    PARLER(null, TailleCarte.GRANDE, fixe = true),
    METEO(ModuleMia.METEO, TailleCarte.GRANDE),
    LISTES(ModuleMia.LISTES),
    PROGRAMME_TV(ModuleMia.PROGRAMME_TV),
    /** Activité et santé. */
    ACTIVITE(ModuleMia.SANTE),
    TELEPHONE(ModuleMia.TELEPHONE),
    /** L'alarme de la maison (Home Assistant). */
    ALARME(ModuleMia.MAISON),
    /** Les groupes d'appareils de la maison ; param : l'id d'un groupe, vide pour tous. */
    GROUPE(ModuleMia.MAISON),
    // Les cartes des modules, dessinées par leur module (CartesModulesKt, VieCartes, ...).
    ACCES_RAPIDE(ModuleMia.ACCES_RAPIDE),
    AGENDAS_TEL(ModuleMia.AGENDAS_TEL),
    CONSEILS(ModuleMia.CONSEILS),
    CONTACTS(ModuleMia.CONTACTS),
    HEY_MIA(ModuleMia.HEY_MIA),
    LIEUX(ModuleMia.LIEUX),
    MEDICAMENTS(ModuleMia.MEDICAMENTS),
    MESSAGES(ModuleMia.MESSAGES),
    PHOTO(ModuleMia.PHOTO),
    REPAS(ModuleMia.CUISINE),
    VOITURE(ModuleMia.VOITURE),
    COLIS(ModuleMia.COLIS),
    ECHEANCES(ModuleMia.ECHEANCES),
    FACEBOOK(ModuleMia.FACEBOOK),
    DEPENSES(ModuleMia.DEPENSES),
    DOCUMENTS(ModuleMia.DOCUMENTS),
    VISION(ModuleMia.VISION),
    /** Un album de Mia ; param : l'identifiant de l'album. */
    ALBUM(ModuleMia.ALBUM),
    ANNIVERSAIRES(ModuleMia.ANNIVERSAIRES),
    RESUME_NOTIFS(ModuleMia.RESUME_NOTIFS),
    MEMOS(ModuleMia.MEMOS),
    /** Les titres de 1001rss ; param : le code du flux choisi (vide : automatique). */
    RSS1001(ModuleMia.RSS1001),
    REPONSES(ModuleMia.REPONSES),
    RECENTS(ModuleMia.RECENTS),
}
