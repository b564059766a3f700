/*
 * Decides how to send the user to the setting for a restricted access. demander gathers whether
 * access is already granted, the restricted-settings app-op mode and the installing package. It
 * passes them with the SDK level to ParametresRestreintsLogique.guideNecessaire. When a guide is
 * needed, the access is pushed onto the guide channel; otherwise the matching settings screen
 * opens directly. Each gathering helper turns any throw into null, so the decision always receives
 * a value or null.
 */
package fr.torrevo.android.modules;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import unnamed.Failure;
import unnamed.LiveChannel;
import unnamed.LiveChannelImpl;
import unnamed.LiveChannelsKt;
import unnamed.WhenErrors;

public final class ParametresRestreints {
   public static final ParametresRestreints INSTANCE;
   /**
    * Created empty at class load; demander pushes the requested access into it when the guide path
    * is chosen.
    */
   private static final LiveChannel guide;

   private ParametresRestreints() {
   }

   /**
    * Each enum value has its own check; the default branch only signals an unmatched case.
    */
   private final boolean accesDonne(Context context, AccesRestreint acces) {
      boolean donne = false;
      switch(acces) {
      case NOTIFICATIONS:
         donne = ServiceNotifications.Companion.autorise(context);
         break;
      case USAGE:
         donne = UsageTel.INSTANCE.accesUsage(context);
         break;
      default:
         WhenErrors.noBranchMatched();
      }

      return donne;
   }

   private final String installateur(Context context) {
      Object installateur;
      try {
         // Any throw, including on platforms without this call, gives a null installer, which
         // guideNecessaire treats as no guide needed.
         installateur = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
      } catch (Throwable e) {
         installateur = new Failure(e);
      }

      return (String)(installateur instanceof Failure ? null : installateur);
   }

   private final Integer modeRestreint(Context context) {
      Object mode;
      try {
         AppOpsManager appOps = (AppOpsManager)context.getSystemService(AppOpsManager.class);
         if (appOps != null) {
            // Null when no AppOpsManager exists or the check throws; guideNecessaire treats mode 0
            // as already allowed.
            mode = appOps.unsafeCheckOpNoThrow("android:access_restricted_settings", Process.myUid(), context.getPackageName());
         } else {
            mode = null;
         }
      } catch (Throwable e) {
         mode = new Failure(e);
      }

      return (Integer)(mode instanceof Failure ? null : mode);
   }

   public final void demander(Context context, AccesRestreint acces) {
      context.getClass();
      acces.getClass();
      ParametresRestreintsLogique logique = ParametresRestreintsLogique.INSTANCE;
      int version = Build.VERSION.SDK_INT;
      boolean donne = this.accesDonne(context, acces);
      Integer mode = this.modeRestreint(context);
      String installateur = this.installateur(context);
      LiveChannel canal;
      if (logique.guideNecessaire(version, donne, mode, installateur)) {
         canal = guide;
         canal.getClass();
         ((LiveChannelImpl)canal).update(null, acces);
      } else {
         this.ouvrirReglage(context, acces);
      }
   }

   public final LiveChannel getGuide() {
      return guide;
   }

   /**
    * Opens this app's system details page; any throw, such as no matching activity, is swallowed
    * so the call just does nothing.
    */
   public final void ouvrirInfos(Context context) {
      context.getClass();

      try {
         context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName())).addFlags(268435456));
      } catch (Throwable e) {
      }

   }

   /**
    * Sends each access to its own settings screen without checking whether it is already granted.
    */
   public final void ouvrirReglage(Context context, AccesRestreint acces) {
      context.getClass();
      acces.getClass();
      switch(acces) {
      case NOTIFICATIONS:
         ServiceNotifications.Companion.ouvrirReglagesDirect(context);
         break;
      case USAGE:
         UsageTel.INSTANCE.ouvrirReglagesDirect(context);
         break;
      default:
         WhenErrors.noBranchMatched();
      }

   }

   static {
      ParametresRestreints instance = new ParametresRestreints();
      INSTANCE = instance;
      guide = LiveChannelsKt.create(null);
   }
}
