/*
 * Models TV requests as subclasses of one abstract type, following the same value-object pattern
 * as the phone requests. Maintenant is a singleton without data. CeSoir carries an int day, while
 * Quand and Rappel pair a required search term with an optional IntRange of days. Equality always
 * requires the same subclass, so Quand and Rappel never match each other even when their term and
 * days are the same.
 */
package fr.torrevo.android.modules;

import java.util.Objects;

import kotlin.ranges.IntRange;
import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DemandeTv {
   public static final int $stable = 0;

   /**
    * The marker argument is ignored; the constructor just delegates to the private one, which the
    * nested subclasses reach through their implicit super() call.
    */
   public DemandeTv(DefaultConstructorMarker marker) {
      this();
   }

   private DemandeTv() {}

   public static final class CeSoir extends DemandeTv {
      /**
       * A plain int, so it always has a value and is compared with == and hashed with
       * Integer.hashCode.
       */
      private final int jour;
      public CeSoir(int jour) { this.jour = jour; }
      public final int getJour() { return jour; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof CeSoir)) return false;
         return jour == ((CeSoir) o).jour;
      }
      @Override public int hashCode() { return Integer.hashCode(jour); }
      @Override public String toString() { return StringFormatHelper.concatInt(jour, "CeSoir(jour=", ")"); }
   }

   public static final class Maintenant extends DemandeTv {
      public static final Maintenant INSTANCE = new Maintenant();
      private Maintenant() {}
      @Override public boolean equals(Object o) { return this == o || o instanceof Maintenant; }
      @Override public int hashCode() { return -1983891066; }
      @Override public String toString() { return "Maintenant"; }
   }

   public static final class Quand extends DemandeTv {
      private final String terme;
      /**
       * Nullable; it is compared through Intrinsics.areEqual and adds 0 to the hash when null.
       */
      private final IntRange jours;
      public Quand(String terme, IntRange jours) { this.terme = Objects.requireNonNull(terme); this.jours = jours; }
      public final String getTerme() { return terme; }
      public final IntRange getJours() { return jours; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Quand)) return false;
         Quand quand = (Quand) o;
         if (!Intrinsics.areEqual(terme, quand.terme)) return false;
         return Intrinsics.areEqual(jours, quand.jours);
      }
      /**
       * Example: with jours null, the hash is terme.hashCode() * 31.
       */
      @Override public int hashCode() { return terme.hashCode() * 31 + (jours == null ? 0 : jours.hashCode()); }
      @Override public String toString() { return "Quand(terme=" + terme + ", jours=" + jours + ')'; }
   }

   public static final class Rappel extends DemandeTv {
      private final String terme;
      private final IntRange jours;
      public Rappel(String terme, IntRange jours) { this.terme = Objects.requireNonNull(terme); this.jours = jours; }
      public final String getTerme() { return terme; }
      public final IntRange getJours() { return jours; }
      @Override public boolean equals(Object o) {
         if (this == o) return true;
         if (!(o instanceof Rappel)) return false;
         Rappel rappel = (Rappel) o;
         if (!Intrinsics.areEqual(terme, rappel.terme)) return false;
         return Intrinsics.areEqual(jours, rappel.jours);
      }
      @Override public int hashCode() { return terme.hashCode() * 31 + (jours == null ? 0 : jours.hashCode()); }
      @Override public String toString() { return "Rappel(terme=" + terme + ", jours=" + jours + ')'; }
   }
}
