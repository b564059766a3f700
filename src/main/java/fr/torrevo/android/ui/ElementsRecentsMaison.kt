package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

/**
 * Les éléments récents de la maison.
 *
 * @param m Maison (porteuse de l'état).
 * @return Éléments récents.
 */
internal fun elementsRecentsDe(m: Maison) = m.elementsRecents()
