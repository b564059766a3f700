// Where Dalvevio ran a finished request (Dalvevio client), as its final JSON names it.
package unnamed;

public enum Origin {
    DISTANT,
    LOCAL
}
