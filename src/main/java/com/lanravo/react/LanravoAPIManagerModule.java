package com.lanravo.react;

import android.app.AlertDialog;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.OAuthApi;
import com.lanravo.util.LanravoPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the Lanravo API Manager. It's designed to allow the React
 * Native SDK access to some of the LanravoCore features.
 */
@SuppressWarnings("unused")
public class LanravoAPIManagerModule extends ReactContextBaseJavaModule {

    /**
     * Name under which this module is registered with React Native; JavaScript reaches it through
     * NativeModules by this string.
     */
    public static final String SKZAPIMANAGER = "SKZAPIManager";

    /**
     * Fails silently: no dialog is shown and the callback is invoked with false.
     **/
    private static final int kSKZFailSilentlyAction = 0;

    /**
     * Displays an alert asking the user if they want to retry or cancel.
     */
    private static final int kSKZRetryPromptAction = 1;

    /**
     * Displays the error with only an "Okay" button, so the user can not retry.
     */
    private static final int kSKZMajorErrorAction = 2;

    /**
     * Displays the error with a single "Okay" button.
     */
    private static final int kSKZErrorDialogueAction = 3;

    /**
     * Displays an alert asking the user if the user wants to retry. There is no cancel button,
     * so the user has to retry.
     */
    private static final int kSKZRetryNoCancelAction = 4;

    /** React Constants. */
    private static final String CUSTOM        = "Custom";
    /**
     * Keys of the OnError map in getConstants; JavaScript passes the matching int back as
     * actionValue to displayDialogForError.
     */
    private static final String FAIL_SILENTLY = "failSilently";
    private static final String PROMPT_RETRY  = "promptRetry";
    private static final String MAJOR_ERROR   = "majorError";
    private static final String SIMPLE_ERROR  = "simpleError";
    private static final String PROMPT_RETRY_WITHOUT_CANCEL = "promptRetryWithoutCancel";

    /**
     * Environment names compared against the stored environment name in getConstants; DEVELOPMENT
     * and QA are not matched there and fall to the default.
     */
    private static final String DEVELOPMENT = "Development";
    private static final String PRODUCTION  = "Production";
    private static final String STAGING     = "Staging";
    private static final String SANDBOX     = "Sandbox";
    private static final String QA          = "QA";
    private static final String PROD        = "Prod";

    /**
     * Key under which the error action constants are exposed to Javascript.
     */
    private static final String ON_ERROR      = "OnError";
    private static final String ENVIRONMENT   = "Environment";
    private static final String CURRENT_ENVIRONMENT = "CurrentEnvironment";
    private static final String OS_VERSION = "OSVersion";

    /**
     * Environment codes sent to JavaScript; SKZCustom shares the value 6 with SKZNone, so the two
     * cannot be told apart on the JS side.
     */
    public static final int SKZDevelopmentQA = 0;
    public static final int SKZDevelopmentSDK = 1;
    public static final int SKZProduction = 2;
    public static final int SKZStaging = 3;
    public static final int SKZSandbox = 4;
    public static final int SKZLocal = 5;
    public static final int SKZNone = 6;
    public static final int SKZCustom = SKZNone;

    public LanravoAPIManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * This is the throw all method for displaying an error. This can also be access in JS
     * through NativeModules. The callback handles button clicks if applicable.
     *
     * @param messageBody The string that will be displayed in the body of the dialog.
     * @param actionValue The type of alert that should be displayed.
     * @param callback The callback that allows us to communicate with javascript.
     */
    @ReactMethod
    public void displayDialogForError(String messageBody, int actionValue, Callback callback) {
        // If the message body hasn't been set, set it to the default error message.
        if (messageBody == null) {
            messageBody = "Uh oh! Doesn't look like that worked. Please try again.";
        }

        // Major and simple errors both show one "Okay" button that reports false;
        // retry-without-cancel shows one "Retry" button that reports true.
        switch (actionValue) {
            case kSKZFailSilentlyAction:
                // No dialog is shown, so the callback is invoked at once instead of from a button
                // click.
                callback.invoke(false);
                break;
            case kSKZRetryPromptAction:
                displayDialogForError(callback, messageBody, "Okay", "Retry");
                break;
            case kSKZMajorErrorAction:
            case kSKZErrorDialogueAction:
                displayDialogForError(callback, messageBody, "Okay", false);
                break;
            case kSKZRetryNoCancelAction:
                displayDialogForError(callback, messageBody, "Retry", true);
                break;
            default:
                // An unknown action shows the default message, not messageBody, so a caller's text
                // is dropped when actionValue is out of range.
                displayDialogForError(callback, "Uh oh! Doesn't look like that worked. Please try again.", "Okay", false);
        }
    }

    @ReactMethod
    public void fetchAuthCredential(Callback callback) {
        // Without a stored grant the callback gets an empty string rather than null, so JavaScript
        // always receives a string.
        OAuthApi.Grant grant = LanravoPreferences.instance(getReactApplicationContext()).getGrant();

        if (grant != null) {
            callback.invoke(grant.accessToken);
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void recordClickWithType(String clickType) {
    }

    /**
     * This method returns the constants that will be accessible in React Native.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public Map<String, Object> getConstants() {
        // OnError Constants.
        final Map<String, Object> errorConstants = new HashMap<>();
        errorConstants.put(FAIL_SILENTLY, kSKZFailSilentlyAction);
        errorConstants.put(PROMPT_RETRY, kSKZRetryPromptAction);
        errorConstants.put(MAJOR_ERROR, kSKZMajorErrorAction);
        errorConstants.put(SIMPLE_ERROR, kSKZErrorDialogueAction);
        errorConstants.put(PROMPT_RETRY_WITHOUT_CANCEL, kSKZRetryNoCancelAction);

        // Environment constants.
        final Map<String, Object> environmentConstants = new HashMap<>();
        // Development, Local and None have no key in this map, although getConstants can still
        // report them through CurrentEnvironment.
        environmentConstants.put(PROD, SKZProduction);
        environmentConstants.put(QA, SKZDevelopmentQA);
        environmentConstants.put(SANDBOX, SKZSandbox);
        environmentConstants.put(STAGING, SKZStaging);
        environmentConstants.put(CUSTOM, SKZCustom);

        // Get the current environment.
        int currentEnvironment;

        String env = LanravoPreferences.instance(getReactApplicationContext()).getEnvironmentName();

        // A switch on a String throws NullPointerException when env is null; any unmatched name,
        // including "Development", maps to SKZDevelopmentQA.
        switch (env) {
            case PRODUCTION: currentEnvironment = SKZProduction; break;
            case STAGING: currentEnvironment = SKZStaging; break;
            case SANDBOX: currentEnvironment = SKZSandbox; break;
            case CUSTOM: currentEnvironment = SKZCustom; break;
            default: currentEnvironment = SKZDevelopmentQA;
        }

        final Map<String, Object> constants = new HashMap<>();
        constants.put(ON_ERROR, errorConstants);
        constants.put(ENVIRONMENT, environmentConstants);
        // The Android API level of the device, for platform checks on the JavaScript side.
        constants.put(OS_VERSION, Build.VERSION.SDK_INT);
        constants.put(CURRENT_ENVIRONMENT, currentEnvironment);

        return constants;
    }

    @Override
    public String getName() {
        return SKZAPIMANAGER;
    }

    /**
     * DRY method that displays a two button dialog for an error. This only works if there are no
     * actions needed to be done on the double button click.
     * @param message           The message to be displayed.
     * @param negativeBtnText   The text for the negative button.
     * @param positiveBtnText   The text for the positive button.
     */
    private void displayDialogForError(Callback callback, String message, String negativeBtnText, String positiveBtnText) {
        // The dialog is attached to the home activity; a click on the negative button reports
        // false and a click on the positive button reports true.
        showOnUiThread(new AlertDialog.Builder(HomeActivity.getHomeActivity())
            .setMessage(message)
            .setNegativeButton(negativeBtnText, new DialogFalseClickListener(this, callback))
            .setPositiveButton(positiveBtnText, new DialogTrueClickListener(this, callback)));
    }

    /**
     * DRY method that displays a one button dialog for an error. This only works if there are no
     * actions needed to be done on the single button click.
     * @param message           The message to be displayed.
     * @param btnText           The text for the button.
     * @param action            The action we are following for this error.
     */
    private void displayDialogForError(Callback callback, String message, String btnText, boolean action) {
        // The single button reports the given action value, so the same builder serves both "Okay"
        // (false) and "Retry" (true).
        showOnUiThread(new AlertDialog.Builder(HomeActivity.getHomeActivity())
                .setMessage(message)
                .setPositiveButton(btnText, new DialogResultClickListener(this, callback, action)));
    }

    /**
     * JavaScript calls come on the native modules thread, so the dialog is made and shown on the
     * UI thread.
     */
    private static void showOnUiThread(final AlertDialog.Builder builder) {
        HomeActivity.getHomeActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.create().show();
            }
        });
    }
}
