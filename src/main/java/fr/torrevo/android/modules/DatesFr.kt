/*
 * Dates as the user types and reads them: formater writes dd/MM/yyyy, analyser finds the first
 * date in a text (typed in a field, or in a model's answer) and gives null when there is none or
 * it does not exist. Accepted: 25/12/2024, 25-12-24, 25.12.2024, 25/12 (this year), 2024-12-25,
 * and 25 décembre 2024 or 25 déc. (this year). A two-digit year is in the 2000s.
 */
package fr.torrevo.android.modules

import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DatesFr {

    private val FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    private val ISO = Regex("""\b(\d{4})-(\d{1,2})-(\d{1,2})\b""")
    private val CHIFFRES = Regex("""\b(\d{1,2})[/.\-](\d{1,2})(?:[/.\-](\d{4}|\d{2}))?\b""")
    private val LETTRES = Regex(
        """\b(\d{1,2})(?:er)?\s+(janv|fevr|mars|avr|mai|juin|juil|aout|sept|oct|nov|dec)(?:ier|il|let|embre|obre|(?<=juil)l)?(?:\.|\b)(?:\s+(\d{4}))?""",
    )
    private val MOIS = listOf("janv", "fevr", "mars", "avr", "mai", "juin", "juil", "aout", "sept", "oct", "nov", "dec")

    fun formater(date: LocalDate): String = date.format(FORMAT)

    fun analyser(texte: String?, aujourdhui: LocalDate): LocalDate? {
        if (texte.isNullOrBlank()) return null
        ISO.find(texte)?.let { m ->
            val (a, mo, j) = m.destructured
            return date(a.toInt(), mo.toInt(), j.toInt())
        }
        CHIFFRES.find(texte)?.let { m ->
            val (j, mo, a) = m.destructured
            date(annee(a, aujourdhui), mo.toInt(), j.toInt())?.let { return it }
        }
        val bas = java.text.Normalizer.normalize(texte.lowercase(), java.text.Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
        LETTRES.find(bas)?.let { m ->
            val (j, mo, a) = m.destructured
            return date(annee(a, aujourdhui), MOIS.indexOf(mo) + 1, j.toInt())
        }
        return null
    }

    /** Année écrite (2 ou 4 chiffres), ou celle de [aujourdhui] quand elle manque. */
    private fun annee(texte: String, aujourdhui: LocalDate): Int = when (texte.length) {
        0 -> aujourdhui.year
        2 -> 2000 + texte.toInt()
        else -> texte.toInt()
    }

    private fun date(annee: Int, mois: Int, jour: Int): LocalDate? =
        try { LocalDate.of(annee, mois, jour) } catch (_: DateTimeException) { null }
}
