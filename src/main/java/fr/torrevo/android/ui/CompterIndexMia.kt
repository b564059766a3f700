package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source

/** Comptes de l'index ; un échec est traité comme un index vide. */
internal suspend fun compterIndexMia(ctx: Context): Map<Source, Int> = runCatching { IndexMia(ctx).compter() }.getOrDefault(emptyMap())
