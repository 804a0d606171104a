/*
 * Hosts a two-tab screen. Tab 0 fetches the current user's channel details through
 * FirestoreHelper.getChannelDetail and shows them in a UserChannelFragment. Tab 1 pages through
 * channel posts with FirestoreHelper.loadChannelPosts, parses them into ChannelPostsDto objects,
 * copies matching channel details onto them, drops those matched by stored ChannelSetting rows and
 * shows the rest in an AllPostsFragment. Fetched lists are cached in channelList and postList, so
 * switching tabs reuses them until refreshCurrentTab clears them. Channel flags read from
 * SharedPreferences decide whether the create banner or the upload button shows, a shared
 * ProgressDialog covers each load, and a stored counter decides when a back press shows an
 * interstitial ad.
 */
package cc.seltavik.com.chefchili.channel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import model.ChannelSetting;
import allposts.AllPostsFragment;
import allposts.StartChannelSheet;
import allposts.UserChannelFragment;
import callbacks.LoginCallback;
import app.databinding.MainScreenBinding;
import androidx.appcompat.content.res.AppCompatResources;
import app.startup.BackgroundTask;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * This class shows all channels and its related posts created by the channel owner
 *
 */
public class ChannelActivity extends BaseNavActivity implements
		AllPostsFragment.OnPostRemovedListener {

	/**
	 * Set once in bindLayout; every view lookup in this class goes through it, so bindLayout must
	 * run before initViews and setupListeners.
	 */
	private MainScreenBinding binding;
	/**
	 * True while the popularity sort menu (tabsLayout) is open; backButton toggles it, and it is
	 * reset whenever that menu is hidden.
	 */
	private boolean popularitySelected;

	/**
	 * Same role for the relevance sort menu shown in drawerLayout and toggled by menuButton.
	 */
	private boolean relevantSelected;
	/**
	 * 0 shows the channel list and 1 shows posts; reloadTab ignores any other value. It starts at
	 * 0, so the first load in initViews fetches channels.
	 */
	private int currentTab;

	/**
	 * Cached tab data. Null means not fetched yet and triggers a fetch; an empty list means
	 * fetched with no results, and only a toast is shown.
	 */
	private ArrayList postList, channelList;

	/**
	 * Paging cursor for loadChannelPosts. Null requests the first page, and it is reset to null
	 * only by reloadTab(true).
	 */
	private DocumentSnapshot lastDocument;

	/**
	 * Holds the channels-tab UserChannelFragment built in showChannelFragment; back presses and
	 * permission results are routed to it.
	 */
	private UserChannelFragment postsFragment;
	SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * channelActive and channelStatus are both read from the same "channel_status" key, so they
	 * hold the same value after each reload from preferences.
	 */
	boolean channelActive = false;
	boolean channelStatus = false;
	private ProgressDialog progressDialog;
	boolean verificationInProgress = false;

	boolean repostStatus = false;
	/**
	 * Static, so the value set through setPendingRequestCode is shared by every instance of this
	 * activity; -1 means nothing has been recorded.
	 */
	private static int pendingRequestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 CrashHandler.installCrashHandler();

		// When restartFlag is 0, the activity hands off to restartIfOutOfMemory and finishes at
		// once. It returns before the layout is bound, so none of the setup below runs.
		if (CrashHandler.restartFlag == 0) {
			CrashHandler.restartIfOutOfMemory(this);
			finish();
			return;
		}
		preferences = getPreferences(this);
		preferencesEditor = preferences.edit();
		channelActive = preferences.getBoolean("channel_status", false);
		verificationInProgress = preferences.getBoolean("channel_verification_in_progress",
				false);
		repostStatus = preferences.getBoolean("channel_repost_status", false);
		channelStatus = preferences.getBoolean("channel_status", false);
		// The interstitial is preloaded only once the counter kept by onBackPressed reaches 1,
		// which is the same threshold at which onBackPressed shows it.
		int interstitialAdCount = preferences.getInt("sp_channel_list_interstitial_count", 0);
		if(interstitialAdCount>=1){
			loadInterstitialAd();
		}

		AnalyticsTracker.getInstance(this).logScreenView("Channel page");
		// Order matters here: initViews and setupListeners both use binding, which bindLayout
		// sets.
		bindLayout();
		initViews();
		setupListeners();
	}

	private void bindLayout() {
		binding = DataBindingUtil.setContentView(this,
				R.layout.activity_channel);

	}

	@Override
	public void onPostRemoved(ChannelPostsDto post) {
		// Matches by getLocation, which parseChannelPosts fills from the "timeStamp" field. The
		// break right after remove stops iterating a list that has just been modified, which could
		// otherwise throw ConcurrentModificationException on the next step.
		if (postList != null) {
			for (ChannelPostsDto item : (ArrayList<ChannelPostsDto>) postList) {
				if (item.getLocation().equalsIgnoreCase(
						post.getLocation())) {
					postList.remove(post);
					break;
				}
			}
		}

	}

	private void setupListeners() {
		bindTabListeners();
		bindCreateListener();
		bindUploadListener();
		bindSortToggles();

		bindSortListeners();
		bindFilterListener();
		bindSyncListener();
	}

	private void bindUploadListener() {
		binding.bottomLayout.setOnClickListener(this::onUploadClick);
	}

	/**
	 * Both open menus close first, so a tap on the upload area also dismisses them.
	 */
	private void onUploadClick(View view) {
		hideSortMenus();
		hideFilterPanel();

		if (!AppUtils.isNetworkConnected(this, true)) {
			return;
		}
		// With an active channel or repost status, the UserChannel screen opens with an empty
		// channel name, and REORDER_TO_FRONT brings an existing instance forward instead of
		// stacking a new one. Otherwise a toast explains the block: the upload message while
		// channel media is uploading, and the verification message in every other case.
		if (channelActive || repostStatus) {
			final Intent intent = new Intent(this, UserChannel.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("channel_name", "");
			startActivity(intent);
		} else {
			AppUtils.showToastRes(this,
					GlobalApplication.isChannelMediaUploading(preferences)
							? R.string.upload_in_progress
							: R.string.channel_verification_in_progress);
		}
	}

	private void bindCreateListener() {
		binding.bannerCard.setOnClickListener(this::onCreateChannelClick);
	}

	private void onCreateChannelClick(View view) {
		hideSortMenus();
		hideFilterPanel();


		if (AppUtils.isNetworkConnected(this, true)) {
			// Signed-in users have "channel_status" reset to false before the create-channel sheet
			// opens. Guests go through onChannelAccess first, and only its onSuccess does any
			// work.
			if (!FirestoreHelper.isGuestUser()) {
				preferencesEditor.putBoolean("channel_status", false).apply();
				final StartChannelSheet channelSheet = new StartChannelSheet();
				channelSheet.show(getSupportFragmentManager(),
						"CreateChannelBottomSheet");

			} else {

				onChannelAccess(new LoginCallback() {

					@Override
					public void start() {

					}

					@Override
					public void onProgress(int percent, int total) {

					}

					@Override
					public void onSuccess() {
						// A failure to show the dialog is only printed, so the state refresh below
						// still runs.
						try {
							showProgress();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Login may have changed the stored channel flags, so they are read again
						// before the banner and profile image are updated.
						channelActive = preferences.getBoolean("channel_status", false);
						verificationInProgress = preferences.getBoolean(
								"channel_verification_in_progress", false);
						repostStatus = preferences.getBoolean("channel_repost_status", false);
						channelStatus = preferences.getBoolean("channel_status", false);
						updateCreateButton(channelActive || repostStatus);
						if (channelStatus || channelActive || repostStatus) {
							loadChannelStatus();
						}
						FirestoreHelper.checkUserInfoMigration(true, null);
						hideProgress();
					}

					@Override
					public void onFailure() {

					}
				});
			}
		}
	}

	private void bindSyncListener() {
		binding.hintText.setOnClickListener(this::onSyncLikedClick);
	}

	private void onSyncLikedClick(View view) {
		if (AppUtils.isNetworkConnected(this, true)) {
			int count = preferences.getInt("channel_posts_liked_by_me_sync_alert_shown_count",
					0);
			// The confirmation shows while the stored count is below 2, and the count rises only
			// when OK is pressed. For example, 0 becomes 1, then 1 becomes 2, and after that taps
			// sync at once. Cancel leaves the count unchanged.
			if (count < 2) {
				new AlertDialog.Builder(this)
						.setMessage(R.string.msg_sync_liked_posts_data)
						.setPositiveButton(R.string.ok_title_case,
								(dialog, which) -> {
									preferencesEditor.putInt(
											"channel_posts_liked_by_me_sync_alert_shown_count",
											count + 1).apply();
									syncLikedPosts();
								})
						.setNegativeButton(R.string.cancel_button_alert_text,
								(dialog, which) -> dialog.dismiss()).show();
			} else {
				syncLikedPosts();
			}
		}
	}

	private void syncLikedPosts() {
		showProgress();
		// The filter panel is closed before syncing. The migration callback goes through
		// runOnUiThread, so the dialog is dismissed on the main thread.
		binding.navLayout
				.setVisibility(View.GONE);
		FirestoreHelper.checkUserInfoMigration(true, success -> runOnUiThread(this::hideProgressOnUi));
	}

	private void hideProgressOnUi() {
		hideProgress();
	}

	private void bindTabListeners() {
		binding.searchLayout.setOnClickListener(this::showFirstTab);
		binding.dialogLayout.setOnClickListener(this::showSecondTab);
	}

	private void showFirstTab(View view) {
		// Tapping the tab already shown does nothing. A change reloads without clearing the
		// caches, so cached data is shown again.
		if (currentTab != 0) {
			currentTab = 0;
			reloadCurrentTab();
		}
	}

	private void showSecondTab(View view) {
		if (currentTab != 1) {
			currentTab = 1;
			reloadCurrentTab();
		}
	}

	private void bindFilterListener() {
		binding.logoImage.setOnClickListener(this::toggleFilterPanel);
	}

	private void toggleFilterPanel(View view) {
		binding.navLayout
				.setVisibility(binding.navLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * By the code, actionText stores false and captionText stores true in
	 * "is_relevant_selected_for_post", and each also switches to the posts tab.
	 */
	private void bindSortListeners() {
		// toggle sorting menu
		binding.menuButton.setOnClickListener(this::toggleRelevantMenu);
		// action text → relevance off
		binding.actionText.setOnClickListener(this::setRelevantSortOn);

		// caption text → relevance on
		binding.captionText.setOnClickListener(this::setRelevantSortOff);
	}

	/**
	 * Only shows or hides the relevance menu; the chosen option is applied by the two handlers
	 * below.
	 */
	private void toggleRelevantMenu(View view) {
		relevantSelected = !relevantSelected;
		binding.drawerLayout.setVisibility(relevantSelected
				? View.VISIBLE : View.GONE);
	}

	/**
	 * Highlights actionText, closes the menu and saves false, then moves to the posts tab.
	 * reloadCurrentTab reuses a cached post list instead of refetching it.
	 */
	private void setRelevantSortOn(View view) {
		updateRelevantColors(false);
		binding.drawerLayout
				.setVisibility(View.GONE);
		relevantSelected = false;
		preferencesEditor.putBoolean("is_relevant_selected_for_post", false).apply();
		currentTab = 1;
		reloadCurrentTab();
	}

	/**
	 * Mirror of setRelevantSortOn: it highlights captionText and saves true.
	 */
	private void setRelevantSortOff(View view) {
		updateRelevantColors(true);
		binding.drawerLayout
				.setVisibility(View.GONE);
		relevantSelected = false;
		preferencesEditor.putBoolean("is_relevant_selected_for_post", true).apply();
		currentTab = 1;
		reloadCurrentTab();
	}

	/**
	 * Swaps the selector and grey colours between the two options: true highlights captionText
	 * with white text, and false highlights actionText.
	 */
	private void updateRelevantColors(boolean enableIrrelevant) {

		binding.captionText
				.setBackgroundColor(ContextCompat.getColor(this,
						enableIrrelevant ? R.color.channel_sorting_selector : R.color.white_grey));

		binding.captionText
				.setTextColor(ContextCompat.getColor(this,
						enableIrrelevant ? R.color.white : R.color.text_color_black_white));

		binding.actionText
				.setBackgroundColor(ContextCompat.getColor(this,
						enableIrrelevant ? R.color.white_grey : R.color.channel_sorting_selector));

		binding.actionText
				.setTextColor(ContextCompat.getColor(this,
						enableIrrelevant ? R.color.text_color_black_white : R.color.white));
	}




	private void bindSortToggles() {
		binding.backButton.setOnClickListener(this::toggleSortMenu);
		binding.recentSortButton.setOnClickListener(this::selectRecentSort);
		binding.footerText.setOnClickListener(this::selectPopularSort);
	}

	/**
	 * backButton opens and closes the popularity menu, and updateTabColors makes backButton
	 * visible only on the channels tab.
	 */
	private void toggleSortMenu(View view) {
		popularitySelected = !popularitySelected;
		binding.tabsLayout.setVisibility(
				popularitySelected ? View.VISIBLE : View.GONE
		);
	}

	/**
	 * Saves false for "is_popularity_selected_for_channel", highlights recentSortButton and
	 * returns to the channels tab, reusing a cached channel list.
	 */
	private void selectRecentSort(View view) {
		updatePopularityColors(false);
		binding.tabsLayout
				.setVisibility(View.GONE);
		popularitySelected = false;
		preferencesEditor.putBoolean("is_popularity_selected_for_channel", false).apply();
		currentTab = 0;
		reloadCurrentTab();
	}

	/**
	 * Saves true and highlights footerText; otherwise it behaves like selectRecentSort.
	 */
	private void selectPopularSort(View view) {
		updatePopularityColors(true);
		binding.tabsLayout
				.setVisibility(View.GONE);
		popularitySelected = false;
		preferencesEditor.putBoolean("is_popularity_selected_for_channel", true).apply();
		currentTab = 0;
		reloadCurrentTab();
	}

	private void updatePopularityColors(boolean enablePopular) {

		binding.footerText
				.setBackgroundColor(ContextCompat.getColor(this,
						enablePopular ? R.color.channel_sorting_selector : R.color.white_grey));

		binding.footerText
				.setTextColor(ContextCompat.getColor(this,
						enablePopular ? R.color.white : R.color.text_color_black_white));

		binding.recentSortButton
				.setBackgroundColor(ContextCompat.getColor(this,
						enablePopular ? R.color.white_grey : R.color.channel_sorting_selector));
		binding.recentSortButton
				.setTextColor(ContextCompat.getColor(this,
						enablePopular ? R.color.text_color_black_white : R.color.white));
	}

	/**
	 * Calls onCancel on the fragment's static currentInstance only when one exists. It runs after
	 * each back navigation in onBackPressed and finishAfterAd.
	 */
	private void showBackAd() {
		if (UserChannelFragment.currentInstance != null) {

			UserChannelFragment.currentInstance.onCancel();
		}

	}

	private void reloadCurrentTab() {

		reloadTab(false);
	}

	/**
	 * With insert true, the current tab's cached list is emptied and dropped, and for posts the
	 * paging cursor is reset, so the load below starts from the first page.
	 */
	private void reloadTab(boolean insert) {
		if (currentTab == 0) {
			if (insert) {
				if (channelList != null) {
					channelList.clear();
				}
				channelList = null;
			}
			loadChannels();
		} else if (currentTab == 1) {
			if (insert) {
				if (postList != null) {
					postList.clear();
				}
				postList = null;
				lastDocument = null;
			}
			loadPostsTab();
		}
	}


	/**
	 * A cached non-empty list is shown directly, and a cached empty list only shows a toast. Null
	 * starts a fetch, shown under the progress dialog, whose result goes to onChannelListLoaded.
	 */
	private void loadChannels() {
		if (channelList != null) {
			if (!channelList.isEmpty()) {
				showChannelFragment();
			} else {
				AppUtils.showToastResId(this, R.string.no_channel_yet,
						Toast.LENGTH_SHORT);

			}
		} else {
			showProgress();

			FirestoreHelper.getChannelDetail(FirestoreHelper.getCurrentUserId(),
					(aBoolean, channelDtos) ->
							onChannelListLoaded(aBoolean, channelDtos)
			);
		}
	}

	/**
	 * The same three cases apply to posts. A cached non-empty list still goes through
	 * loadPostsOrChannels, which may fetch channel details before showing.
	 */
	private void loadPostsTab() {
		hideSortMenus();


		if (postList != null) {
			if (!postList.isEmpty()) {
				loadPostsOrChannels(0);
			} else {
				AppUtils.showToastRes(this, R.string.no_unreported_post_yet);
			}
		} else {
			loadPosts(0);
		}
	}

	/**
	 * Whatever fragment is found under contentFrame's id is removed in its own transaction. Then
	 * the new UserChannelFragment replaces the content of fragment_container, and the reference is
	 * kept for onBackPressed and onRequestPermissionsResult.
	 */
	private void showChannelFragment() {
		updateTabColors();
		hideProgress();
		FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment current = fragmentManager
				.findFragmentById(binding.contentFrame.getId());
		if (current != null) {
			fragmentManager
					.beginTransaction()
					.remove(current)
					.commit();
		}
		postsFragment = UserChannelFragment
				.newInstance(channelList);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragmentTransaction.replace(R.id.fragment_container, postsFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Tab 0 highlights titleText and shows the shadow and the popularity toggle (backButton). Tab
	 * 1 highlights emptyText and shows the divider and the relevance toggle (menuButton), so only
	 * the sort toggle for the visible tab can be tapped.
	 */
	private void updateTabColors() {
		boolean enableFirstTab = currentTab == 0;

		binding.emptyText.setTextColor(ContextCompat.getColor(this, enableFirstTab
				? R.color.lightGrey_holoLightGrey
				: R.color.text_color_black_white));

		binding.titleText.setTextColor(ContextCompat.getColor(this, enableFirstTab
				? R.color.text_color_black_white
				: R.color.lightGrey_holoLightGrey));

		binding.shadowView
				.setVisibility(enableFirstTab ? View.VISIBLE : View.INVISIBLE);

		binding.bottomDivider
				.setVisibility(enableFirstTab ? View.INVISIBLE : View.VISIBLE);

		// show/hide back button
		binding.backButton
				.setVisibility(enableFirstTab ? View.VISIBLE : View.INVISIBLE);

		// show/hide menu button
		binding.menuButton
				.setVisibility(enableFirstTab ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Null gives an empty list and leaves the cursor unchanged.
	 */
	private ArrayList parseChannelPosts(QuerySnapshot documents) {
		if (documents == null) {
			return new ArrayList<>(0);
		}


		// Keeps the last document of this page as the cursor that loadPosts passes to the next
		// loadChannelPosts call. It is only updated when the snapshot has at least one document.
		if (!documents.isEmpty()) lastDocument = documents.getDocuments()
				.get(documents.size() - 1);
		ArrayList tempList = new ArrayList<>();

		ArrayList photoList, videoList, tagsList, languagesList;
		String caption, title, description, authorId, authorName, locaiton;
		int voteUp, voteDown, commentsCount, reportCount, privacyType;

		final String currentUserId =
				FirestoreHelper.getCurrentUserId();


		for (QueryDocumentSnapshot doc :
				documents) {
			try {

				DocumentSnapshot snapshot = (DocumentSnapshot) doc;
				// Missing fields default to an empty string, an empty list or 0. Numbers go
				// through toString and Integer.parseInt, so a stored 3 parses to 3, while 3.0
				// throws. Any such failure lands in the catch below and skips only that document.
				caption = snapshot
						.get("caption") == null
						? "" : ((DocumentSnapshot) doc)
						.get("caption")
						.toString();
				title = snapshot
						.get("channel_name") == null
						? "" : ((DocumentSnapshot) doc)
						.get("channel_name")
						.toString();
				description = snapshot
						.get("channel_user_name") == null
						? "" : ((DocumentSnapshot) doc)
						.get("channel_user_name")
						.toString();
				authorId = snapshot
						.get("user_id") == null
						? "" : ((DocumentSnapshot) doc)
						.get("user_id")
						.toString();
				photoList = snapshot
						.get("photo_list") == null
						? new ArrayList<>() : (ArrayList) ((DocumentSnapshot) doc)
						.get("photo_list");

				voteUp = snapshot
						.get("vote_up") == null ? 0
						: Integer.parseInt(((DocumentSnapshot) doc)
						.get("vote_up")
						.toString());
				locaiton = snapshot
						.get("timeStamp") == null ? ""
						: ((DocumentSnapshot) doc)
						.get("timeStamp")
						.toString();
				videoList = snapshot
						.get("video_list") == null
						? new ArrayList<>() : (ArrayList) ((DocumentSnapshot) doc)
						.get("video_list");

				privacyType = snapshot
						.get("privacy_type") == null ? 0
						: Integer.parseInt(((DocumentSnapshot) doc)
						.get("privacy_type")
						.toString());


				voteDown = snapshot
						.get("reported") == null ? 0
						: Integer.parseInt(((DocumentSnapshot) doc)
						.get("reported")
						.toString());
				commentsCount = snapshot
						.get("comments_count") == null ? 0
						: Integer.parseInt(((DocumentSnapshot) doc)
						.get("comments_count")
						.toString());
				reportCount = snapshot
						.get("status") == null ? 0
						: Integer.parseInt(((DocumentSnapshot) doc)
						.get("status")
						.toString());
				tagsList = snapshot
						.get("food_type") == null
						? new ArrayList<>() : (ArrayList) ((DocumentSnapshot) doc)
						.get("food_type");
				languagesList = snapshot
						.get("language") == null
						? new ArrayList<>() : (ArrayList) ((DocumentSnapshot) doc)
						.get("language");


				// A post is kept only if it has at least one photo or video and its user_id
				// differs, ignoring case, from the current user's id.
				final boolean available = (photoList != null && !photoList.isEmpty()) || (videoList != null && !videoList.isEmpty());
				final boolean otherUserPost = !authorId.equalsIgnoreCase(currentUserId);
				if (available && otherUserPost) {

					// Fields land in setters with different names, and other methods depend on
					// this mapping. caption goes to videoUrl, channel_name to postId,
					// channel_user_name to authorName, user_id to authorImageUrl and timeStamp to
					// location. vote_up goes to commentCount, privacy_type to voteUp,
					// comments_count to privacyType, reported to voteDown and status to
					// reportCount. showPosts matches channels on authorImageUrl, while the
					// ChannelSetting filter and onPostRemoved use location.
					ChannelPostsDto channelPostsDto = new ChannelPostsDto();
					channelPostsDto.setVideoUrl(caption);
					channelPostsDto.setPhotoList(photoList);
					channelPostsDto.setVoteUp(privacyType);
					channelPostsDto.setVoteDown(voteDown);
					channelPostsDto.setReportCount(reportCount);
					channelPostsDto.setLocation(locaiton);
					channelPostsDto.setVideoList(videoList);
					channelPostsDto.setCommentCount(voteUp);
					channelPostsDto.setPostId(title);
					channelPostsDto.setAuthorName(description);
					channelPostsDto.setAuthorImageUrl(authorId);
					channelPostsDto.setLiked(false);
					channelPostsDto.setPrivacyType(commentsCount);
					channelPostsDto.setTags(tagsList);
					channelPostsDto.setLanguages(languagesList);
					tempList.add(channelPostsDto);


				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tempList;
	}

/**
 * On success the list is cached, so later visits to the channels tab skip the fetch. On failure,
 * channelList stays as it was and only a toast appears.
 */
private void onChannelListLoaded(boolean status,ArrayList channelDtos){
	if (status) {
		ChannelActivity.this.channelList =channelDtos;
		showChannelFragment();
	} else {
		hideProgress();

		AppUtils.showToastResId(ChannelActivity.this, R.string.no_channel_yet,
				Toast.LENGTH_SHORT);
	}
}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();

		}
	}

	/**
	 * The result is forwarded to the channels fragment only for request code 2022, and only when
	 * the code recorded through setPendingRequestCode is 125.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		if (requestCode == 2022) {
			System.out
					.println("Permission Search : activity : account permission");

			if (pendingRequestCode == 125) {

				postsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

			}


		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		setupToolbarWithLayout(getString(R.string.recent_food_channels),
				true, null,
				binding.toolbar);

		// The flags are read again so that values changed since onCreate are reflected in the
		// banner and the upload button.
		verificationInProgress = preferences.getBoolean("channel_verification_in_progress", false);
		channelActive = preferences.getBoolean("channel_status", false);
		repostStatus = preferences.getBoolean("channel_repost_status", false);
		channelStatus = preferences.getBoolean("channel_status", false);
		updateCreateButton(channelActive || repostStatus);
		if (GlobalApplication.isFirstLaunch) {
			binding.notificationIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.channel_profile_icon_circular));
		}

	}

	/**
	 * Acts only while bannerCard is visible; once it is hidden, later calls change nothing. A
	 * pending verification counts as active: with channelActive and repostStatus false but
	 * verificationInProgress true, the banner hides and bottomLayout shows.
	 */
	final void updateCreateButton(boolean activeStatus) {
		if (binding.bannerCard
				.getVisibility() == View.VISIBLE) {
			activeStatus = activeStatus || verificationInProgress;
			binding.bannerCard.setVisibility(
					activeStatus ? View.GONE : View.VISIBLE
			);

			binding.bottomLayout.setVisibility(
					activeStatus ? View.VISIBLE : View.GONE
			);
		}
	}

	/**
	 * The profile picture result is passed on to openProfile.
	 */
	final void loadChannelStatus() {
		FirestoreHelper.getChannelProfilePicture(this, true, preferences,
				(openDefault, imageName) -> openProfile(openDefault, imageName));


	}

	/**
	 * When openDefault is false, the image named from the current user id plus "_Profile_0" is
	 * loaded. When it is true, the name supplied by the callback is used.
	 */
	private void openProfile(boolean openDefault,
							 String imageName) {

		AppUtils.loadImageOrDownload(this,
				!openDefault
						? FirestoreHelper.getCurrentUserId()
						+ "_Profile_0"
						: imageName,
				binding.notificationIcon,
				true, false, null);


	}

	/**
	 * Touches outside the dialog do not dismiss it, but the back key does.
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(this,
				R.style.CircularDialogTheme);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);

		if (!GlobalApplication.isPremium(preferences)) {
			try {
				loadBannerAdView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 boolean status = channelActive || repostStatus ? true : false;
		updateCreateButton(status);

		// These locals shadow the fields of the same name. The stored choices default to true and
		// only set the option colours, while the menu-open fields stay false.
		boolean popularitySelected = preferences.getBoolean("is_popularity_selected_for_channel", true);
		updatePopularityColors(popularitySelected);

		boolean relevantSelected = preferences.getBoolean("is_relevant_selected_for_post", true);
		updateRelevantColors(relevantSelected);

		// Guests lose the filter panel toggle.
		if (FirestoreHelper.isGuestUser()) {
			binding.logoImage.setVisibility(View.GONE);
		}

		if (channelStatus || channelActive || repostStatus) {
			loadChannelStatus();
		}


		updateTabColors();

		// currentTab is still 0 here, so the first load fetches channels.
		reloadCurrentTab();

		FirestoreHelper.checkUserInfoMigration(false, null);


	}

	final void showProgress() {
		if (progressDialog != null) {
			progressDialog.show();

		}
	}

	/**
	 * Each call asks for 30 posts after lastDocument. The value s is only passed through the
	 * callbacks on to showPosts.
	 */
	public void loadPosts(int s) {
		showProgress();
		if (postList == null) {
			postList = new ArrayList();
		}

		FirestoreHelper.loadChannelPosts(lastDocument, 30,
				(aBoolean, documentSnapshot) -> onPostsLoaded(s, aBoolean, documentSnapshot));
	}

	/**
	 * contains relies on ChannelPostsDto.equals to skip posts already in the list. On failure only
	 * the dialog closes, and postList stays non-null, so loadPostsTab will not fetch again until
	 * refreshCurrentTab clears it.
	 */
	private void onPostsLoaded(int s, boolean status, QuerySnapshot documents) {
		if (status) {

			ArrayList channelPostsDtos = parseChannelPosts(documents);

			for (Object obj :
					channelPostsDtos) {
				ChannelPostsDto dto = (ChannelPostsDto) obj;

				if (!postList.contains(dto)) {
					postList.add(dto);
				}

			}


			loadPostsOrChannels(s);


		} else {
			hideProgress();
		}
	}

	/**
	 * Posts are decorated with channel details, so those are fetched first unless a non-empty
	 * channelList is cached.
	 */
	private void loadPostsOrChannels(int s) {
		if (channelList != null && !channelList.isEmpty()) {
			showPosts(s);
		} else {
			FirestoreHelper.getChannelDetail(FirestoreHelper.getCurrentUserId(),
					(success, channelList) ->
							onChannelsLoaded(s, success, channelList)
			);
		}
	}

	/**
	 * Posts are shown whether or not the fetch succeeds. On failure the previous channelList is
	 * kept, and showPosts skips decoration if it is null.
	 */
	private void onChannelsLoaded(int s, boolean status, ArrayList channelList) {


		System.out.println("getAllChannelDetails status:" + status);
		if (status) {
			ChannelActivity.this.channelList = channelList;
			showPosts(s);

		} else {
			showPosts(s);
		}
	}


	private void showPosts(int scrollPosition) {
		updateTabColors();

		// Copy channel details onto each post of a matching channel owner
		if (channelList != null) {
			// A channel's user id is compared, ignoring case, against the post's authorImageUrl,
			// which holds the post's user_id. The first match wins, and unmatched posts keep their
			// parsed values.
			for (ChannelPostsDto model : (ArrayList<ChannelPostsDto>) postList) {
				boolean match=false;

				for (ChannelDto channelDto : (ArrayList<ChannelDto>) channelList) {

					if (channelDto.getUserId().equalsIgnoreCase(model.getAuthorImageUrl())){
						model.setAuthorName(channelDto.getChannelUserName());
						model.setPostId(channelDto.getChannelName());
						model.setCreatedAt(channelDto.getChannelProfileUrl());
						model.setImageUrl(channelDto.getChannelCoverUrl());
						model.setPostTitle(channelDto.getChannelDescription());
						match=true;
						break;
					}
				}
				if (!match){
					System.out.println("Channel not matched:"+model.getPostId());

				}
			}
		}

		hideProgress();

		// Remove posts whose stored channel setting has status 1, then show the posts fragment
		new BackgroundTask() {

			@Override
			protected void doInBackground() {
				// In doInBackground, before onPostExecute swaps the fragment, every stored setting
				// is checked. When a setting's status is 1, the first post whose authorImageUrl +
				// "_" + location equals its ownerId + "_" + channelId, ignoring case, is removed,
				// and the break limits this to one post per setting. For example, owner "u1" with
				// channel "c9" removes the first post with authorImageUrl "u1" and location "c9".
				List<ChannelSetting> list = GlobalApplication.getUserDao().getAllChannelSettings();
				for (ChannelSetting setting : list) {
					String ownerId = setting.getOwnerId()+"_"+setting.getChannelId();
					for (Iterator iterator = postList.iterator(); iterator.hasNext(); ) {
						ChannelPostsDto channelPostsDto =  (ChannelPostsDto) iterator.next();
						String channelToPost = channelPostsDto.getAuthorImageUrl()+"_"+channelPostsDto.getLocation();
						if (channelToPost.equalsIgnoreCase(ownerId) && setting.getStatus() == 1) {
							iterator.remove();
							break;
						}
					}
				}
			}

			@Override
			protected void onPostExecute() {
				// Same swap as showChannelFragment, but with an AllPostsFragment built on
				// postList. The local variable shadows the field, which still refers to the
				// channels fragment.
				FragmentManager fragmentManager = getSupportFragmentManager();
				Fragment current = fragmentManager.findFragmentById(binding.contentFrame.getId());
				if (current != null) {
					fragmentManager
							.beginTransaction()
							.remove(current)
							.commit();
				}
				AllPostsFragment postsFragment = AllPostsFragment.newInstance(postList);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container, postsFragment);
				fragmentTransaction.commit();
			}
		}.execute2();
	}

	@Override
	public void onBackPressed() {

		// On the channels tab, an active search query is cleared first and the screen stays open.
		if (currentTab == 0 && postsFragment != null && postsFragment.hasSearchQuery()) {
			postsFragment.clearSearch();

		} else {
			if (GlobalApplication.isPremium(preferences)) {
				super.onBackPressed();
				showBackAd();
				return;
			}

			// For non-premium users, a back press with the count at 0 raises it to 1 and leaves.
			// From then on, back shows the interstitial, and finishAfterAd resets the count to 0
			// only if its callback reports true, so the next back after that leaves without an ad.
			int interstitialAdCount = preferences.getInt("sp_channel_list_interstitial_count", 0);
			if (interstitialAdCount >= 1) {
				showInterstitialAd(position -> finishAfterAd(position));
			} else {
				preferencesEditor.putInt("sp_channel_list_interstitial_count", ++interstitialAdCount).apply();
				super.onBackPressed();
				showBackAd();
			}
		}
	}

	private void finishAfterAd(boolean buttonClicked) {
		if(buttonClicked) {
			preferencesEditor.putInt("sp_channel_list_interstitial_count", 0).apply();
		}
		// The parent's back handling runs whether or not the count was reset.
		super.onBackPressed();
		showBackAd();
	}

	/**
	 * Public entry point that drops the current tab's cached data and loads it again.
	 */
	public void refreshCurrentTab() {
		reloadTab(true);
	}

	/**
	 * Written through this although the field is static, so it sets the shared value.
	 */
	public void setPendingRequestCode(int requestCode) {
		this.pendingRequestCode = requestCode;
	}

	/**
	 * Resetting the open flags keeps the toggles in step: the next tap on backButton or menuButton
	 * opens its menu rather than closing one that is already hidden.
	 */
	public void hideSortMenus() {

		if (binding.tabsLayout
				.getVisibility() == View.VISIBLE) {
			binding.tabsLayout
					.setVisibility(View.GONE);
			popularitySelected = false;

		}
		hideRelevantMenu();


	}

	public void hideRelevantMenu() {
		if (binding.drawerLayout
				.getVisibility() == View.VISIBLE) {
			binding.drawerLayout
					.setVisibility(View.GONE);
			relevantSelected = false;
		}

	}

	/**
	 * No flag tracks this panel; toggleFilterPanel reads the visibility directly.
	 */
	public void hideFilterPanel() {
		if (binding.navLayout
				.getVisibility() == View.VISIBLE) {
			binding.navLayout
					.setVisibility(View.GONE);
		}
	}

}
