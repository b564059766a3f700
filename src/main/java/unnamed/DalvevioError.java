// An error from Dalvevio or the binding to it (Dalvevio client): the client's
// fr.dalvevio.client.DalvevioException, under the name its callbacks use.
package unnamed;

import fr.dalvevio.client.DalvevioException;

public class DalvevioError extends DalvevioException {
    public DalvevioError(String code, String message) {
        super(code, message);
    }
}
