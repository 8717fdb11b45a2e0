// Stand-in for Firebase Auth's sign-in service internals (not served here); it makes no remote call.
package auth.api.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.dispatch.ForwardingCallback;
import app.dispatch.ResponseCallbackHolder;

import credentials.ActionSettings;
import credentials.ContextInfo;
import credentials.PhoneInfo;
import credentials.VerificationData;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class AuthServiceImpl extends FirebaseAuthServiceStub {
    static final Executor responseExecutor = Runnable::run;
    final AuthServiceState state = new AuthServiceState();
    final PendingVerificationRegistry pendingRegistry = new PendingVerificationRegistry();

    static boolean shouldAutoRetrieve(long timeout, boolean requireValidation) {
        return timeout > 0;
    }

    /**
     * These bodies are empty, so each request is dropped and no callback ever fires, whereas the
     * Firebase Auth service sends each request to its backend and reports the outcome through the
     * callbacks.
     */
    void emailSignIn(EmailSignInRequest request, AuthCallbacks callbacks) {}
    void customTokenSignIn(CustomTokenRequest request, AuthCallbacks callbacks) {}
    void fetchProviders(ProviderRequest request, AuthCallbacks callbacks) {}
    void reauthenticate(ReauthRequest request, AuthCallbacks callbacks) {}
    void unlinkProvider(UnlinkRequest request, AuthCallbacks callbacks) {}
    void verifyPhoneCredential(PhoneCredentialRequest request, AuthCallbacks callbacks) {}
    void linkCredential(LinkCredentialRequest request, AuthCallbacks callbacks) {}
    void reauthenticateWithPhone(ReauthWithPhoneRequest request, AuthCallbacks callbacks) {}
}

/** Binder stub base: checks the interface token, then hands the call to dispatchTransaction. */
abstract class InterfaceBinder extends Binder implements IInterface {
    InterfaceBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}

interface AuthServiceInterface extends IInterface {}

interface AuthCallbacks extends IInterface {}

class AuthCallbacksProxy implements AuthCallbacks {
    private final IBinder remote;

    AuthCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

final class ParcelableHelper {
    static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}

class AuthServiceState {
    final Object remote = new RemoteAuthApi();

    void execute(String key, Object callback) {}
    void requestActionCode(ActionCodeRequestData data, ResponseCallbackWrapper callback) {}
}

class RemoteAuthApi {
    void signInWithCredential(ProviderCredential credential, ResponseCallbackRetryCleanup callback) {}
    void sendRequest(EmailLinkRequestData data, ResponseCallbackAdapter callback) {}
    void sendCallbackRequest(EmailLinkRequestData data, results.ResultCallback callback) {}
    void signUp(SignUpData data, Object callback) {}
    void verifyToken(VerifyTokenData data, relay.ResponseRelay callback) {}
    void sendVerificationCode(SendCodeRequestData data, VerificationResultAdapter callback) {}
    void startEnrollment(EnrollmentStartData data, VerificationResultAdapter callback) {}
    void startSignIn(SignInStartData data, SignInResultAdapter callback) {}
    void finalizeSignIn(Object token, FinalizeSignInData data, ResponseCallbackHolder callback) {}
    void fetchConfig(String key, ConfigCallback callback) {}
    void sendActionCode(ActionCodeRequestData data, ForwardingCallback callback) {}
}

/** Phone numbers with a verification under way, each with the callbacks waiting on it. */
class PendingVerificationRegistry {
    private final Map<String, Object> pending = new HashMap<>();

    boolean hasPending(String phoneNumber) { return pending.containsKey(phoneNumber); }
    void attach(ResponseCallbackWrapper callback, String phoneNumber) {}
    void remove(String phoneNumber) { pending.remove(phoneNumber); }
    void register(String phoneNumber, ResponseCallbackWrapper callback, long timeout, boolean requireValidation) { pending.put(phoneNumber, callback); }
    Object getRetrievalInfo() { return this; }
}

class ResponseCallbackWrapper { ResponseCallbackWrapper(AuthCallbacks callbacks, Executor executor) {} }
class ProviderCredential { ProviderCredential(String providerId, String credential) {} }
class ResponseCallbackRetryCleanup { ResponseCallbackRetryCleanup(AuthServiceState state, ResponseCallbackWrapper callback, int kind) {} }
class VerifyCallback { VerifyCallback(AuthServiceState state, String value, ResponseCallbackWrapper callback, int kind) {} }
class EmailLinkRequestData { EmailLinkRequestData(String... values) {} }
class ResponseCallbackAdapter { ResponseCallbackAdapter(AuthServiceState state, ResponseCallbackWrapper callback, int kind) {} }
class CallbackAdapter { CallbackAdapter(AuthServiceState state, ResponseCallbackWrapper callback, int kind) {} }
class RetrieveCallbackAdapter { RetrieveCallbackAdapter(AuthServiceState state, String email, ResponseCallbackWrapper callback) {} }
class SignUpData { SignUpData(String email, String password, String tenantId) {} }
class SignUpCallback { SignUpCallback(ResponseCallbackWrapper callback) {} }
class VerifyTokenData { String token; String tenantId; }
class CallbackRelay { CallbackRelay(Object target) {} }
class PendingVerificationCallback { PendingVerificationCallback(PendingVerificationRegistry registry, ResponseCallbackWrapper callback, String phoneNumber) {} }
class VerificationResultAdapter { VerificationResultAdapter(PendingVerificationCallback callback, int kind) {} }
class SignInResultAdapter { SignInResultAdapter(PendingVerificationCallback callback, int kind) {} }
class ConfigCallback { ConfigCallback(ResponseCallbackWrapper callback) {} }
class FinalizeEnrollmentData { FinalizeEnrollmentData(String idToken, String verificationId, String code, String displayName) {} }
class FinalizeSignInData { FinalizeSignInData(String sessionId, String verificationId, String code) {} }
class EnrollmentStartData {
    CallbackRelay retrievalRelay;
    EnrollmentStartData(String idToken, String phoneNumber, String tenantId, String recaptchaToken, String clientInfo) {}
}
class SignInStartData {
    CallbackRelay retrievalRelay;
    SignInStartData(String session, String enrollmentId, String phoneNumber, String tenantId, String recaptchaToken, String clientInfo) {}
}
class ActionCodeRequestData {
    String idToken, email, tenantId;
    ActionSettings settings;
    ActionCodeRequestData(int requestType) {}
    ActionCodeRequestData(ActionSettings settings, String newEmail, String idToken) {}
}
class SendCodeRequestData implements Serializable {
    String phoneNumber;
    boolean forceResend;
    long timeout;
    boolean requireValidation;
    transient CallbackRelay retrievalRelay;
}

/** A request parcelable; it travels in the Parcel as a serialized object. */
abstract class AuthRequest implements Parcelable, Serializable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Here the whole object is written with Java serialization, and the creator below reads it
     * back the same way; Firebase Auth's own request types write their fields one by one as safe
     * parcelables instead.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    @SuppressWarnings("unchecked")
    static <T> Parcelable.Creator<T> creator(Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return type.cast(in.readSerializable());
            }

            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}

class EmailSignInRequest extends AuthRequest { static final Creator<EmailSignInRequest> CREATOR = creator(EmailSignInRequest.class); }
class CustomTokenRequest extends AuthRequest { static final Creator<CustomTokenRequest> CREATOR = creator(CustomTokenRequest.class); }
class ProviderRequest extends AuthRequest { static final Creator<ProviderRequest> CREATOR = creator(ProviderRequest.class); }
class ReauthRequest extends AuthRequest { static final Creator<ReauthRequest> CREATOR = creator(ReauthRequest.class); }
class UnlinkRequest extends AuthRequest { static final Creator<UnlinkRequest> CREATOR = creator(UnlinkRequest.class); }
class PhoneCredentialRequest extends AuthRequest { static final Creator<PhoneCredentialRequest> CREATOR = creator(PhoneCredentialRequest.class); }
class LinkCredentialRequest extends AuthRequest { static final Creator<LinkCredentialRequest> CREATOR = creator(LinkCredentialRequest.class); }
class ReauthWithPhoneRequest extends AuthRequest { static final Creator<ReauthWithPhoneRequest> CREATOR = creator(ReauthWithPhoneRequest.class); }
class CreateUserRequest extends AuthRequest {
    static final Creator<CreateUserRequest> CREATOR = creator(CreateUserRequest.class);
    String providerId, credential;
}
class PasswordRequest extends AuthRequest {
    static final Creator<PasswordRequest> CREATOR = creator(PasswordRequest.class);
    String email;
    ContextInfo contextInfo;
}
class EmailPasswordRequest extends AuthRequest {
    static final Creator<EmailPasswordRequest> CREATOR = creator(EmailPasswordRequest.class);
    String email, password;
}
class PhoneRequest extends AuthRequest {
    static final Creator<PhoneRequest> CREATOR = creator(PhoneRequest.class);
    String verificationId, code;
}
class SignUpRequest extends AuthRequest {
    static final Creator<SignUpRequest> CREATOR = creator(SignUpRequest.class);
    String email, password, name;
}
class EmailLinkRequest extends AuthRequest {
    static final Creator<EmailLinkRequest> CREATOR = creator(EmailLinkRequest.class);
    String email, link;
}
class SendVerificationRequest extends AuthRequest {
    static final Creator<SendVerificationRequest> CREATOR = creator(SendVerificationRequest.class);
    String idToken;
}
class ResetPasswordRequest extends AuthRequest {
    static final Creator<ResetPasswordRequest> CREATOR = creator(ResetPasswordRequest.class);
    String email, code;
}
class DeleteRequest extends AuthRequest {
    static final Creator<DeleteRequest> CREATOR = creator(DeleteRequest.class);
    String idToken;
}
class ProfileRequest extends AuthRequest {
    static final Creator<ProfileRequest> CREATOR = creator(ProfileRequest.class);
    String idToken;
}
class DeleteAccountRequest extends AuthRequest {
    static final Creator<DeleteAccountRequest> CREATOR = creator(DeleteAccountRequest.class);
    String idToken;
}
class EmailSignUpRequest extends AuthRequest {
    static final Creator<EmailSignUpRequest> CREATOR = creator(EmailSignUpRequest.class);
    String email, tenantId;
}
class VerifyTokenRequest extends AuthRequest {
    static final Creator<VerifyTokenRequest> CREATOR = creator(VerifyTokenRequest.class);
    String token, tenantId;
}
class PasswordSignUpRequest extends AuthRequest {
    static final Creator<PasswordSignUpRequest> CREATOR = creator(PasswordSignUpRequest.class);
    String email, password, tenantId;
}
class SendCodeRequest extends AuthRequest {
    static final Creator<SendCodeRequest> CREATOR = creator(SendCodeRequest.class);
    SendCodeRequestData requestData;
}
class SendVerificationEmailRequest extends AuthRequest {
    static final Creator<SendVerificationEmailRequest> CREATOR = creator(SendVerificationEmailRequest.class);
    String idToken;
    ActionSettings settings;
}
class ConfigRequest extends AuthRequest {
    static final Creator<ConfigRequest> CREATOR = creator(ConfigRequest.class);
    String key;
}
class SendActionCodeRequest extends AuthRequest {
    static final Creator<SendActionCodeRequest> CREATOR = creator(SendActionCodeRequest.class);
    String email, tenantId;
    ActionSettings settings;
}
class EnrollPhoneRequest extends AuthRequest {
    static final Creator<EnrollPhoneRequest> CREATOR = creator(EnrollPhoneRequest.class);
    String phoneNumber, idToken, tenantId, recaptchaToken, clientInfo;
    boolean forceResend, requireValidation;
    long timeout;
}
class PasswordReauthRequest extends AuthRequest {
    static final Creator<PasswordReauthRequest> CREATOR = creator(PasswordReauthRequest.class);
    String idToken, password;
}
class FinalizeEnrollmentRequest extends AuthRequest {
    static final Creator<FinalizeEnrollmentRequest> CREATOR = creator(FinalizeEnrollmentRequest.class);
    String idToken, displayName;
    VerificationData verification;
}
class PhoneSignInRequest extends AuthRequest {
    static final Creator<PhoneSignInRequest> CREATOR = creator(PhoneSignInRequest.class);
    PhoneInfo phoneInfo;
    String session, tenantId, recaptchaToken, clientInfo;
    boolean forceResend, requireValidation;
    long timeout;
}
class FinalizeSignInRequest extends AuthRequest {
    static final Creator<FinalizeSignInRequest> CREATOR = creator(FinalizeSignInRequest.class);
    String sessionId;
    VerificationData verification;
}
class ChangeEmailRequest extends AuthRequest {
    static final Creator<ChangeEmailRequest> CREATOR = creator(ChangeEmailRequest.class);
    String idToken, newEmail;
    ActionSettings settings;
}
