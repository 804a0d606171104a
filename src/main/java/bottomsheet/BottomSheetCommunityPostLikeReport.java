/*
 * Bottom sheet that reads its arguments to decide which message actions to show. Once it closes,
 * it reports one chosen action code and the message position to an optional listener. Each tap
 * records its code and then dismisses, so the report always goes out from onDismiss, whether the
 * user tapped an action or closed the sheet another way.
 */
package bottomsheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.indian.R;

import listener.BottomSheetDismissListener;

/**
 * Long-press actions on a community message. Type 10 is the user's own message (like, delete),
 * 11 another user's (like, report); copy is offered for text. On dismissal the listener gets the
 * chosen action: 1 like, 2 report, 3 delete, 4 copy, 0 none.
 */
public class BottomSheetCommunityPostLikeReport extends BottomSheetDialogFragment {
    private BottomSheetDismissListener listener;
    /**
     * Stays 0 when the sheet is swiped away or cancelled without a tap, so the listener still
     * fires, with 0.
     */
    private int action = 0;

    public void setListener(BottomSheetDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_community_post_like_report, container, false);
        Bundle args = getArguments();
        // A missing message type defaults to 11, so the sheet then shows report rather than
        // delete.
        boolean isMine = args.getInt("bk_message_type", 11) == 10;
        TextView likeText = view.findViewById(R.id.like_text);
        // A liked message shows the dislike label, but tapping it still reports code 1.
        likeText.setText(args.getBoolean("bk_message_liked", false) ? R.string.text_dislike : R.string.text_like);
        view.findViewById(R.id.report_text).setVisibility(isMine ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.delete_text).setVisibility(isMine ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.copy_text).setVisibility(args.getBoolean("bk_show_copy", false) ? View.VISIBLE : View.GONE);
        likeText.setOnClickListener(v -> choose(1));
        view.findViewById(R.id.report_text).setOnClickListener(v -> choose(2));
        view.findViewById(R.id.delete_text).setOnClickListener(v -> choose(3));
        view.findViewById(R.id.copy_text).setOnClickListener(v -> choose(4));
        return view;
    }

    /**
     * The code must be set before dismiss, because onDismiss reads it.
     */
    private void choose(int chosenAction) {
        action = chosenAction;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a listener the choice is dropped. getArguments must be non-null here, and a
        // missing position reads as 0.
        if (listener != null) {
            listener.onBottomSheetDismissed(getArguments().getInt("bk_message_position"), action);
        }
    }
}
