/*
 * Fetches the user's open GitHub issues and pull requests through the REST search API and turns
 * them into ElementGitHub entries. lister runs three searches through chercher, which hands the
 * parsed JSON to analyserRecherche. For the first five own PRs it then calls checks, which finds
 * the head commit and summarizes its check runs with resumerChecks. Every request goes through
 * get, which sends the token and throws on a non-success status.
 */
package fr.torrevo.android.modules

import java.net.URLEncoder
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import unnamed.HttpCall
import unnamed.HttpClient
import unnamed.HttpClientBuilder
import unnamed.HttpRequest
import unnamed.HttpRequestBuilder

class TravailGitHub(private val jeton: String) {
    private val http: HttpClient = HttpClient(
        HttpClientBuilder().apply {
            connectTimeout(8L, TimeUnit.SECONDS)
            readTimeout(20L)
        }
    )

    companion object {
        /** Résume le résultat des check runs d'un commit en une étiquette simple. */
        fun resumerChecks(json: JSONObject): String? {
            // A missing or empty check_runs array gives null instead of a label.
            val runs = json.optJSONArray("check_runs") ?: return null
            if (runs.length() == 0) return null
            val liste = (0 until runs.length()).map { runs.getJSONObject(it) }
            // A failure conclusion wins over pending runs: one failed run plus one queued run
            // gives "checks en échec".
            val echec = liste.any { run ->
                run.optString("conclusion") in listOf("failure", "timed_out", "cancelled", "action_required")
            }
            if (echec) return "checks en échec"
            // Only reached when nothing failed; any run not yet completed means pending, otherwise
            // green.
            val encours = liste.any { run -> run.optString("status") != "completed" }
            return if (encours) "checks en cours" else "checks verts"
        }

        /** Analyse la réponse de `/search/issues` en éléments. */
        fun analyserRecherche(json: JSONObject, genre: ElementGitHub.Genre): List<ElementGitHub> {
            val items = json.optJSONArray("items") ?: return emptyList()
            // If repository_url has no "/repos/" segment, depot keeps the whole URL.
            return (0 until items.length()).map { items.getJSONObject(it) }.map { item ->
                ElementGitHub(
                    genre = genre,
                    titre = item.optString("title"),
                    // repository_url : ".../repos/proprio/depot" → on garde "proprio/depot"
                    depot = item.optString("repository_url").substringAfter("/repos/", item.optString("repository_url")),
                    numero = item.optInt("number"),
                    lien = item.optString("html_url"),
                    maj = runCatching {
                        // A missing updated_at becomes an empty string, parse throws, and the date
                        // falls back to 0.
                        OffsetDateTime.parse(item.optString("updated_at")).toInstant().toEpochMilli()
                    }.getOrDefault(0L)
                )
            }
        }
    }

    /** Charge les issues assignées, les PR à relire et mes PR (checks inclus). */
    fun lister(): List<ElementGitHub> {
        // Each search returns at most 15 results sorted by update, so lister makes up to 3 + 5×2 =
        // 13 requests; a failing search propagates its exception.
        val issues = chercher("is:open is:issue assignee:@me archived:false", ElementGitHub.Genre.ISSUE)
        val aRelire = chercher("is:open is:pr review-requested:@me archived:false", ElementGitHub.Genre.A_RELIRE)
        val mesPR = chercher("is:open is:pr author:@me archived:false", ElementGitHub.Genre.MA_PR)

        // Checks seulement pour mes PR, et seulement les 5 premières.
        val mesPRAvecChecks = mesPR.mapIndexed { i, pr ->
            if (i < 5) pr.copy(checks = runCatching { checks(pr) }.getOrNull()) else pr
        }
        // Review requests come first, then issues, then own PRs; a failed checks lookup leaves
        // that PR's checks null.
        return aRelire + issues + mesPRAvecChecks
    }

    private fun chercher(requete: String, genre: ElementGitHub.Genre): List<ElementGitHub> {
        val f = URLEncoder.encode(requete, "UTF-8")
        return analyserRecherche(get("https://api.github.com/search/issues?sort=updated&per_page=15&q=$f"), genre)
    }

    private fun checks(element: ElementGitHub): String? {
        val pr = get("https://api.github.com/repos/${element.depot}/pulls/${element.numero}")
        // Check runs belong to a commit, so the PR is read first to get its head SHA.
        val sha = pr.getJSONObject("head").getString("sha")
        // Only the first 50 check runs are summarized.
        val runs = get("https://api.github.com/repos/${element.depot}/commits/$sha/check-runs?per_page=50")
        return resumerChecks(runs)
    }

    private fun get(url: String): JSONObject {
        val builder = HttpRequestBuilder()
        builder.url(url)
        builder.addHeader("Authorization", "Bearer $jeton")
        builder.addHeader("Accept", "application/vnd.github+json")
        builder.addHeader("X-GitHub-Api-Version", "2022-11-28")
        val demande = HttpRequest(builder)
        // use closes the response even when error throws, and the return inside it exits get
        // directly.
        HttpCall(http, demande, false).execute().use { reponse ->
            if (!reponse.isSuccessful) error("GitHub répond ${reponse.code}")
            return JSONObject(reponse.body!!.string())
        }
    }
}
