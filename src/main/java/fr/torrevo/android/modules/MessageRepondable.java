/*
 * Immutable holder for one message notification that can be answered: its key, package, app name,
 * recipient, group flag, last message text, time and the attached Notification.Action. Only some
 * fields have getters. The package and time are stored but not readable from outside.
 */
package fr.torrevo.android.modules;

import android.app.Notification;

public final class MessageRepondable {

    public static final int $stable = 8;

    private final String cle;
    private final String paquet;
    private final String app;
    private final String destinataire;
    private final boolean groupe;
    private final String dernierMessage;
    private final long quand;
    /**
     * Action taken from the notification and kept as is, exposed through getAction$app.
     */
    private final Notification.Action action;

    public MessageRepondable(String cle, String paquet, String app, String destinataire, boolean groupe, String dernierMessage, long quand, Notification.Action action) {
        this.cle = cle;
        this.paquet = paquet;
        this.app = app;
        this.destinataire = destinataire;
        this.groupe = groupe;
        this.dernierMessage = dernierMessage;
        this.quand = quand;
        this.action = action;
    }

    public final String getCle() {
        return this.cle;
    }

    public final String getApp() {
        return this.app;
    }

    public final String getDestinataire() {
        return this.destinataire;
    }

    public final boolean getGroupe() {
        return this.groupe;
    }

    public final String getDernierMessage() {
        return this.dernierMessage;
    }

    public final Notification.Action getAction$app() {
        return this.action;
    }
}
