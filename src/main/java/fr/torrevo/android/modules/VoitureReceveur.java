/*
 * Reacts to a Bluetooth ACL connection broadcast. If the VOITURE module is active and the
 * connected device's address equals the one stored under "voiture_adresse", it posts a
 * notification that opens VoitureActivity when tapped. Any other action, an inactive module or a
 * different device ends the call without effect.
 */
package fr.torrevo.android.modules;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fr.torrevo.android.R;

import unnamed.IntentExtras;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Quand le téléphone se connecte en bluetooth à la voiture enregistrée, propose par une
 * notification de passer en mains libres.
 */
public final class VoitureReceveur extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACL connections go further, so the Modules lookup below never runs for unrelated
        // broadcasts.
        if (!Intrinsics.areEqual(intent.getAction(), BluetoothDevice.ACTION_ACL_CONNECTED)) return;
        if (new Modules(context).actifs().contains(ModuleMia.VOITURE)) {
            BluetoothDevice connecte;
            // From API 33 the device extra is read through IntentExtras.getDevice; older releases
            // use the untyped getParcelableExtra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                connecte = (BluetoothDevice) IntentExtras.getDevice(intent);
            } else {
                connecte = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
            String voiture = VieStock.INSTANCE.texte(context, "voiture_adresse");
            // A missing device extra gives a null address here instead of a crash.
            String adresse = connecte != null ? connecte.getAddress() : null;
            if (!StringsKt.isBlank(voiture) && Intrinsics.areEqual(adresse, voiture)) {
                PlanVie.INSTANCE.canal(context);
                // Request code 3 with FLAG_UPDATE_CURRENT makes every connection reuse and refresh
                // the same PendingIntent. FLAG_IMMUTABLE is required for PendingIntents from
                // Android 12.
                PendingIntent ouvrir =
                    PendingIntent.getActivity(
                        context,
                        3,
                        new Intent(context, VoitureActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Because the id 4242 is fixed, a second connection replaces the earlier
                // notification instead of adding another. Auto-cancel clears it once it is tapped.
                context.getSystemService(NotificationManager.class)
                    .notify(
                        4242,
                        new Notification.Builder(context, "vie")
                            .setSmallIcon(R.drawable.ic_cloche_trait)
                            .setContentTitle("Mode voiture")
                            .setContentText(
                                "Tu viens de te connecter à la voiture : touche pour passer " +
                                    "en mains libres.")
                            .setContentIntent(ouvrir)
                            .setAutoCancel(true)
                            .setVisibility(Notification.VISIBILITY_PRIVATE)
                            .setCategory(Notification.CATEGORY_NAVIGATION)
                            .build());
            }
        }
    }
}
