/*
 * Gathers the counts and choices shown in the settings summary from Reglages, Disposition, the
 * engine, the card lists and the profile sheet. It returns them as one ResumesReglages and keeps
 * that same instance in dernierResume.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.FicheProfil
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role

/**
 * Compte ce que l'écran des réglages résume et garde le résultat dans [dernierResume].
 */
internal fun resumesRubriques(ctx: Context, moteur: Moteur, actifs: Set<ModuleMia>): ResumesReglages {
    val reglages = Reglages(ctx)
    val disposition = Disposition(ctx)
    val gamme = moteur.gamme().libelle
    // A role counts as having its keys in place only when fichiersManquants returns an empty list
    // for it.
    val clesDeposees = Role.entries.count { moteur.fichiersManquants(it).isEmpty() }
    val serveursDeposes = serveursActifs(ctx, moteur)
    // Only visible cards whose genre is not fixe are counted. The volet count below applies the
    // same filter to its own placement.
    val cartesAccueil = Cartes.visibles(
        lireCartes(ctx, Emplacement.ACCUEIL, actifs),
        actifs,
    ).count { !it.genre.fixe }
    val cartesVolet = Cartes.visibles(
        lireCartes(ctx, Emplacement.VOLET, actifs),
        actifs,
    ).count { !it.genre.fixe }
    // The arguments are positional, so their order must follow the ResumesReglages constructor.
    return ResumesReglages(
        gamme,
        clesDeposees,
        serveursDeposes,
        cartesAccueil,
        cartesVolet,
        disposition.colonnesPlie,
        disposition.colonnesDeplie,
        disposition.cartesCompactes,
        reglages.lireAVoixHauteChoisi,
        reglages.voixLfm,
        FicheProfil.remplissage(FicheStore(ctx).lire()),
    ).also { dernierResume = it }
}
