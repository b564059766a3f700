/*
 * Defines a family of immutable value types, each nested class implementing ElementRiche with
 * final fields set once in its constructor and read through getters. The interface declares no
 * methods, so it serves only as a common type for these classes. Every class follows one pattern:
 * equals checks identity, then the exact nested type, then each field in declaration order;
 * hashCode folds the fields left to right with a multiplier of 31; toString prints the class name
 * and each field as name=value. No constructor checks its arguments, so any hashCode that calls
 * hashCode on a field throws NullPointerException when that field is null.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.ConstructorMarker;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringAppendHelper;
import unnamed.StringBuilderHelper;
import unnamed.StringFormatHelper;

public interface ElementRiche {
    /**
     * A labelled action holding libelle, genre and charge exactly as given; two Actions are equal
     * only when all three match.
     */
    final class Action implements ElementRiche {
        private final String libelle;
        private final GenreActionRiche genre;
        private final String charge;

        public Action(String libelle, GenreActionRiche genre, String charge) {
            this.libelle = libelle;
            this.genre = genre;
            this.charge = charge;
        }

        public final String getLibelle() {
            return this.libelle;
        }

        public final GenreActionRiche getGenre() {
            return this.genre;
        }

        public final String getCharge() {
            return this.charge;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Action)) {
                return false;
            }
            ElementRiche.Action action = (ElementRiche.Action) o;
            if (!Equality.areEqual(libelle, action.libelle)) {
                return false;
            }
            // Genre is compared by reference rather than through Equality.areEqual, so only the
            // very same GenreActionRiche instance matches.
            if (genre != action.genre) {
                return false;
            }
            if (!Equality.areEqual(charge, action.charge)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes (libelle.hashCode() * 31 + genre.hashCode()) * 31 + charge.hashCode(), with
            // int overflow wrapping; for example field hashes 1, 2 and 3 give (31 + 2) * 31 + 3 =
            // 1026.
            int i = libelle.hashCode() * 31;
            int i1 = (genre.hashCode() + i) * 31;
            return charge.hashCode() + i1;
        }

        @Override
        public String toString() {
            String libelle = this.libelle;
            GenreActionRiche genre = this.genre;
            String charge = this.charge;
            return StringAppendHelper.finishWith(new StringBuilder("Action(libelle=").append(libelle).append(", genre=").append(genre)
                    .append(", charge="), charge, ")");
        }
    }

    final class Audio implements ElementRiche {
        private final String uri;
        private final String titre;
        private final Double dureeS;

        public Audio(String uri, String titre, Double dureeS) {
            this.uri = uri;
            this.titre = titre;
            this.dureeS = dureeS;
        }

        /**
         * Default-argument constructor: bit value 2 of i replaces titre with an empty string and
         * bit value 4 replaces dureeS with null, whatever was passed, while uri is always kept and
         * marker is never read. For example i = 6 builds Audio(uri, "", null), and i = 0 passes
         * all three arguments through.
         */
        public Audio(String uri, String titre, Double dureeS, int i, ConstructorMarker marker) {
            this(uri, (i & 2) != 0 ? "" : titre, (i & 4) != 0 ? null : dureeS);
        }

        public final String getUri() {
            return this.uri;
        }

        public final String getTitre() {
            return this.titre;
        }

        public final Double getDureeS() {
            return this.dureeS;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Audio)) {
                return false;
            }
            ElementRiche.Audio audio = (ElementRiche.Audio) o;
            if (!Equality.areEqual(uri, audio.uri)) {
                return false;
            }
            if (!Equality.areEqual(titre, audio.titre)) {
                return false;
            }
            if (!Equality.areEqual(dureeS, audio.dureeS)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Titre is folded in by HashUtils.hashStringInto with the running value and 31, and
            // dureeS is added last as 0 when null, so an Audio without a duration can still be
            // hashed.
            int i = uri.hashCode() * 31;
            int d = HashUtils.hashStringInto(titre, i, 31);
            Double dureeS = this.dureeS;
            return d + (dureeS == null ? 0 : dureeS.hashCode());
        }

        @Override
        public String toString() {
            String uri = this.uri;
            String titre = this.titre;
            Double dureeS = this.dureeS;
            return StringBuilderHelper.builderOf("Audio(uri=", uri, ", titre=", titre, ", dureeS=").append(dureeS).append(")").toString();
        }
    }

    /**
     * A table of header strings and rows, each row being a list of cell strings.
     */
    final class Tableau implements ElementRiche {
        private final List<String> entetes;
        private final List<List<String>> lignes;

        public Tableau(List<String> entetes, List<? extends List<String>> lignes) {
            this.entetes = entetes;
            // The wildcard list is cast through the raw List type to the invariant field type; the
            // cast is unchecked and stores the caller's list itself, so later changes to it show
            // up in getLignes, equals and hashCode.
            this.lignes = (List<List<String>>) (List) lignes;
        }

        public final List<String> getEntetes() {
            return this.entetes;
        }

        public final List<List<String>> getLignes() {
            return this.lignes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Tableau)) {
                return false;
            }
            ElementRiche.Tableau tableau = (ElementRiche.Tableau) o;
            if (!Equality.areEqual(entetes, tableau.entetes)) {
                return false;
            }
            if (!Equality.areEqual(lignes, tableau.lignes)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash is entetes.hashCode() * 31 + lignes.hashCode(); the lists hash element by
            // element, so two Tableaux built from different list instances with equal contents
            // hash alike.
            int i = entetes.hashCode() * 31;
            return lignes.hashCode() + i;
        }

        @Override
        public String toString() {
            List entetes = this.entetes;
            List lignes = this.lignes;
            return "Tableau(entetes=" + entetes + ", lignes=" + lignes + ")";
        }
    }

    /**
     * A chart made of a title, a list of (label, value) pairs, a unit string and a GenreGraphique.
     */
    final class Graphique implements ElementRiche {
        private final String titre;
        private final List<kotlin.Pair<String, Double>> points;
        private final String unite;
        private final GenreGraphique genre;

        public Graphique(String titre, List<kotlin.Pair<String, Double>> points, String unite, GenreGraphique genre) {
            this.titre = titre;
            this.points = points;
            this.unite = unite;
            this.genre = genre;
        }

        public final String getTitre() {
            return this.titre;
        }

        public final List<kotlin.Pair<String, Double>> getPoints() {
            return this.points;
        }

        public final String getUnite() {
            return this.unite;
        }

        public final GenreGraphique getGenre() {
            return this.genre;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Graphique)) {
                return false;
            }
            ElementRiche.Graphique graphique = (ElementRiche.Graphique) o;
            if (!Equality.areEqual(titre, graphique.titre)) {
                return false;
            }
            if (!Equality.areEqual(points, graphique.points)) {
                return false;
            }
            if (!Equality.areEqual(unite, graphique.unite)) {
                return false;
            }
            // Genre is compared last and by reference, so a Graphique matches only one holding the
            // very same GenreGraphique instance.
            return genre == graphique.genre;
        }

        @Override
        public int hashCode() {
            // Titre starts the chain times 31, then points and unite are folded in by helpers that
            // each take the running value and 31, and genre.hashCode() is added at the end without
            // a further multiply.
            int i = titre.hashCode() * 31;
            int h = StringFormatHelper.hashListInto(points, i, 31);
            int d = HashUtils.hashStringInto(unite, h, 31);
            return genre.hashCode() + d;
        }

        @Override
        public String toString() {
            String titre = this.titre;
            List points = this.points;
            String unite = this.unite;
            GenreGraphique genre = this.genre;
            return "Graphique(titre=" + titre + ", points=" + points + ", unite=" + unite + ", genre=" + genre + ")";
        }
    }

    /**
     * Keeps the number and the text shown for it as two separate strings; equality needs both to
     * match.
     */
    final class Telephone implements ElementRiche {
        private final String numero;
        private final String affiche;

        public Telephone(String numero, String affiche) {
            this.numero = numero;
            this.affiche = affiche;
        }

        public final String getNumero() {
            return this.numero;
        }

        public final String getAffiche() {
            return this.affiche;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Telephone)) {
                return false;
            }
            ElementRiche.Telephone telephone = (ElementRiche.Telephone) o;
            if (!Equality.areEqual(numero, telephone.numero)) {
                return false;
            }
            if (!Equality.areEqual(affiche, telephone.affiche)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes numero.hashCode() * 31 + affiche.hashCode(); for hashes 10 and 5 that is
            // 315.
            int i = numero.hashCode() * 31;
            return affiche.hashCode() + i;
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrapPair("Telephone(numero=", numero, ", affiche=", affiche, ")");
        }
    }

    /**
     * Single-field value: equals compares only adresse and hashCode is that string's own hash, so
     * the two stay consistent.
     */
    final class Courriel implements ElementRiche {
        private final String adresse;

        public Courriel(String adresse) {
            this.adresse = adresse;
        }

        public final String getAdresse() {
            return this.adresse;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Courriel)) {
                return false;
            }
            ElementRiche.Courriel courriel = (ElementRiche.Courriel) o;
            if (!Equality.areEqual(adresse, courriel.adresse)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return adresse.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrap("Courriel(adresse=", adresse, ")");
        }
    }

    /**
     * Same single-field pattern as Courriel, with texte as the only field.
     */
    final class Adresse implements ElementRiche {
        private final String texte;

        public Adresse(String texte) {
            this.texte = texte;
        }

        public final String getTexte() {
            return this.texte;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Adresse)) {
                return false;
            }
            ElementRiche.Adresse adresse = (ElementRiche.Adresse) o;
            if (!Equality.areEqual(texte, adresse.texte)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return texte.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrap("Adresse(texte=", texte, ")");
        }
    }

    /**
     * Same single-field pattern, with url as the only field.
     */
    final class Lien implements ElementRiche {
        private final String url;

        public Lien(String url) {
            this.url = url;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Lien)) {
                return false;
            }
            ElementRiche.Lien lien = (ElementRiche.Lien) o;
            if (!Equality.areEqual(url, lien.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrap("Lien(url=", url, ")");
        }
    }

    final class Video implements ElementRiche {
        private final String uri;
        private final String titre;

        public Video(String uri, String titre) {
            this.uri = uri;
            this.titre = titre;
        }

        public final String getUri() {
            return this.uri;
        }

        public final String getTitre() {
            return this.titre;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Video)) {
                return false;
            }
            ElementRiche.Video video = (ElementRiche.Video) o;
            if (!Equality.areEqual(uri, video.uri)) {
                return false;
            }
            if (!Equality.areEqual(titre, video.titre)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes uri.hashCode() * 31 + titre.hashCode(); both fields must be non-null for
            // this to succeed.
            int i = uri.hashCode() * 31;
            return titre.hashCode() + i;
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrapPair("Video(uri=", uri, ", titre=", titre, ")");
        }
    }

    /**
     * A list of item strings with a flag telling whether it is ordered.
     */
    final class Liste implements ElementRiche {
        private final List<String> items;
        private final boolean ordonnee;

        public Liste(List<String> items, boolean ordonnee) {
            this.items = items;
            this.ordonnee = ordonnee;
        }

        public final List<String> getItems() {
            return this.items;
        }

        public final boolean getOrdonnee() {
            return this.ordonnee;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ElementRiche.Liste)) {
                return false;
            }
            ElementRiche.Liste liste = (ElementRiche.Liste) o;
            if (!Equality.areEqual(items, liste.items)) {
                return false;
            }
            // The order flag is part of the value, so the same items as an ordered and an
            // unordered list are unequal.
            return ordonnee == liste.ordonnee;
        }

        @Override
        public int hashCode() {
            int i = items.hashCode() * 31;
            // Boolean.hashCode gives 1231 for true and 1237 for false; an empty items list hashes
            // to 1, so an empty ordered Liste gives 1 * 31 + 1231 = 1262 and an empty unordered
            // one 1268.
            return Boolean.hashCode(ordonnee) + i;
        }

        @Override
        public String toString() {
            List items = this.items;
            boolean ordonnee = this.ordonnee;
            return "Liste(items=" + items + ", ordonnee=" + ordonnee + ")";
        }
    }
}
