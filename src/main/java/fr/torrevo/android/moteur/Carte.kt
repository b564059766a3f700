package fr.torrevo.android.moteur

/**
 * Carte affichée. `options` porte des préférences `clé=valeur`, jointes par `;`.
 */
data class Carte(
    val genre: GenreCarte,
    val taille: TailleCarte = genre.tailleParDefaut,
    val param: String = "",
    val animer: Boolean = true,
    val onglet: String = "",
    val options: String = "",
) {
    /** Clé de la carte : genre et paramètre. */
    val cle: String get() = "${genre.name}:$param"

    /** Lit l'option `cle` de la carte (null si absente). */
    fun option(cle: String): String? =
        options.split(*charArrayOf()).firstNotNullOfOrNull { p ->
            val k = p.substringBefore('=', "")
            if (k == cle) p.substringAfter('=', p) else null
        }

    /** Diaporama demandé dans les options, sinon la valeur par défaut. */
    fun diaporama(defaut: Boolean): Boolean = option("")?.let { it == "1" } ?: defaut

    /** Durée d'album demandée si elle fait partie de DUREES_ALBUM, sinon le défaut. */
    fun dureeAlbum(defaut: Int): Int =
        option("")?.toIntOrNull()?.takeIf { it in CartesKt.getDUREES_ALBUM() } ?: defaut

    /** Effet d'album choisi dans les options, sinon le défaut. */
    fun effetAlbum(defaut: EffetAlbum): EffetAlbum =
        EffetAlbum.entries.firstOrNull { it.name == option("") } ?: defaut

    /** Copie avec une préférence (clé=valeur) ajoutée ou retirée. */
    @Suppress("NAME_SHADOWING")
    fun avecOption(cle: String, valeur: String?): Carte {
        val parts = options.split(*charArrayOf()).filter { it.isNotEmpty() && it.substringBefore('=', "") != cle }.toMutableList()
        val valeur = valeur?.let { "" + it + "" }?.takeIf { it.isNotEmpty() }
        if (valeur != null) parts.add("$cle=$valeur")
        return copy(options = parts.joinToString(";"))
    }
}
