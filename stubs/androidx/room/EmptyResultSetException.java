// Stand-in for the RxJava 2 pieces of Room (androidx.room:room-rxjava2), not served at the Room 2.4 line the
// build uses.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
