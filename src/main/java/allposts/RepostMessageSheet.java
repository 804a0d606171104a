/*
 * A bottom sheet that explains why a post or channel failed verification, as one numbered list of
 * localized reasons. onCreateView reads a list of raw reason codes and an is_for_channel flag from
 * the fragment arguments, then picks the heading from that flag. It filters the codes, turns each
 * kept code into display text through getErrorMessage, and joins the results into a single
 * TextView.
 */
package allposts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.indian.R;

import java.util.ArrayList;

public class RepostMessageSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_repost_message_list, container, false);
        TextView messageList = (TextView) view.findViewById(R.id.tv_message_list);
        TextView heading = (TextView) view.findViewById(R.id.tv_heading);
        ArrayList<String> message_list = new ArrayList<>();
        // The empty list made above is replaced here. If the key is absent, message_list becomes
        // null, which the check below handles by showing an empty list.
        message_list = getArguments().getStringArrayList("channel_repost_message_list");
        boolean isForChannel = getArguments().getBoolean("is_for_channel", false);
        heading.setText(getResources().getString(isForChannel ? R.string.channel_not_verified_due_to : R.string.post_not_verified_due_to));
        int index = 0;
        StringBuilder stringBuilder = new StringBuilder();
        if (message_list != null) {
            for (String message : message_list) {
                // For a channel every code is listed, while for a post only codes that
                // AppUtils.isInvalidMediaMessage accepts are listed. index counts only the listed
                // codes, so the numbering stays 1, 2, 3 with no gaps.
                if (isForChannel || AppUtils.isInvalidMediaMessage(message)) {
                    index += 1;
                    // The newline goes only before the second and later entries, so two kept codes
                    // give "1. A\n2. B" with no leading or trailing break.
                    stringBuilder.append(index > 1 ? "\n" : "").append(index).append(". ").append(getErrorMessage(message));
                }
            }
        }
        messageList.setText(stringBuilder);
        return view;
    }

    /**
     * Matches a raw code against a fixed set of strings, ignoring case, so "images invalid" maps
     * like "Images Invalid". An unrecognised code returns the empty string, so its entry shows as
     * just "3. " with no text.
     */
    private String getErrorMessage(String ERROR) {
        String errorMessage = "";
        if (ERROR.equalsIgnoreCase("Images Invalid")) {
            errorMessage = getResources().getString(R.string.invalid_image_final_msg);
        } else if (ERROR.equalsIgnoreCase("Videos Invalid")) {
            errorMessage = getResources().getString(R.string.invalid_video_final_msg);
        } else if (ERROR.equalsIgnoreCase("Caption Invalid")) {
            errorMessage = getResources().getString(R.string.invalid_caption_final_msg);
        } else if (ERROR.equalsIgnoreCase("Invalid Channel Name")) {
            errorMessage = getResources().getString(R.string.invalid_channel_name_final_msg);
        } else if (ERROR.equalsIgnoreCase("Invalid Channel Description")) {
            errorMessage = getResources().getString(R.string.invalid_channel_description_final_msg);
        } else if (ERROR.equalsIgnoreCase("Invalid Profile")) {
            errorMessage = getResources().getString(R.string.invalid_profile_final_msg);
        } else if (ERROR.equalsIgnoreCase("Invalid Cover")) {
            errorMessage = getResources().getString(R.string.invalid_cover_final_msg);
        } else if (ERROR.equalsIgnoreCase("Blank Profile")) {
            errorMessage = getResources().getString(R.string.blank_channel_profile);
        } else if (ERROR.equalsIgnoreCase("Blank Cover")) {
            errorMessage = getResources().getString(R.string.blank_channel_cover);
        } else if (ERROR.equalsIgnoreCase("Blank Image")) {
            errorMessage = getResources().getString(R.string.blank_image_msg);
        } else if (ERROR.equalsIgnoreCase("Blank Video")) {
            errorMessage = getResources().getString(R.string.blank_video_msg);
        }
        return errorMessage;
    }
}
