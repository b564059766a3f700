/*
 * A request for places, as Lieux.analyser reads it: what is looked for (quoi, as said), the OSM
 * category it maps to (null when only a place's name was given), a proper name when one was given (nom, e.g. a shop's brand), where (ou, a
 * commune, or null for around the user) and what the user needs about it (besoin).
 * requeteMaps is the text handed to a maps search when nothing was found.
 */
package fr.torrevo.android.modules

data class DemandeLieux(
    val quoi: String,
    val categorie: CategorieLieu?,
    val nom: String?,
    val ou: String?,
    val besoin: BesoinLieu,
) {
    val requeteMaps: String get() = listOfNotNull(nom ?: quoi, ou).joinToString(" ")
}
