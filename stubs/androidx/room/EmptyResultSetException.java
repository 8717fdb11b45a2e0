// Stand-in for androidx.room.EmptyResultSetException of room-rxjava2 (not served at 2.4.2):
// what a DAO's Single fails with when its query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
