package fr.torrevo.android.moteur;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayConversions;
import unnamed.CollectionSizes;
import unnamed.EmptyCollections;
import unnamed.Equality;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.StringAffixes;
import unnamed.StringOperations;

/**
 * CATALOGUE : la liste des fichiers qui font la voix.
 *
 * Quels fichiers, pour quelle taille totale, lesquels manquent, quelle place ils occupent.
 */
public final class Catalogue {
    public static final Catalogue INSTANCE = new Catalogue();

    private static final List<FichierModele> tous = ListUtils.listOf(new FichierModele[]{
            new FichierModele("", "", 1_099_630_080L, ""),
            new FichierModele("", "", 1_049_617_920L, ""),
            new FichierModele("", "", 1_846_240_768L, ""),
            new FichierModele("", "", 506_842_528L, ""),
            new FichierModele("", "", 270_576_544L, ""),
            new FichierModele("", "", 1_049_615_680L, ""),
            new FichierModele("", "", 1_846_238_496L, ""),
            new FichierModele("", "", 1_049_615_648L, ""),
            new FichierModele("", "", 1_846_238_496L, ""),
            new FichierModele("", "", 203_031_872L, ""),
    });

    private Catalogue() {}

    public final List<FichierModele> getTous() {
        return tous;
    }

    /** Le DOSSIER des fichiers, dans l'espace appartenant a l'app (pas besoin de permission). */
    public final File dossier(Context contexte) {
        File dossier = new File(contexte.getApplicationContext().getExternalFilesDir(null), "");
        dossier.mkdirs();
        return dossier;
    }

    /** Les fichiers du catalogue pour chaque nom de la gamme, ou null si un nom n'y figure pas. */
    public final List<FichierModele> fichiers(Gamme gamme) {
        Iterable<String> noms = gamme.getNoms();
        List<FichierModele> fichiers = new ArrayList<>(CollectionSizes.sizeOrDefault(noms));
        suivant:
        for (String nom : noms) {
            for (FichierModele modele : tous) {
                if (Equality.areEqual(modele.getNom(), nom)) {
                    fichiers.add(modele);
                    continue suivant;
                }
            }
            // nom hors catalogue
            Logger.log("");
            return null;
        }
        return fichiers;
    }

    public final List<FichierModele> fichiers(Context contexte) {
        return fichiers(Gammes.INSTANCE.voulue(contexte));
    }

    /** Ce qui manque vraiment (les absents du dossier). */
    public final List<FichierModele> manquants(Context contexte, Gamme gamme) {
        List<FichierModele> manquants = new ArrayList<>();
        List<FichierModele> fichiers = fichiers(gamme);
        // Un nom hors catalogue : rien a compter.
        if (fichiers == null) return manquants;
        for (FichierModele modele : fichiers) {
            if (!new File(INSTANCE.dossier(contexte), modele.getNom()).isFile()) {
                manquants.add(modele);
            }
        }
        return manquants;
    }

    public final List<FichierModele> manquants(Context contexte) {
        return manquants(contexte, Gammes.INSTANCE.voulue(contexte));
    }

    /** Combien pesent les fichiers de la gamme. */
    public final long taille(Gamme gamme) {
        long total = 0L;
        List<FichierModele> fichiers = fichiers(gamme);
        // Un nom hors catalogue : rien a compter.
        if (fichiers == null) return total;
        for (FichierModele modele : fichiers) {
            total += modele.getTaille();
        }
        return total;
    }

    public final long tailleTotale(Context contexte) {
        return taille(Gammes.INSTANCE.voulue(contexte));
    }

    /**
     * Parmi les noms donnes, les fichiers de modele qui n'appartiennent pas a la gamme.
     * Les autres fichiers ne sont jamais retenus.
     */
    public final List<String> aEffacer(List<String> noms, Gamme gamme) {
        List<String> aEffacer = new ArrayList<>();
        for (String nom : noms) {
            boolean modele = StringAffixes.endsWith(nom, "", false) || StringAffixes.endsWith(nom, "", false);
            if (modele && !gamme.getNoms().contains(StringOperations.removeSuffix(nom, ""))) {
                aEffacer.add(nom);
            }
        }
        return aEffacer;
    }

    /**
     * Efface les fichiers de modele qui n'appartiennent pas a la gamme voulue, seulement quand
     * tous ses fichiers sont presents. Retourne le nombre d'octets liberes.
     */
    public final long nettoyer(Context contexte) {
        Gamme gamme = Gammes.INSTANCE.voulue(contexte);
        if (!manquants(contexte, gamme).isEmpty()) {
            return 0L;
        }
        File dossier = dossier(contexte);
        String[] noms = dossier.list();
        List<String> contenu = noms == null ? null : ArrayConversions.toList(noms);
        if (contenu == null) {
            contenu = EmptyCollections.EMPTY_LIST;
        }
        long libere = 0L;
        for (String nom : aEffacer(contenu, gamme)) {
            File fichier = new File(dossier, nom);
            long taille = fichier.length();
            if (!fichier.delete()) {
                taille = 0L;
            }
            libere += taille;
        }
        return libere;
    }

    /** Les fichiers de modele DEJA telecharges. */
    public final List<File> presents(Context contexte) {
        File[] fichiers = dossier(contexte).listFiles();
        if (fichiers == null) {
            return EmptyCollections.EMPTY_LIST;
        }
        List<File> presents = new ArrayList<>();
        for (File fichier : fichiers) {
            if (fichier.isFile()
                    && (StringAffixes.endsWith(fichier.getName(), "", false)
                    || StringAffixes.endsWith(fichier.getName(), "", false))) {
                presents.add(fichier);
            }
        }
        return presents;
    }

    /** Efface tous les fichiers telecharges. Retourne le nombre d'octets liberes. */
    public final long liberer(Context contexte) {
        long libere = 0L;
        for (File fichier : presents(contexte)) {
            long taille = fichier.length();
            if (!fichier.delete()) {
                taille = 0L;
            }
            libere += taille;
        }
        return libere;
    }
}
