/*
 * Parses French-style money text into a whole number of cents, maps free text to a three-letter
 * currency code, and formats cents back into a display string. centimes removes all whitespace,
 * then tries the euros-then-cents shape matched by EURO_ENTRE. Failing that, it keeps digits and
 * separators, decides whether the comma, the dot or neither is the decimal mark, and rounds
 * through BigDecimal. formater relies on symbole to turn a code into a sign. The singleton holds
 * no state beyond the compiled regex, so calls need no particular order.
 */
package fr.torrevo.android.modules;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.CollectionsKt;
import unnamed.Failure;
import unnamed.MatchGroups;
import unnamed.MatchResult;
import unnamed.NumberParser;
import unnamed.Regex;
import unnamed.RegexOption;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;
import unnamed.StringsKt;

public final class MontantsFr {
   public static final MontantsFr INSTANCE;
   /**
    * Matches the whole compacted string: digits, optional spaces, a euro sign or eur, euro or
    * euros in any case, optional spaces, then a one- or two-digit group.
    */
   private static final Regex EURO_ENTRE;

   private MontantsFr() {
   }

   /**
    * Returns null for null, blank or digit-free text, or for a number BigDecimal rejects. For
    * example "1 234,5 €" compacts to "1234,5€", keeps "1234,5", takes the lone comma as decimal
    * because one digit follows it, and gives 123450.
    */
   public final Long centimes(String texte) {
      if (texte != null && !StringsKt.isBlank(texte)) {
         String nettoye = StringsKt.trim(texte).toString();
         Pattern espaces = Pattern.compile("[\\s\\u00a0\\u202f]+");
         espaces.getClass();
         nettoye.getClass();
         // Ordinary, no-break and narrow no-break spaces all go, so grouped thousands such as "1
         // 234" become "1234" before any separator analysis.
         String compact = espaces.matcher(nettoye).replaceAll("");
         compact.getClass();
         // forme « 12€50 » : euros puis centimes
         MatchResult correspondance = Regex.matchEntire(EURO_ENTRE, compact);
         if (correspondance != null) {
            long euros = Long.parseLong((String)((MatchGroups)correspondance.getGroupValues()).get(1)) * 100L;
            // The euros group is multiplied by 100, and the cents group goes through
            // padToLength(2, …) before it is parsed and added.
            return Long.parseLong(StringsKt.padToLength(2, (String)((MatchGroups)correspondance.getGroupValues()).get(2))) + euros;
         }

         // Drops everything but digits, dots and commas, then strips separators from both ends, so
         // "€12.50." becomes "12.50".
         String chiffres = StringsKt.trimChars(StringBuilderKt.replaceAll("[^0-9.,]", compact, ""), '.', ',');
         // The loop only looks for a digit; the first one found runs the whole parse and returns,
         // and a string with no digit falls through to null.
         for (int i = 0; i < chiffres.length(); i++) {
            if (Character.isDigit(chiffres.charAt(i))) {
               char separateur = ',';
               // First positions of each separator, -1 when absent.
               int virgule = StringsKt.indexOf(chiffres, ',', 0, 6);
               int point = StringsKt.indexOf(chiffres, '.', 0, 6);
               Character decimal;
               choix: {
                  if (virgule >= 0) {
                     if (point >= 0) {
                        // les deux séparateurs sont présents : le dernier est le décimal
                        decimal = virgule <= point ? '.' : separateur;
                        break choix;
                     }
                  } else {
                     // Neither separator present: the digits are a plain integer.
                     if (point < 0) {
                        decimal = null;
                        break choix;
                     }
                     separateur = '.';
                  }

                  // un seul séparateur : il sépare les milliers s'il est suivi de trois chiffres
                  int position = StringsKt.indexOf(chiffres, separateur, 0, 6);
                  // Counts characters after the first separator; entier is the text before it.
                  int apres = chiffres.length() - position - 1;
                  String entier = chiffres.substring(0, position);
                  int occurrences = 0;
                  for (int j = 0; j < chiffres.length(); j++) {
                     if (chiffres.charAt(j) == separateur) {
                        occurrences++;
                     }
                  }

                  // The same separator appearing twice or more is read as grouping, so "1.234.567"
                  // has no decimal part.
                  if (occurrences <= 1) {
                     if (apres == 3) {
                        int longueur = entier.length();
                        // A single separator followed by exactly three characters is grouping only
                        // when the integer part has one to three characters and is not "0". So
                        // "1.234" gives 123400 cents, "0,125" is decimal and rounds to 13, and
                        // "1234,567" is decimal.
                        if (1 <= longueur && longueur < 4 && !entier.equals("0")) {
                           decimal = null;
                        } else {
                           decimal = separateur;
                        }
                     } else {
                        decimal = separateur;
                     }
                  } else {
                     decimal = null;
                  }
               }

               // With a decimal mark, every separator before its first occurrence is removed and
               // the rest follows a dot, e.g. "1.234,56" becomes "1234.56". Something like
               // "1,2.3,4" becomes "12.3,4", which BigDecimal rejects, giving null.
               String normalise = decimal == null
                     ? NumberParser.replace(NumberParser.replace(chiffres, ".", ""), ",", "")
                     : StringFormatHelper.concat(NumberParser.replace(NumberParser.replace(chiffres.substring(0, StringsKt.indexOf(chiffres, decimal.charValue(), 0, 6)), ".", ""), ",", ""), ".", chiffres.substring(StringsKt.indexOf(chiffres, decimal.charValue(), 0, 6) + 1));
               Object resultat;
               try {
                  // Rounds half up to two places and then shifts by two, so "12.345" becomes 12.35
                  // and then 1235.
                  resultat = new BigDecimal(normalise).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
               } catch (Throwable e) {
                  resultat = new Failure(e);
               }

               return resultat instanceof Failure ? null : (Long)resultat;
            }
         }
      }

      return null;
   }

   /**
    * Trims and lower-cases with Locale.ROOT, then tests in this order: euro, then dollar, then
    * pound markers. Any other exactly-three-letter text is returned upper-cased, e.g. "chf" gives
    * "CHF". Empty input and anything else, such as "francs", give "EUR".
    */
   public final String devise(String texte) {
      if (texte == null) {
         texte = "";
      }

      String minuscule = StringsKt.trim(texte).toString();
      Locale racine = Locale.ROOT;
      minuscule = minuscule.toLowerCase(racine);
      minuscule.getClass();
      int longueur = minuscule.length();
      boolean vide;
      if (longueur != 0) {
         vide = false;
      } else {
         vide = true;
      }

      if (!vide && !StringsKt.contains(minuscule, "€", false) && !NumberParser.startsWith(minuscule, "eur", false)) {
         if (!StringsKt.contains(minuscule, "$", false) && !NumberParser.startsWith(minuscule, "usd", false) && !NumberParser.startsWith(minuscule, "dollar", false)) {
            if (!StringsKt.contains(minuscule, "£", false) && !NumberParser.startsWith(minuscule, "gbp", false) && !NumberParser.startsWith(minuscule, "livre", false)) {
               Pattern code = Pattern.compile("^[a-z]{3}$");
               code.getClass();
               if (code.matcher(minuscule).matches()) {
                  texte = minuscule.toUpperCase(racine);
                  texte.getClass();
                  return texte;
               } else {
                  return "EUR";
               }
            } else {
               return "GBP";
            }
         } else {
            return "USD";
         }
      } else {
         return "EUR";
      }
   }

   /**
    * Splits by integer division, e.g. 123456 gives 1234 and 56. The euro digits are reversed, cut
    * into threes, joined with U+202F and reversed back to "1 234". That gives "1 234,56" followed
    * by a no-break space and the symbol.
    */
   public final String formater(long montant, String devise) {
      devise.getClass();
      long euros = Math.abs(montant / 100L);
      Object[] arguments = new Object[2];
      int centimes = (int)Math.abs(montant % 100L);
      // milliers séparés par une espace fine insécable
      String format = (montant < 0L ? "-" : "") + StringsKt.reversed(CollectionsKt.joinToString(StringsKt.chunked(3, StringsKt.reversed(String.valueOf(euros)).toString()), "\u202f", null, null, null, 62)).toString().concat(",%02d\u00a0%s");
      arguments[0] = centimes;
      arguments[1] = this.symbole(devise);
      return String.format(format, Arrays.copyOf(arguments, 2));
   }

   /**
    * The hash comparisons only pre-filter; equals decides. EUR, GBP and USD get their sign, and
    * any other code comes back upper-cased unchanged.
    */
   public final String symbole(String devise) {
      devise.getClass();
      Locale racine = Locale.ROOT;
      String code = devise.toUpperCase(racine);
      code.getClass();
      int hash = code.hashCode();
      if (hash != 69026) {
         if (hash != 70357) {
            if (hash == 84326 && code.equals("USD")) {
               return "$";
            }
         } else if (code.equals("GBP")) {
            return "£";
         }
      } else if (code.equals("EUR")) {
         return "€";
      }

      devise = devise.toUpperCase(racine);
      devise.getClass();
      return devise;
   }

   static {
      // Runs at class load, so INSTANCE and EURO_ENTRE exist before any call.
      MontantsFr instance = new MontantsFr();
      INSTANCE = instance;
      EURO_ENTRE = new Regex("^(\\d+)\\s*(?:€|eur|euros?)\\s*(\\d{1,2})$", RegexOption.IGNORE_CASE);
   }
}
