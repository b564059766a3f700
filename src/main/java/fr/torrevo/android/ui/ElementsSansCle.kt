package fr.torrevo.android.ui

/** Lambda par défaut des éléments d'une liste paresseuse : aucun type de contenu. */
val ElementsSansCle: (Any?) -> Any? = { null }
