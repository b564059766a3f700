/*
 * Shows low-priority advice notifications on the "proactif" channel. idDe gives each TypeConseil a
 * fixed id, and montrer uses that id both as the notification id and as the PendingIntent request
 * code. So a new notice of the same kind replaces the previous one and keeps its own tap intent.
 * montrer checks the notification permission, ensures the channel, builds a notification that
 * opens MainActivity, and reports whether posting succeeded.
 */
package fr.torrevo.android.modules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import fr.torrevo.android.MainActivity;
import fr.torrevo.android.R;

import unnamed.Failure;
import unnamed.LineIterator;
import unnamed.NotificationBuilder;
import unnamed.NotificationStyle;
import unnamed.PermissionUtils;
import unnamed.WhenErrors;

public final class NotifsProactives {
   public static final NotifsProactives INSTANCE;

   private NotifsProactives() {
   }

   /**
    * A result of 0 from checkSelfPermission means the permission is granted.
    */
   public final boolean autorisees(Context context) {
      context.getClass();
      boolean autorise;
      if (PermissionUtils.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
         autorise = true;
      } else {
         autorise = false;
      }

      return autorise;
   }

   public final int idDe(TypeConseil conseil) {
      conseil.getClass();
      int id;
      switch(conseil) {
      case BATTERIE:
         id = 7104;
         break;
      case DEPART:
         id = 7103;
         break;
      case PLUIE:
         id = 7102;
         break;
      default:
         WhenErrors.noBranchMatched();
         id = 0;
      }

      return id;
   }

   /**
    * Returns false when the permission is missing, no NotificationManager is available, or notify
    * throws; true only after notify returned.
    */
   public final boolean montrer(Context context, int id, String titre, String texte) {
      context.getClass();
      titre.getClass();
      texte.getClass();
      if (this.autorisees(context)) {
         NotificationManager gestionnaire = (NotificationManager)context.getSystemService(NotificationManager.class);
         if (gestionnaire != null) {
            // Called on every post; NotificationManager accepts creating an existing channel
            // again. Importance 2 is the low level.
            gestionnaire.createNotificationChannel(new NotificationChannel("proactif", "Conseils et rappels de Mia", 2));
            Intent intent = (new Intent(context, MainActivity.class)).addFlags(805306368);
            PendingIntent ouverture = PendingIntent.getActivity(context, id, intent, 201326592);
            NotificationBuilder builder = new NotificationBuilder(context, "proactif");
            Notification modele = builder.notification;
            modele.icon = R.drawable.ic_cloche_trait;
            builder.contentTitle = NotificationBuilder.limitLength(titre);
            // la première ligne du texte sert de résumé
            LineIterator lignes = new LineIterator(texte);
            // Empty text yields no line, so the collapsed summary becomes an empty string while
            // the expanded style carries the full text.
            String premiereLigne = (String)(!lignes.hasNext() ? null : lignes.next());
            if (premiereLigne == null) {
               premiereLigne = "";
            }

            builder.contentText = NotificationBuilder.limitLength(premiereLigne);
            NotificationStyle style = new NotificationStyle((byte)19, false);
            style.bigText = NotificationBuilder.limitLength(texte);
            builder.setStyle(style);
            builder.contentIntent = ouverture;
            builder.addFlag(16);
            builder.priority = -1;
            builder.category = "recommendation";
            builder.addFlag(8);
            Notification notification = builder.build();
            notification.getClass();
            Object resultat;
            try {
               gestionnaire.notify(id, notification);
               resultat = Boolean.TRUE;
            } catch (Throwable e) {
               resultat = new Failure(e);
            }

            // Any throw from notify was captured as a Failure and becomes false.
            return (Boolean)(resultat instanceof Failure ? Boolean.FALSE : resultat);
         }
      }

      return false;
   }

   static {
      NotifsProactives instance = new NotifsProactives();
      INSTANCE = instance;
   }
}
