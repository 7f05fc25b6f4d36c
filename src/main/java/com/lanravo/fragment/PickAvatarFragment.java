/*
 * Shows a screen where the user picks an avatar photo and edits their username. It can also start
 * a first match by fetching tournament categories. onAttach loads the stored user, preferences and
 * API clients, and onCreateView relies on them to fill the inflated layout. A picked photo comes
 * back through onActivityResult, which reads its EXIF orientation and then hands the image to a
 * Picasso target. Click, focus and request-callback helpers are built with a reference to this
 * fragment. Within this class nothing calls the package-visible methods uploadAvatar,
 * updateUsername, beginFTUEMatch, joinMatch, completeFlow, hasUpdatedUsername or rotate.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lanravo.R;
import com.lanravo.Lanravo;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;
import com.lanravo.widget.FontEditText;
import com.lanravo.widget.FontTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import retrofit.Callback;
import retrofit.mime.TypedFile;

public class PickAvatarFragment extends OverlayDialogFragment {

    /**
     * Keys for the bundle that newInstance builds: onCreateView reads the layout id,
     * setupBackgroundView the background id and onActivityCreated the fullscreen flag.
     */
    private static final String ARG_LAYOUT_ID = ".layoutID";
    private static final String ARG_BG_ID = ".backgroundID";
    private static final String ARG_FULLSCREEN = ".fullscreen";
    /**
     * Request code that onActivityResult must see before it treats the returned intent as a picked
     * image.
     */
    private static final int SELECT_PICTURE = 1;
    ImageView mAvatar;
    FontEditText mUsername;
    View mFooter;

    Bitmap mBitmap;
    /**
     * EXIF orientation of the last picked photo; it stays 0 until determineOrientation succeeds,
     * and rotate treats 0 like any unhandled value by leaving the bitmap unchanged.
     */
    private int mOrientation;
    private PickCompleteListener mListener;
    LanravoPreferences lanravoPrefs;
    LanravoUserPreferences mPrefs;
    User mUser;
    UserApi mUserApi;
    private LanravoApi lanravoApi;
    private String requestTransactionId = UUID.randomUUID().toString();
    AccountAuthController mAuthController;
    Tournament minCostTournament;

    /**
     * set when a new game is to be started once this flow completes
     */
    boolean mStartGameOnFinish = false;


    /**
     * Runs from onAttach, so mUser and the API clients exist before onCreateView reads them. The
     * listener is set only when the target fragment implements PickCompleteListener; otherwise it
     * stays null and completeFlow skips the notification.
     */
    private void assignLanravoUserFields(Context context) {
        lanravoPrefs = LanravoPreferences.instance(context);
        mPrefs = LanravoUserPreferences.instance(context);
        mUser = mPrefs.getUser();
        mUserApi = ApiClient.getInstance(context).user();
        lanravoApi = ApiClient.getInstance(context).api();

        if (getTargetFragment() instanceof PickCompleteListener) {
            mListener = (PickCompleteListener) getTargetFragment();
        }
    }

    /**
     * The progress dialog shown here is dismissed in joinMatch, and joinMatch runs only if the
     * activity is still attached.
     */
    final void beginFTUEMatch() {
        ProgressModalDialog.show(getFragmentManager());
        lanravoApi.getTournamentCategories(getTournamentCategoryCallback());
    }



    /**
     * Kept in a field because Picasso holds a Target only weakly, so a target created inline could
     * be collected before the image arrives.
     */
    private Target mAvatarTarget = new AvatarLoadCallback(this);

    /**
     * Only a fullscreen presentation is dismissed; embedded use leaves the view in place, and the
     * listener still gets mUser.
     */
    final void completeFlow() {
        if (isFullscreen()) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onPickComplete(mUser);
        }

        LanravoModule.pushPlayerProfileOTA();
    }

    /**
     * reads the photo's orientation from its EXIF metadata
     *
     * @param data location of the photo
     */
    private void determineOrientation(Uri data) {
        try {
            // The stream is closed as soon as ExifInterface has parsed it. A null stream leaves
            // mOrientation at the previous photo's value.
            InputStream inputStream = getContext().getContentResolver().openInputStream(data);
            if (inputStream != null) {
                ExifInterface exifInterface = new ExifInterface(inputStream);
                inputStream.close();
                // Reads the "Orientation" tag and falls back to ORIENTATION_NORMAL, which rotate
                // does not change, when the tag is absent.
                mOrientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Failed to get photo orientation!");
            GeneralAlertDialog.newInstance(R.string.skz_update_avatar_error, false, true).show(getFragmentManager());
        }
    }

    private Callback<User> getAvatarCallback() {
        // Each call builds a new callback that holds this fragment and the activity current at
        // request time.
        return new AvatarUploadCallback(this, getActivity());
    }


    final Callback<TournamentCategory[]> getTournamentCategoryCallback() {
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();
        return new PracticeTournamentCallback(this, fragmentManager, activity  );
    }

    private Callback<User> getUpdateUserCallback() {
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();
        // The username is captured now, before the request, so the callback gets the value as it
        // was before the patch.
        String oldUsername = mUser.getUsername();
        return new UsernameUpdateCallback( this, oldUsername, fragmentManager, activity);
    }

    final Callback<User> getUserCallback() {
        return new AvatarUpdateCallback(this);
    }

    final boolean hasUpdatedUsername() {
        // The comparison is exact and untrimmed: a stored "sam" against typed "sam " counts as
        // updated.
        return !mUser.getUsername().equals(mUsername.getText().toString());
    }

    final void joinMatch() {
        // If the fragment is detached, the whole step is skipped, including dismissing the
        // progress dialog.
        if (getActivity() != null) {
            ProgressModalDialog.dismiss(getFragmentManager());
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("BEGIN_FTUE_MATCH", true);
            // The cheapest tournament is passed to HomeActivity as JSON through Lanravo.GSON, so it
            // has to be set before joinMatch runs, or a null is serialized.
            intent.putExtra("FTUE_TOURNAMENT", Lanravo.GSON.toJson(minCostTournament));
            startActivity(intent);
            // The host is finished only when it is WelcomeActivity, which takes it off the back
            // stack; other hosts stay beneath HomeActivity.
            if (getActivity() instanceof WelcomeActivity) {
                getActivity().finish();
            }
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The three values go into the arguments bundle so they are available again when the fragment
     * is recreated.
     */
    public static PickAvatarFragment newInstance(int resId, int backgroundId, boolean fullscreen) {
        PickAvatarFragment fragment = new PickAvatarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, resId);
        args.putInt(ARG_BG_ID, backgroundId);
        args.putBoolean(ARG_FULLSCREEN, fullscreen);
        fragment.setArguments(args);
        return fragment;
    }

    final Bitmap rotate(Bitmap source) {
        Bitmap result = source;
        // Example: ORIENTATION_ROTATE_90 turns the bitmap 90 degrees. Any other value, including
        // the mirrored orientations, returns the source object itself.
        switch (mOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                System.out.println("EXIF: rotating 90");
                result = rotateImage(source, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                System.out.println("EXIF: rotating 270");
                result = rotateImage(source, 270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                System.out.println("EXIF: rotating 180");
                result = rotateImage(source, 180);
                break;
        }
        return result;
    }

    /**
     * rotates an image
     *
     * @param source the image to be rotated
     * @param angle  the degree by by which rotate
     * @return the rotated image
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The matrix is applied to the full bitmap, and filtering smooths the result. For a 90 or
        // 270 turn the sides swap, so 400x300 becomes 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    private void setOnClickListeners(View v) {
        byIdWithClick(v, R.id.skz_avatar_choose, new ChooseAvatarClickListener(this));
        byIdWithClick(v, R.id.skz_btn_next, new ContinueClickListener(this));
    }

    private void setUsernameKeyboardListeners() {
        mUsername.setOnClickListener(new IntroFooterClickListener(this));
        mUsername.setOnFocusChangeListener(new IntroFooterFocusListener(this));
        mUsername.setKeyImeChangeListener(new IntroFooterImeListener(this));
        mUsername.setOnEditorActionListener(new IntroFooterEditorActionListener(this));

        // If the user may not change their username, the field's drawables are cleared and it is
        // disabled, even though its listeners were already attached above.
        if (!mUser.getCanUpdateUsername()) {
            mUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mUsername.setEnabled(false);
        }
    }

    private void setupBackgroundView(View v) {
        ImageView bgImg = (ImageView) byId(v, R.id.skz_pick_avatar_bg);

        // mStartGameOnFinish must be set before onCreateView; in start-game mode the scroll
        // container loses its background and the background image is hidden.
        if (!mStartGameOnFinish) {
            int resId = getArguments().getInt(ARG_BG_ID);
            // The background resource id comes from the arguments; fit() sizes the image to the
            // ImageView's measured bounds.
            Picasso.with(getActivity()).load(resId).fit().into(bgImg);
        } else {
            final ScrollView containerSV = (ScrollView) byId(v, R.id.contents_container);
            containerSV.setBackground(null);
            containerSV.setVerticalScrollBarEnabled(false);
            containerSV.setOnTouchListener(new ConsumeTouchListener(this));
            bgImg.setVisibility(View.INVISIBLE);
        }
    }

    private void setupPickAvatarTheme(View v){
        FontTextView youCanSubheader = (FontTextView) byId(v,R.id.you_can_always_change);
        FontTextView skzPickNameAndAvatar = (FontTextView) byId(v,R.id.skz_pick_name_and_avatar);
        Button btn = (Button) byId(v,R.id.skz_btn_next);
        LinearLayout modalBackground = (LinearLayout) byId(v, R.id.skz_ftue_modal_bg);
        FrameLayout ftueContainer = (FrameLayout) byId(v, R.id.container);
        ImageView youCanArrow = (ImageView) v.findViewById(R.id.arrow_ftue);
        Animation myAnim = AnimationUtils.loadAnimation(getContext(),R.anim.bounce);

        //Set background color
        ftueContainer.setBackgroundColor(Color.TRANSPARENT);
        modalBackground.setBackgroundColor(ThemeStyleManager.getViewSecondaryColor(getContext()));

        //Set text color
        skzPickNameAndAvatar.setTextColor(ThemeStyleManager.getTextColorSecondary(getContext()));
        mUsername.setTextColor(ThemeStyleManager.getTextColorSecondary(getContext()));
        btn.setTextColor(ThemeStyleManager.getTextColorPrimary(getContext()));

        // Set Font Typefaces
        mUsername.setTypeface(ThemeStyleManager.getFontSecondary(getContext()));
        btn.setTypeface(ThemeStyleManager.getFontSecondary(getContext()));
        youCanSubheader.setTypeface(ThemeStyleManager.getFontPrimary(getContext()));
        skzPickNameAndAvatar.setTypeface(ThemeStyleManager.getFontPrimary(getContext()));

        // Animate Arrow Image using "bounce.xml"
        youCanArrow.setAnimation(myAnim);
    }

    private void setupViewContent(View v) {
        mAvatar = (ImageView) byId(v, R.id.skz_avatar);
        mUsername = (FontEditText) byId(v, R.id.skz_username);
        // The avatar loads from the stored user's URL, so a newly picked photo only shows here
        // once the target or a callback updates the view.
        Picasso.with(mAvatar.getContext()).load(mUser.getAvatarUrl()).into(mAvatar);

        //Username should be um... the user's username
        mUsername.setText(mUser.getUsername());
    }

    final void updateUsername() {
        // Only a user allowed to change their name gets a PATCH containing just the username;
        // anyone else gets the change-once alert and no request.
        if (mUser.getCanUpdateUsername()) {
            UserApi.UserPatch patch = new UserApi.UserPatch();
            patch.username = mUsername.getText().toString();
            mUserApi.updateUser(mUser.getId(), patch, getUpdateUserCallback());
            ProgressModalDialog.show(getFragmentManager());
        } else {
            GeneralAlertDialog.newInstance(R.string.skz_username_can_change_once, false, true).show(getFragmentManager());
        }
    }

    final void uploadAvatar() {
        try {
            // The bitmap is written to disk first, so the progress dialog appears only once the
            // file exists. A write failure goes straight to the error alert.
            TypedFile file = new TypedFile("image/jpeg", writeBitmapToFile(mBitmap));
            ProgressModalDialog.show(getFragmentManager());
            mUserApi.setAvatar(mUser.getId(), file, getAvatarCallback());
        } catch (IOException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e, "Failed to upload avatar!");
            GeneralAlertDialog.newInstance(R.string.skz_update_avatar_error, false, true).show(getFragmentManager());
            ProgressModalDialog.dismiss(getFragmentManager());
        }
    }

    private File writeBitmapToFile(Bitmap b) throws IOException {
        // The app's external pictures directory is used. mkdirs on the file path creates the
        // parents plus an empty avatar.jpg directory, and delete then removes that entry or any
        // earlier file before writing.
        File path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(path, "avatar.jpg");
        file.mkdirs();
        file.delete();
        FileOutputStream out = new FileOutputStream(file);
        // The file is saved as JPEG at quality 75, matching the image/jpeg type given to TypedFile
        // in uploadAvatar.
        b.compress(Bitmap.CompressFormat.JPEG, 75, out);
        out.flush();
        out.close();
        return file;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // when set, fragment is presented full screen
        if (getArguments().getBoolean(ARG_FULLSCREEN)) {
            setFullscreen(true);
        } else {
            getActivity().setTitle(R.string.skz_profile_edit_title);
            ContraUtils.log(getClass().getSimpleName(), "d", String.format("Title: %s", getActivity().getTitle()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result with the SELECT_PICTURE code and a non-null intent is handled.
        // Orientation is read before the Picasso load starts.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                if (intent != null) {
                    Uri uri = intent.getData();
                    determineOrientation(uri);
                    Picasso.with(getActivity()).load(uri).into(mAvatarTarget);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        assignLanravoUserFields(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE lets the keyboard shrink the window so the username field and footer stay
        // visible. onDestroy sets ADJUST_NOTHING rather than restoring any earlier mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mAuthController = AccountAuthController.getInstance(getContext());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout comes from the arguments; the themed colors, fonts and bouncing arrow apply
        // only when it is fragment_pick_avatar.
        int layout = getArguments().getInt(ARG_LAYOUT_ID);
        View v = inflater.inflate(layout, container, false);
        setupBackgroundView(v);
        setupViewContent(v);
        setUsernameKeyboardListeners();
        setOnClickListeners(v);
        if(layout == R.layout.fragment_pick_avatar) {
            setupPickAvatarTheme(v);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * This must be called before the view is created, because setupBackgroundView reads the flag
     * only once, in onCreateView.
     */
    public void setStartGameOnFinish(boolean startGameOnFinish) {
        mStartGameOnFinish = startGameOnFinish;
    }
}
