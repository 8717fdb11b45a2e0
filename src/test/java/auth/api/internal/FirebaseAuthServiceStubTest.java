/*
 * Drives AuthServiceImpl through onTransact with hand-built parcels. Code 101 with an
 * EmailSignInRequest must reach emailSignIn and write a reply with no exception, and code 102 with
 * no request must throw NullPointerException with the message null reference.
 */
package auth.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAuthServiceStubTest {
    private static Parcel request(AuthRequest request) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthService");
        // A 0/1 flag ahead of the request marks whether it is present, the usual layout for a
        // Parcelable inside a parcel.
        data.writeInt(request == null ? 0 : 1);
        if (request != null) request.writeToParcel(data, 0);
        data.writeStrongBinder(new Binder());
        // Rewinds the parcel so onTransact reads from the start, beginning with the interface
        // token.
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void signInRequestReachesTheService() throws Exception {
        EmailSignInRequest[] received = new EmailSignInRequest[1];
        AuthServiceImpl service = new AuthServiceImpl() {
            @Override
            void emailSignIn(EmailSignInRequest request, AuthCallbacks callbacks) {
                received[0] = request;
            }
        };
        Parcel reply = Parcel.obtain();
        assertTrue(service.onTransact(101, request(new EmailSignInRequest()), reply, 0));
        assertNotNull(received[0]);
        reply.setDataPosition(0);
        // readException throws if the service wrote an exception into the reply, so the test
        // passes only when none was written.
        reply.readException();
    }

    @Test
    public void missingRequestIsRejected() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new AuthServiceImpl().onTransact(102, request(null), Parcel.obtain(), 0));
        assertEquals("null reference", e.getMessage());
    }
}
