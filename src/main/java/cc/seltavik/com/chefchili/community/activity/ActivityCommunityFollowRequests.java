/*
 * Shows the current user's pending community join requests and opens a messages screen for the
 * request that is tapped. loadCommunities fetches the requests, then fetches a list of active ids
 * and keeps only the requests whose creator appears in that list. selectedPosition links the row
 * opened by openCommunityMessages to the result handler, which resets it to -1 on every path. When
 * that screen reports a join or a leave, the request is deleted through CommunityRepository, its
 * row is removed, and the community id is recorded. Back navigation hands the recorded ids to the
 * caller, and it is refused while the progress dialog is showing.
 */
package cc.seltavik.com.chefchili.community.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import community.adapter.CommunityRequestsAdapter;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import com.ma.cc.indian.R;
import androidx.activity.result.contract.ActivityResultContracts;
import app.databinding.RecyclerListBinding2;
import callback.CommunityCallback2;
import listener.CommunityListCallback;
import community.IdListCallback;
import model.community.Community;

import java.util.ArrayList;

public class ActivityCommunityFollowRequests extends BaseNavActivity {

    private RecyclerListBinding2 binding;
    /**
     * Raw list of Community objects; its elements are cast to Community wherever they are read.
     */
    private ArrayList communities;
    private CommunityRequestsAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Ids reported as joined by the messages screen; returned as "commsJoined" on back press.
     */
    private ArrayList joinedCommunityIds;
    /**
     * -1 means no row is open. openCommunityMessages sets the index, and every branch of the
     * result handler clears it.
     */
    private int selectedPosition = -1;
    /**
     * Ids reported as left by the messages screen; returned as "commsRemoved" on back press.
     */
    private ArrayList removedCommunityIds;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches the STARTED state.
     */
    private ActivityResultLauncher<Intent> communityActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    System.out.println("ActivityCommunity : Activity result : " + result.getResultCode());
                    if (result.getResultCode() == RESULT_OK) {
                        progressDialog.show();

                        Intent intent = result.getData();
                        boolean isCommunityJoined = intent.getBooleanExtra("CommunityJoinStatus", false);
                        boolean isCommunityLeaved = intent.getBooleanExtra("isCommunityLeaved", false);
                        String communityId = intent.getStringExtra("communityId");
                        System.out.println("ActivityCommunity : Activity result : isJoined : " + isCommunityJoined);

                        // Only a join or a leave changes the list; any other OK result just closes
                        // the dialog.
                        if (isCommunityJoined || isCommunityLeaved) {
                            if (selectedPosition >= 0) {
                                if (isCommunityJoined) {
                                    addJoinedCommunity(communityId);
                                } else if (isCommunityLeaved) {
                                    addRemovedCommunity(communityId);
                                }

                                // The request removed is the one at selectedPosition, taken from
                                // the list rather than from the communityId extra.
                                CommunityRepository.removeCommunityJoinRequest2(CommunityRepository.getCurrentUserId(), ((Community) communities.get(selectedPosition)).getCommunityId(), new CommunityCallback2() {
                                    @Override
                                    public void onSuccess() {
                                        // selectedPosition is an int, so this is
                                        // ArrayList.remove(int) and removes by index. The adapter
                                        // shares this list, so notifyDataSetChanged shows the
                                        // removal.
                                        communities.remove(selectedPosition);
                                        if (!communities.isEmpty()) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            showEmptyState();
                                        }
                                        dismissProgress();
                                        selectedPosition = -1;
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        // A failed server removal is handled like a success: the
                                        // row still disappears locally and the dialog closes.
                                        communities.remove(selectedPosition);
                                        if (!communities.isEmpty()) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            showEmptyState();
                                        }
                                        dismissProgress();
                                        selectedPosition = -1;
                                    }
                                });
                            } else {
                                dismissProgress();
                                selectedPosition = -1;
                            }
                        } else {
                            dismissProgress();
                            selectedPosition = -1;
                        }
                    } else {
                        dismissProgress();
                        selectedPosition = -1;
                    }
                }
            });

    private void ensureCommunitiesList() {
        if (communities == null) {
            communities = new ArrayList();
        }
    }

    private void ensureJoinedList() {
        if (joinedCommunityIds == null) {
            joinedCommunityIds = new ArrayList();
        }
    }

    private void ensureRemovedList() {
        if (removedCommunityIds == null) {
            removedCommunityIds = new ArrayList();
        }
    }

    private void loadCommunities() {
        showLoader();

        CommunityRepository.loadCommunityJoinRequests(CommunityRepository.getCurrentUserId(), new CommunityListCallback() {
            @Override
            public void onSuccess(ArrayList value) {
                ensureCommunitiesList();
                // Results are appended, so each call to loadCommunities adds to whatever the list
                // already holds.
                communities.addAll(value);

                // With no requests at all, the empty state is shown.
                if (!communities.isEmpty()) {
                    CommunityRepository.getActiveCommunities(new IdListCallback() {
                        @Override
                        public void onSuccess(ArrayList value) {
                            // With no active ids, the request list is shown unfiltered.
                            if (!value.isEmpty()) {
                                // Keep only the requests whose creator is in the returned id list
                                ArrayList activeCommunities = new ArrayList();
                                ArrayList activeIds = value;
                                // Nested match with ignore-case comparison: a request is added
                                // once for each id equal to its creator. So if the ids list holds
                                // "ab" and "AB", a request created by "Ab" appears twice.
                                for (Community community : (ArrayList<Community>) communities) {
                                    for (String id : (ArrayList<String>) activeIds) {
                                        if (community.getCreator().equalsIgnoreCase(id)) {
                                            activeCommunities.add(community);
                                        }
                                    }
                                }
                                // The filtered results go into a new list instance. That is the
                                // list the adapter receives, because showCommunities creates the
                                // adapter after this point.
                                communities.clear();
                                communities = new ArrayList();
                                communities.addAll(activeCommunities);

                                showCommunitiesOrEmpty();
                            } else {
                                showCommunitiesOrEmpty();
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure() {
                // A failed request load goes straight to the empty state, which also hides the
                // loader.
                showEmptyState();
            }
        });
    }

    private void hideLoader() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Guarded so a dialog that was never shown is not dismissed.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_community_follow_requests);
        setupToolbarWithLayout(getResources().getString(R.string.title_join_requests),true,null,binding.toolbar);
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The custom progress layout is applied only on Android 10 or later; older versions keep
        // the default dialog view.
        if (AppUtils.isAndroid10OrLater()) {
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        progressDialog.setMessage(getResources().getString(R.string.msg_updating_please_wait));
    }

    private void setupRecyclerView() {
        // One column, so the grid behaves as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initView() {
        setupRecyclerView();
        setupProgressDialog();

        // Banner ads load only for non-premium users; any exception is printed so that ad failures
        // do not stop screen setup.
        if (!GlobalApplication.isPremium(getPreferences(this))) {
            try {
                loadBannerAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both id lists must exist before the screen is used, because the result handler adds to
        // them and onBackPressed reads them.
        ensureJoinedList();
        ensureRemovedList();
        loadCommunities();
        AnalyticsTracker.getInstance(this).logScreenView("Community Follow request page");
    }

    private void showCommunitiesOrEmpty() {
        if (!communities.isEmpty()) {
            showCommunities();
        } else {
            showEmptyState();
        }
    }

    private void showCommunities() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.textView2.setVisibility(View.GONE);

        // The adapter keeps the same list reference, so later removals from communities reach it
        // through notifyDataSetChanged.
        adapter = new CommunityRequestsAdapter(this, this, communities, progressDialog);
        binding.recyclerView.setAdapter(adapter);

        hideLoader();
    }

    private void showLoader() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Public, so other classes holding this activity can switch it to the empty state; it also
     * hides the loader.
     */
    public void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.textView2.setVisibility(View.VISIBLE);

        hideLoader();
    }

    public void openCommunityMessages(int position) {
        // Stored before launching so that the result handler knows which row the messages screen
        // was opened for.
        selectedPosition = position;

        try {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, ActivityCommunityMessages.class);

            // If building the extras throws, the error is printed and the intent is still
            // launched, with whatever extras were set before the failure.
            try {
                bundle.putString("user_id", ((Community) communities.get(position)).getCreator());
                bundle.putString("community_name", ((Community) communities.get(position)).getName());
                bundle.putBoolean("has_joined_community", ((Community) communities.get(position)).getOpen());
                bundle.putString("community_description", ((Community) communities.get(position)).getDescription());
                bundle.putInt("community_participants_count", ((Community) communities.get(position)).getMembersCount());
                bundle.putString("community_profile_image", ((Community) communities.get(position)).getProfileImage());
                bundle.putString("community_cover_image", ((Community) communities.get(position)).getCoverImage());
                // "request_sender_user_id" receives the community id, while "user_id" above
                // receives the creator.
                bundle.putString("request_sender_user_id", ((Community) communities.get(position)).getCommunityId());
                bundle.putString("community_created_timestamp", ((Community) communities.get(position)).getTimestamp());
                // The profile Uri is always empty and the community is always marked non-global
                // for this screen.
                bundle.putString("community_profile_uri", "");
                bundle.putBoolean("is_global_community", false);

                intent.putExtras(bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                communityActivityLauncher.launch(intent);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void addJoinedCommunity(String communityId) {
        joinedCommunityIds.add(communityId);
    }

    public void addRemovedCommunity(String communityId) {
        removedCommunityIds.add(communityId);
    }

    @Override
    public void onBackPressed() {
        // While an update dialog is showing, back press shows a "please wait" toast instead of
        // leaving.
        if (!progressDialog.isShowing()) {
            if (!joinedCommunityIds.isEmpty() || !removedCommunityIds.isEmpty()) {
                Intent intent = new Intent();
                // The extras below are put on the same Intent object that was passed to setResult,
                // so they are part of the returned result.
                setResult(Activity.RESULT_OK, intent);
                intent.putExtra("commsJoined", joinedCommunityIds);
                intent.putExtra("commsRemoved", removedCommunityIds);
                finish();
            } else {
                // With no joins or leaves recorded, the caller receives RESULT_CANCELED and an
                // intent without extras.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.msg_please_wait), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound first, because initView and everything it calls use binding.
        bindLayout();
        initView();
    }
}
