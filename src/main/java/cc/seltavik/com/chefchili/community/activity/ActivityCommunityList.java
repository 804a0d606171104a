/*
 * Builds the community list through a chain of callbacks. It loads the user's joined ids, then the
 * active community ids, their member records and the approved status list, and each step starts
 * only from the previous step's onSuccess. The merged list goes to CommunityFetchCallback, which
 * works on this activity through its package-level helpers. The onFailure handlers in the chain
 * are empty, so a failed step stops the chain with the progress dialog still showing.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import callbacks.CompletionCallback;
import community.IdListCallback;
import listener.CommunityListCallback;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import community.adapter.AllCommunityAdapter;
import model.community.Community;
import model.community.Stats;

/**
 * The community list the drawer opens. It loads the active communities (the user's own first,
 * under a header) and opens a community's chat when a row is tapped.
 */
public class ActivityCommunityList extends AppCompatActivity implements AllCommunityAdapter.ItemClickListener {
    /**
     * Holds Community entries, including header rows, which are the locked entries. It stays null
     * until ensureAllCommunities creates it empty.
     */
    ArrayList allCommunities;
    /**
     * Filled from the title of each Stats entry in the joined list, and later compared against
     * getCommunityId, so that title carries the community id.
     */
    private final ArrayList<String> joinedIds = new ArrayList<>();
    AllCommunityAdapter communityAdapter;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_communities);
        recyclerView = findViewById(R.id.rv_all_communities);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shown before any loading starts and closed through dismissProgress; the same dialog is
        // also handed to each adapter.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        findViewById(R.id.add_community).setOnClickListener(v -> startActivity(new Intent(this, ActivityCommunityCreate.class)));
        findViewById(R.id.iv_join_requests).setOnClickListener(v -> startActivity(new Intent(this, ActivityCommunityFollowRequests.class)));
        // joinedIds must be complete before loadCommunities runs, because markJoinedCommunities
        // reads it later.
        CommunityRepository.fetchJoinedCommunities(CommunityRepository.getCurrentUserId(), joined -> {
            for (Object entry : joined) {
                joinedIds.add(((Stats) entry).getTitle());
            }
            loadCommunities();
        });
    }

    private void loadCommunities() {
        CommunityRepository.getActiveCommunities(new IdListCallback() {
            @Override
            public void onSuccess(ArrayList ids) {
                // Turns the active ids into the users' community records.
                CommunityRepository.fetchCommunityMembers(ids, new CommunityListCallback() {
                    @Override
                    public void onSuccess(ArrayList userCommunities) {
                        loadApprovedCommunities(userCommunities);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The users' communities (kept in the user list, where ActivityCommunityCreate writes them)
     * come first, then the approved ones.
     */
    private void loadApprovedCommunities(ArrayList userCommunities) {
        CommunityRepository.loadCommunityStatusList(new CommunityListCallback() {
            @Override
            public void onSuccess(ArrayList approved) {
                // The approved entries are appended after the user communities, so two user
                // communities and three approved ones sit at positions 0–1 and 2–4.
                userCommunities.addAll(approved);
                // A new CommunityFetchCallback gets this activity and the merged list.
                new CommunityFetchCallback(ActivityCommunityList.this).onSuccess(userCommunities);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Lazy creation, so the helpers below can treat allCommunities as non-null.
     */
    final void ensureAllCommunities() {
        if (allCommunities == null) {
            allCommunities = new ArrayList();
        }
    }

    final void rebuildCommunityAdapter() {
        ensureAllCommunities();
        // Each call replaces the adapter with a fresh one. The empty-state text is shown when the
        // list is empty but is never hidden here.
        communityAdapter = new AllCommunityAdapter(this, progressDialog, allCommunities, this);
        recyclerView.setAdapter(communityAdapter);
        if (allCommunities.isEmpty()) {
            showNoCommunities();
        }
    }

    /**
     * Communities in the user's joined list open as joined (the adapter opens the user's own).
     */
    final void markJoinedCommunities() {
        for (Object item : allCommunities) {
            Community community = (Community) item;
            // setOpen overwrites the flag, so a community missing from joinedIds is set closed
            // even if it was open before.
            community.setOpen(joinedIds.contains(community.getCommunityId()));
        }
    }

    final void runInBackground(CompletionCallback callback) {
        // Each call creates a new single-thread executor, so the callback gets true on that
        // background thread and not on the main thread.
        Executors.newSingleThreadExecutor().execute(() -> callback.onComplete(true));
    }

    final void dismissProgress() {
        // The isShowing check skips dismissing a dialog that is not on screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A header row (a locked entry) left at the end has no communities under it.
     */
    final void removeTrailingHeader() {
        // For a size of 5, last is 4 and entry 4 is removed only if it is locked. An empty list
        // gives -1 and nothing changes. At most one trailing header is removed per call.
        int last = allCommunities.size() - 1;
        if (last >= 0 && ((Community) allCommunities.get(last)).getLocked()) {
            allCommunities.remove(last);
        }
    }

    final void resetMessageListeners() {
    }

    final void updateCommunityAt(int position, Community community) {
        // position must be a valid index, or set throws. The adapter must already exist, which
        // rebuildCommunityAdapter ensures.
        allCommunities.set(position, community);
        communityAdapter.notifyItemChanged(position);
    }

    public void updateJoinState(boolean joined, String communityId) {
    }

    public void addJoinedCommunity(String communityId) {
    }

    public void showNoCommunities() {
        findViewById(R.id.tv_no_community).setVisibility(View.VISIBLE);
    }

    @Override
    public void onMediaClick(View view, int position, Uri uri) {
        // Only the row position is used; the view and the Uri are ignored.
        openRecentCommunity(position);
    }

    /**
     * Opens the chat of the community at position, with the extras ActivityCommunityMessages reads.
     */
    public void openRecentCommunity(int position) {
        // position indexes allCommunities directly, so it must match the adapter's rows.
        Community community = (Community) allCommunities.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", community.getCommunityId());
        bundle.putString("community_name", community.getName());
        // The joined flag is the open state that markJoinedCommunities set.
        bundle.putBoolean("has_joined_community", community.getOpen());
        bundle.putString("community_description", community.getDescription());
        bundle.putInt("community_participants_count", community.getMembersCount());
        bundle.putString("community_profile_image", community.getProfileImage());
        bundle.putString("community_cover_image", community.getCoverImage());
        bundle.putString("community_created_timestamp", community.getTimestamp());
        bundle.putString("community_profile_uri", "");
        // The verified status is what the chat screen receives as its global-community flag.
        bundle.putBoolean("is_global_community", community.getVerifiedStatus());
        startActivity(new Intent(this, ActivityCommunityMessages.class).putExtras(bundle));
    }
}
