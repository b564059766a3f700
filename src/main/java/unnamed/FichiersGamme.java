/*
 * Stands for no library type: the app's pair of model files that a Gamme gives for one role, the
 * main model and its projector (null when the role has none). Role reads the two fields; Moteur
 * reads it as the list of the file names the role needs.
 */
package unnamed;

import java.util.AbstractList;

public final class FichiersGamme extends AbstractList<String> {
    public final String principal;
    public final String mmproj;

    public FichiersGamme(String principal, String mmproj) {
        this.principal = principal;
        this.mmproj = mmproj;
    }

    @Override
    public String get(int index) {
        if (index == 0) return principal;
        if (index == 1 && mmproj != null) return mmproj;
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
    }

    @Override
    public int size() {
        return mmproj == null ? 1 : 2;
    }
}
