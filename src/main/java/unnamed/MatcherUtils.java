/*
 * Stands for kotlin.text's Matcher.findNext(from, input) (private in RegexKt): the first match at
 * or after from, or null.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatcherUtils {
    private MatcherUtils() {
    }

    public static MatchResult findFirst(Matcher matcher, int depuis, String texte) {
        return MatchResult.de(new kotlin.text.Regex(matcher.pattern()).find(texte, depuis));
    }
}
