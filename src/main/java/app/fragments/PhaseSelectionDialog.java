/*
 * A dialog for choosing one of four phase options: 1 to 3, plus 4 for all phases. It shows a
 * recipe count for each option and reports the choice to the hosting HomeCallback when the dialog
 * closes. onActivityCreated looks up the views, reads the current phase from preferences,
 * highlights it, wires up the clicks and loads the counts in a BackgroundTask. Each card tap runs
 * a pulse whose state callback disables the card at state 1. At state 2 it records selectedPhase,
 * updates the start button and re-highlights. The start button's state 2 sets startRequested and
 * dismisses, and onDismiss then reports the result.
 */
package app.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.database.RecipeDao;
import app.model.FilterDetail;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.indian.R;

import androidx.appcompat.content.res.AppCompatResources;

import callbacks.HomeCallback;

public class PhaseSelectionDialog extends DialogFragment {

    /**
     * The phase stored in preferences; a value of -1 selects the first-time title text.
     */
    private int phase;
    /**
     * The last card confirmed at pulse state 2, from 1 to 4; it stays 0 until a card is tapped.
     */
    private int selectedPhase;
    private CardView phase1Card;
    private CardView phase2Card;
    private CardView phase3Card;
    private CardView phaseAllCard;
    private LinearLayout phase1Row;
    private LinearLayout phase2Row;
    private LinearLayout phase3Row;
    private LinearLayout phaseAllRow;
    private TextView phase1Count;
    private TextView phase2Count;
    private TextView phase3Count;
    private TextView phaseAllCount;
    private TextView titleView;
    private TextView startButton;
    /**
     * Set only by confirmSelection; it decides whether onDismiss reports selectedPhase or -1.
     */
    private boolean startRequested;
    /**
     * The host cast in onAttach and cleared in onDetach, so a dismissal after detach reports
     * nothing.
     */
    private HomeCallback listener;

    /**
     * Paints the matching row in the selected colour and the other three transparent. A value
     * outside 1 to 4, such as -1 on the first run, changes no row.
     */
    private void highlightPhase(int phase) {

        switch (phase) {

            case 1:
                setSelectedBackground(phase1Row);
                clearBackgrounds(phase2Row, phase3Row, phaseAllRow);
                break;

            case 2:
                setSelectedBackground(phase2Row);
                clearBackgrounds(phase1Row, phase3Row, phaseAllRow);
                break;

            case 3:
                setSelectedBackground(phase3Row);
                clearBackgrounds(phase1Row, phase2Row, phaseAllRow);
                break;

            case 4:
                setSelectedBackground(phaseAllRow);
                clearBackgrounds(phase1Row, phase2Row, phase3Row);
                break;
        }
    }

    /**
     * State 1 disables the button so it ignores clicks until state 2, which re-enables it and
     * confirms the selection.
     */
    private void onStartStateChanged(int state) {
        if (state == 1) {
            startButton.setEnabled(false);
        } else if (state == 2) {
            startButton.setEnabled(true);
            confirmSelection();
        }
    }

    private void confirmSelection() {
        // This must be set before dismiss, because onDismiss reads it to choose what to report.
        startRequested = true;
        dismiss();
    }

    private void bindStartClick(View card) {
        card.setOnClickListener(v -> {
            AppUtils.pulseNonUniform(v, state -> {
                onStartStateChanged(state);
            });
        });
    }

    /**
     * The colour lookups use getActivity(), so these helpers work only while the fragment is
     * attached.
     */
    private void clearBackgrounds(View... views) {

        for (View v : views) {
            v.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.transparent));
        }
    }

    private void setSelectedBackground(View view) {

        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.keto_phase_selected_color));
    }

    @Override
    public int getTheme() {
        return R.style.dialogThemeWithParentWidth;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        phase1Card = (CardView) getView().findViewById(R.id.phase_1_card);
        phase2Card = (CardView) getView().findViewById(R.id.phase_2_card);
        phase3Card = (CardView) getView().findViewById(R.id.phase_3_card);
        phaseAllCard = (CardView) getView().findViewById(R.id.phase_all_card);
        phase1Row = (LinearLayout) getView().findViewById(R.id.phase_1_rl);
        phase2Row = (LinearLayout) getView().findViewById(R.id.phase_2_rl);
        phase3Row = (LinearLayout) getView().findViewById(R.id.phase_3_rl);
        phaseAllRow = (LinearLayout) getView().findViewById(R.id.phase_all_rl);
        phase1Count = (TextView) getView().findViewById(R.id.phase_1_count);
        phase2Count = (TextView) getView().findViewById(R.id.phase_2_count);
        phase3Count = (TextView) getView().findViewById(R.id.phase_3_count);
        phaseAllCount = (TextView) getView().findViewById(R.id.phase_all_count);
        titleView = (TextView) getView().findViewById(R.id.phase_title);
        startButton = (TextView) getView().findViewById(R.id.phase_start);
        // The button starts disabled with the skip drawable and is enabled only after a card
        // different from the current phase is chosen.
        startButton.setEnabled(false);
        startButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.user_skip_selector));
        phase = GlobalApplication.getCurrentKetoPhase(GlobalApplication.getPreferences(getActivity()));
        titleView.setText(getString(phase == -1 ? R.string.keto_phase_title_first_time : R.string.keto_phase_title_update));


        // Marks the stored phase before any tap; on a first run (-1) nothing is highlighted.
        highlightPhase(phase);
        bindClickListeners();

        // Counts are loaded off the UI thread; onPostExecute skips them once the dialog is
        // detached, since getString needs an attached fragment.
        new BackgroundTask() {
            FilterDetail filterDetail;

            @Override
            protected void doInBackground() {
                filterDetail = RecipeDao.getInstance(getActivity()).getKetoPhaseCounts(true, null, null);
            }

            @Override
            protected void onPostExecute() {
                if (!isAdded()) {
                    return;
                }
                // Each label is this prefix plus a number; for example, a phase 1 count of 12
                // shows the subtitle string, then ": 12".
                String str = getString(R.string.all_recipes_subtitle) + ": ";
                phase1Count.setText(str + filterDetail.getPhase1Count());
                phase2Count.setText(str + filterDetail.getPhase2Count());
                phase3Count.setText(str + filterDetail.getPhase3Count());
                phaseAllCount.setText(str + filterDetail.getAllPhasesCount());
            }
        }.execute2();
    }

    private void bindPhaseCard(View card, int phase) {
        card.setOnClickListener(v -> {
            AppUtils.pulseNonUniform(v, state -> {
                updatePhaseSelection(card, phase, state);
            });
        });
    }

    /**
     * Worked case: if the stored phase is 2, tapping card 3 enables start with the active
     * drawable, while tapping card 2 disables it with the inactive one. selectedPhase is updated
     * in both cases, but start can only confirm a changed phase.
     */
    private void updatePhaseSelection(View card, int phase, int state) {
        if (state == 1) {
            card.setEnabled(false);
        } else if (state == 2) {
            card.setEnabled(true);
            selectedPhase = phase;
            if(PhaseSelectionDialog.this.phase != selectedPhase) {
                startButton.setEnabled(true);
                startButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.keto_phase_start_selector));
            } else {
                startButton.setEnabled(false);
                startButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.keto_phase_start_selector_un));
            }
            highlightPhase(selectedPhase);
        }
    }

    /**
     * The numbers passed here are the same values that highlightPhase and onDismiss use, with 4
     * standing for the all-phases card.
     */
    private void bindClickListeners() {
        bindPhaseCard(phase1Card, 1);
        bindPhaseCard(phase2Card, 2);
        bindPhaseCard(phase3Card, 3);
        bindPhaseCard(phaseAllCard, 4);
        bindStartClick(startButton);
    }

    /**
     * Both onAttach overloads set listener the same way. A host that is not a HomeCallback only
     * prints the ClassCastException and leaves listener null, so no result is ever reported.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (HomeCallback) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_keto_phase_selection, null, false);
    }

    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Reports selectedPhase only after start was confirmed; any other dismissal, such as a back
     * press, reports -1.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        HomeCallback homeCallback = listener;
        if (homeCallback != null) {
            homeCallback.onKetoPhaseSelected(startRequested ? selectedPhase : -1);
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (HomeCallback) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
