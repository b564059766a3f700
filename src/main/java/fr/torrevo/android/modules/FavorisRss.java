/*
 * Stores RSS favourites in the app-wide private preferences file "rss1001": the favourites list as
 * one encoded string, a JSON object of identifiers waiting to be synced, a string set of kept
 * identifiers and one boolean sent flag per key. basculer reads the list through lire, toggles the
 * article with Rss1001, writes the result through ecrire, then records the change in the pending
 * table through noter. attente reads that table and faite drains it one entry at a time. Every
 * write goes through apply, so it is asynchronous.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.collections.MapsKt;

/**
 * Favoris RSS du téléphone (préférences « rss1001 ») : la liste des favoris, la table
 * d'attente des favoris à synchroniser, les identifiants gardés et les marques d'envoi.
 */
public final class FavorisRss {

    public FavorisRss(Context context) {
        // The application context is used so the preferences are not tied to the lifetime of the
        // caller's context.
        this.prefs = context.getApplicationContext().getSharedPreferences("rss1001", Context.MODE_PRIVATE);
    }

    private final SharedPreferences prefs;

    public final void ecrire(List<ArticleRss> favoris) {
        prefs.edit().putString("favoris", Rss1001.INSTANCE.encoderFavoris(favoris)).apply();
    }

    public final List<ArticleRss> lire() {
        return Rss1001.INSTANCE.decoderFavoris(prefs.getString("favoris", null));
    }

    /**
     * Bascule la présence d'un article (comparaison par clé), persiste la liste et, si
     * [synchro] et l'article est synchronisable, note son identifiant en attente avec
     * sa direction (présent ou retiré).
     */
    public final List<ArticleRss> basculer(ArticleRss article, boolean synchro) {
        List<ArticleRss> nouvelle = Rss1001.INSTANCE.basculerFavori(lire(), article);
        ecrire(nouvelle);
        if (synchro && Rss1001.INSTANCE.synchronisable(article)) {
            String id = article.getId();
            // Presence is checked after the toggle and matched by getCle, not by id. If the
            // article was absent, it is now present and noter stores true (added); if it was
            // present, it stores false (removed).
            boolean present = false;
            for (ArticleRss a : nouvelle) {
                if (Intrinsics.areEqual(a.getCle(), article.getCle())) {
                    present = true;
                    break;
                }
            }
            noter(id, present);
        }
        return nouvelle;
    }

    /** La table d'attente, clés préfixées « article: » (true : ajout, false : retrait). */
    public final Map<String, Boolean> attente() {
        JSONObject js;
        try {
            // A missing entry reads as "{}", which gives an empty table; text that cannot be
            // parsed makes the method return emptyMap() instead of failing.
            js = new JSONObject(prefs.getString("attente", "{}"));
        }
        catch (Throwable e) { return MapsKt.emptyMap(); }
        Iterator<String> cles = js.keys();
        Sequence sequence = SequencesKt.asSequence(cles);
        LinkedHashMap<String, Boolean> m = new LinkedHashMap<>();
        for (Iterator iterateur = sequence.iterator(); iterateur.hasNext();) {
            String id = (String) iterateur.next();
            // Storage keys are the bare identifiers written by noter, so a caller that gets a
            // prefixed key here must strip "article:" before passing it to faite. optBoolean reads
            // a non-boolean value as false.
            m.put("article:" + id, js.optBoolean(id));
        }
        return m;
    }

    /** Retire un identifiant de la table d'attente. */
    public final void faite(String identifiant) {
        JSONObject js;
        try {
            js = new JSONObject(prefs.getString("attente", "{}"));
        }
        catch (Throwable e) { return; }
        // A table that cannot be parsed makes this a silent no-op. Removing an absent identifier
        // still rewrites the same table.
        js.remove(identifiant);
        prefs.edit().putString("attente", js.toString()).apply();
    }

    /** Marque un identifiant comme (re)mis en attente de synchro, avec sa direction. */
    private final void noter(String identifiant, boolean ajout) {
        try {
            JSONObject js;
            try {
                js = new JSONObject(prefs.getString("attente", "{}"));
            }
            catch (Throwable e) { js = new JSONObject(); }
            js.put(identifiant, ajout);
            prefs.edit().putString("attente", js.toString()).apply();
        } catch (Throwable e) {
            // JSONObject.put declares the checked JSONException; relancer throws it on unchanged
            // without wrapping.
            throw relancer(e);
        }
    }

    /** Ajoute [identifiant] aux identifiants gardés. */
    public final void garder(String identifiant) {
        // The stored set is replaced by the set that SetsKt.plus builds from the current gardes() and
        // the new identifier.
        prefs.edit().putStringSet("gardes", SetsKt.plus(gardes(), identifiant)).apply();
    }

    /** Les identifiants gardés. */
    public final Set<String> gardes() {
        // emptySet() serves both as the default for a missing key and as the fallback for a null
        // result.
        Set<String> gardes = prefs.getStringSet("gardes", SetsKt.emptySet());
        return gardes == null ? SetsKt.emptySet() : gardes;
    }

    /** Marque d'envoi pour [cle], sans distinction de casse. */
    public final boolean envoyes(String cle) {
        // The key is lowercased with Locale.ROOT, so "Tech" and "TECH" share one flag and the key
        // does not depend on the device language.
        return prefs.getBoolean("envoyes:".concat(cle.toLowerCase(Locale.ROOT)), false);
    }

    public final void marquerEnvoyes(String cle, boolean envoyes) {
        prefs.edit().putBoolean("envoyes:".concat(cle.toLowerCase(Locale.ROOT)), envoyes).apply();
    }

    /** Relance l'exception telle quelle, sans la déclarer. */
    private static <T extends Throwable> RuntimeException relancer(Throwable erreur) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write "throw relancer(e)".
        throw (T) erreur;
    }
}
