package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

// Complète l'adresse extérieure de la maison ; renvoie null en cas d'échec.
internal suspend fun chercherAdresseExterieure(maison: Maison): String? =
    runCatching { maison.completerAdresseExterieure() }.getOrNull()
