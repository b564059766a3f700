/*
 * Receives broadcasts and acts only after a device boot or after an update of this app. It first
 * has PlanVie reschedule its work, then notifies Presence of the event.
 */
package fr.torrevo.android.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class DemarrageVie extends BroadcastReceiver {

   @Override public void onReceive(Context context, Intent intent) {
      // Any other broadcast action returns immediately without doing anything.
      if (!Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED) && !Objects.equals(intent.getAction(), Intent.ACTION_MY_PACKAGE_REPLACED)) {
         return;
      }
      // Runs outside the try block, so an exception thrown here escapes onReceive and Presence is
      // not notified.
      PlanVie.INSTANCE.replanifier(context);
      try {
         // Anything thrown by Presence is swallowed, so rescheduling, which has already run, is
         // not affected by a failure here.
         Presence.INSTANCE.apresEvenement(context, intent.getAction());
      } catch (Throwable ignored) {
      }
   }
}
