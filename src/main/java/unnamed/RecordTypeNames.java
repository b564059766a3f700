// Stands for Health Connect's internal map from a record type to the name in its permission
// (HealthPermission.RECORD_TYPE_TO_PERMISSION).
package unnamed;

import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.Record;
import java.util.Map;
import kotlin.reflect.KClass;

public final class RecordTypeNames {
    public static final Map<KClass<? extends Record>, String> RECORD_TYPE_TO_NAME =
            HealthPermission.Companion.getRECORD_TYPE_TO_PERMISSION$connect_client_release();

    private RecordTypeNames() {
    }
}
