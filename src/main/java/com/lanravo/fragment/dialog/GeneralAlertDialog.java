package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.Lanravo;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ViewUtils;

import java.io.InputStreamReader;

import retrofit.RetrofitError;
import com.squareup.picasso.Picasso;

/**
 * Dialog showing an alert message with an optional title, exclamatory image and
 * cancel, retry and OK buttons.
 */
public class GeneralAlertDialog extends DialogFragment {

  /**
   * Also used as the fragment tag, so show() can find and dismiss an earlier instance.
   */
  public static final String TAG = GeneralAlertDialog.class.getCanonicalName();
  private static final String ARG_TITLE = ".title";
  private static final String ARG_MESSAGE = ".message";
  private static final String ARG_BUTTON = ".button";
  private static final String ARG_TITLE_ID = ".titleID";
  private static final String ARG_MESSAGE_ID = ".messageID";
  private static final String ARG_BUTTON_ID = ".buttonID";

  /**
   * Static, so the listener is shared by every instance and the last one set wins.
   */
  static GeneralAlertDialog.NoticeDialogListener mListener;
  /**
   * These flags are static: onCreateDialog clears showRetryButton, and the title, message and
   * button forms set the others back to these defaults. A value set by another factory call
   * carries over to the next dialog that does not set it.
   */
  private static boolean allowCancel = true;
  private static boolean showOkButton = false;
  private static boolean mShowExclamator;
  private static boolean showRetryButton = false;
  private boolean showCancelButton = true;

  /**
   * Extracts the error from the RetrofitError.
   *
   * @param error RetrofitError to get the error from.
   * @return The error.
   */
  public static com.lanravo.model.Error errorFromRetrofitError(RetrofitError error) {
    // Any failure, such as no response, no body or a body that is not an error array, is logged
    // and gives null.
    try {
      com.lanravo.model.Error[] errors = Lanravo.GSON.fromJson(
          new InputStreamReader(error.getResponse().getBody().in()),
          com.lanravo.model.Error[].class);
      if (errors != null && errors.length > 0) {
        // Only the first error of the array is used.
        return errors[0];
      }
    } catch (Exception e) {
      ContraUtils.log("GeneralAlertDialog", "e", "Error reading retrofitError");
    }
    return null;
  }

  /**
   * For Error Message provided alert.
   * Displays it together with the exclamatory image.
   */
  public static GeneralAlertDialog newInstance(int errorMessageID) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    // The arguments bundle is attached before it is filled; it is the same object, so the values
    // still reach the fragment.
    args.putInt(ARG_MESSAGE_ID, errorMessageID);
    mShowExclamator = true;
    return fragment;
  }

  /**
   * For cases when a non-error message is desired, with an optional title and button text.
   */
  public static GeneralAlertDialog newInstance(int titleID, int messageID, int buttonID) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    allowCancel = true;
    showOkButton = false;
    mShowExclamator = false;

    // Ids of 0 or less are treated as absent, so the title is hidden and the button keeps its
    // layout text.
    if (titleID > 0) {
      args.putInt(ARG_TITLE_ID, titleID);
    }
    args.putInt(ARG_MESSAGE_ID, messageID);
    if (buttonID > 0) {
      args.putInt(ARG_BUTTON_ID, buttonID);
    }

    return fragment;
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters, with the exclamatory image shown.
   *
   * @return A new instance of fragment GeneralAlertDialog.
   */
  public static GeneralAlertDialog newInstance(int error, boolean doShowCancel,
      boolean doShowRetry) {
    // The fourth argument here goes to the doShowOK parameter, so this form shows the OK button,
    // not just the exclamatory image.
    return newInstance(error, doShowCancel, doShowRetry, true);
  }

  /**
   * Use this factory method to create a new instance of this fragment using
   * the provided parameters. Allows the Retry button to be shown along with the
   * specified NoticeDialogListener to capture OK and Cancel event clicks.
   *
   * @return A new instance of fragment GeneralAlertDialog.
   */
  public static GeneralAlertDialog newInstance(int error, boolean doShowCancel, boolean doShowRetry,
      GeneralAlertDialog.NoticeDialogListener listener) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    //Set whether to show the cancel button or not
    allowCancel = doShowCancel;
    //Show Retry Button
    setShowRetryButton(doShowRetry);
    // register the listener calls for positive and negative click events
    setListener(listener);
    args.putInt(ARG_MESSAGE_ID, error);

    return fragment;
  }

  /**
   * For cases when a message is given by resource id, specifying whether to show the
   * cancel button, the OK button and the exclamatory image.
   */
  public static GeneralAlertDialog newInstance(int messageID, boolean doShowCancel,
      boolean doShowOK, boolean showExclamator) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    allowCancel = doShowCancel;
    showOkButton = doShowOK;
    args.putInt(ARG_MESSAGE_ID, messageID);
    mShowExclamator = showExclamator;

    return fragment;
  }

  /**
   * For cases when an error message string is to be shown with the exclamatory image.
   */
  public static GeneralAlertDialog newInstance(String errorMessage) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    args.putString(ARG_MESSAGE, errorMessage);
    mShowExclamator = true;
    return fragment;
  }

  /**
   * General method for creating the alert.
   */
  public static GeneralAlertDialog newInstance(String title, String message, String button) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    allowCancel = true;
    showOkButton = false;
    mShowExclamator = false;

    // A null title or button is simply left out of the arguments, which hides the title or keeps
    // the default button text.
    if (null != title) {
      args.putString(ARG_TITLE, title);
    }
    args.putString(ARG_MESSAGE, message);
    if (null != button) {
      args.putString(ARG_BUTTON, button);
    }

    return fragment;
  }

  /**
   * For cases when an error message is desired, specifying whether to show a cancel
   * button and whether to show an OK button.
   */
  public static GeneralAlertDialog newInstance(String errorMessage, boolean doShowCancel,
      boolean doShowOK) {
    GeneralAlertDialog fragment = new GeneralAlertDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    allowCancel = doShowCancel;
    showOkButton = doShowOK;
    args.putString(ARG_MESSAGE, errorMessage);
    mShowExclamator = true;

    return fragment;
  }

  /**
   * Creates a new instance of GeneralAlertDialog based on a RetrofitError object.
   *
   * @param error RetrofitError object to extract error message from.
   * @return New instance of GeneralAlertDialog.
   */
  public static GeneralAlertDialog newInstance(RetrofitError error) {
    // Attempting to get error message from RetrofitError
    com.lanravo.model.Error errorInfo = errorFromRetrofitError(error);
    if (errorInfo != null) {
      return newInstance(errorInfo.message);
    } else {
      RetrofitError.Kind kind = error.getKind();
      // Network and unexpected failures get the friendly connection message instead of the raw
      // error text.
      if (kind == RetrofitError.Kind.NETWORK || kind == RetrofitError.Kind.UNEXPECTED) {
        // Network or unexpected error, show friendly error message.
        return newInstance(error, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
      } else {
        // Did not receive error message and the error is not a network error, show error message
        // from error object
        return newInstance(kind + " ERROR:", error.getMessage(), null);
      }
    }
  }

  /**
   * Instantiate a new GeneralAlertDialog with the specified RetrofitError and
   * GeneralAlertDialogType. The type parameter can be specified to alter the message and button(s)
   * for the dialog. If you wish to bypass this, see {@link #newInstance(int, boolean, boolean)}
   * with the error resource id.
   *
   * @param error RetrofitError object from within a network failure callback.
   * @return New instance of GeneralAlertDialog with the specified error
   */
  public static GeneralAlertDialog newInstance(RetrofitError error,
      GeneralAlertDialogType generalAlertDialogType) {
    // With a null type the message id stays 0, which is still stored as the message id.
    int messageID = 0;
    if (generalAlertDialogType != null) {
      // Get the settings for the specific dialog type
      messageID = generalAlertDialogType.getErrorMessage();
      allowCancel = generalAlertDialogType.isShowCancel();
      showOkButton = generalAlertDialogType.isShowOk();
    }

    return newInstance(messageID);
  }

  /**
   * Instantiate a new GeneralAlertDialog with the specified RetrofitError,
   * GeneralAlertDialogType, and NoticeDialogListener. The type parameter can be specified to alter
   * the message and button(s) for the dialog. If you wish to bypass this, see {@link
   * #newInstance(int, boolean, boolean)} with the error resource id. A NoticeDialogListener is
   * needed to handle OK and Cancel events.
   *
   * @param error RetrofitError object from within a network failure callback.
   * @return New instance of GeneralAlertDialog with the specified error  and listener to handle
   * OK/Cancel.
   */
  public static GeneralAlertDialog newInstance(RetrofitError error,
      GeneralAlertDialogType generalAlertDialogType,
      GeneralAlertDialog.NoticeDialogListener callback) {
    // The listener is set before the dialog is built and stays set for later dialogs too.
    setListener(callback);
    return newInstance(error, generalAlertDialogType);
  }

  public static void setListener(GeneralAlertDialog.NoticeDialogListener callback) {
    mListener = callback;
  }

  public static void setShowCancelButton(boolean show) {
    allowCancel = show;
  }

  public static void setShowOkButton(boolean show) {
    showOkButton = show;
  }

  /**
   * If true, this dialog will show a retry button.
   **/
  public static void setShowRetryButton(boolean show) {
    showRetryButton = show;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final Bundle args = getArguments();

    View view = inflater.inflate(R.layout.dialog_general_error_message, null);

    // These are all the possible body components
    TextView title = (TextView) ViewUtils.byId(view, R.id.skz_error_title);
    TextView errorMessage = (TextView) ViewUtils.byId(view, R.id.skz_error_text);
    Button cancelButton = (Button) ViewUtils.byId(view, R.id.skz_error_button_cancel);
    Button retryButton = (Button) ViewUtils.byId(view, R.id.skz_error_button_retry);
    Button okButton = (Button) ViewUtils.byId(view, R.id.skz_error_button_ok);

    // Flags are read when the dialog is built, not when the factory was called, so setters called
    // in between still take effect.
    if (!allowCancel) {
      cancelButton.setVisibility(View.GONE);
    }

    // OK replaces retry, but an explicit retry flag or a button id below turns retry back on.
    if (showOkButton) {
      retryButton.setVisibility(View.GONE);
      okButton.setVisibility(View.VISIBLE);
    }

    if (showRetryButton) {
      retryButton.setVisibility(View.VISIBLE);
    }

    // The exclamatory image
    ImageView exclamatoryImage = (ImageView) ViewUtils.byId(view, R.id.skz_error_exclamatory_image);

    // Will we need to show a exclamatory image? If so show it.
    if (mShowExclamator) {
      // Loads the exclamatory drawable into the image view through a shared image loader.
      Picasso.with(getActivity()).load(R.drawable.exclamatory_mark).fit().into(exclamatoryImage);
      // Else, hide it
    } else {
      exclamatoryImage.setVisibility(View.GONE);
    }

    // Title & message
    if (args.containsKey(ARG_TITLE)) {
      title.setText(args.getString(ARG_TITLE));
    } else if (args.containsKey(ARG_TITLE_ID)) {
      title.setText(args.getInt(ARG_TITLE_ID));
    } else {
      title.setVisibility(View.GONE);
    }

    if (args.containsKey(ARG_MESSAGE)) {
      errorMessage.setText(args.getString(ARG_MESSAGE));
    } else if (args.containsKey(ARG_MESSAGE_ID)) {
      errorMessage.setText(args.getInt(ARG_MESSAGE_ID));
    }

    // Button text
    if (args.containsKey(ARG_BUTTON)) {
      retryButton.setText(args.getString(ARG_BUTTON));
    } else if (args.containsKey(ARG_BUTTON_ID)) {
      // Clearing the transformation method shows the resource text as written, with no all-caps
      // transform.
      retryButton.setTransformationMethod(null);
      retryButton.setText(args.getInt(ARG_BUTTON_ID));
      retryButton.setVisibility(View.VISIBLE);
    }
    // check for explicitly disabling the cancel button
    if (!showCancelButton) {
      cancelButton.setVisibility(View.GONE);
    }

    // click listeners for the buttons
    retryButton.setOnClickListener(new GeneralAlertPositiveListener(this));
    cancelButton.setOnClickListener(new GeneralAlertNegativeListener(this));
    okButton.setOnClickListener(new GeneralAlertPositiveRetryListener(this));

    // Set the layout for the dialog
    builder.setView(view);

    // Create the AlertDialog object and return it
    AlertDialog alertDialog = builder.create();
    // An outside touch does not close the dialog, so the user must press one of the buttons.
    alertDialog.setCanceledOnTouchOutside(false);

    // Hide the retry button unless otherwise specified.
    setShowRetryButton(false);

    return alertDialog;
  }

  /**
   * Shows this dialog.
   *
   * @param fragmentManager FragmentManager to show the dialog.
   */
  public void show(FragmentManager fragmentManager) {
    // Also refuses to show when the manager reports the state where a transaction can no longer be
    // added.
    if (null == fragmentManager || fragmentManager.isStateSaved()) {
      ContraUtils.log(getClass().getSimpleName(), "w",
          "FragmentManager == null, cannot show GeneralAlertDialog!");
    } else {
      Fragment previousDialog = fragmentManager
          .findFragmentByTag(GeneralAlertDialog.TAG);
      // Only one GeneralAlertDialog is kept on screen: an older one under the same tag is
      // dismissed first.
      if (previousDialog != null && previousDialog instanceof DialogFragment) {
        ((DialogFragment) previousDialog).dismiss();
      }
      try {
        // A commit after state is saved throws IllegalStateException; it is logged and the dialog
        // is not shown.
        fragmentManager.beginTransaction().add(this, GeneralAlertDialog.TAG).commit();
      } catch (IllegalStateException e) {
        ContraUtils.log(getClass().getSimpleName(), "w", e,
            "FragmentManager == null, cannot show GeneralAlertDialog!");
      }
    }
  }

  /**
   * Receives the positive and negative click events of a GeneralAlertDialog.
   * Each method passes the DialogFragment that was clicked.
   */
  public interface NoticeDialogListener {
  	/**
  	 * Called when the positive button is clicked; the dialog is passed so one listener can serve
  	 * several dialogs.
  	 */
  	public void onDialogPositiveClick(DialogFragment dialog);
  	public void onDialogNegativeClick(DialogFragment dialog);
  }
}
