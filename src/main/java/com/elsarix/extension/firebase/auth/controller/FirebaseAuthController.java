/*
 * Wraps the shared FirebaseAuth instance so an extension host can drive email, link, anonymous,
 * credential, OAuth provider, phone and custom-token sign-in. Most actions return at once with a
 * boolean that only says whether the asynchronous request was issued. The real outcome arrives
 * later as a named string event sent through the IExtensionContext, with a payload built by
 * FirebaseAuthEvent or FirebaseAuthMethodsEvent. The constructor registers this object for
 * auth-state and ID-token callbacks, and dispose removes them. Phone verification sends an
 * auto-completed credential back into signInWithCredential, and user() builds one
 * FirebaseUserController on first use and keeps it.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.util.Log;

import androidx.annotation.NonNull;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.events.FirebaseAuthEvent;
import com.elsarix.extension.firebase.auth.events.FirebaseAuthMethodsEvent;
import com.elsarix.extension.firebase.auth.util.ErrorUtils;
import com.elsarix.extension.firebase.auth.util.Errors;
import com.elsarix.extension.firebase.auth.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.concurrent.TimeUnit;

/**
 * Firebase calls the two listener methods below on this object once the constructor has registered
 * it. Sign-in state changes therefore become events even when no request from this class caused
 * them.
 */
public class FirebaseAuthController
        extends ActivityStateListener
        implements FirebaseAuth.AuthStateListener, FirebaseAuth.IdTokenListener
{

    /**
     * Simple class name, used as the tag for both Logger and android.util.Log output.
     */
    private static final String TAG = FirebaseAuthController.class.getSimpleName();

    /**
     * Gives the activity that completion listeners and phone callbacks are bound to. Every result,
     * success or failure, leaves this class through its dispatchEvent.
     */
    private IExtensionContext _extContext;
    /**
     * Taken from FirebaseAuth.getInstance() in the constructor. Each method checks it for null
     * and, when it is missing, returns false, an empty string or null instead of calling Firebase.
     */
    private FirebaseAuth _auth;

    /**
     * Stays null until the first call to user(), which creates it and caches it here.
     */
    private FirebaseUserController _user = null;


    /**
     * The listeners are added to the process-wide FirebaseAuth instance. They stay there, and keep
     * calling this object, until dispose is called.
     */
    public FirebaseAuthController(IExtensionContext context)
    {
        _extContext = context;

        _auth = FirebaseAuth.getInstance();
        _auth.addAuthStateListener(this);
        _auth.addIdTokenListener(this);
    }


    /**
     * Removes both listeners added in the constructor from the shared FirebaseAuth instance.
     */
    public void dispose()
    {
        // Guards the removal so that dispose does nothing, and does not throw, when no auth
        // instance was obtained.
        if (_auth != null)
        {
            _auth.removeAuthStateListener(this);
            _auth.removeIdTokenListener(this);
        }
    }



    /**
     * Gives false both when there is no auth instance and when Firebase reports no current user.
     * Callers therefore cannot tell those two cases apart.
     */
    public boolean isSignedIn()
    {
        return (_auth == null) ? false : (_auth.getCurrentUser() != null);
    }


    /**
     * Returns null when there is no auth instance or nobody is signed in, so callers must
     * null-check the result.
     */
    public FirebaseUser getCurrentUser()
    {
        Logger.d(TAG, "getCurrentUser()");
        if (_auth != null)
        {
            return _auth.getCurrentUser();
        }
        return null;
    }


    /**
     * True means only that Firebase's signOut returned without throwing. Any exception is
     * swallowed and turned into false. The change itself is also reported through
     * onAuthStateChanged as "user:signout".
     */
    public boolean signOut()
    {
        try
        {
            if (_auth != null)
            {
                _auth.signOut();
                return true;
            }
        }
        catch (Exception e) { }
        return false;
    }


    /**
     * Tells Firebase Auth to use the app's current locale rather than a code set earlier. Nothing
     * is done when no auth instance exists.
     */
    public void useAppLanguage()
    {
        if (_auth != null)
        {
            _auth.useAppLanguage();
        }
    }


    /**
     * The code is passed to Firebase unchanged, so no check of its format happens here.
     */
    public void setLanguageCode(String languageCode)
    {
        if (_auth != null)
        {
            _auth.setLanguageCode(languageCode);
        }
    }


    /**
     * Returns an empty string, not null, when there is no auth instance.
     */
    public String getLanguageCode()
    {
        if (_auth != null)
        {
            return _auth.getLanguageCode();
        }
        return "";
    }




    /**
     * The password is replaced by a fixed mask in the debug log. True is returned as soon as the
     * request is queued. The listener is bound to the activity, and the Task API removes
     * activity-scoped listeners when that activity stops, so the event can be lost if the activity
     * stops before Firebase answers.
     */
    public boolean createUserWithEmailAndPassword(String email, String password)
    {
        Logger.d(TAG, "createUserWithEmailAndPassword( %s, %s )", email, "XXXXXXXX");
        if (_auth != null)
        {
            _auth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(_extContext.getActivity(),
                                           new OnCompleteListener<AuthResult>()
                                           {
                                               @Override
                                               public void onComplete(@NonNull Task<AuthResult> task)
                                               {
                                                   Logger.d(TAG, "createUserWithEmailAndPassword():onComplete: %s", task.isSuccessful() ? "true" : "false");

                                                   // A failure is logged as a warning with its
                                                   // exception. The event is still dispatched below,
                                                   // and its formatted payload carries the failure.
                                                   if (!task.isSuccessful())
                                                   {
                                                       Log.w(TAG, "createUserWithEmailAndPassword", task.getException());
                                                   }

                                                   // The same event name is used for success and
                                                   // failure, so listeners must read the outcome from
                                                   // the payload.
                                                   _extContext.dispatchEvent("auth:createUserWithEmailAndPassword:complete",
                                                                             FirebaseAuthEvent.formatAuthResultTaskForEvent(task));
                                               }
                                           });
            return true;
        }
        return false;
    }


    /**
     * Follows the same pattern as account creation: masked password in the log, an activity-bound
     * listener, and one completion event for both outcomes.
     */
    public boolean signInWithEmailAndPassword(String email, String password)
    {
        Logger.d(TAG, "signInWithEmailAndPassword( %s, %s )", email, "XXXXXXXX");
        if (_auth != null)
        {
            _auth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(_extContext.getActivity(),
                                           new OnCompleteListener<AuthResult>()
                                           {
                                               @Override
                                               public void onComplete(@NonNull Task<AuthResult> task)
                                               {
                                                   Logger.d(TAG, "signInWithEmailAndPassword():onComplete:" + task.isSuccessful());

                                                   if (!task.isSuccessful())
                                                   {
                                                       Log.w(TAG, "signInWithEmailAndPassword", task.getException());
                                                   }

                                                   _extContext.dispatchEvent("auth:signInWithEmailAndPassword:complete",
                                                                             FirebaseAuthEvent.formatAuthResultTaskForEvent(task));
                                               }
                                           });
            return true;
        }
        return false;
    }


    /**
     * The action code settings go to Firebase unchanged. Because the task has no AuthResult, the
     * payload comes from formatResultForEvent rather than formatAuthResultTaskForEvent.
     */
    public boolean sendPasswordResetEmail(String email, ActionCodeSettings actionCodeSettings)
    {
        Logger.d(TAG, "sendPasswordResetEmail( %s, ... )", email);
        if (_auth != null)
        {
            _auth.sendPasswordResetEmail(email, actionCodeSettings)
                    .addOnCompleteListener(_extContext.getActivity(),
                                           new OnCompleteListener<Void>()
                                           {
                                               @Override
                                               public void onComplete(@NonNull Task<Void> task)
                                               {
                                                   Logger.d(TAG, "sendPasswordResetEmail():onComplete:" + task.isSuccessful());
                                                   _extContext.dispatchEvent("auth:sendPasswordResetEmail:complete",
                                                                             FirebaseAuthEvent.formatResultForEvent(task));
                                               }
                                           });

            return true;
        }
        return false;
    }


    /**
     * This listener is not bound to the activity, so it is not removed when the activity stops. An
     * exception thrown while the request is being started goes to Errors.handleException, and the
     * method then returns false with no event.
     */
    public boolean sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings)
    {
        Logger.d(TAG, "sendSignInLinkToEmail()");
        try
        {
            if (_auth != null)
            {
                _auth.sendSignInLinkToEmail(email, actionCodeSettings)
                        .addOnCompleteListener(new OnCompleteListener<Void>()
                        {
                            // Has no @Override annotation but still implements the
                            // OnCompleteListener callback that Firebase invokes.
                            public void onComplete(@NonNull Task<Void> task)
                            {
                                Logger.d(TAG, "sendSignInLinkToEmail():onComplete: " + task.isSuccessful());
                                _extContext.dispatchEvent("auth:sendSignInLinkToEmail:complete",
                                                          FirebaseAuthEvent.formatResultForEvent(task));
                            }
                        });
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }


    /**
     * A synchronous check that dispatches no event. An exception goes to Errors.handleException
     * and the answer becomes false.
     */
    public boolean isSignInWithEmailLink(String emailLink)
    {
        Logger.d(TAG, "isSignInWithEmailLink( %s )", emailLink);
        try
        {
            if (_auth != null)
            {
                return _auth.isSignInWithEmailLink(emailLink);
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }


    /**
     * Does not start sign-in for a link that Firebase does not recognise. For example, an ordinary
     * web link fails the check below, so the method returns false at once and dispatches no event.
     */
    public boolean signInWithEmailLink(String email, String emailLink)
    {
        Logger.d(TAG, "signInWithEmailLink( %s, %s )", email, emailLink);
        try
        {
            if (_auth != null)
            {
                // Checking again here keeps Firebase from being asked to sign in with a link it
                // would reject, even when the caller skipped isSignInWithEmailLink.
                if (_auth.isSignInWithEmailLink(emailLink))
                {
                    _auth.signInWithEmailLink(email, emailLink)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>()
                            {
                                public void onComplete(@NonNull Task<AuthResult> task)
                                {
                                    Logger.d(TAG, "signInWithEmailLink():onComplete: " + task.isSuccessful());
                                    _extContext.dispatchEvent("auth:signInWithEmailLink:complete",
                                                              FirebaseAuthEvent.formatAuthResultTaskForEvent(task));
                                }
                            });

                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }


    /**
     * The listener is not activity-bound. The result event carries the list of methods formatted
     * by FirebaseAuthMethodsEvent.
     */
    public boolean fetchSignInMethodsForEmail(String email)
    {
        Logger.d(TAG, "fetchSignInMethodsForEmail( %s, ... )", email);
        if (_auth != null)
        {
            _auth.fetchSignInMethodsForEmail(email)
                 .addOnCompleteListener(new OnCompleteListener<SignInMethodQueryResult>()
                 {
                     @Override
                     public void onComplete(@NonNull Task<SignInMethodQueryResult> task)
                     {
                         Logger.d(TAG, "fetchSignInMethodsForEmail():onComplete: " + task.isSuccessful());
                         // A failure is only logged at debug level. The completion event goes out
                         // whether or not the query succeeded.
                         if (!task.isSuccessful())
                         {
                             Logger.d(TAG, "fetchSignInMethodsForEmail():ERROR:%s", task.getException().getLocalizedMessage());
                         }
                         _extContext.dispatchEvent("auth:fetchSignInMethodsForEmail:complete",
                                                   FirebaseAuthMethodsEvent.formatMethodsForEvent(task));
                     }
                 });
            return true;
        }
        return false;
    }


    /**
     * Anonymous sign-in uses the same activity-bound completion pattern. Its success also triggers
     * onAuthStateChanged and therefore "user:signin".
     */
    public boolean signInAnonymously()
    {
        Logger.d(TAG, "signInAnonymously()");
        if (_auth != null)
        {
            _auth.signInAnonymously()
                    .addOnCompleteListener(_extContext.getActivity(),
                                           new OnCompleteListener<AuthResult>()
                                           {
                                               @Override
                                               public void onComplete(@NonNull Task<AuthResult> task)
                                               {
                                                   Logger.d(TAG, "signInAnonymously():onComplete:" + task.isSuccessful());
                                                   _extContext.dispatchEvent("auth:signInAnonymously:complete",
                                                                             FirebaseAuthEvent.formatAuthResultTaskForEvent(task));
                                               }
                                           });
            return true;
        }
        return false;
    }


    /**
     * Also reached from verifyPhoneNumber when the SMS code is verified automatically, so a phone
     * sign-in can end in this method's event instead of a phone event.
     */
    public boolean signInWithCredential(final AuthCredential credential)
    {
        Logger.d(TAG, "signInWithCredential()");
        if (_auth != null)
        {
            _auth.signInWithCredential(credential)
                    .addOnCompleteListener(_extContext.getActivity(),
                                           new OnCompleteListener<AuthResult>()
                                           {
                                               @Override
                                               public void onComplete(@NonNull Task<AuthResult> task)
                                               {
                                                   Logger.d(TAG, "signInWithCredential():onComplete:" + task.isSuccessful());
                                                   _extContext.dispatchEvent("auth:signInWithCredential:complete",
                                                                             FirebaseAuthEvent.formatAuthResultTaskForEvent(task));
                                               }
                                           });
            return true;
        }
        return false;
    }


    public boolean startSignInWithProvider(OAuthProvider provider)
    {
        // The provider id is read for the log before the auth null check, so a null provider fails
        // here whatever the auth state.
        Logger.d(TAG, "startSignInWithProvider(): %s", provider.getProviderId());
        if (_auth != null)
        {
            // A sign-in flow that is already pending delivers its result instead of starting a new one
            Task<AuthResult> pendingResultTask = _auth.getPendingAuthResult();
            if (pendingResultTask != null)
            {
                // Attaching to the pending task picks up a provider flow that is already in
                // progress instead of opening a second one. The event name and payload shape match
                // the fresh-start branch below.
                pendingResultTask
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>()
                        {
                            @Override
                            public void onSuccess(AuthResult authResult)
                            {
                                Logger.d(TAG, "startSignInWithProvider():getPendingAuthResult():onSuccess()");
                                _extContext.dispatchEvent("auth:signInWithProvider:complete",
                                                          FirebaseAuthEvent.formatAuthResultForEvent(authResult));
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(@NonNull Exception e)
                            {
                                Logger.d(TAG, "startSignInWithProvider():getPendingAuthResult():onFailure(): %s", e.getLocalizedMessage());
                                // The stack trace goes to standard error in addition to the debug
                                // log line above.
                                e.printStackTrace();
                                // A failure uses the same event name as success. Here the payload
                                // is built from the exception alone, because there is no
                                // AuthResult.
                                _extContext.dispatchEvent("auth:signInWithProvider:complete",
                                                          FirebaseAuthEvent.formatExceptionForEvent(e));
                            }
                        });
            }
            else
            {
                // Starts an activity for the provider's sign-in flow from the host activity. The
                // success and failure listeners here are not tied to that activity's lifecycle.
                _auth.startActivityForSignInWithProvider(_extContext.getActivity(), provider)
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>()
                        {
                            @Override
                            public void onSuccess(AuthResult authResult)
                            {
                                Logger.d(TAG, "startSignInWithProvider():startActivityForSignInWithProvider():onSuccess()");
                                _extContext.dispatchEvent("auth:signInWithProvider:complete",
                                                          FirebaseAuthEvent.formatAuthResultForEvent(authResult));
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(@NonNull Exception e)
                            {
                                Logger.d(TAG, "startSignInWithProvider():startActivityForSignInWithProvider():onFailure(): %s", e.getLocalizedMessage());
                                e.printStackTrace();
                                _extContext.dispatchEvent("auth:signInWithProvider:complete",
                                                          FirebaseAuthEvent.formatExceptionForEvent(e));
                            }
                        });
            }

            // True in both branches: attaching to a pending flow counts as started just as a new
            // flow does.
            return true;
        }
        return false;
    }




    //
    //
    //  Phone authentication
    //
    //

    public boolean verifyPhoneNumber(String phoneNumber, int timeout)
    {
        // The timeout is read as seconds, the unit passed below. The callbacks are bound to the
        // host activity, and a successful verification ends either in a codeSent event or in an
        // automatic credential sign-in.
        Logger.d(TAG, "verifyPhoneNumber( %s, %d )", phoneNumber, timeout);
        if (_auth != null)
        {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber,
                                                              timeout,
                                                              TimeUnit.SECONDS,
                                                              _extContext.getActivity(),                 // Activity (for callback binding)
                                                              new PhoneAuthProvider.OnVerificationStateChangedCallbacks()
                                                              {
                                                                  @Override
                                                                  public void onVerificationCompleted(PhoneAuthCredential credential)
                                                                  {
                                                                      // When Firebase verifies the number without user
                                                                      // input, the credential goes straight into
                                                                      // signInWithCredential. The caller then receives
                                                                      // "auth:signInWithCredential:complete" rather than a
                                                                      // verifyPhoneNumber event.
                                                                      Logger.d(TAG, "verifyPhoneNumber():onVerificationCompleted()");
                                                                      signInWithCredential(credential);
                                                                  }

                                                                  @Override
                                                                  public void onVerificationFailed(FirebaseException e)
                                                                  {
                                                                      Logger.d(TAG, "verifyPhoneNumber():onVerificationFailed(): %s", e.getMessage());
                                                                      if (e instanceof FirebaseAuthInvalidCredentialsException)
                                                                      {
                                                                          // Invalid request
                                                                      }
                                                                      else if (e instanceof FirebaseTooManyRequestsException)
                                                                      {
                                                                          // The SMS quota for the project has been exceeded
                                                                      }

                                                                      // Every failure type reaches this single event. Its
                                                                      // payload holds false, the message, an empty
                                                                      // verification id and the error object built from
                                                                      // the exception.
                                                                      _extContext.dispatchEvent("auth:verifyPhoneNumber:failed",
                                                                                                FirebaseAuthEvent.formatForEvent(
                                                                                                        false,
                                                                                                        e.getMessage(),
                                                                                                        "",
                                                                                                        ErrorUtils.exceptionToErrorObject(e)
                                                                                                ));
                                                                  }

                                                                  @Override
                                                                  public void onCodeAutoRetrievalTimeOut(String verificationId)
                                                                  {
                                                                      // The end of automatic code retrieval is only
                                                                      // logged. No event is sent, so the caller keeps
                                                                      // waiting for the user to enter the code.
                                                                      Logger.d(TAG, "verifyPhoneNumber():onCodeAutoRetrievalTimeOut()");
                                                                  }

                                                                  @Override
                                                                  public void onCodeSent(String verificationId,
                                                                                         PhoneAuthProvider.ForceResendingToken token)
                                                                  {
                                                                      Logger.d(TAG, "verifyPhoneNumber():onCodeSent()");

                                                                      // The verification id goes out in the third payload
                                                                      // field. The caller needs it, together with the SMS
                                                                      // code the user types, to build a phone credential
                                                                      // for signInWithCredential.
                                                                      _extContext.dispatchEvent("auth:verifyPhoneNumber:codeSent",
                                                                                                FirebaseAuthEvent.formatForEvent(true, "", verificationId, null));
                                                                  }
                                                              });

            return true;
        }
        return false;
    }


    public boolean signInWithCustomToken(String customToken)
    {
        // The custom token is replaced by a fixed mask in the debug log. Only the request and the
        // completion event expose it.
        Logger.d(TAG, "signInWithCustomToken( %s )", "XXXXXXXX");
        if (_auth != null)
        {
            // Uses the same activity-bound completion listener as the other sign-in calls, so the
            // event can be lost if the activity stops first.
            _auth.signInWithCustomToken(customToken)
                    .addOnCompleteListener(_extContext.getActivity(),
                                           new OnCompleteListener<AuthResult>()
                                           {
                                               @Override
                                               public void onComplete(@NonNull Task<AuthResult> task)
                                               {
                                                   Logger.d(TAG, "signInWithCustomToken():onComplete:" + task.isSuccessful());
                                                   _extContext.dispatchEvent("auth:signInWithCustomToken:complete",
                                                                             FirebaseAuthEvent.formatAuthResultTaskForEvent(task));
                                               }
                                           });
            return true;
        }
        return false;
    }



    //
    //  Listeners
    //

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth auth)
    {
        // Each callback sends two events in order: first the generic state-change event, then
        // exactly one of "user:signin" or "user:signout", depending on whether Firebase has a
        // current user. Both payloads are empty strings.
        Logger.d(TAG, "onAuthStateChanged()");
        _extContext.dispatchEvent("auth:authstate:changed", "");

        FirebaseUser user = auth.getCurrentUser();
        if (user != null)
        {
            Logger.d(TAG, "onAuthStateChanged(): signed in");
            _extContext.dispatchEvent("user:signin", "");
        }
        else
        {
            Logger.d(TAG, "onAuthStateChanged(): signed out");
            _extContext.dispatchEvent("user:signout", "");
        }
    }


    @Override
    public void onIdTokenChanged(@NonNull FirebaseAuth auth)
    {
        // ID-token changes are only logged. No event reaches the extension host.
        Logger.d(TAG, "onIdTokenChanged()");

    }



    //
    //  Accessors
    //


    public FirebaseUserController user()
    {
        // The first call creates the controller with the same extension context. Every later call
        // returns that same cached instance.
        if (_user == null)
        {
            _user = new FirebaseUserController(_extContext);
        }
        return _user;
    }


}
