package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

/**
 * Traduit un échec de commande domotique en phrase parlable, en déléguant au module maison.
 */
class ExpliquerMaison(
    private val maison: Maison,
) : (Throwable) -> String { override operator fun invoke(t: Throwable): String =
        maison.expliquer(t)
}
