/* Stands for kotlin.text.MatchResult where only the matched text is read. */
package unnamed;

public interface RegexMatch {
    String getValue();
}
