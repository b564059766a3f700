// The state of this app's access to Dalvevio (Dalvevio client), as Dalvevio's acces() names it.
package unnamed;

public enum AccessState {
    INCONNU,
    EN_ATTENTE,
    REFUSE,
    ACCORDE
}
