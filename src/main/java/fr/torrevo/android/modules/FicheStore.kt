/*
 * Keeps the profile as the JSON of FicheProfil in private shared preferences. lire gives the
 * default profile when nothing was stored, with the first name taken from Reglages; ecrire stores
 * everything but that first name.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.moteur.Reglages

class FicheStore(context: Context) {

    private val contexte = context.applicationContext
    private val prefs = contexte.getSharedPreferences("fiche", Context.MODE_PRIVATE)

    fun lire(): Fiche =
        FicheProfil.depuisJson(prefs.getString("fiche", null)).copy(prenom = Reglages(contexte).prenom)

    fun ecrire(fiche: Fiche) {
        prefs.edit().putString("fiche", FicheProfil.versJson(fiche)).apply()
    }
}
