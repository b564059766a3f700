/* Stands for kotlin.text's lines iterator (StringsKt.lineSequence(text).iterator()). */
package unnamed;

import java.util.Iterator;

import kotlin.text.StringsKt;

public final class LineIterator implements Iterator<String> {
    private final Iterator<String> lignes;

    public LineIterator(CharSequence texte) {
        // Kotlin's lineSequence splits lazily on \n, \r\n and \r and drops the terminators, so an
        // empty text yields exactly one line, "".
        this.lignes = StringsKt.lineSequence(texte).iterator();
    }

    @Override
    public boolean hasNext() {
        return lignes.hasNext();
    }

    @Override
    public String next() {
        return lignes.next();
    }
}
