/*
 * Calls creer with n, returning null instead of any failure.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.DepotListes


internal suspend fun DepotListes.creerDepot(n: String): DepotListes.Creation? =
    runCatching { creer(n, emptyList()) }.getOrNull()
