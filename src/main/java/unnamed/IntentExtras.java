// Stands for androidx.core.content.IntentCompat.getParcelableExtra(intent,
// BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class): getDevice.
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import androidx.core.content.IntentCompat;

public final class IntentExtras {
    private IntentExtras() {
    }

    /**
     * Reads the Bluetooth device from the intent's EXTRA_DEVICE extra through IntentCompat, which
     * picks the typed or untyped lookup by platform version; null when the extra is absent.
     */
    public static BluetoothDevice getDevice(Intent intent) {
        return IntentCompat.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
    }
}
