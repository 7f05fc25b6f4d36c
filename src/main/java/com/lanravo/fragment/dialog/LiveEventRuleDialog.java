/*
 * Shows a tournament's name and prize list in a full-screen overlay, with a submit button for
 * confirming that the rules were seen. The tournament must be passed in with setTournament before
 * the view is created. onSaveInstanceState stores it so that a recreated dialog restores it in
 * onCreateView. The listener comes from the target fragment at attach time when that fragment
 * implements RuleListener, or from setListener. The submit click goes to a listener built around
 * this dialog.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Tournament;
import com.lanravo.util.NumberUtils;
import com.lanravo.util.LanravoUserPreferences;

import java.util.Collections;
import java.util.List;

/**
 * Full-screen dialog listing a live event's prizes, confirmed by the user as seen.
 */

public class LiveEventRuleDialog extends OverlayDialogFragment {


    private static final String ARG_TOURNAMENT = "tournament";

    /**
     * Package-private, as are tournament and seenRuleCheckBox, so other classes in the same
     * package can reach them.
     */
    LiveEventRuleDialog.RuleListener listener;
    Tournament tournament;

    CheckBox seenRuleCheckBox;

    private TextView matchTitle;
    private LinearLayout prizesGroup;

    View rootView = null;

    LanravoUserPreferences prefs;

    /**
     * Sets no arguments; the tournament and listener come only through the setters.
     */
    public static LiveEventRuleDialog newInstance() {
        LiveEventRuleDialog frag = new LiveEventRuleDialog();

        return frag;
    }

    private View.OnClickListener mSubmitSeenPref = new LiveEventRuleConfirmListener(this);

    /**
     * When custom prizes exist and the list is not empty, they are sorted with
     * LiveEventRuleComparator and added from the last index to the first. Otherwise every cash
     * prize is added in list order. Rows are inflated without a parent and appended to
     * prizesGroup, so prizesGroup must be bound first.
     */
    private void setPrizeViews() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Tournament.CustomPrize> customPrizes = tournament.getCustomPrizes();
        List<Tournament.Prize> ledPrizes = tournament.getPrizes();
        if(customPrizes != null) {
            Collections.sort(customPrizes, new LiveEventRuleComparator(this));
        }
        if(customPrizes != null && customPrizes.size() > 0) {
            for (int a = customPrizes.size() - 1; a >= 0; a--) {
                View v = inflater.inflate(R.layout.scrollview_live_event_prizes, null);

                // Shading follows the list index, not the display order: with three custom prizes,
                // rows are added for indexes 2, 1 and 0, and only the middle row is shaded.
                if (a % 2 == 1) {
                    v.setBackgroundColor(getResources().getColor(R.color.skz_live_event_rule_prize_light)); //TODO: LiveEvents change color to theme
                }

                ((TextView)byId(v,R.id.skz_live_event_rule_prize)).setText(customPrizes.get(a).getName());
                ((TextView)byId(v,R.id.skz_live_event_rule_position)).setText(NumberUtils.ordinal(customPrizes.get(a).getPosition()) + getString(R.string.skz_prize_place));
                prizesGroup.addView(v);
            }
        }
        else {
            for (int b = 0; b < ledPrizes.size(); b++) {
                View v = inflater.inflate(R.layout.scrollview_live_event_prizes, null);

                if (b % 2 == 1) { //only color every other prize
                    v.setBackgroundColor(getResources().getColor(R.color.skz_live_event_rule_prize_light)); //TODO: LiveEvents change color to theme
                }

                ((TextView)byId(v, R.id.skz_live_event_rule_prize)).setText(
                        String.format(getResources().getString(R.string.skz_tournament_cash_prize_double), ledPrizes.get(b).getCashPrize()));
                ((TextView)byId(v,R.id.skz_live_event_rule_position)).setText(NumberUtils.ordinal(ledPrizes.get(b).getPosition()) + getString(R.string.skz_prize_place));
                prizesGroup.addView(v);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the target fragment does not implement RuleListener, the listener keeps whatever
        // setListener set.
        prefs = LanravoUserPreferences.instance(activity);

        if (getTargetFragment() instanceof LiveEventRuleDialog.RuleListener) {
            listener = (LiveEventRuleDialog.RuleListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setFullscreen(true);

        rootView = inflater.inflate(R.layout.fragment_live_event_rule, container, false);
        seenRuleCheckBox = (CheckBox) byId(rootView, R.id.seen_rule_checkBox);


        matchTitle = (TextView) byId(rootView, R.id.match_title);
        // setTournament must be called before the view is created, since the tournament is read
        // here; a dialog the system recreates takes it from its saved state.
        if (savedInstanceState != null) {
            // Saved state replaces the tournament set through setTournament, so after recreation
            // the saved copy is used.
            tournament = savedInstanceState.getParcelable(ARG_TOURNAMENT);
        }
        matchTitle.setText(tournament.getName());

        prizesGroup = (LinearLayout) byId(rootView, R.id.match_prizes_group);
        setPrizeViews();

        byIdWithClick(rootView, R.id.skz_seen_rule_submit, mSubmitSeenPref);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the tournament under the key that onCreateView reads when restoring.
        outState.putParcelable(ARG_TOURNAMENT, tournament);
    }

    public void setListener(LiveEventRuleDialog.RuleListener listener) {
        this.listener = listener;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }



    /**
     * Callback that receives the tournament whose rules were confirmed.
     */
    public interface RuleListener {
        void ruleSeen(Tournament tournament);
    }
}
