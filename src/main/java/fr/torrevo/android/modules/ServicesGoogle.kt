/*
 * The Google services of the linked account beyond Gmail, read and written over HTTP with the
 * access token that CompteGoogle hands out: Tasks (open tasks of every list, adding a task to the
 * first list), Calendar (upcoming events of the main calendar, adding an event), Drive (recently
 * changed files) and People (contacts).
 */
package fr.torrevo.android.modules

import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tâches, agenda, Drive et contacts du compte Google relié.
 */
class ServicesGoogle(private val compte: CompteGoogle) {

    /** Une tâche Google : son titre, sa liste, ses notes et son échéance (ms), s'il y en a. */
    data class Tache(val titre: String, val liste: String, val notes: String?, val echeance: Long?)

    /** Les tâches non faites de toutes les listes. */
    fun taches(jeton: String): List<Tache> =
        listes(jeton).flatMap { (id, nom) ->
            val items = lire(jeton, "$TASKS/lists/$id/tasks?showCompleted=false&maxResults=100").optJSONArray("items")
            objets(items).map { t ->
                Tache(
                    t.optString("title"),
                    nom,
                    t.optString("notes").takeIf { it.isNotEmpty() },
                    t.optString("due").takeIf { it.isNotEmpty() }?.let { instant(it) },
                )
            }
        }

    /** Ajoute une tâche à la première liste, avec son échéance s'il y en a ; renvoie le nom de la liste. */
    fun ajouterTache(jeton: String, titre: String, date: LocalDate?): String {
        val (id, nom) = listes(jeton).firstOrNull() ?: throw IOException("Aucune liste de tâches Google.")
        val corps = JSONObject().put("title", titre)
        // Google Tasks ne garde que la date de l'échéance.
        if (date != null) corps.put("due", date.atStartOfDay().atOffset(ZoneOffset.UTC).toString())
        ecrire(jeton, "$TASKS/lists/$id/tasks", corps)
        return nom
    }

    /** Les prochains événements de l'agenda principal. */
    fun evenements(jeton: String): List<EvenementGoogle> {
        val url = "$CALENDAR/calendars/primary/events".toHttpUrl().newBuilder()
            .addQueryParameter("timeMin", Instant.now().toString())
            .addQueryParameter("singleEvents", "true")
            .addQueryParameter("orderBy", "startTime")
            .addQueryParameter("maxResults", "50")
            .build().toString()
        return objets(lire(jeton, url).optJSONArray("items")).map { e ->
            val debut = e.optJSONObject("start")
            val journee = debut?.has("date") == true && debut.optString("dateTime").isEmpty()
            EvenementGoogle(
                e.optString("id"),
                e.optString("summary").ifEmpty { "(sans titre)" },
                debut?.let { if (journee) instant(it.optString("date")) else instant(it.optString("dateTime")) } ?: 0L,
                journee,
                e.optString("location"),
                e.optString("htmlLink"),
            )
        }
    }

    /** Ajoute un événement d'une heure qui commence à [debut] (ms). */
    fun ajouterEvenement(jeton: String, titre: String, debut: Long) {
        val corps = JSONObject()
            .put("summary", titre)
            .put("start", JSONObject().put("dateTime", Instant.ofEpochMilli(debut).toString()))
            .put("end", JSONObject().put("dateTime", Instant.ofEpochMilli(debut + 3_600_000L).toString()))
        ecrire(jeton, "$CALENDAR/calendars/primary/events", corps)
    }

    /** Les fichiers du Drive, du dernier modifié au plus ancien. */
    fun fichiers(jeton: String): List<FichierDrive> {
        val url = "https://www.googleapis.com/drive/v3/files".toHttpUrl().newBuilder()
            .addQueryParameter("orderBy", "modifiedTime desc")
            .addQueryParameter("pageSize", "50")
            .addQueryParameter("fields", "files(id,name,mimeType,modifiedTime,webViewLink)")
            .build().toString()
        return objets(lire(jeton, url).optJSONArray("files")).map { f ->
            FichierDrive(
                f.optString("id"),
                f.optString("name"),
                f.optString("mimeType"),
                f.optString("modifiedTime").takeIf { it.isNotEmpty() }?.let { instant(it) } ?: 0L,
                f.optString("webViewLink"),
            )
        }
    }

    /** Les contacts du compte, avec leurs e-mails et leurs numéros. */
    fun contacts(jeton: String): List<ContactGoogle> {
        val url = "https://people.googleapis.com/v1/people/me/connections?personFields=names,emailAddresses,phoneNumbers&pageSize=500"
        return objets(lire(jeton, url).optJSONArray("connections")).mapNotNull { p ->
            val nom = objets(p.optJSONArray("names")).firstOrNull()?.optString("displayName").orEmpty()
            val emails = objets(p.optJSONArray("emailAddresses")).map { it.optString("value") }.filter { it.isNotEmpty() }
            val telephones = objets(p.optJSONArray("phoneNumbers")).map { it.optString("value") }.filter { it.isNotEmpty() }
            if (nom.isEmpty() && emails.isEmpty() && telephones.isEmpty()) null
            else ContactGoogle(nom.ifEmpty { emails.firstOrNull() ?: telephones.first() }, emails, telephones)
        }
    }

    /** Les listes de tâches : (identifiant, nom). */
    private fun listes(jeton: String): List<Pair<String, String>> =
        objets(lire(jeton, "$TASKS/users/@me/lists").optJSONArray("items"))
            .map { it.optString("id") to it.optString("title") }

    /** Un instant RFC 3339, ou une date seule (minuit, heure locale). */
    private fun instant(texte: String): Long =
        if (texte.length == 10) LocalDate.parse(texte).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        else OffsetDateTime.parse(texte).toInstant().toEpochMilli()

    private fun objets(tableau: JSONArray?): List<JSONObject> =
        (0 until (tableau?.length() ?: 0)).map { tableau!!.getJSONObject(it) }

    private fun lire(jeton: String, url: String): JSONObject =
        CompteGoogle.HTTP.newCall(Request.Builder().url(url).header("Authorization", "Bearer $jeton").build())
            .execute().use { r ->
                if (!r.isSuccessful) throw IOException("Google a répondu ${r.code}.")
                JSONObject(r.body!!.string())
            }

    private fun ecrire(jeton: String, url: String, corps: JSONObject) {
        CompteGoogle.HTTP.newCall(
            Request.Builder().url(url).header("Authorization", "Bearer $jeton")
                .post(corps.toString().toRequestBody(JSON)).build(),
        ).execute().use { r -> if (!r.isSuccessful) throw IOException("Google a répondu ${r.code}.") }
    }

    companion object {
        private const val TASKS = "https://tasks.googleapis.com/tasks/v1"
        private const val CALENDAR = "https://www.googleapis.com/calendar/v3"
        private val JSON = "application/json".toMediaType()
    }
}
