package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.DepotGroupes

/**
 * Lit les groupes enregistrés dans le dépôt.
 *
 * @param ctx Contexte (dépôt).
 * @return Groupes lus.
 */
internal fun lireGroupes(ctx: Context) = DepotGroupes(ctx).lire()
