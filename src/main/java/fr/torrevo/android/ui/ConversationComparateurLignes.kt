package fr.torrevo.android.ui

import fr.torrevo.android.modules.Ligne

/** Range les lignes sans date (quand == 0) après les autres */
private val comparateurLignes = compareBy<Ligne> { it.quand == 0L }
