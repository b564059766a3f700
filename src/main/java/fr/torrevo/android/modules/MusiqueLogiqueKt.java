/*
 * Small stateless helpers: an "open" label built from a name, clamping of a level into 0..maximum
 * either directly or from a fraction, and choice of one index from a list of integer session
 * states. rangSession turns each state into a rank from 0 to 2. indexSession scans the indices
 * with a comparator built from ListIndexSelector and SelectorLambdas. rangSelecteur and
 * indiceSelecteur expose the rank at an index and the index itself as Comparables.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Closeables;
import unnamed.EnumEntriesKt;
import unnamed.IntRange;
import unnamed.IntRangeIterator;
import unnamed.LabelUtils;
import unnamed.ListIndexSelector;
import unnamed.ListUtils;
import unnamed.SelectorComparator;
import unnamed.SelectorLambdas;
import unnamed.StringsKt;

public abstract class MusiqueLogiqueKt {
   /**
    * Returns the rangSession rank of the state stored at that index.
    */
   public static Comparable rangSelecteur(int index, List sessions) {
      return indexSession$lambda$0(sessions, index);
   }

   public static Comparable indiceSelecteur(int index) {
      return indexSession$lambda$1(index);
   }

   private static final Comparable indexSession$lambda$0(List sessions, int index) {
      return rangSession((Integer)sessions.get(index));
   }

   private static final Comparable indexSession$lambda$1(int index) {
      return index;
   }

   /**
    * The name is first passed through LabelUtils.clean; a blank result gets the generic label
    * instead of "Ouvrir ".
    */
   public static final String libelleOuvrir(String nom) {
      nom = LabelUtils.clean(nom, nom);
      String libelle;
      if (StringsKt.isBlank(nom)) {
         libelle = "Ouvrir l'appli";
      } else {
         libelle = "Ouvrir " + nom;
      }

      return libelle;
   }

   /**
    * A negative maximum is treated as 0, so the result is then always 0.
    */
   public static final int niveauBorne(int niveau, int maximum) {
      return Closeables.coerceIn(niveau, 0, Math.max(maximum, 0));
   }

   /**
    * The fraction is clamped to 0..1 before scaling, e.g. 0.4 with maximum 15 gives 6, and 1.7
    * gives 15.
    */
   public static final int niveauDepuisFraction(float fraction, int maximum) {
      return Closeables.coerceIn(EnumEntriesKt.roundToInt(maximum * Closeables.coerceIn(fraction, 0.0F, 1.0F)), 0, Math.max(maximum, 0));
   }

   /**
    * States 3, 4, 5, 6 and 8 rank 0, state 2 ranks 1, and null or any other value ranks 2.
    */
   public static final int rangSession(Integer etat) {
      byte rang;
      if ((etat == null || etat != 3) && (etat == null || etat != 6) && (etat == null || etat != 8) && (etat == null || etat != 4) && (etat == null || etat != 5)) {
         if (etat != null && etat == 2) {
            rang = 1;
         } else {
            rang = 2;
         }
      } else {
         rang = 0;
      }

      return rang;
   }

   /**
    * Keeps the first element that is smallest under comparateur, replacing it only on a strictly
    * greater comparison, so an equal later index never wins. An empty list gives -1.
    */
   public static final int indexSession(List<Integer> sessions) {
      sessions.getClass();
      IntRange indices = ListUtils.indices(sessions);
      SelectorComparator comparateur = EnumEntriesKt.compareBy(new ListIndexSelector(sessions, (byte)0), new SelectorLambdas((byte)11));
      IntRangeIterator iterateur = (IntRangeIterator)indices.iterator();
      Object meilleur;
      if (!iterateur.hasNext) {
         meilleur = null;
      } else {
         meilleur = iterateur.next();
         while (iterateur.hasNext) {
            Object suivant = iterateur.next();
            if (comparateur.compare(meilleur, suivant) > 0) {
               meilleur = suivant;
            }
         }
      }

      Integer index = (Integer)meilleur;
      if (index != null) {
         return index;
      } else {
         return -1;
      }
   }
}
