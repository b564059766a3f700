// The access answer of Dalvevio (Dalvevio client): the access state and whether Dalvevio is
// connected to an account.
package unnamed;

public final class AccessResult {
    public final AccessState state;
    public final boolean connected;

    public AccessResult(AccessState state, boolean connected) {
        this.state = state;
        this.connected = connected;
    }
}
