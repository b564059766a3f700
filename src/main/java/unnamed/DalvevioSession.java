// An open session with Dalvevio's service (Dalvevio client): the client's
// fr.dalvevio.client.DalvevioClient, under the name its connection uses.
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import fr.dalvevio.client.DalvevioClient;
import fr.dalvevio.client.IDalvevio;

public class DalvevioSession extends DalvevioClient {
    public DalvevioSession(Context contexte, IDalvevio service, ServiceConnection connexion) {
        super(contexte, service, connexion);
    }
}
