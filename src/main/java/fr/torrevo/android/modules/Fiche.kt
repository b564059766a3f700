/*
 * The user's profile, as FicheProfil reads, merges and renders it. Every field has the default of
 * an empty profile: 8000 steps a day, personalisation on, sharing with a remote model off, and
 * completion from conversation on. prenom is not part of the stored profile: FicheStore fills it
 * from the app's settings, where the first name is kept.
 */
package fr.torrevo.android.modules

import java.time.LocalDate

data class Fiche(
    val prenom: String = "",
    val surnom: String = "",
    val naissance: LocalDate? = null,
    val genre: GenreFiche = GenreFiche.NON_PRECISE,
    val ville: String = "",
    val metier: String = "",
    val horaires: String = "",
    val situation: SituationFiche = SituationFiche.NON_PRECISE,
    val proches: List<Proche> = emptyList(),
    val tailleCm: Int? = null,
    val poidsKg: Double? = null,
    val objectifPas: Int = 8000,
    val regime: RegimeFiche = RegimeFiche.AUCUN,
    val allergies: String = "",
    val interets: List<String> = emptyList(),
    val longueur: LongueurFiche = LongueurFiche.EQUILIBRE,
    val personnaliser: Boolean = true,
    val partager: Boolean = false,
    val completer: Boolean = true,
)
