/*
 * The parts a briefing can hold. Each is served only when the module it reads is active; a part
 * never stored in Réglages → Briefing takes parDefaut. COLIS hangs on MAILS, since without the
 * Colis module the parcels are found in the mails themselves.
 */
package fr.torrevo.android.modules

enum class PartieBriefing(val module: ModuleMia, val parDefaut: Boolean = true) {
    METEO(ModuleMia.METEO),
    AGENDA(ModuleMia.AGENDA),
    MAILS(ModuleMia.MAILS),
    TACHES(ModuleMia.TACHES),
    COURSES(ModuleMia.LISTES),
    COLIS(ModuleMia.MAILS),
    MAISON(ModuleMia.MAISON),
}
