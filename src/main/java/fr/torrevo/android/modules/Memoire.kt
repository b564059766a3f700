package fr.torrevo.android.modules

import android.content.Context
import android.location.LocationManager
import java.io.File

/**
 * Faits personnels retenus par l'utilisateur (`memoire.json`).
 */
object Memoire {

    fun store(context: Context) =
        MemoireStore(File(context.applicationContext.filesDir, "memoire.json"))

    /** Capture au vol ; refusée si [MemoireLogique.refus] y voit un secret. */
    fun retenir(context: Context, texte: String): Issue {
        MemoireLogique.refus(texte)?.let { return Issue.Refuse(it) }
        val fait = store(context).ajouter(
            texte.take(400),
            positionApprochee(context),
        )
        IndexQuotidien.INSTANCE.memoire_IoAF18A(context)
        return Issue.Retenu(fait)
    }

    /** Recherche locale : "je t'ai dit que je me gare où". */
    fun chercher(context: Context, question: String): List<Fait> {
        val faits = store(context).lire()
        return if (MemoireLogique.estListeGenerale(question)) {
            faits.take(8)   // "mes souvenirs ?" : liste générale, bornée à 8
        } else {
            MemoireLogique.trouver(faits, question)
        }
    }

    /** Correction d'un fait — mêmes gardes que la capture. */
    fun modifier(context: Context, id: Long, texte: String): RefusMemoire? {
        MemoireLogique.refus(texte)?.let { return it }
        store(context).modifier(id, texte.trim().take(400))
        IndexQuotidien.INSTANCE.memoire_IoAF18A(context)
        return null
    }

    /**
     * Position APPROXIMATIVE du moment (argument facultatif du souvenir).
     * Jamais d'autorisation demandée ici : sans l'accord donné à [MeteoTel],
     * on n'interroge même pas LocationManager.
     * Arrondi à trois décimales ("lat,lon").
     */
    fun positionApprochee(context: Context): String? {
        if (!MeteoTel.autorise(context)) return null
        val lm = context.getSystemService(LocationManager::class.java) ?: return null
        // Dernières positions connues : on garde la plus récente, d'âge borné (6 h).
        val dernier = listOf(
            LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER,
        ).mapNotNull { fournisseur ->
            // Fournisseur inconnu ou refusé : l'exception est ignorée
            runCatching { @Suppress("MissingPermission") lm.getLastKnownLocation(fournisseur) }
                .getOrNull()
        }.filter { System.currentTimeMillis() - it.time < 6 * 60 * 60_000 }
            .maxByOrNull { it.time } ?: return null
        return "%.3f,%.3f".format(java.util.Locale.US, dernier.latitude, dernier.longitude)
    }

    fun supprimer(context: Context, ids: Collection<Long>) {
        store(context).supprimer(ids)
        IndexQuotidien.INSTANCE.memoire_IoAF18A(context)
    }

    sealed class Issue {
        data class Retenu(val fait: Fait) : Issue()
        data class Refuse(val raison: RefusMemoire) : Issue()
    }
}
