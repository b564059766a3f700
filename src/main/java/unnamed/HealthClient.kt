/*
 * Stands for androidx.health.connect.client.HealthConnectClient: getOrCreate, getSdkStatus and
 * SETTINGS_ACTION (= ACTION_HEALTH_CONNECT_SETTINGS) on the class, every client call handed on to
 * the real client.
 */
package unnamed

import android.content.Context
import androidx.health.connect.client.HealthConnectClient

class HealthClient(val reel: HealthConnectClient) : HealthConnectClient by reel {
    companion object {
        val SETTINGS_ACTION: String = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS

        fun getOrCreate(context: Context): HealthClient = HealthClient(HealthConnectClient.getOrCreate(context))

        fun getSdkStatus(context: Context, providerPackageName: String): Int =
            HealthConnectClient.getSdkStatus(context, providerPackageName)
    }
}
