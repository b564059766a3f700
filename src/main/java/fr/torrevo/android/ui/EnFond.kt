/*
 * Provides a key-cached background computation for composables and a guarded opener for web links.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/** Cache global des valeurs calculées par [enFond], indexées par clé. */
private val memoire = ConcurrentHashMap<String, Any>()

/**
 * Valeur [T] calculée hors du fil principal et mémorisée par clé :
 *  * [cle] : clé du cache.
 *  * [initiale] : valeur rendue tant que rien n'est en cache ni encore calculé.
 *  * [cles] : dépendances du calcul (relance si elles changent).
 *  * [calcul] : calcul synchrone, exécuté sur `Dispatchers.IO`. Un échec ou `null` ne
 *    change rien : la valeur précédente demeure.
 */
@Composable
fun <T : Any> enFond(cle: String, initiale: T, vararg cles: Any?, calcul: () -> T?): State<T> =
    produceState(initialValue = (memoire[cle] as? T) ?: initiale, *cles) {
        // Any exception from calcul becomes null here, so a failure looks the same as an empty
        // result.
        val valeur = withContext(Dispatchers.IO) { runCatching { calcul() }.getOrNull() }
        if (valeur != null) {
            // Writing the cache means later calls with the same key, even from another screen,
            // start from this value instead of initiale.
            memoire[cle] = valeur
            value = valeur
        }
    }

/**
 * Ouvre une URL dans le navigateur. Seuls les schémas http(s) avec un hôte non vide sont
 * admis ; les autres liens sont ignorés, et un échec d'ouverture reste sans effet.
 */
fun ouvrirLien(context: Context, url: String?) {
    val uri = url.runCatching { Uri.parse(this) }.getOrNull() ?: return
    // Lowercasing lets HTTP or Https links through; a null scheme is not in the list and returns.
    if (uri.scheme?.lowercase(Locale.ROOT) !in listOf("https", "http")) return
    if (uri.host.isNullOrBlank()) return
    runCatching {
        // NEW_TASK is needed because context may not be an activity; a missing browser throws
        // inside runCatching and is dropped.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
