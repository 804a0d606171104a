/*
 * Supplies rows for a list-style AdapterView from Contact items. Each row shows the contact's
 * name, with the email in parentheses when it is not blank, and the nickname as a help line that
 * is hidden when blank. getItem returns only the name, and getItemId returns the index itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ma.cc.indian.R;

import java.util.List;

import app.model.Contact;

public class CookWithAdapter extends BaseAdapter {

    /**
     * Raw list; elements are cast to Contact when read.
     */
    private final List items;

    public CookWithAdapter(List items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        return ((Contact) items.get(index)).getName();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup group) {
        // Reuses the recycled row when one is passed in and inflates one_item_cook_with only when
        // it is null.
        if (view == null) {
            view = LayoutInflater.from(group.getContext()).inflate(R.layout.one_item_cook_with, group, false);
        }

        TextView textView = view.findViewById(R.id.textview);
        TextView helpTextView = view.findViewById(R.id.textview_help);
        RelativeLayout itemLayout = view.findViewById(R.id.main_layout);

        String cookWithCaption = "";
        String cookWithHelpText = "";

        // With a null list both strings stay empty, so the row shows no caption and no help line.
        if (items != null) {
            itemLayout.setBackgroundColor(ContextCompat.getColor(group.getContext(), R.color.white_black));

            cookWithCaption = ((Contact) items.get(index)).getName();
            String email = ((Contact) items.get(index)).getEmail();
            cookWithHelpText = ((Contact) items.get(index)).getNickname();

            // A blank email is left out; a non-blank one is appended untrimmed, so surrounding
            // spaces show inside the parentheses.
            if (email != null && !email.trim().isEmpty()) {
                cookWithCaption += " (" + email + ")";
            }
        }

        // Both branches set visibility, so a recycled row never keeps a previous row's help line.
        if (cookWithHelpText != null && !cookWithHelpText.trim().isEmpty()) {
            helpTextView.setText(cookWithHelpText);
            helpTextView.setVisibility(View.VISIBLE);

        } else {
            helpTextView.setVisibility(View.GONE);
        }

        textView.setText(cookWithCaption);

        return view;
    }
}
