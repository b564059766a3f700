/* Stands for kotlin.text.MatchResult as an element of a match sequence (Regex.findAll). */
package unnamed;

public interface MatchItem {
}
