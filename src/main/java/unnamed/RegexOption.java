/* Stands for kotlin.text.RegexOption; callers use IGNORE_CASE. */
package unnamed;

public enum RegexOption {
    IGNORE_CASE(kotlin.text.RegexOption.IGNORE_CASE);

    final kotlin.text.RegexOption option;

    RegexOption(kotlin.text.RegexOption option) {
        this.option = option;
    }
}
