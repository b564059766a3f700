/*
 * Stands for androidx.health.connect.client.HealthConnectClient: getOrCreate, getSdkStatus and
 * SETTINGS_ACTION (= ACTION_HEALTH_CONNECT_SETTINGS) on the class, every client call handed on to
 * the real client; aggregateByPeriod = aggregateGroupByPeriod, aggregateByDuration =
 * aggregateGroupByDuration, and its permission controller's grantedPermissions =
 * getGrantedPermissions.
 */
package unnamed

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest

class HealthClient(val reel: HealthConnectClient) : HealthConnectClient by reel {
    /** Le contrôleur de permissions du client réel. */
    class Permissions(val reel: PermissionController) : PermissionController by reel {
        suspend fun grantedPermissions(): Set<String> = reel.getGrantedPermissions()
    }

    override val permissionController: Permissions = Permissions(reel.permissionController)

    suspend fun aggregateByPeriod(request: AggregateGroupByPeriodRequest): List<AggregationResultGroupedByPeriod> =
        reel.aggregateGroupByPeriod(request)

    suspend fun aggregateByDuration(request: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration> =
        reel.aggregateGroupByDuration(request)

    companion object {
        val SETTINGS_ACTION: String = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS

        fun getOrCreate(context: Context): HealthClient = HealthClient(HealthConnectClient.getOrCreate(context))

        fun getSdkStatus(context: Context, providerPackageName: String): Int =
            HealthConnectClient.getSdkStatus(context, providerPackageName)
    }
}
