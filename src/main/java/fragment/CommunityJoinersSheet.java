/*
 * Bottom sheet that inflates a list and fills it with a UserTaggingAdapter built from the joiners
 * passed in the arguments and the community id argument.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.indian.R;

import java.util.ArrayList;

import community.adapter.UserTaggingAdapter;

/**
 * Bottom sheet listing a community's members, taken from the "bk_joiners_list" argument; rows are
 * marked against the "community_id" argument as in the mention list.
 */
public class CommunityJoinersSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_community_joiners, container, false);
        // getArguments returns null when no Bundle was set, so the sheet has to be created with
        // one; a missing joiners list falls back to an empty list below.
        ArrayList joiners = getArguments().getParcelableArrayList("bk_joiners_list");
        RecyclerView list = view.findViewById(R.id.joiners_list);
        // The list needs a layout manager before it can lay out rows.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new UserTaggingAdapter(getContext(), joiners == null ? new ArrayList() : joiners,
                getArguments().getString("community_id")));
        return view;
    }
}
