/*
 * The rules of the user's cards and tabs, with no storage of their own: Disposition keeps what
 * encoder and encoderOnglets produce. A card belongs to the tab its onglet field names; a card whose
 * tab is blank or unknown belongs to the first tab, so nothing is lost when a tab disappears. The
 * tab list is never empty: without a readable saved list there is one "Accueil" tab.
 */
package fr.torrevo.android.moteur

import fr.torrevo.android.modules.CarteListe
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListeNommee
import fr.torrevo.android.modules.ModuleMia
import org.json.JSONArray
import org.json.JSONObject

/**
 * Les cartes de l'utilisateur et ses onglets : disposition de départ, tri par onglet,
 * ajouts, déplacements et lecture/écriture en texte.
 */
object Cartes {

    /** Les onglets et toutes les cartes de l'accueil, pris ensemble (pour annuler). */
    data class EtatAccueil(val onglets: List<Onglet>, val cartes: List<Carte>)

    /** L'onglet de départ, seul quand aucun n'est enregistré. */
    private val ONGLET_ACCUEIL = Onglet("accueil", "Accueil")

    /** Les cartes que montrent les modules actifs ; une carte sans module est toujours là. */
    fun visibles(cartes: List<Carte>, actifs: Set<ModuleMia>): List<Carte> =
        cartes.filter { visible(it, actifs) }

    private fun visible(carte: Carte, actifs: Set<ModuleMia>): Boolean =
        carte.genre.module.let { it == null || it in actifs }

    /** La disposition de départ d'un côté, selon les modules offerts. */
    fun parDefaut(emplacement: Emplacement, offerts: Set<ModuleMia>): List<Carte> {
        val cartes = when (emplacement) {
            Emplacement.ACCUEIL -> listOf(
                Carte(GenreCarte.METEO),
                Carte(GenreCarte.LISTES, param = GenreListe.COURSES.param),
                Carte(GenreCarte.PROGRAMME_TV),
            )
            Emplacement.VOLET -> listOf(
                Carte(GenreCarte.TELEPHONE),
                Carte(GenreCarte.ACTIVITE),
            )
        }
        return visibles(cartes, offerts)
    }

    /** Les cartes en texte (JSON), dans leur ordre. */
    fun encoder(cartes: List<Carte>): String {
        val tableau = JSONArray()
        cartes.forEach { c ->
            tableau.put(
                JSONObject()
                    .put("genre", c.genre.name)
                    .put("taille", c.taille.name)
                    .put("param", c.param)
                    .put("animer", c.animer)
                    .put("onglet", c.onglet)
                    .put("options", c.options),
            )
        }
        return tableau.toString()
    }

    /**
     * Les cartes relues, ou null si rien n'est enregistré ou si le texte est illisible. Une carte
     * d'un genre inconnu est sautée.
     */
    fun decoder(texte: String?): List<Carte>? {
        if (texte == null) return null
        return try {
            val tableau = JSONArray(texte)
            (0 until tableau.length()).mapNotNull { i ->
                val o = tableau.getJSONObject(i)
                val genre = GenreCarte.entries.firstOrNull { it.name == o.optString("genre") }
                    ?: return@mapNotNull null
                Carte(
                    genre,
                    TailleCarte.entries.firstOrNull { it.name == o.optString("taille") } ?: genre.tailleParDefaut,
                    o.optString("param"),
                    o.optBoolean("animer", true),
                    o.optString("onglet"),
                    o.optString("options"),
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    /** La liste sans la carte de cette clé. */
    fun retirer(cartes: List<Carte>, identifiant: String): List<Carte> =
        cartes.filterNot { it.cle == identifiant }

    /** Colonnes permises : 1 à 6 déplié, 1 à 3 plié et dans le volet. */
    fun colonnesDeplie(colonnes: Int): Int = colonnes.coerceIn(1, 6)

    fun colonnesPlie(colonnes: Int): Int = colonnes.coerceIn(1, 3)

    fun colonnesVolet(colonnes: Int): Int = colonnes.coerceIn(1, 3)

    /** Le nombre d'onglets permis : plus sur un grand écran. */
    fun maxOnglets(large: Boolean): Int = if (large) 8 else 5

    /** Les onglets en texte (JSON). */
    fun encoderOnglets(onglets: List<Onglet>): String {
        val tableau = JSONArray()
        onglets.forEach { o ->
            tableau.put(JSONObject().put("id", o.id).put("nom", o.nom).put("plie", o.plie).put("deplie", o.deplie))
        }
        return tableau.toString()
    }

    /** Les onglets relus ; jamais vide : l'onglet Accueil à défaut. */
    fun decoderOnglets(texte: String?): List<Onglet> {
        val lus = texte?.let {
            runCatching {
                val tableau = JSONArray(it)
                (0 until tableau.length()).map { i ->
                    val o = tableau.getJSONObject(i)
                    Onglet(o.getString("id"), o.optString("nom"), o.optInt("plie"), o.optInt("deplie"))
                }
            }.getOrNull()
        }
        return lus?.distinctBy { it.id }?.takeIf { it.isNotEmpty() } ?: listOf(ONGLET_ACCUEIL)
    }

    /** La carte est-elle rangée dans cet onglet ? Un onglet vide ou disparu vaut le premier. */
    private fun dans(carte: Carte, onglets: List<Onglet>, id: String): Boolean =
        carte.onglet == id ||
            (onglets.firstOrNull()?.id == id && onglets.none { it.id == carte.onglet })

    /** Les cartes de l'onglet [id], dans l'ordre de la liste. */
    fun deOnglet(cartes: List<Carte>, onglets: List<Onglet>, id: String): List<Carte> =
        cartes.filter { dans(it, onglets, id) }

    /** Remplace les cartes de l'onglet [id] par [cartesOnglet] ; les autres onglets ne bougent pas. */
    fun fusionner(toutes: List<Carte>, onglets: List<Onglet>, id: String, cartesOnglet: List<Carte>): List<Carte> =
        toutes.filterNot { dans(it, onglets, id) } + cartesOnglet.map { it.copy(onglet = id) }

    /**
     * Les cartes à écrire : [cartes], plus celles de [enregistrees] que les modules inactifs
     * cachent, pour qu'elles reviennent quand leur module revient.
     */
    fun avecMasquees(cartes: List<Carte>, enregistrees: List<Carte>, actifs: Set<ModuleMia>): List<Carte> =
        cartes + enregistrees.filter { m -> !visible(m, actifs) && cartes.none { it.cle == m.cle } }

    /** Ajoute la carte, sauf si une carte de même clé y est déjà. */
    fun ajouter(cartes: List<Carte>, carte: Carte): List<Carte> =
        if (cartes.any { it.cle == carte.cle }) cartes else cartes + carte

    /** Les cartes d'[avant] qui ne sont plus dans [apres]. */
    fun retirees(avant: List<Carte>, apres: List<Carte>): List<Carte> =
        avant.filter { a -> apres.none { it.cle == a.cle } }

    /** Range la carte de clé [cle] à la fin de l'onglet [cible]. */
    fun versOnglet(cartes: List<Carte>, cle: String, onglets: List<Onglet>, cible: String): List<Carte> {
        val carte = cartes.firstOrNull { it.cle == cle } ?: return cartes
        if (onglets.none { it.id == cible }) return cartes
        return cartes.filterNot { it.cle == cle } + carte.copy(onglet = cible)
    }

    /**
     * Une carte de liste déjà sur l'accueil ? Même paramètre ; une carte d'une liste nommée
     * effacée depuis ne compte pas.
     */
    fun listeDejaPresente(accueil: List<Carte>, nouvelle: Carte, listesNommees: List<ListeNommee>): Boolean =
        accueil.any { c ->
            c.genre == GenreCarte.LISTES && c.param == nouvelle.param &&
                CarteListe.INSTANCE.id(c.param).let { id -> id == null || listesNommees.any { it.id == id } }
        }

    /**
     * Pose la carte dans l'onglet [courant] (le premier s'il n'existe pas) si sa clé n'y est pas
     * déjà. Renvoie toutes les cartes et vrai si elle a été ajoutée.
     */
    fun ajouterSiAbsente(accueil: List<Carte>, onglets: List<Onglet>, courant: String, nouvelle: Carte): Pair<List<Carte>, Boolean> {
        if (accueil.any { it.cle == nouvelle.cle }) return accueil to false
        val onglet = onglets.firstOrNull { it.id == courant } ?: onglets.firstOrNull()
        return (accueil + nouvelle.copy(onglet = onglet?.id ?: "")) to true
    }

    /** Le prochain onglet : « Onglet 2 », « Onglet 3 »… d'un identifiant libre. */
    fun nouvelOnglet(onglets: List<Onglet>): Onglet {
        var n = onglets.size + 1
        while (onglets.any { it.id == "onglet$n" }) n++
        return Onglet("onglet$n", "Onglet $n")
    }

    /** Ajoute [nouvelOnglet], tant qu'il reste moins de [max] onglets. */
    fun ajouterOnglet(onglets: List<Onglet>, max: Int): List<Onglet> =
        if (onglets.size < max) onglets + nouvelOnglet(onglets) else onglets

    /** Renomme l'onglet [id] ; un nom vide garde l'ancien. */
    fun renommerOnglet(onglets: List<Onglet>, id: String, nom: String): List<Onglet> =
        onglets.map { if (it.id == id && nom.isNotBlank()) it.copy(nom = nom.trim()) else it }

    /** Les colonnes de l'onglet [id] : [cols] déplié, [colsMobile] plié. */
    fun colonnesOnglet(onglets: List<Onglet>, id: String, cols: Int, colsMobile: Int): List<Onglet> =
        onglets.map { if (it.id == id) it.copy(plie = colsMobile, deplie = cols) else it }

    /**
     * L'accueil sans l'onglet [id]. Le dernier onglet reste. Ses cartes partent avec lui quand
     * l'annulation peut les rendre ; [sansAnnulation], elles vont au premier onglet restant.
     */
    fun apresSuppressionOnglet(avant: EtatAccueil, id: String, sansAnnulation: Boolean): EtatAccueil {
        val onglets = avant.onglets.filterNot { it.id == id }
        if (onglets.isEmpty()) return avant
        val cartes = if (sansAnnulation) {
            avant.cartes.map { if (dans(it, avant.onglets, id)) it.copy(onglet = onglets.first().id) else it }
        } else {
            avant.cartes.filterNot { dans(it, avant.onglets, id) }
        }
        return EtatAccueil(onglets, cartes)
    }
}
