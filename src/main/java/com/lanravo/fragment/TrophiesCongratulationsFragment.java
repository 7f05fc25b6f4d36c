/*
 * Shows a full-screen overlay congratulating the user on a trophy. newInstance puts the trophy
 * into the arguments as a Parcelable, and onCreate reads it back. onCreateView loads the trophy
 * picture and name, and a tap on the next button dismisses the dialog through onClick.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Trophy;
import com.lanravo.widget.FontTextView;
import com.squareup.picasso.Picasso;

public class TrophiesCongratulationsFragment extends OverlayDialogFragment implements View.OnClickListener{

    private static final String TROPHY = ".trophy";
    private Trophy trophy;

    public static TrophiesCongratulationsFragment newInstance(Trophy trophy){
        TrophiesCongratulationsFragment f = new TrophiesCongratulationsFragment();
        f.setArguments(new Bundle());
        // Keeping the trophy in the arguments rather than a field lets onCreate read it again
        // after the fragment is recreated.
        f.getArguments().putParcelable(TROPHY, trophy);
        return f;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        // The trophy must be present in the arguments, because onCreateView reads its picture URL
        // and name without a null check.
        trophy = getArguments().getParcelable(TROPHY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFullscreen(true);
        View view = inflater.inflate(R.layout.skz_trophies_modal_congratulations, container, false);

        ImageView icon = byId(view, R.id.skz_trophies_congratulations_icon);
        Picasso.with(icon.getContext())
                .load(trophy.getPictureUrl())
                .into(icon);
        FontTextView trophyName = byId(view, R.id.skz_trophies_congratulations_trophy_name);
        trophyName.setText(trophy.getName());

        // The next button sends clicks to this fragment's onClick, which dismisses the overlay.
        byIdWithClick(view, R.id.skz_trophies_congratulations_next, this);

        return view;
    }
}
