/*
 * HOMONYM. In the compose files: androidx.compose.ui.unit.TextUnitKt.getSp(int) (G), on the packed
 * form of a TextUnit (a long). In ClimatMaison and QuestionsDepenses: kotlin.text's
 * Matcher.findNext(from, input) (y, private in RegexKt): the first match at or after from, or null.
 */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

import java.util.regex.Matcher;

public final class e32 {
    private e32() {
    }

    public static long G(int value) {
        return TextUnitKt.getSp(value);
    }

    public static kotlin.text.MatchResult y(Matcher matcher, int depuis, String texte) {
        return new kotlin.text.Regex(matcher.pattern()).find(texte, depuis);
    }
}
