/*
 * A no-argument task chosen by kind. 0 and 1 read mail and calendar lines from a CompteMicrosoft;
 * any other value reads mail from a CompteGoogle. compte is held as Object and cast per branch, so
 * it must match kind or invoke throws ClassCastException. label is passed as the account argument.
 */
package fr.torrevo.android.modules;

import unnamed.ik1;

public final class SwitchedAccountTask implements ik1 {
    public final byte kind;
    public final Object compte;
    public final String label;

    public SwitchedAccountTask(Object compte, String label, byte kind) {
        this.kind = kind;
        this.compte = compte;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        String compte = this.label;
        Object services = this.compte;
        switch (kind) {
            case 0:
                return Synchro$lancer$2$3.lignesMail((CompteMicrosoft) services, compte);
            case 1:
                return Synchro$lancer$2$3.lignesAgenda((CompteMicrosoft) services, compte);
            default:
                return Synchro$lancer$2$1$1.lireMails((CompteGoogle) services, compte);
        }
    }
}
