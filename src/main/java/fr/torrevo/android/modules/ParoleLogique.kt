/*
 * Provides the speaking-time logic without Android APIs. Audio windows with voice embeddings go
 * through Suivi, which asks Regroupeur for a provisional speaker label and records Tour objects.
 * At session end, terminer has the Regroupeur merge short identities and relabel the tours. The
 * tours then feed the prises, bilan, csv and json exports and the session JSON round trip. The
 * voice-command regexes are independent of the rest and only need a phrase normalised by
 * normalise.
 */
package fr.torrevo.android.modules

import kotlin.math.max
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Logique PURE du "temps de parole", sans aucune API Android : suivi de
 * locuteur, regroupement des voix, regroupement des tours, statistiques,
 * exports et commandes vocales.
 */
object ParoleLogique {

    // ───────── Identification de locuteurs ─────────

    /** Normalise un vecteur (norme euclidienne 1) ; un vecteur de norme nulle est copié tel quel. */
    fun normaliser(v: FloatArray): FloatArray {
        // Squares are summed in Double to limit precision loss; for example [3, 4] gives n = 5 and
        // the result [0.6, 0.8].
        var s = 0.0
        for (x in v) s += x.toDouble() * x.toDouble()
        val n = sqrt(s)
        // The negated test catches both a zero norm and a NaN norm, so no division by zero or NaN
        // spreads into the result.
        if (!(n > 0.0)) return v.copyOf()
        return FloatArray(v.size) { (v[it] / n).toFloat() }
    }

    /** Suivi de locuteur en flux : colle une étiquette à chaque fenêtre ; les
     *  fenêtres trop courtes restent à la personne en cours. Délègue
     *  l'identification au [Regroupeur]. */
    class Suivi(seuil: Double) {
        /**
         * Holds the shared voice state; terminer relies on every label stored in liste having come
         * from this instance.
         */
        val regroupeur = Regroupeur(seuil)

        /**
         * Tours in call order. Each one carries the provisional Regroupeur label until terminer
         * rewrites it.
         */
        private val liste = ArrayList<Tour>()
        /**
         * Stays null until a window long enough to be labelled arrives, so early short windows are
         * dropped entirely.
         */
        var personneActuelle: Int? = null
            private set

        /**
         * Attribue la fenêtre [debut, fin] à une personne. Sans embedding ou sous
         * 0,6 s, la fenêtre est rattachée à la personne en cours (aucune s'il n'y
         * en a pas encore). Retourne la personne retenue, ou null.
         */
        fun fenetre(debut: Double, fin: Double, embedding: FloatArray?): Int? {
            // Windows under 0.6 s never reach the Regroupeur. For example, a 0.4 s window before
            // any speaker is known returns null and records no tour.
            val personne = if (embedding == null || fin - debut < 0.6) {
                personneActuelle // trop courte pour compter : colle à la personne en cours
            } else {
                regroupeur.attribuer(embedding, fin - debut)
            }
            if (personne != null) {
                liste.add(Tour(personne, debut, fin))
                personneActuelle = personne
            }
            return personne
        }

        /**
         * Exposes the internal list itself, not a copy, so callers see the relabelling done by
         * terminer.
         */
        val tours: List<Tour> get() = liste

        /**
         * Correspondance (étiquette provisoire → personne consolidée) du
         * [Regroupeur], remplie après [terminer].
         */
        var correspondance: Map<Int, Int> = emptyMap()
            private set

        /**
         * À appeler en fin de session : consolide les identités du [Regroupeur],
         * puis applique les étiquettes finales aux tours et à la personne en cours.
         * Retourne le nombre de locuteurs finaux (0 sans tour).
         */
        fun terminer(): Int {
            if (liste.isEmpty()) return 0
            // consolider maps every centre index. That is why getValue below cannot fail for
            // labels produced by this Regroupeur.
            val correspondance = regroupeur.consolider()
            this.correspondance = correspondance
            for (i in liste.indices) {
                val t = liste[i]
                liste[i] = t.copy(locuteur = correspondance.getValue(t.locuteur))
            }
            personneActuelle = personneActuelle?.let { correspondance[it] }
            // Labels are compacted from 0 after consolidation, so the highest label plus one
            // equals the number of distinct final speakers.
            return liste.maxOf { it.locuteur } + 1
        }
    }

    /**
     * Regroupeur léger par similarité cosinus : chaque voix a un centre normalisé
     * et un poids (secondes cumulées), mis à jour au fil de la session.
     */
    class Regroupeur(@Volatile var seuil: Double) {
        private val centres = mutableListOf<DoubleArray>() // vecteurs normalisés
        private val poids = mutableListOf<Double>()        // secondes accumulées

        fun attribuer(e: FloatArray, duree: Double): Int {
            if (centres.isNotEmpty()) {
                var meilleur = 0
                // Starts below −1, the lowest possible cosine of unit vectors, so the first centre
                // always becomes the initial best match.
                var meilleurScore = -2.0
                for (i in centres.indices) {
                    val score = e.cosinus(centres[i])
                    if (score > meilleurScore) { meilleurScore = score; meilleur = i }
                }
                // For example, with seuil 0.7 and a best score of 0.82, the window joins that
                // voice and moves its centre.
                if (meilleurScore >= seuil) {
                    fusionner(meilleur, e, duree)
                    return meilleur
                }
                // Un segment trop court, proche d'aucune voix, ne crée pas de
                // nouveau locuteur : il est rattaché à la voix la plus proche.
                if (duree < MinSegmentMs / 1000.0) return meilleur
            }
            // Nouveau locuteur.
            centres.add(DoubleArray(e.size) { e[it].toDouble() })
            poids.add(duree)
            return centres.size - 1
        }

        private fun fusionner(i: Int, e: FloatArray, duree: Double) {
            val c = centres[i]
            // Duration-weighted mean before renormalising. A centre weighing 9 s barely moves when
            // a 1 s window is added, since the new vector counts for 1 against 9.
            for (j in c.indices) c[j] = e[j] * duree + poids[i] * c[j]
            poids[i] += duree
            c.normaliser()
        }

        /**
         * Fusionne, de la plus légère à la plus lourde, les identités de moins de
         * 3 secondes cumulées dans l'identité sonore la plus proche (les poids
         * s'additionnent), puis renumérote de façon compacte.
         */
        fun consolider(): Map<Int, Int> {
            val actifs = BooleanArray(centres.size) { true }
            val dest = IntArray(centres.size) { it }
            // Union-find lookup with path compression. It follows the chain of merges to the
            // surviving identity and shortens the chain on the way back.
            fun trouver(i: Int): Int = if (dest[i] == i) i else trouver(dest[i]).also { dest[i] = it }

            // Each pass removes one active identity, so the loop ends after at most centres.size
            // passes.
            while (true) {
                // Picks the lightest identity still under 3 s. It stops when every active identity
                // has at least 3 s.
                val source = centres.indices
                    .filter { actifs[it] && poids[it] < MinClusterMs / 1000.0 }
                    .minByOrNull { poids[it] } ?: break
                // The target is the most similar other active identity, even if it is itself under
                // 3 s; it may then be merged as a source in a later pass. This yields null when
                // only one identity remains, so a lone short voice is kept.
                val cible = centres.indices
                    .filter { it != source && actifs[it] }
                    .maxByOrNull { centres[it].cosinus(centres[source]) } ?: break

                dest[trouver(source)] = trouver(cible)
                val centreCible = centres[cible]
                for (j in centreCible.indices) {
                    // Same weighted mean as fusionner, with the source's accumulated seconds as
                    // its weight.
                    centreCible[j] = poids[source] * centres[source][j] + poids[cible] * centreCible[j]
                }
                poids[cible] += poids[source]
                // Zeroing the source weight and deactivating it keeps it from being chosen again
                // as a source or a target.
                poids[source] = 0.0
                centreCible.normaliser()
                actifs[source] = false
            }

            // Surviving roots sorted by original index become 0, 1, 2… For example, if identity 1
            // merged into 0 among {0, 1, 2}, the result is {0→0, 1→0, 2→1}.
            val racinesOrdonnees = centres.indices.map { trouver(it) }.distinct().sorted()
            return centres.indices.associateWith { trouver(it).let(racinesOrdonnees::indexOf) }
        }
        private fun DoubleArray.normaliser() {
            val n = kotlin.math.sqrt(sumOf { it * it })
            if (n > 0) for (i in indices) this[i] /= n
        }
        private fun FloatArray.cosinus(b: DoubleArray): Double {
            var s = 0.0; for (i in b.indices) s += b[i] * this[i]; return s
        }
        private fun DoubleArray.cosinus(b: DoubleArray): Double {
            var s = 0.0; for (i in indices) s += this[i] * b[i]; return s
        }
    }

    // ───────── Tours, statistiques ─────────

    /** Un tour de parole : un locuteur entre deux instants (en secondes). */
    data class Tour(val locuteur: Int, val debut: Double, val fin: Double) {
        val duree: Double get() = fin - debut
    }

    /** Répartition par personne. */
    data class Personne(val indice: Int, val nom: String, val duree: Double, val pourcent: Double, val prises: Int)

    /** Bilan d'une session : par personne, parole, silence. */
    data class Bilan(val personnes: List<Personne>, val parole: Double, val silence: Double, val total: Double) {
        val pourcentSilence: Double get() = if (total > 0) silence * 100 / total else 0.0
    }

    /** Sous ce poids cumulé, une identité est fusionnée dans la plus proche à la
     *  consolidation. */
    private const val MinClusterMs = 3_000

    /** En deçà, un segment éloigné de toutes les voix connues ne crée pas de
     *  nouvelle personne. */
    private const val MinSegmentMs = 1_000
    private const val CouturePauseSec = 2.0

    /** Colle les tours consécutifs d'un même locuteur (écart ≤ 2 s) en une « prise » —
     *  les mini-fenêtres deviennent lisibles. */
    fun prises(tours: List<Tour>): List<Tour> {
        val out = ArrayList<Tour>()
        // Sorting by start time makes the output independent of input order. The comparison uses
        // only the last merged prise.
        for (t in tours.sortedBy { it.debut }) {
            val dernier = out.lastOrNull()
            // The gap may be negative when windows overlap, which also merges them. For example, A
            // 0–1.5 s and A 3–4.5 s (gap 1.5 s) become A 0–4.5 s.
            if (dernier != null && dernier.locuteur == t.locuteur && (t.debut - dernier.fin) <= CouturePauseSec) {
                // max keeps the later end when the new tour lies inside the previous one.
                out[out.size - 1] = dernier.copy(fin = max(dernier.fin, t.fin))
            } else {
                out.add(t)
            }
        }
        return out
    }

    fun bilan(tours: List<Tour>, noms: Map<Int, String>, dureeS: Double): Bilan {
        // Speech time sums the raw tours, so the gaps bridged by prises are not counted as speech.
        val parole = tours.sumOf { it.duree }
        // Counts prises, not raw windows, so a stretch of continuous speech split into many
        // windows counts as one prise.
        val quantite = prises(tours).groupingBy { it.locuteur }.eachCount()
        val distincts = tours.map { it.locuteur }.distinct().sorted()
        val personnes = distincts.map { idx ->
            val d = tours.filter { it.locuteur == idx }.sumOf { it.duree }
            // Each percentage is relative to speech time, not to the total. For example, 6 s out
            // of 10 s of speech gives 60 %.
            Personne(idx, nom(idx, noms), d, if (parole > 0) d * 100 / parole else 0.0, quantite[idx] ?: 0)
        }
        val silence = dureeS - parole // durée capturée moins parole, jamais négative
        // Total is at least the speech time. For example, 10 s of speech in a 25 s capture gives
        // 15 s of silence, which is 60 % of the total.
        return Bilan(personnes, parole, if (silence < 0) 0.0 else silence, max(dureeS, parole))
    }

    /** Sécurise une cellule CSV en échappant le `"` et en neutralisant les formules. */
    fun champCsv(valeur: String): String {
        // Les tableurs interprètent la cellule comme une formule si elle commence
        // par un opérateur ou un retour de ligne. Le préfixe protège le fichier
        // sans altérer l'affichage du nom dans MIA.
        val neutralise = if (valeur.firstOrNull() in setOf('=', '+', '-', '@', '\t', '\r')) "'$valeur" else valeur
        // Quoting follows the usual CSV convention. For example, a"b is written as "a""b" with the
        // inner quote doubled.
        val doitEtreCite = neutralise.any { it == ',' || it == '"' || it == '\n' || it == '\r' }
        if (!doitEtreCite) return neutralise
        return "\"" + neutralise.replace("\"", "\"\"") + "\""
    }

    /** Export CSV des prises (séparateur `,`, fin de ligne CRLF, point décimal). */
    fun csv(tours: List<Tour>, noms: Map<Int, String>): String {
        val sb = StringBuilder("locuteur,debut_s,fin_s,duree_s\r\n")
        // Rows come from merged prises, not raw windows, and names go through champCsv while
        // numbers use nombre.
        for (t in prises(tours)) {
            sb.append(champCsv(nom(t.locuteur, noms))).append(',')
                .append(nombre(t.debut)).append(',')
                .append(nombre(t.fin)).append(',')
                .append(nombre(t.duree)).append("\r\n")
        }
        return sb.toString()
    }

    /** JSON du bilan + segments ; `fenetres` y ajoute les tours bruts. */
    fun json(tours: List<Tour>, noms: Map<Int, String>, dureeS: Double, afficherEmpreintes: Boolean = false): String {
        // The bilan is computed from the raw tours, while the segments below use the merged
        // prises.
        val b = bilan(tours, noms, dureeS)
        val o = JSONObject()
        o.put("duree_totale_s", arrondi(b.total)).put("parole_s", arrondi(b.parole))
            .put("silence_s", arrondi(b.silence)).put("silence_pourcent", arrondi(b.pourcentSilence))
        val pers = JSONArray()
        for (p in b.personnes) pers.put(
            JSONObject().put("nom", p.nom).put("duree_s", arrondi(p.duree))
                .put("pourcent", arrondi(p.pourcent)).put("prises", p.prises),
        )
        o.put("personnes", pers)
        val segs = JSONArray()
        for (t in prises(tours)) segs.put(
            JSONObject().put("locuteur", nom(t.locuteur, noms))
                .put("debut_s", arrondi(t.debut)).put("fin_s", arrondi(t.fin)).put("duree_s", arrondi(t.duree)),
        )
        o.put("segments", segs)
        if (afficherEmpreintes) o.put("fenetres", JSONArray().apply {
            // Each raw tour is written as a compact [label, start, end] array with numeric labels,
            // not display names.
            tours.forEach { tour -> put(JSONArray().put(tour.locuteur).put(arrondi(tour.debut)).put(arrondi(tour.fin))) }
        })
        return o.toString()
    }

    /** Découpe [debut, fin] en fenêtres de même largeur, d'environ 1,5 s chacune
     *  (au moins une). */
    fun fenetres(debut: Double, fin: Double): List<Pair<Double, Double>> {
        val duree = fin - debut
        // For example, 4 s gives round(2.67) = 3 windows of about 1.33 s each. A span that is too
        // short, zero or negative still yields one window.
        val n = kotlin.math.round(duree / 1.5).toInt().coerceAtLeast(1)
        return List(n) { i -> (i * duree / n + debut) to ((i + 1) * duree / n + debut) }
    }

    // ───────── Session (export / import) ─────────

    /** Session exportée : réutilisée identique à l'import via [sessionDepuisJson]. */
    data class Session(
        val id: Long,
        val titre: String,
        val dureeS: Double,
        val noms: Map<Int, String>,
        val tours: List<Tour>,
    )

    fun sessionVersJson(s: Session): JSONObject {
        val o = JSONObject()
            .put("id", s.id)
            .put("titre", s.titre)
            .put("duree", arrondi(s.dureeS))
        val noms = JSONObject()
        /**
         * JSON object keys must be strings, so indices are written as text and parsed back by
         * sessionDepuisJson.
         */
        for ((idx, nom) in s.noms) noms.put(idx.toString(), nom)
        o.put("noms", noms)
        val tours = JSONArray()
        /**
         * Same [label, start, end] array layout that sessionDepuisJson reads back by position.
         */
        for (t in s.tours) tours.put(JSONArray().put(t.locuteur).put(arrondi(t.debut)).put(arrondi(t.fin)))
        o.put("tours", tours)
        return o
    }

    /** Relit une session exportée (format de [sessionVersJson]) ; tours malformés ignorés. */
    fun sessionDepuisJson(o: JSONObject): Session {
        val noms = o.optJSONObject("noms")?.let { n ->
            n.keys().asSequence().mapNotNull { k -> k.toIntOrNull()?.let { it to n.optString(k) } }.toMap()
        } ?: emptyMap()
        val tours = buildList {
            val arr = o.optJSONArray("tours") ?: JSONArray()
            for (k in 0 until arr.length()) {
                // Only entries that are not arrays are skipped. Missing numbers fall back to the
                // optInt and optDouble defaults (0 and NaN).
                val a = arr.optJSONArray(k) ?: continue
                add(Tour(a.optInt(0), a.optDouble(1), a.optDouble(2)))
            }
        }
        return Session(o.optLong("id"), o.optString("titre"), o.optDouble("duree"), noms, tours)
    }

    /** Nom affiché d'un locuteur (nom saisi, sinon « Personne N » en base 1). */
    fun nom(i: Int, noms: Map<Int, String>): String =
        noms[i]?.trim()?.takeIf { it.isNotEmpty() } ?: "Personne ${i + 1}"

    /** Saisie libre d'un nom (40 caractères au plus) : un nom vide ou identique au
     *  nom par défaut RETIRE l'entrée (la personne reprend « Personne N »). */
    fun renommer(noms: Map<Int, String>, idx: Int, saisie: String): Map<Int, String> {
        // Runs of CR, LF or tab become one space before trimming and the 40-character cut. For
        // example, "Alice\tMartin" becomes "Alice Martin".
        val propre = saisie.replace(Regex("[\\r\\n\\t]+"), " ").trim().take(40)
        // For example, typing "Personne 3" for idx 2 removes the entry. The map is never mutated;
        // a new map is always returned.
        if (propre.isEmpty() || propre == "Personne ${idx + 1}") return noms - idx
        return if (noms.isEmpty()) mapOf(idx to propre) else noms + (idx to propre)
    }

    /** Arrondi au centième (évite 3.5000000000000004 dans les exports). */
    private fun arrondi(v: Double): Double = Math.round(v * 100) / 100.0

    /** Nombre à deux décimales avec un point décimal fixe (Locale.ROOT), sans exposant. */
    private fun nombre(v: Double): String = java.lang.String.format(java.util.Locale.ROOT, "%.2f", v)

    // ───────── Commandes vocales ─────────

    /**
     * Normalise une phrase vocale : minuscules, sans espaces ni ponctuation
     * (. ! ?) aux extrémités, et l'apostrophe courbe (’) remplacée par
     * l'apostrophe droite pour que les regex restent lisibles.
     */
    private fun normalise(phrase: String): String =
        phrase.trim().trim { it == '.' || it == '!' || it == '?' || it == ' ' }
            .lowercase()
            .replace('’', '\'')

    /** Phrase à dire pour LANCER la mesure. « mia » optionnel, politesse libre. */
    private val DEMARRER = Regex(
        """^(?:mia[,\s]+)?(?:(?:peux-tu|pourrais-tu|tu peux|veux-tu|s'il te pla[îi]t|stp)[,\s]+)*""" +
            """(?:lance|lancer|d[ée]marre|d[ée]marrer|commence|commencer|active|activer|mesure|mesurer|d[ée]clenche)""" +
            """(?:-moi)?\s+""" +
            """(?:(?:la |une )?(?:mesure|session|analyse) (?:du |de la )|(?:le |la |un |ce |mon |notre )?)""" +
            """temps de parole(?:\s+(?:maintenant|stp|s'il te pla[îi]t))?$""",
    )

    /** Phrase à dire pour ARRÊTER la mesure. */
    private val ARRETER = Regex(
        """^(?:mia[,\s]+)?(?:(?:peux-tu|pourrais-tu|tu peux|veux-tu|s'il te pla[îi]t|stp)[,\s]+)*""" +
            """(?:arr[êe]te|arr[êe]ter|stoppe|stopper|termine|terminer|finis|finir|coupe|couper|d[ée]sactive|d[ée]sactiver)""" +
            """(?:-moi)?\s+""" +
            """(?:(?:la |une )?(?:mesure|session|analyse) (?:du |de la )|(?:le |la |un |ce |mon |notre )?)""" +
            """temps de parole(?:\s+(?:maintenant|stp|s'il te pla[îi]t))?$""" +
            """|^(?:mia[,\s]+)?fin (?:du|de la) (?:mesure du )?temps de parole$""",
    )

    /** La phrase demande-t-elle de LANCER la mesure du temps de parole ? */
    fun demarrage(phrase: String): Boolean = DEMARRER.containsMatchIn(normalise(phrase))

    /** La phrase demande-t-elle d'ARRÊTER la mesure ? */
    fun arret(phrase: String): Boolean = ARRETER.containsMatchIn(normalise(phrase))
}
