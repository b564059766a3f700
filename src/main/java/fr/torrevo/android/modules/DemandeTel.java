/*
 * Models the kinds of phone-side request as subclasses of one abstract type, each a small
 * immutable value with getters, equals, hashCode and toString. Variants that carry no data are
 * singletons exposed as INSTANCE; variants that do carry data compare field by field and print as
 * Name(field=value). Every equals first checks identity and then requires the same subclass, so
 * two different variants are never equal, even when their fields match. There is no shared or
 * mutable state: each object fixes its fields in its constructor.
 */
package fr.torrevo.android.modules;

import java.util.Objects;

import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract sealed class DemandeTel permits DemandeTel.Activite, DemandeTel.Album, DemandeTel.Appels, DemandeTel.Batterie, DemandeTel.Bluetooth, DemandeTel.Cardiaque, DemandeTel.Colis, DemandeTel.Cuisine, DemandeTel.Distance, DemandeTel.Drive, DemandeTel.Eau, DemandeTel.Echeances, DemandeTel.Fichier, DemandeTel.Fil, DemandeTel.Mails, DemandeTel.Medicaments, DemandeTel.Musique, DemandeTel.Numero, DemandeTel.Parole, DemandeTel.Pas, DemandeTel.Routines, DemandeTel.Sommeil, DemandeTel.Stockage, DemandeTel.TempsEcran, DemandeTel.Wifi {

   /**
    * The DefaultConstructorMarker argument is never read; this constructor only delegates to the private no-argument
    * one.
    */
   public DemandeTel(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * The nested subclasses call this private constructor through their implicit super() call,
    * which is allowed because they are declared inside this class.
    */
   private DemandeTel() {}

   /**
    * Singleton pattern reused by every data-less variant below: the constructor is private, and
    * INSTANCE is the only object the shown code creates.
    */
   public static final class Activite extends DemandeTel {
      public static final Activite INSTANCE = new Activite();
      private Activite() {}
      /**
       * Any Activite counts as equal, not just INSTANCE, so equality does not depend on there
       * being only one object.
       */
      @Override public boolean equals(Object o) { return this == o || o instanceof Activite; }
      /**
       * A fixed constant keeps hashCode consistent with equals, since every Activite is equal to
       * every other; the other singleton variants follow the same rule with their own constants.
       */
      @Override public int hashCode() { return 236596695; }
      @Override public String toString() { return "Activite"; }
   }

   public static final class Album extends DemandeTel {
      /**
       * Nullable: the constructor does not check it, unlike Numero.nom.
       */
      private final String nom;
      public Album(String nom) { this.nom = nom; }
      public final String getNom() { return nom; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Album)) return false;
         // Equality of names is delegated to Intrinsics.areEqual.
         return Intrinsics.areEqual(nom, ((Album) o).nom);
      }
      /**
       * A null name hashes to 0, so the nullable field cannot cause a NullPointerException here.
       */
      @Override public int hashCode() { return nom == null ? 0 : nom.hashCode(); }
      @Override public String toString() { return StringFormatHelper.concat("Album(nom=", nom, ")"); }
   }

   public static final class Appels extends DemandeTel {
      /**
       * Equality and hashing depend only on this flag, so there are exactly two distinct Appels
       * values.
       */
      private final boolean manquesSeulement;
      public Appels(boolean manquesSeulement) { this.manquesSeulement = manquesSeulement; }
      public final boolean getManquesSeulement() { return manquesSeulement; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Appels)) return false;
         return manquesSeulement == ((Appels) o).manquesSeulement;
      }
      /**
       * Boolean.hashCode gives 1231 for true and 1237 for false.
       */
      @Override public int hashCode() { return Boolean.hashCode(manquesSeulement); }
      @Override public String toString() { return "Appels(manquesSeulement=" + manquesSeulement + ')'; }
   }

   public static final class Batterie extends DemandeTel {
      public static final Batterie INSTANCE = new Batterie();
      private Batterie() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Batterie; }
      @Override public int hashCode() { return 214060260; }
      @Override public String toString() { return "Batterie"; }
   }

   public static final class Bluetooth extends DemandeTel {
      public static final Bluetooth INSTANCE = new Bluetooth();
      private Bluetooth() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Bluetooth; }
      @Override public int hashCode() { return 508814162; }
      @Override public String toString() { return "Bluetooth"; }
   }

   public static final class Cardiaque extends DemandeTel {
      public static final Cardiaque INSTANCE = new Cardiaque();
      private Cardiaque() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Cardiaque; }
      @Override public int hashCode() { return -1696431555; }
      @Override public String toString() { return "Cardiaque"; }
   }

   public static final class Colis extends DemandeTel {
      public static final Colis INSTANCE = new Colis();
      private Colis() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Colis; }
      @Override public int hashCode() { return -2056109746; }
      @Override public String toString() { return "Colis"; }
   }

   public static final class Cuisine extends DemandeTel {
      private final boolean demain;
      /**
       * Nullable, and compared by reference with ==, not through Intrinsics.areEqual.
       */
      private final ServiceRepas service;
      public Cuisine(boolean demain, ServiceRepas service) { this.demain = demain; this.service = service; }
      public final boolean getDemain() { return demain; }
      public final ServiceRepas getService() { return service; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Cuisine)) return false;
         Cuisine cuisine = (Cuisine) o;
         if (demain != cuisine.demain) return false;
         return service == cuisine.service;
      }
      @Override public int hashCode() {
         // Example: demain=true with a null service gives 1231 * 31 + 0 = 38161.
         return Boolean.hashCode(demain) * 31 + (service == null ? 0 : service.hashCode());
      }
      @Override public String toString() { return "Cuisine(demain=" + demain + ", service=" + service + ')'; }
   }

   public static final class Distance extends DemandeTel {
      private final Jour jour;
      /**
       * Rejected when null, which is why hashCode can call jour.hashCode() without a check.
       */
      public Distance(Jour jour) { this.jour = Objects.requireNonNull(jour); }
      public final Jour getJour() { return jour; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Distance)) return false;
         // Jour values are compared by reference.
         return jour == ((Distance) o).jour;
      }
      @Override public int hashCode() { return jour.hashCode(); }
      @Override public String toString() { return "Distance(jour=" + jour + ')'; }
   }

   public static final class Drive extends DemandeTel {
      public static final Drive INSTANCE = new Drive();
      private Drive() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Drive; }
      @Override public int hashCode() { return -2055099346; }
      @Override public String toString() { return "Drive"; }
   }

   public static final class Eau extends DemandeTel {
      public static final Eau INSTANCE = new Eau();
      private Eau() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Eau; }
      @Override public int hashCode() { return -1611074819; }
      @Override public String toString() { return "Eau"; }
   }

   public static final class Echeances extends DemandeTel {
      public static final Echeances INSTANCE = new Echeances();
      private Echeances() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Echeances; }
      @Override public int hashCode() { return -2089207699; }
      @Override public String toString() { return "Echeances"; }
   }

   public static final class Fichier extends DemandeTel {
      /**
       * The only required field; genre and jour may be null.
       */
      private final String terme;
      private final GenreFichier genre;
      private final Jour jour;
      private final boolean ouvrir;
      public Fichier(String terme, GenreFichier genre, Jour jour, boolean ouvrir) {
         this.terme = Objects.requireNonNull(terme);
         this.genre = genre;
         this.jour = jour;
         this.ouvrir = ouvrir;
      }
      public final String getTerme() { return terme; }
      public final GenreFichier getGenre() { return genre; }
      public final Jour getJour() { return jour; }
      public final boolean getOuvrir() { return ouvrir; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Fichier)) return false;
         Fichier fichier = (Fichier) o;
         if (!Intrinsics.areEqual(terme, fichier.terme)) return false;
         // genre and jour are compared by reference, and a null only equals another null.
         if (genre != fichier.genre) return false;
         if (jour != fichier.jour) return false;
         return ouvrir == fichier.ouvrir;
      }
      /**
       * Hash folds the fields in declaration order, multiplying by 31 at each step. Example: with
       * genre and jour null and ouvrir false, the result is terme.hashCode() * 29791 + 1237.
       */
      @Override public int hashCode() {
         int result = terme.hashCode() * 31;
         result = (result + (genre == null ? 0 : genre.hashCode())) * 31;
         result = (result + (jour == null ? 0 : jour.hashCode())) * 31;
         return Boolean.hashCode(ouvrir) + result;
      }
      @Override public String toString() {
         return "Fichier(terme=" + terme + ", genre=" + genre + ", jour=" + jour + ", ouvrir=" + ouvrir + ')';
      }
   }

   public static final class Fil extends DemandeTel {
      public static final Fil INSTANCE = new Fil();
      private Fil() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Fil; }
      @Override public int hashCode() { return -1611073619; }
      @Override public String toString() { return "Fil"; }
   }

   public static final class Mails extends DemandeTel {
      public static final Mails INSTANCE = new Mails();
      private Mails() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Mails; }
      @Override public int hashCode() { return -2047294400; }
      @Override public String toString() { return "Mails"; }
   }

   public static final class Medicaments extends DemandeTel {
      public static final Medicaments INSTANCE = new Medicaments();
      private Medicaments() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Medicaments; }
      @Override public int hashCode() { return -1134387682; }
      @Override public String toString() { return "Medicaments"; }
   }

   public static final class Musique extends DemandeTel {
      public static final Musique INSTANCE = new Musique();
      private Musique() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Musique; }
      @Override public int hashCode() { return 226833831; }
      @Override public String toString() { return "Musique"; }
   }

   public static final class Numero extends DemandeTel {
      private final String nom;
      /**
       * Unlike Album.nom, a null name is refused at construction.
       */
      public Numero(String nom) { this.nom = Objects.requireNonNull(nom); }
      public final String getNom() { return nom; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Numero)) return false;
         return Intrinsics.areEqual(nom, ((Numero) o).nom);
      }
      /**
       * Safe to call without a null check because the constructor rejects null.
       */
      @Override public int hashCode() { return nom.hashCode(); }
      @Override public String toString() { return StringFormatHelper.concat("Numero(nom=", nom, ")"); }
   }

   public static final class Parole extends DemandeTel {
      public static final Parole INSTANCE = new Parole();
      private Parole() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Parole; }
      @Override public int hashCode() { return 1044541379; }
      @Override public String toString() { return "Parole"; }
   }

   public static final class Pas extends DemandeTel {
      private final Jour jour;
      /**
       * Same null check and reference comparison as Distance; the two are separate types, so a Pas
       * never equals a Distance with the same day.
       */
      public Pas(Jour jour) { this.jour = Objects.requireNonNull(jour); }
      public final Jour getJour() { return jour; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Pas)) return false;
         return jour == ((Pas) o).jour;
      }
      @Override public int hashCode() { return jour.hashCode(); }
      @Override public String toString() { return "Pas(jour=" + jour + ')'; }
   }

   public static final class Routines extends DemandeTel {
      public static final Routines INSTANCE = new Routines();
      private Routines() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Routines; }
      @Override public int hashCode() { return 1898115851; }
      @Override public String toString() { return "Routines"; }
   }

   public static final class Sommeil extends DemandeTel {
      public static final Sommeil INSTANCE = new Sommeil();
      private Sommeil() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Sommeil; }
      @Override public int hashCode() { return 1079679856; }
      @Override public String toString() { return "Sommeil"; }
   }

   public static final class Stockage extends DemandeTel {
      public static final Stockage INSTANCE = new Stockage();
      private Stockage() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Stockage; }
      @Override public int hashCode() { return -698917627; }
      @Override public String toString() { return "Stockage"; }
   }

   public static final class TempsEcran extends DemandeTel {
      /**
       * Nullable; a null value hashes to 0 and is still compared through Intrinsics.areEqual.
       */
      private final String appli;
      public TempsEcran(String appli) { this.appli = appli; }
      public final String getAppli() { return appli; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof TempsEcran)) return false;
         return Intrinsics.areEqual(appli, ((TempsEcran) o).appli);
      }
      @Override public int hashCode() { return appli == null ? 0 : appli.hashCode(); }
      @Override public String toString() { return StringFormatHelper.concat("TempsEcran(appli=", appli, ")"); }
   }

   /**
    * Data-less singleton with its own fixed hash constant.
    */
   public static final class Wifi extends DemandeTel {
      public static final Wifi INSTANCE = new Wifi();
      private Wifi() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Wifi; }
      @Override public int hashCode() { return 1596831729; }
      @Override public String toString() { return "Wifi"; }
   }
}
