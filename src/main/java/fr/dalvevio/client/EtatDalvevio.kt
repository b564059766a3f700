/*
 * Dalvevio's state as its etat() call reports it: the level declared for each role, and the
 * progress of a model download (bytes received, total) when one runs.
 */
package fr.dalvevio.client

import org.json.JSONObject
import unnamed.Niveau
import unnamed.RoleModele

/** État de Dalvevio : niveau par rôle et téléchargement en cours. */
class EtatDalvevio(
    val roles: Map<RoleModele, Niveau>,
    val telechargement: Pair<Long, Long>?,
) {
    companion object {
        /** Lit {"roles": {"TEXTE": "STANDARD", ...}, "telechargement": {"recu": n, "total": n}}. */
        fun depuisJson(json: JSONObject): EtatDalvevio {
            val roles = mutableMapOf<RoleModele, Niveau>()
            json.optJSONObject("roles")?.let { o ->
                for (role in RoleModele.entries) {
                    val nom = o.optString(role.name)
                    Niveau.entries.firstOrNull { it.name == nom }?.let { roles[role] = it }
                }
            }
            val telechargement = json.optJSONObject("telechargement")?.let {
                it.optLong("recu") to it.optLong("total")
            }
            return EtatDalvevio(roles, telechargement)
        }
    }
}
