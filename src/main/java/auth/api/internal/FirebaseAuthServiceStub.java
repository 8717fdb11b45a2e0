/*
 * Receives authentication calls sent across a Binder connection, decodes each call's request and
 * reply channel from the incoming Parcel, and starts the matching operation. dispatchTransaction
 * selects a branch from the transaction code. Each branch reads a request object, then a callback
 * binder, and turns that binder into an AuthCallbacks reference. It then either passes both to a
 * method on AuthServiceImpl or validates the fields itself and sends a request through the shared
 * AuthServiceState, wrapping the callbacks so replies run on AuthServiceImpl.responseExecutor. The
 * three phone-verification branches also read and update service.pendingRegistry, so a second
 * request for a number already in flight can join the first instead of sending again.
 */
package auth.api.internal;

import app.dispatch.CallbackInvoker;
import app.dispatch.ForwardingCallback;
import app.dispatch.ResponseCallbackHolder;
import com.google.android.gms.common.internal.Preconditions;
import credentials.ActionSettings;
import credentials.ContextInfo;
import credentials.PhoneInfo;
import credentials.VerificationData;
import deletes.DeleteCallback;
import reauth.ReauthCallback;
import relay.ResponseRelay;
import responses.AccountResponseCallback;
import results.ResultCallback;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

/**
 * Abstract base for the service side of the interface. Every branch casts this to AuthServiceImpl,
 * so the only subclass that can serve transactions is AuthServiceImpl or one of its subclasses;
 * any other subclass fails with ClassCastException on the first call.
 */
public abstract class FirebaseAuthServiceStub extends InterfaceBinder implements AuthServiceInterface {

    /**
     * Passes the service descriptor to InterfaceBinder. The same string family is used below, with
     * the callbacks descriptor, to recognise a callback object that lives in this process.
     */
    public FirebaseAuthServiceStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Decodes one incoming transaction and starts the matching operation without waiting for its
     * result; the result reaches the caller later through the callbacks read from dataParcel.
     * Returns true after writing an empty no-exception reply for every code listed below,
     * including a phone request that only joins a pending one. Returns false and writes nothing to
     * reply for any other code, for example 110, 118 or 125. A runtime exception thrown by a
     * failed check leaves the method before writeNoException runs.
     */
    @Override public final boolean dispatchTransaction(int code, Parcel dataParcel, Parcel reply, int flags) throws RemoteException {
        // Shared by all branches and left null when the caller sent no callback binder; most
        // branches then stop at the requireNonNull check on it.
        AuthCallbacks callbacks = null;
        // Arrow cases never fall through, so exactly one branch runs per code. Codes 101 to 109
        // are handled here, and every other code goes to the nested switch in the default branch.
        switch (code) {
            case 101 -> {
                // The request must be read before the callback binder, because the caller writes
                // them in that order and a Parcel is read sequentially; swapping the two reads
                // would decode the wrong bytes.
                EmailSignInRequest emailSignInRequest = ParcelableHelper.readParcelable(dataParcel, EmailSignInRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                // A null binder leaves callbacks null; this branch passes it on unchecked to
                // emailSignIn.
                if (binder != null) {
                    // queryLocalInterface returns the object itself when the callback lives in
                    // this process and was registered under this descriptor, so calls on it stay
                    // direct; for a remote caller it returns null and the else branch builds a
                    // proxy that marshals each call back over the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                // The cast requires the runtime object to be an AuthServiceImpl; every later
                // branch relies on the same cast.
                AuthServiceImpl service = (AuthServiceImpl) this;
                // Validation for this request, if any, happens inside emailSignIn; this branch
                // only decodes and forwards.
                service.emailSignIn(emailSignInRequest, callbacks);
            }
            // Builds a provider credential from the request and sends it as a sign-in through the
            // remote API.
            case 102 -> {
                CreateUserRequest createUserRequest = ParcelableHelper.readParcelable(dataParcel, CreateUserRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                // The request must be non-null and carry a non-empty providerId; checkNotEmpty
                // rejects null or empty strings with IllegalArgumentException, and requireNonNull
                // throws NullPointerException with the message "null reference".
                Objects.requireNonNull(createUserRequest, "null reference");
                Preconditions.checkNotEmpty(createUserRequest.providerId);
                Objects.requireNonNull(callbacks, "null reference");
                // Pairs the provider id with the request's credential field. The credential field
                // itself is not checked here.
                ProviderCredential providerCredential = new ProviderCredential(createUserRequest.providerId, createUserRequest.credential);
                AuthServiceState state = service.state;
                // Replies go through this wrapper, which pairs the caller's callbacks with
                // AuthServiceImpl.responseExecutor; most later branches build the same wrapper.
                ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                // service.state must already be set on the service before any transaction arrives,
                // otherwise this throws NullPointerException before any request is sent.
                Objects.requireNonNull(state);
                ((RemoteAuthApi) state.remote).signInWithCredential(providerCredential, new ResponseCallbackRetryCleanup(state, wrapper, 2));
            }
            case 103 -> {
                // Forwards a custom-token request and its callbacks, possibly null, to
                // customTokenSignIn without checking either here.
                CustomTokenRequest customTokenRequest = ParcelableHelper.readParcelable(dataParcel, CustomTokenRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                service.customTokenSignIn(customTokenRequest, callbacks);
            }
            case 104 -> {
                // Requires a non-null request, a non-empty email and a non-null contextInfo, and a
                // callback binder. The email becomes the key passed to state.execute, while the
                // AccountResponseCallback receives the state, the context info and the reply
                // wrapper.
                PasswordRequest passwordRequest = ParcelableHelper.readParcelable(dataParcel, PasswordRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                Objects.requireNonNull(passwordRequest, "null reference");
                Preconditions.checkNotEmpty(passwordRequest.email);
                Objects.requireNonNull(passwordRequest.contextInfo, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                AuthServiceState state = service.state;
                String email = passwordRequest.email;
                ContextInfo contextInfo = passwordRequest.contextInfo;
                ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                Objects.requireNonNull(state);
                // These checks repeat the ones on the request fields above for the same values, so
                // they do not change which inputs are rejected.
                Preconditions.checkNotEmpty(email);
                Objects.requireNonNull(contextInfo, "null reference");
                state.execute(email, new AccountResponseCallback(state, contextInfo, wrapper));
            }
            case 105 -> {
                // Requires non-empty email and password. state.execute is keyed by the email, and
                // the password travels inside the VerifyCallback together with the wrapper and the
                // mode value 2.
                EmailPasswordRequest emailPasswordRequest = ParcelableHelper.readParcelable(dataParcel, EmailPasswordRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                Objects.requireNonNull(emailPasswordRequest, "null reference");
                Preconditions.checkNotEmpty(emailPasswordRequest.email);
                // Both checks run before callbacks is checked, so a request missing its password
                // fails with IllegalArgumentException even when no callback binder was sent.
                Preconditions.checkNotEmpty(emailPasswordRequest.password);
                Objects.requireNonNull(callbacks, "null reference");
                AuthServiceState state = service.state;
                String email = emailPasswordRequest.email;
                String password = emailPasswordRequest.password;
                ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                Objects.requireNonNull(state);
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(password);
                state.execute(email, new VerifyCallback(state, password, wrapper, 2));
            }
            case 106 -> {
                // Requires a non-empty verificationId and code. The verification id is the key
                // given to state.execute, and the SMS code is carried by the CallbackInvoker built
                // with mode value 2.
                PhoneRequest phoneRequest = ParcelableHelper.readParcelable(dataParcel, PhoneRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                Objects.requireNonNull(phoneRequest, "null reference");
                Preconditions.checkNotEmpty(phoneRequest.verificationId);
                Preconditions.checkNotEmpty(phoneRequest.code);
                Objects.requireNonNull(callbacks, "null reference");
                AuthServiceState state = service.state;
                String verificationId = phoneRequest.verificationId;
                String smsCode = phoneRequest.code;
                ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                Objects.requireNonNull(state);
                Preconditions.checkNotEmpty(verificationId);
                Preconditions.checkNotEmpty(smsCode);
                state.execute(verificationId, new CallbackInvoker(state, smsCode, wrapper, 2));
            }
            case 107 -> {
                // Sends an EmailLinkRequestData built from email, password and name through
                // remote.sendRequest. Email and password must be non-empty; name is passed as
                // read, so it may be null or empty.
                SignUpRequest signUpRequest = ParcelableHelper.readParcelable(dataParcel, SignUpRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                Objects.requireNonNull(signUpRequest, "null reference");
                Preconditions.checkNotEmpty(signUpRequest.email);
                Preconditions.checkNotEmpty(signUpRequest.password);
                Objects.requireNonNull(callbacks, "null reference");
                AuthServiceState state = service.state;
                String email = signUpRequest.email;
                String password = signUpRequest.password;
                String name = signUpRequest.name;
                ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                Objects.requireNonNull(state);
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(password);
                // The reply is routed through a ResponseCallbackAdapter with mode value 0; case
                // 116 uses the same adapter type with value 1.
                EmailLinkRequestData emailLinkRequestData = new EmailLinkRequestData(email, password, name);
                ((RemoteAuthApi) state.remote).sendRequest(emailLinkRequestData, new ResponseCallbackAdapter(state, wrapper, 0));
            }
            case 108 -> {
                // Forwards a provider lookup request and its callbacks to fetchProviders with no
                // checks in this branch.
                ProviderRequest providerRequest = ParcelableHelper.readParcelable(dataParcel, ProviderRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                service.fetchProviders(providerRequest, callbacks);
            }
            case 109 -> {
                // Requires a non-null request with a non-empty email. The callback reference is
                // not checked in this branch, so a missing binder still reaches the wrapper as
                // null.
                EmailLinkRequest emailLinkRequest = ParcelableHelper.readParcelable(dataParcel, EmailLinkRequest.CREATOR);
                IBinder binder = dataParcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceImpl service = (AuthServiceImpl) this;
                Objects.requireNonNull(emailLinkRequest, "null reference");
                Preconditions.checkNotEmpty(emailLinkRequest.email);
                AuthServiceState state = service.state;
                String email = emailLinkRequest.email;
                // The link is not checked; EmailLinkRequestData receives it as read from the
                // request.
                String link = emailLinkRequest.link;
                ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                Objects.requireNonNull(state);
                Preconditions.checkNotEmpty(email);
                // The two-argument EmailLinkRequestData goes through sendCallbackRequest, and the
                // reply is handled by a ResultCallback that holds only the wrapper and the value
                // 2, not the state.
                EmailLinkRequestData emailLinkRequestData = new EmailLinkRequestData(email, link);
                ((RemoteAuthApi) state.remote).sendCallbackRequest(emailLinkRequestData, new ResultCallback(wrapper, 2));
            }
            // Holds the codes from 111 upward; any code not listed here, including those below
            // 101, reaches the inner default and returns false.
            default -> {
                switch (code) {
                    case 111 -> {
                        // Forwards the reauthentication request and its callbacks to
                        // reauthenticate with no checks in this branch.
                        ReauthRequest reauthRequest = ParcelableHelper.readParcelable(dataParcel, ReauthRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        service.reauthenticate(reauthRequest, callbacks);
                    }
                    case 112 -> {
                        // Forwards the unlink request and its callbacks to unlinkProvider with no
                        // checks in this branch.
                        UnlinkRequest unlinkRequest = ParcelableHelper.readParcelable(dataParcel, UnlinkRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        service.unlinkProvider(unlinkRequest, callbacks);
                    }
                    case 113 -> {
                        // Requires a non-empty idToken. The token is the key for state.execute,
                        // and the reply goes through a CallbackAdapter with mode value 0; case 115
                        // uses the same adapter with value 1.
                        SendVerificationRequest sendVerificationRequest = ParcelableHelper.readParcelable(dataParcel, SendVerificationRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(sendVerificationRequest, "null reference");
                        Preconditions.checkNotEmpty(sendVerificationRequest.idToken);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = sendVerificationRequest.idToken;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(idToken);
                        state.execute(idToken, new CallbackAdapter(state, wrapper, 0));
                    }
                    case 114 -> {
                        // Requires non-empty email and code. Unlike the other keyed branches,
                        // state.execute is keyed by the reset code, while the email is carried
                        // inside the RetrieveCallbackAdapter; swapping the two would change which
                        // value execute receives as its key.
                        ResetPasswordRequest resetPasswordRequest = ParcelableHelper.readParcelable(dataParcel, ResetPasswordRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(resetPasswordRequest, "null reference");
                        Preconditions.checkNotEmpty(resetPasswordRequest.email);
                        Preconditions.checkNotEmpty(resetPasswordRequest.code);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String email = resetPasswordRequest.email;
                        String resetCode = resetPasswordRequest.code;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(email);
                        Preconditions.checkNotEmpty(resetCode);
                        state.execute(resetCode, new RetrieveCallbackAdapter(state, email, wrapper));
                    }
                    case 115 -> {
                        // Same shape as case 113: a non-empty idToken is the execute key, and the
                        // CallbackAdapter is built with mode value 1 instead of 0.
                        DeleteRequest deleteRequest = ParcelableHelper.readParcelable(dataParcel, DeleteRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(deleteRequest, "null reference");
                        Preconditions.checkNotEmpty(deleteRequest.idToken);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = deleteRequest.idToken;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(idToken);
                        state.execute(idToken, new CallbackAdapter(state, wrapper, 1));
                    }
                    case 116 -> {
                        // Requires a non-null request and callback, but the idToken is not
                        // checked; it is placed as read into a one-argument EmailLinkRequestData.
                        ProfileRequest profileRequest = ParcelableHelper.readParcelable(dataParcel, ProfileRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(profileRequest, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = profileRequest.idToken;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        // Sent through sendRequest with a ResponseCallbackAdapter of mode value 1,
                        // the same adapter case 107 builds with value 0.
                        EmailLinkRequestData clientRequest = new EmailLinkRequestData(idToken);
                        ((RemoteAuthApi) state.remote).sendRequest(clientRequest, new ResponseCallbackAdapter(state, wrapper, 1));
                    }
                    case 117 -> {
                        // Requires a non-empty idToken, which becomes the execute key; the reply
                        // is handled by a DeleteCallback that holds the state and the wrapper.
                        DeleteAccountRequest deleteAccountRequest = ParcelableHelper.readParcelable(dataParcel, DeleteAccountRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(deleteAccountRequest, "null reference");
                        Preconditions.checkNotEmpty(deleteAccountRequest.idToken);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = deleteAccountRequest.idToken;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(idToken);
                        state.execute(idToken, new DeleteCallback(state, wrapper));
                    }
                    case 119 -> {
                        // Requires a non-empty email and a callback binder, then signs up through
                        // remote.signUp with a SignUpCallback that wraps only the reply wrapper.
                        EmailSignUpRequest emailSignUpRequest = ParcelableHelper.readParcelable(dataParcel, EmailSignUpRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        // This branch keeps its own local instead of the shared callbacks
                        // variable; it resolves the binder the same way and is still null when no
                        // binder was sent.
                        AuthCallbacks requestCallbacks;
                        if (binder == null) {
                            requestCallbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                requestCallbacks = (AuthCallbacks) localInterface;
                            } else {
                                requestCallbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(emailSignUpRequest, "null reference");
                        Preconditions.checkNotEmpty(emailSignUpRequest.email);
                        Objects.requireNonNull(requestCallbacks, "null reference");
                        AuthServiceState state = service.state;
                        String email = emailSignUpRequest.email;
                        String tenantId = emailSignUpRequest.tenantId;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(requestCallbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(email);
                        // The password slot is passed as null, so the sign-up carries only the
                        // email and the tenant id; tenantId is passed as read and may be null.
                        SignUpData signUpData = new SignUpData(email, null, tenantId);
                        ((RemoteAuthApi) state.remote).signUp(signUpData, new SignUpCallback(wrapper));
                    }
                    case 120 -> {
                        // Requires a non-empty token and a callback binder. The token and tenant
                        // id are copied onto a fresh VerifyTokenData, which is sent through
                        // remote.verifyToken with a ResponseRelay around the wrapper.
                        VerifyTokenRequest verifyTokenRequest = ParcelableHelper.readParcelable(dataParcel, VerifyTokenRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(verifyTokenRequest, "null reference");
                        Preconditions.checkNotEmpty(verifyTokenRequest.token);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String token = verifyTokenRequest.token;
                        String tenantId = verifyTokenRequest.tenantId;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(token);
                        // The fields are set after construction rather than through a constructor;
                        // tenantId may be null because it is never checked.
                        VerifyTokenData verifyTokenData = new VerifyTokenData();
                        Preconditions.checkNotEmpty(token);
                        verifyTokenData.token = token;
                        verifyTokenData.tenantId = tenantId;
                        ((RemoteAuthApi) state.remote).verifyToken(verifyTokenData, new ResponseRelay(wrapper));
                    }
                    case 121 -> {
                        // Requires non-empty email and password, then signs up with all three
                        // values; this differs from case 119, which passes null for the password
                        // and uses SignUpCallback instead of CallbackRelay.
                        PasswordSignUpRequest passwordSignUpRequest = ParcelableHelper.readParcelable(dataParcel, PasswordSignUpRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(passwordSignUpRequest, "null reference");
                        Preconditions.checkNotEmpty(passwordSignUpRequest.email);
                        Preconditions.checkNotEmpty(passwordSignUpRequest.password);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String email = passwordSignUpRequest.email;
                        String password = passwordSignUpRequest.password;
                        String tenantId = passwordSignUpRequest.tenantId;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(email);
                        Preconditions.checkNotEmpty(password);
                        SignUpData signUpData = new SignUpData(email, password, tenantId);
                        ((RemoteAuthApi) state.remote).signUp(signUpData, new CallbackRelay(wrapper));
                    }
                    case 122 -> {
                        // Starts sending a phone verification code. Only one request per phone
                        // number is kept in service.pendingRegistry: a repeat either joins the
                        // pending one or, when forced, replaces it. A new request is registered
                        // before the remote call, so a reply arriving quickly already finds its
                        // entry.
                        SendCodeRequest sendCodeRequest = ParcelableHelper.readParcelable(dataParcel, SendCodeRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        // Callbacks are checked before the request here, and requestData must be
                        // non-null; its phone number is not checked until after the registry has
                        // been updated.
                        Objects.requireNonNull(callbacks, "null reference");
                        Objects.requireNonNull(sendCodeRequest, "null reference");
                        SendCodeRequestData requestData = sendCodeRequest.requestData;
                        Objects.requireNonNull(requestData, "null reference");
                        // The phone number is the registry key for every registry call in this
                        // branch, so two requests with the same number share one entry.
                        String phoneNumber = requestData.phoneNumber;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        // A request already pending for this number is joined unless a resend is forced
                        if (service.pendingRegistry.hasPending(phoneNumber)) {
                            // With an entry pending and forceResend false, the new wrapper is
                            // attached to the existing entry and no code is sent. Example: two
                            // calls for the same number with forceResend false lead to one remote
                            // send, and both wrappers are attached to the same registry entry.
                            if (!requestData.forceResend) {
                                service.pendingRegistry.attach(wrapper, phoneNumber);
                                // In an arrow switch this break leaves the inner switch rather
                                // than the method, so control still reaches writeNoException and
                                // the transaction returns true.
                                break;
                            }
                            // A forced resend drops the existing entry first, so the register call
                            // below creates a new one for this number.
                            service.pendingRegistry.remove(phoneNumber);
                        }
                        long timeout = requestData.timeout;
                        boolean requireValidation = requestData.requireValidation;
                        // shouldAutoRetrieve decides from the timeout and the validation flag
                        // whether to attach a relay built from the registry's retrieval info; when
                        // it returns false, retrievalRelay stays as it arrived in the request.
                        if (AuthServiceImpl.shouldAutoRetrieve(timeout, requireValidation)) {
                            requestData.retrievalRelay = new CallbackRelay(service.pendingRegistry.getRetrievalInfo());
                        }
                        // Registers the number with this wrapper, the timeout and the validation
                        // flag before the remote call is made; moving this after the send would
                        // let a reply arrive with no entry to find.
                        service.pendingRegistry.register(phoneNumber, wrapper, timeout, requireValidation);
                        AuthServiceState state = service.state;
                        PendingVerificationRegistry registry = service.pendingRegistry;
                        // Links the registry, the wrapper and the phone number, so the result of
                        // the send can be matched back to the registry entry for this number.
                        PendingVerificationCallback pendingCallback = new PendingVerificationCallback(registry, wrapper, phoneNumber);
                        Objects.requireNonNull(state);
                        // Checked only after the registry entry exists; an empty phone number
                        // throws IllegalArgumentException here, leaving the entry registered and
                        // no remote call made.
                        Preconditions.checkNotEmpty(requestData.phoneNumber);
                        ((RemoteAuthApi) state.remote).sendVerificationCode(requestData, new VerificationResultAdapter(pendingCallback, 0));
                    }
                    case 123 -> {
                        // Forwards the phone credential request and its callbacks to
                        // verifyPhoneCredential with no checks in this branch.
                        PhoneCredentialRequest phoneCredentialRequest = ParcelableHelper.readParcelable(dataParcel, PhoneCredentialRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        service.verifyPhoneCredential(phoneCredentialRequest, callbacks);
                    }
                    case 124 -> {
                        // Forwards the link request and its callbacks to linkCredential with no
                        // checks in this branch.
                        LinkCredentialRequest linkCredentialRequest = ParcelableHelper.readParcelable(dataParcel, LinkCredentialRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        service.linkCredential(linkCredentialRequest, callbacks);
                    }
                    case 126 -> {
                        // Requires a non-empty idToken, builds an ActionCodeRequestData with the
                        // request type value 4, and hands it with the wrapper to
                        // state.requestActionCode rather than calling the remote API directly.
                        SendVerificationEmailRequest sendVerificationEmailRequest = ParcelableHelper.readParcelable(dataParcel, SendVerificationEmailRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(sendVerificationEmailRequest, "null reference");
                        Preconditions.checkNotEmpty(sendVerificationEmailRequest.idToken);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = sendVerificationEmailRequest.idToken;
                        ActionSettings settings = sendVerificationEmailRequest.settings;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(idToken);
                        // The type value is fixed here, unlike case 128, which takes it from the
                        // settings.
                        ActionCodeRequestData actionCodeRequestData = new ActionCodeRequestData(4);
                        Preconditions.checkNotEmpty(idToken);
                        actionCodeRequestData.idToken = idToken;
                        // Settings are optional for this request; when absent, the field keeps
                        // whatever value the constructor gave it.
                        if (settings != null) {
                            actionCodeRequestData.settings = settings;
                        }
                        state.requestActionCode(actionCodeRequestData, wrapper);
                    }
                    case 127 -> {
                        // Requires a non-null request and callback; the key is passed as read,
                        // unchecked, to remote.fetchConfig with a ConfigCallback around the
                        // wrapper.
                        ConfigRequest configRequest = ParcelableHelper.readParcelable(dataParcel, ConfigRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(configRequest, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String key = configRequest.key;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        ((RemoteAuthApi) state.remote).fetchConfig(key, new ConfigCallback(wrapper));
                    }
                    case 128 -> {
                        // Requires a non-empty email and a callback binder. The request type comes
                        // from settings.requestType, so settings must be non-null even though it
                        // is never checked explicitly; a null settings throws NullPointerException
                        // at that read.
                        SendActionCodeRequest sendActionCodeRequest = ParcelableHelper.readParcelable(dataParcel, SendActionCodeRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(sendActionCodeRequest, "null reference");
                        Preconditions.checkNotEmpty(sendActionCodeRequest.email);
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String email = sendActionCodeRequest.email;
                        ActionSettings settings = sendActionCodeRequest.settings;
                        String tenantId = sendActionCodeRequest.tenantId;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        Preconditions.checkNotEmpty(email);
                        // Email, settings and tenant id are copied onto the request after
                        // construction, and the result is sent through remote.sendActionCode with
                        // a ForwardingCallback of value 1.
                        ActionCodeRequestData actionCodeRequestData = new ActionCodeRequestData(settings.requestType);
                        Preconditions.checkNotEmpty(email);
                        actionCodeRequestData.email = email;
                        actionCodeRequestData.settings = settings;
                        actionCodeRequestData.tenantId = tenantId;
                        ((RemoteAuthApi) state.remote).sendActionCode(actionCodeRequestData, new ForwardingCallback(wrapper, 1));
                    }
                    case 129 -> {
                        // Forwards the phone reauthentication request and its callbacks to
                        // reauthenticateWithPhone with no checks in this branch.
                        ReauthWithPhoneRequest reauthWithPhoneRequest = ParcelableHelper.readParcelable(dataParcel, ReauthWithPhoneRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        service.reauthenticateWithPhone(reauthWithPhoneRequest, callbacks);
                    }
                    case 130 -> {
                        // Starts a phone enrollment, deduplicated by phone number in
                        // service.pendingRegistry exactly as in case 122: join the pending entry
                        // unless forceResend is set, otherwise remove it and register anew before
                        // the remote call.
                        EnrollPhoneRequest enrollPhoneRequest = ParcelableHelper.readParcelable(dataParcel, EnrollPhoneRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(enrollPhoneRequest, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        String phoneNumber = enrollPhoneRequest.phoneNumber;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        // The phone number is not checked before this lookup; an empty one only
                        // fails at the checkNotEmpty below, after the pending check has already
                        // run.
                        if (service.pendingRegistry.hasPending(phoneNumber)) {
                            if (!enrollPhoneRequest.forceResend) {
                                service.pendingRegistry.attach(wrapper, phoneNumber);
                                // Leaves the inner switch after joining, so the transaction still
                                // returns true with an empty reply.
                                break;
                            }
                            service.pendingRegistry.remove(phoneNumber);
                        }
                        long timeout = enrollPhoneRequest.timeout;
                        boolean requireValidation = enrollPhoneRequest.requireValidation;
                        String idToken = enrollPhoneRequest.idToken;
                        String enrollPhoneNumber = enrollPhoneRequest.phoneNumber;
                        String tenantId = enrollPhoneRequest.tenantId;
                        String recaptchaToken = enrollPhoneRequest.recaptchaToken;
                        String clientInfo = enrollPhoneRequest.clientInfo;
                        // Unlike case 122, the number is checked before the registry entry is
                        // created, so an empty number leaves the registry untouched.
                        Preconditions.checkNotEmpty(enrollPhoneNumber);
                        EnrollmentStartData enrollmentStartData = new EnrollmentStartData(idToken, enrollPhoneNumber, tenantId, recaptchaToken, clientInfo);
                        // Same decision as in case 122, but the retrieval relay is attached to the
                        // enrollment data instead of the request.
                        if (AuthServiceImpl.shouldAutoRetrieve(timeout, requireValidation)) {
                            enrollmentStartData.retrievalRelay = new CallbackRelay(service.pendingRegistry.getRetrievalInfo());
                        }
                        // Registered before startEnrollment so that the reply can find the entry;
                        // the VerificationResultAdapter below uses value 1, where case 122 uses 0.
                        service.pendingRegistry.register(phoneNumber, wrapper, timeout, requireValidation);
                        AuthServiceState state = service.state;
                        PendingVerificationRegistry registry = service.pendingRegistry;
                        PendingVerificationCallback pendingCallback = new PendingVerificationCallback(registry, wrapper, phoneNumber);
                        Objects.requireNonNull(state);
                        ((RemoteAuthApi) state.remote).startEnrollment(enrollmentStartData, new VerificationResultAdapter(pendingCallback, 1));
                    }
                    case 131 -> {
                        // Requires a non-null request and callback; idToken and password must be
                        // non-empty. The token is the execute key, and the password travels inside
                        // the ReauthCallback.
                        PasswordReauthRequest passwordReauthRequest = ParcelableHelper.readParcelable(dataParcel, PasswordReauthRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(passwordReauthRequest, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = passwordReauthRequest.idToken;
                        String password = passwordReauthRequest.password;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        // These checks come after the wrapper is built, but still before execute,
                        // so an empty token or password starts no work.
                        Preconditions.checkNotEmpty(idToken);
                        Preconditions.checkNotEmpty(password);
                        state.execute(idToken, new ReauthCallback(state, password, wrapper));
                    }
                    case 132 -> {
                        // Completes a phone enrollment. The request's verification must be
                        // non-null because its fields are read directly; a null verification
                        // throws NullPointerException.
                        FinalizeEnrollmentRequest finalizeEnrollmentRequest = ParcelableHelper.readParcelable(dataParcel, FinalizeEnrollmentRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(finalizeEnrollmentRequest, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        AuthServiceState state = service.state;
                        String idToken = finalizeEnrollmentRequest.idToken;
                        VerificationData verification = finalizeEnrollmentRequest.verification;
                        String verificationId = verification.verificationId;
                        String verificationCode = verification.code;
                        String displayName = finalizeEnrollmentRequest.displayName;
                        // The code is checked before the id, so a request with both empty fails on
                        // the code; idToken and displayName are not checked.
                        Preconditions.checkNotEmpty(verificationCode);
                        Preconditions.checkNotEmpty(verificationId);
                        FinalizeEnrollmentData finalizeEnrollmentData = new FinalizeEnrollmentData(idToken, verificationId, verificationCode, displayName);
                        // Reads idToken a second time as the execute key; the same token is also
                        // stored inside finalizeEnrollmentData, and CallbackInvoker is built with
                        // mode value 1 where case 106 uses 2.
                        String tokenKey = finalizeEnrollmentRequest.idToken;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        state.execute(tokenKey, new CallbackInvoker(state, finalizeEnrollmentData, wrapper, 1));
                    }
                    case 133 -> {
                        // Starts a phone sign-in for a second factor, deduplicated by phone number
                        // in service.pendingRegistry like cases 122 and 130. phoneInfo must be
                        // non-null, since its phone number is read before any check.
                        PhoneSignInRequest phoneSignInRequest = ParcelableHelper.readParcelable(dataParcel, PhoneSignInRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(phoneSignInRequest, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        // This number is the registry key and comes from phoneInfo; the same value
                        // is read again below as signInPhoneNumber for the request data.
                        String phoneNumber = phoneSignInRequest.phoneInfo.phoneNumber;
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor);
                        // A pending entry without forceResend is joined and the branch ends; with
                        // forceResend it is removed so a new entry can be registered.
                        if (service.pendingRegistry.hasPending(phoneNumber)) {
                            if (!phoneSignInRequest.forceResend) {
                                service.pendingRegistry.attach(wrapper, phoneNumber);
                                break;
                            }
                            service.pendingRegistry.remove(phoneNumber);
                        }
                        long timeout = phoneSignInRequest.timeout;
                        boolean requireValidation = phoneSignInRequest.requireValidation;
                        String session = phoneSignInRequest.session;
                        PhoneInfo phoneInfo = phoneSignInRequest.phoneInfo;
                        String enrollmentId = phoneInfo.enrollmentId;
                        String signInPhoneNumber = phoneInfo.phoneNumber;
                        String tenantId = phoneSignInRequest.tenantId;
                        String recaptchaToken = phoneSignInRequest.recaptchaToken;
                        String clientInfo = phoneSignInRequest.clientInfo;
                        // Checked before the registry is touched, so an empty number leaves the
                        // registry unchanged.
                        Preconditions.checkNotEmpty(signInPhoneNumber);
                        // session, enrollmentId, tenantId, recaptchaToken and clientInfo are
                        // passed as read and may be null.
                        SignInStartData signInStartData = new SignInStartData(session, enrollmentId, signInPhoneNumber, tenantId, recaptchaToken, clientInfo);
                        if (AuthServiceImpl.shouldAutoRetrieve(timeout, requireValidation)) {
                            signInStartData.retrievalRelay = new CallbackRelay(service.pendingRegistry.getRetrievalInfo());
                        }
                        // Registered before startSignIn so the reply can find it; the reply goes
                        // through a SignInResultAdapter rather than the VerificationResultAdapter
                        // used by the other two phone branches.
                        service.pendingRegistry.register(phoneNumber, wrapper, timeout, requireValidation);
                        AuthServiceState state = service.state;
                        PendingVerificationRegistry registry = service.pendingRegistry;
                        PendingVerificationCallback pendingCallback = new PendingVerificationCallback(registry, wrapper, phoneNumber);
                        Objects.requireNonNull(state);
                        ((RemoteAuthApi) state.remote).startSignIn(signInStartData, new SignInResultAdapter(pendingCallback, 1));
                    }
                    case 134 -> {
                        // Completes a phone sign-in. Like case 119 it resolves the callbacks into
                        // a branch-local variable, and it requires that variable to be non-null.
                        FinalizeSignInRequest finalizeSignInRequest = ParcelableHelper.readParcelable(dataParcel, FinalizeSignInRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        // Resolved the same way as the shared variable: null without a binder, the
                        // local object when in-process, otherwise a proxy.
                        AuthCallbacks requestCallbacks;
                        if (binder == null) {
                            requestCallbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                requestCallbacks = (AuthCallbacks) localInterface;
                            } else {
                                requestCallbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(finalizeSignInRequest, "null reference");
                        Objects.requireNonNull(requestCallbacks, "null reference");
                        AuthServiceState state = service.state;
                        String sessionId = finalizeSignInRequest.sessionId;
                        VerificationData verification = finalizeSignInRequest.verification;
                        String verificationId = verification.verificationId;
                        String verificationCode = verification.code;
                        Preconditions.checkNotEmpty(verificationCode);
                        Preconditions.checkNotEmpty(verificationId);
                        // The verification must be non-null, since its fields are read directly.
                        // Code and id must be non-empty, and sessionId is passed as read. The
                        // first argument to finalizeSignIn is null, and the reply goes through a
                        // ResponseCallbackHolder holding the state and the wrapper.
                        FinalizeSignInData finalizeSignInData = new FinalizeSignInData(sessionId, verificationId, verificationCode);
                        ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(requestCallbacks, AuthServiceImpl.responseExecutor);
                        Objects.requireNonNull(state);
                        ((RemoteAuthApi) state.remote).finalizeSignIn(null, finalizeSignInData, new ResponseCallbackHolder(state, wrapper));
                    }
                    case 135 -> {
                        // Requests an email change action code. idToken and newEmail must be
                        // non-empty and settings non-null. The callbacks are not checked here, so
                        // a missing binder still produces a wrapper around null.
                        ChangeEmailRequest changeEmailRequest = ParcelableHelper.readParcelable(dataParcel, ChangeEmailRequest.CREATOR);
                        IBinder binder = dataParcel.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceImpl service = (AuthServiceImpl) this;
                        Objects.requireNonNull(changeEmailRequest, "null reference");
                        ActionSettings settings = changeEmailRequest.settings;
                        String idToken = changeEmailRequest.idToken;
                        String newEmail = changeEmailRequest.newEmail;
                        Preconditions.checkNotEmpty(idToken);
                        Preconditions.checkNotEmpty(newEmail);
                        Objects.requireNonNull(settings, "null reference");
                        // Uses the three-argument ActionCodeRequestData constructor, which takes
                        // the settings directly instead of a separate type value as in cases 126
                        // and 128.
                        ActionCodeRequestData actionCodeRequestData = new ActionCodeRequestData(settings, newEmail, idToken);
                        // Reads service.state without the requireNonNull check used by the other
                        // branches, so a missing state surfaces as NullPointerException on this
                        // call.
                        service.state.requestActionCode(actionCodeRequestData, new ResponseCallbackWrapper(callbacks, AuthServiceImpl.responseExecutor));
                    }
                    // Unknown codes leave reply untouched and report false.
                    default -> {
                        return false;
                    }
                }
            }
        }
        // Reached by every handled code, including the phone branches that joined a pending
        // request. The reply carries only the no-exception marker, because results are delivered
        // later through the callbacks.
        reply.writeNoException();
        // True tells the caller that the code was recognised, even though the operation may still
        // be running or may yet fail through the callbacks.
        return true;
    }
}
