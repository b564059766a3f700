/*
 * A no-argument task that calls one Synchro$lancer$2$1$1 reader, chosen by kind, for the account
 * in label. 0 reads tasks, 1 events and 2 files; any other value reads contacts. The services and
 * label from the constructor are passed unchanged, and the reader's result is returned as is.
 */
package fr.torrevo.android.modules;

import unnamed.ik1;

public final class SwitchedGoogleTask implements ik1 {
    public final byte kind;
    public final ServicesGoogle services;
    public final String label;

    public SwitchedGoogleTask(ServicesGoogle services, String label, byte kind) {
        this.kind = kind;
        this.services = services;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        String compte = this.label;
        ServicesGoogle services = this.services;
        switch (kind) {
            case 0:
                return Synchro$lancer$2$1$1.lireTaches(services, compte);
            case 1:
                return Synchro$lancer$2$1$1.lireEvenements(services, compte);
            case 2:
                return Synchro$lancer$2$1$1.lireFichiers(services, compte);
            default:
                return Synchro$lancer$2$1$1.lireContacts(services, compte);
        }
    }
}
