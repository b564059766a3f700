// Where Dalvevio runs a request (Dalvevio client): on a remote server or on the phone.
package unnamed;

public enum Execution {
    DISTANT,
    LOCAL
}
