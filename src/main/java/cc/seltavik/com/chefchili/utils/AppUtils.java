/*
 * Collects the app's static helpers: image loading that checks a local file first and otherwise
 * fetches a storage download URL, shows the image and saves it to disk, sometimes building a video
 * thumbnail instead; formatting of counts, durations, dates and units; preference-backed lists and
 * language settings; permissions, notifications, toasts, dialogs, billing queries and view
 * animations. The image paths chain through callbacks: a lookup method requests the download URL,
 * an on...Fetched or on...Failed helper picks the next step, and a Glide target or BackgroundTask
 * writes the bitmap and reports to the caller's callback. Much of the shared state lives in
 * SharedPreferences from GlobalApplication, under string keys that pairs of methods read and
 * write, such as the comma-separated topic list and the stored download id. Several image helpers
 * cast the given Context to Activity, so they must be called with an Activity.
 */
package cc.seltavik.com.chefchili.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import callbacks.AnimationCallback;
import callbacks.BenefitCallback;
import callbacks.CompletionCallback;
import callbacks.DialogChoiceCallback;
import callbacks.FlagResultCallback;
import callbacks.ImageResultCallback;
import callbacks.PurchaseCallback;
import callbacks.ResultCallback;

import cc.seltavik.com.chefchili.activity.PremiumActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostCommentsActivity;
import cc.seltavik.com.chefchili.channel.dto.ChannelDto;
import cc.seltavik.com.chefchili.channel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.community.dto.CommunityUserTaggingDto;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.services.MealPlannerReceiver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.firebase.firestore.DocumentSnapshot;
import com.ma.cc.indian.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.config.LanguageCatalog;
import app.config.NotificationConstants;
import app.config.LanguageChannels;
import app.database.RecipeDao;
import model.community.Post;
import entries.TypedEntry;
import entries.ValuePair;
import lookups.TypeValueLookup;
import app.model.Workout;
import models.ChannelScore;
import app.model.Customer;
import app.model.Notification2;
import app.model.Dish;
import app.model.MediaItem;
import app.model.Review;
import app.model.UserReview;
import models.NotificationPayload;
import models.SearchSuggestion;
import androidx.appcompat.content.res.AppCompatResources;
import app.startup.BackgroundTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {

	/**
	 * Reads the stored language code ("en" when unset) and pushes it into the context's resource
	 * configuration; showNotification calls this when progress is 0 so the notification text uses
	 * the app language.
	 */
	public static void applySavedLanguage(Context context) {
		setAppLocale(context, getSelectedLanguage(GlobalApplication.getPreferences(context)));
	}

	/**
	 * With useLocalFile, a cached copy in the channel images folder is shown directly, and when it
	 * is missing the download URL is fetched and the result is also written to that path. Without
	 * useLocalFile a null path is passed, so the fetched image is shown but never saved.
	 */
	public static void loadChannelImage(Context context, boolean useLocalFile, String imageName, ImageView view, boolean isCircular) {
		if (useLocalFile) {
			String localPath = GlobalApplication.getChannelImagesPath(context) + imageName;
			File file = new File(localPath);
			if (file.exists()) {
				System.out.println("picasso file exists:" + imageName);
				Picasso.get().load(file).transform(new CircleTransformation(isCircular)).into(view);
			} else {
				fetchChannelImageUrl(localPath, imageName, view, isCircular);
			}
		} else {
			fetchChannelImageUrl(null, imageName, view, isCircular);
		}
	}

	/**
	 * Android 12 requires a mutability flag, so IMMUTABLE is added there. UPDATE_CURRENT is always
	 * set so extras replace those of a matching intent.
	 */
	public static int getPendingIntentFlags() {
		return isAndroid12OrLater() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
	}

	public static boolean isAndroid10OrLater() {
		return isSdkAtLeast(29);
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * A null or empty code leaves the configuration untouched. Only this context's Resources are
	 * updated, so other contexts keep their locale until they are updated too; failures are
	 * printed and swallowed.
	 */
	public static void setAppLocale(Context context, String languageCode) {
		if (languageCode != null && !languageCode.equalsIgnoreCase("")) {
			try {
				Resources res = context.getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				Configuration conf = res.getConfiguration();
				conf.setLocale(new Locale(languageCode));
				res.updateConfiguration(conf, dm);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Resolves the file in the channel_media folder of storage to a download URL and hands it to
	 * loadImageFromUri. A failed lookup is only logged, so the view keeps whatever it showed
	 * before. localPath may be null, in which case nothing is saved.
	 */
	public static void fetchChannelImageUrl(String localPath, String imageName, ImageView view, boolean isCircular) {
		String storagePath = "user_contribution/channel_media/" + imageName;
		try {
			GlobalApplication.getStorage().getReference().child(storagePath).getDownloadUrl()
					.addOnSuccessListener(uri -> loadImageFromUri(uri, localPath, view, isCircular))
					.addOnFailureListener(e -> {
						System.out.println("Channels : Image file download fail : " + e);
						e.printStackTrace();
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Adapts Picasso's success and error callbacks to the flag callback: true on success, false on
	 * error, nothing when the callback is null.
	 */
	private static Callback createImageCallback(FlagResultCallback callback) {
		return new Callback() {
			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onResult(true);
				}
			}

			@Override
			public void onError(Exception exc) {
				if (callback != null) {
					callback.onResult(false);
				}
			}
		};
	}

	public static boolean isAndroid11OrLater() {
		return isSdkAtLeast(30);
	}

	/**
	 * Resolution order: a file already in the channel images folder is loaded with Glide and
	 * reported as true; otherwise the storage download URL is fetched and onChannelImageUrlFetched
	 * or onChannelImageUrlFailed decides the next step. A null or empty name reports false at
	 * once. The context is cast to Activity, so a non-Activity context lands in the catch and no
	 * callback fires.
	 */
	public static void loadImageOrDownload(Context context, String imageFileName, ImageView imgView, boolean isCircular, boolean revertProfileImage, CompletionCallback callback) {
		try {
			if (imageFileName != null && !imageFileName.isEmpty()) {
				String channelLocation = GlobalApplication.getChannelImagesPath(context);
				String channelImageFileFullPath = channelLocation + imageFileName;
				File imgFile = new File(channelImageFileFullPath);
				if (imgFile.exists()) {
					// When the activity is destroyed, the image load is skipped and the callback
					// is not called at all.
					if (context != null && !((Activity) context).isDestroyed()) {
						if (isCircular) {
							// Disk caching is off because the source is already a local file; the
							// memory cache stays on.
							Glide.with(context).asBitmap().load(imgFile).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(imgView);
						} else {
							Glide.with(context).asBitmap().load(imgFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(imgView);
						}
						if (callback != null) {
							callback.onComplete(true);
						}
					}
				} else {
					String storageImgUrl = "user_contribution/channel_media/" + imageFileName;
					// Both outcomes carry revertProfileImage along; with it set, a missing image
					// falls back to building the thumbnail from the matching video.
					GlobalApplication.getStorage().getReference().child(storageImgUrl).getDownloadUrl()
							.addOnSuccessListener(uri -> onChannelImageUrlFetched(revertProfileImage, channelLocation, imageFileName, context,
									channelImageFileFullPath, imgView, isCircular, callback, storageImgUrl, uri))
							.addOnFailureListener(e -> onChannelImageUrlFailed(imageFileName, revertProfileImage, context, imgView, isCircular,
									storageImgUrl, channelImageFileFullPath, callback, e));
				}
			} else {
				System.out.println("PagerAdapter null image");
				if (callback != null) {
					callback.onComplete(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the package has a launch intent and at least one activity resolves for it; the
	 * messenger flag is not read. Any lookup error counts as not installed.
	 */
	public static boolean isAppInstalled(Context context, String packageName, boolean messenger) {
		boolean empty;
		try {
			PackageManager packageManager = context.getPackageManager();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			if (launchIntent == null) {
				return false;
			}
			empty = packageManager.queryIntentActivities(launchIntent, 65536).isEmpty();
		} catch (Exception e2) {
			e2.printStackTrace();
			return false;
		}
		return !empty;
	}

	/**
	 * The pattern follows the device's 12/24-hour setting, where kk gives hours 1 to 24.
	 * Locale.ENGLISH keeps digits and the AM/PM marker in Latin script whatever the app language
	 * is.
	 */
	public static SimpleDateFormat getDateTimeFormat(Context context) {
		return new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "yyyy-MM-dd kk:mm" : "yyyy-MM-dd hh:mm aaa",
				Locale.ENGLISH);
	}

	/**
	 * Packs a channel post into the extras that ChannelPostCommentsActivity reads. Image entries
	 * come before video entries in both the URL list and the name list, so index i of one matches
	 * index i of the other when each image and video source list has a matching size.
	 */
	public static Intent createPostCommentsIntent(Context context, ChannelPostsDto dto) {
		ArrayList mediaUrls = new ArrayList<>();
		ArrayList mediaNames = new ArrayList<>();
		if (dto.getImageUris() != null && !dto.getImageUris().isEmpty()) {
			mediaUrls.addAll(dto.getImageUris());
		}
		if (dto.getVideoUris() != null && !dto.getVideoUris().isEmpty()) {
			mediaUrls.addAll(dto.getVideoUris());
		}
		if (dto.getImageNames() != null && !dto.getImageNames().isEmpty()) {
			mediaNames.addAll(dto.getImageNames());
		}
		if (dto.getVideoNames() != null && !dto.getVideoNames().isEmpty()) {
			mediaNames.addAll(dto.getVideoNames());
		}
		String tags;
		// Tags are rendered only for the fixed ids in isSpecialUserId; every other author gets an
		// empty tag string.
		if (isSpecialUserId(dto.getUserId())) {
			StringBuilder builder = new StringBuilder();
			if (dto.getTags() != null && !dto.getTags().isEmpty()) {
				// Builds text such as "#Vegan, #Seafood": a comma and space before every tag but
				// the first, then a hash and the tag text.
				for (int i = 0; i < dto.getTags().size(); i++) {
					if (i > 0) {
						builder.append(", ");
					}
					builder.append("#");
					// Known tags are shown as their localized text. Unknown tags keep their raw text.
					int tagRes = getTagResId((String) dto.getTags().get(i));
					builder.append(tagRes != 0 ? context.getString(tagRes) : (String) dto.getTags().get(i));
				}
			}
			// The builder is empty when the tag list is null or empty, and that case yields an
			// empty string.
			if (!builder.toString().isEmpty()) {
				tags = builder.toString();
			} else {
				tags = "";
			}
		} else {
			tags = "";
		}
		Intent intent = new Intent(context, ChannelPostCommentsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("other_user_channel_name", dto.getChannelName());
		bundle.putString("other_user_name", dto.getUserName());
		// The post time is sent as its string form, so the receiver has to parse it back to a
		// number.
		bundle.putString("post_time", String.valueOf(dto.getPostTime()));
		bundle.putStringArrayList("post_media_names", mediaNames);
		bundle.putParcelableArrayList("post_media_url", mediaUrls);
		bundle.putString("post_caption", dto.getCaption());
		bundle.putString("post_tags", tags);
		bundle.putString("other_user_id", dto.getUserId());
		bundle.putInt("post_like_count", dto.getLikeCount());
		bundle.putBoolean("post_liked_by_me", dto.isLikedByMe());
		bundle.putString("other_user_profile_url", dto.getProfileUrl());
		intent.putExtras(bundle);
		return intent;
	}

	public static boolean isAndroid12OrLater() {
		return isSdkAtLeast(31);
	}

	/**
	 * Fallback for a thumbnail image that is missing from storage. The thumbnail path is turned
	 * into its video path (x_thumbnail becomes x.mp4), the video's URL is fetched, and
	 * onVideoUrlFetched builds and saves a thumbnail from it. A failed lookup reports false.
	 */
	private static void downloadVideoForThumbnail(Context context, ImageView view, boolean isCircular, String thumbnailStoragePath,
			String localPath, CompletionCallback callback) {
		String videoPath = getVideoNameFromThumbnail(thumbnailStoragePath);
		System.out.println("PagerAdapter Video thumbnail fail, getting video file:" + videoPath + " --for thumbnail:" + thumbnailStoragePath);
		GlobalApplication.getStorage().getReference().child(videoPath).getDownloadUrl()
				.addOnSuccessListener(uri -> onVideoUrlFetched(localPath, videoPath, context, view, isCircular, thumbnailStoragePath, callback, uri))
				.addOnFailureListener(e -> {
					if (callback != null) {
						callback.onComplete(false);
					}
				});
	}

	/**
	 * Connectivity check that never shows the error toast.
	 */
	public static boolean isOnline(Context context) {
		return isNetworkConnected(context, false);
	}

	/**
	 * True when a process of the given package is running in the foreground.
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(packageName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Glide's asGif decoder plays the resource's frames instead of showing a single still.
	 */
	public static void loadGifImage(Context context, ImageView imageView, int gifRes) {
		Glide.with(context).asGif().load(gifRes).into(imageView);
	}

	/**
	 * Starts from the community profile name and falls back to the "someone" text for a null or
	 * blank name. When useChannelName is set and the channel_status flag is on, a non-empty stored
	 * channel name replaces both.
	 */
	public static String getUserDisplayName(Context context, SharedPreferences preferences, boolean useChannelName) {
		String name = CommunityRepository.getUserDisplayName(context);
		if (name == null || name.trim().isEmpty()) {
			name = context.getResources().getString(R.string.text_someone);
		}
		if (useChannelName && preferences.getBoolean("channel_status", false)) {
			String channelName = preferences.getString("my_channel_name", "");
			if (!channelName.isEmpty()) {
				name = channelName;
			}
		}
		return name;
	}

	/**
	 * Deserializes the JSON list saved by saveObjectList. The TypeToken subclass keeps the
	 * generic FilterSelection element type, which a plain class literal would lose. An empty or
	 * missing key passes "" to the converter.
	 */
	public static ArrayList getObjectList(SharedPreferences preferences, String key) {
		String json = preferences.getString(key, "");
		Type type = new TypeToken<ArrayList<FilterSelection>>() {}.getType();
		// Gson returns null for empty input, so a missing key yields null rather than an empty
		// list; getFilterSelectionsFromObjectList checks for that.
		return (ArrayList) new Gson().fromJson(json, type);
	}

	public static boolean isAndroid13OrLater() {
		return isSdkAtLeast(33);
	}

	/**
	 * Same local-first flow as loadImageOrDownload, for the community folders. The local name
	 * comes from toThumbnailFileName, so a .mp4 URL maps to its _thumbnail image. When the URL
	 * lookup fails and isForStorage is set, loadCommunityVideoThumbnail tries to build the
	 * thumbnail from the video instead.
	 */
	public static void loadCommunityImage(Activity activity, Context context, String imgFullUrl, ImageView img,
			boolean loadCircularImage, boolean isForStorage, ResultCallback callback) {
		// Computed before the null check; toThumbnailFileName returns null for a null URL, and the
		// value is only used inside the non-empty branch.
		String imgName = toThumbnailFileName(imgFullUrl);
		if (imgFullUrl != null && !imgFullUrl.isEmpty()) {
			String imgFullPath = GlobalApplication.getCommunityImagesPath(context) + imgName;
			File imgFile = new File(imgFullPath);
			if (imgFile.exists()) {
				// A destroyed activity skips the Glide load, yet the callback below still reports
				// true because the file exists.
				if (!activity.isDestroyed()) {
					if (loadCircularImage) {
						Glide.with(context).asBitmap().load(imgFile).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(img);
					} else {
						Glide.with(context).asBitmap().load(imgFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(img);
					}
				}
				if (callback != null) {
					callback.onResult(true);
				}
			} else {
				String storageImgUrl = "user_contribution/community_media/" + imgName;
				GlobalApplication.getStorage().getReference().child(storageImgUrl).getDownloadUrl()
						.addOnSuccessListener(uri -> loadImageIntoView(activity, context, uri, imgFullPath, img, loadCircularImage, saved -> {
							if (callback != null) {
								callback.onResult(saved);
							}
						}))
						.addOnFailureListener(e -> onCommunityImageUrlFailed(imgFullUrl, isForStorage, context, img, loadCircularImage,
								storageImgUrl, imgFullPath, callback, e));
			}
		} else {
			System.out.println("PagerAdapter null image");
			if (callback != null) {
				callback.onResult(false);
			}
		}
	}

	/**
	 * Delegates with a null message, so a triggered toast uses the default network error text.
	 */
	public static boolean isNetworkConnected(Context context, boolean showError) {
		return isNetworkConnected(context, showError, null);
	}

	/**
	 * Maps a thumbnail name back to its video: ".mp4" is appended when absent, then every
	 * "_thumbnail" is removed. Example: "posts/abc_thumbnail" becomes "posts/abc_thumbnail.mp4"
	 * and then "posts/abc.mp4". getVideoFileName and getSuccessStoryVideoName apply the same rule.
	 */
	public static String getVideoNameFromThumbnail(String thumbnailName) {
		if (thumbnailName == null) {
			return null;
		}
		return (!thumbnailName.contains(".mp4") ? thumbnailName + ".mp4" : thumbnailName).replaceAll("_thumbnail", "");
	}

	/**
	 * Reads the saved FilterSelection list, keeps only the ids and rebuilds names and values from
	 * the database through filterSelections, so names saved earlier are replaced by the current
	 * rows. isEthnicity is passed as filterSelections' useAllItems flag. A missing key returns an
	 * empty list.
	 */
	public static ArrayList getFilterSelectionsFromObjectList(SharedPreferences preferences, String key, Context context,
			String userId, boolean isEthnicity) {
		ArrayList list = getObjectList(preferences, key);
		if (list != null) {
			ArrayList ids = new ArrayList<>();
			for (FilterSelection selection : (ArrayList<FilterSelection>) list) {
				// Null elements, which Gson produces for JSON nulls in the array, are skipped.
				if (selection != null) {
					ids.add(selection.getId());
				}
			}
			return filterSelections(context, userId, isEthnicity, ids);
		}
		return new ArrayList<>();
	}

	public static boolean isAndroid14OrLater() {
		return isSdkAtLeast(34);
	}

	/**
	 * Turns the thumbnail storage path into the video path, fetches its URL and lets
	 * loadImageAndSave draw the result into the view and save it at localPath. If that file then
	 * exists, it is uploaded to the thumbnail storage path so later lookups find an image there.
	 */
	private static void loadCommunityVideoThumbnail(Context context, ImageView view, boolean isCircular, String storagePath,
			String localPath, ResultCallback callback) {
		String videoPath = getVideoFileName(storagePath);
		GlobalApplication.getStorage().getReference().child(videoPath).getDownloadUrl()
				.addOnSuccessListener(uri -> loadImageAndSave(context, uri, localPath, view, isCircular, saved -> {
					File file = new File(localPath);
					if (file.exists()) {
						CommunityRepository.uploadFileToDefaultStorage(storagePath, file, null);
					}
				}))
				.addOnFailureListener(e -> {
					if (callback != null) {
						callback.onResult(false);
					}
				});
	}

	/**
	 * Connected means an active network that reports both connected and available. A null context
	 * returns false without a toast. The toast is posted to the main looper so this check can run
	 * on any thread; a null or blank message falls back to the default text in showNetError.
	 */
	public static boolean isNetworkConnected(Context context, boolean showError, String message) {
		boolean connected = false;
		if (context != null) {
			try {
				NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
					connected = true;
				} else if (showError) {
					new Handler(Looper.getMainLooper()).post(() -> showNetError(context, message));
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return connected;
	}

	/**
	 * Drops the extension after the last dot and appends "_thumbnail": "clip.mp4" becomes
	 * "clip_thumbnail", and "clip" with no dot also becomes "clip_thumbnail".
	 */
	public static String toThumbnailName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int lastIndexOf = fileName.lastIndexOf('.');
		if (lastIndexOf == -1) {
			return fileName + "_thumbnail";
		}
		return fileName.substring(0, lastIndexOf) + "_thumbnail";
	}

	/**
	 * Reads a comma-separated list, trimming entries and skipping blanks, so " a, ,b" gives [a,
	 * b]. A missing key gives an empty list. updateStringList writes the same format.
	 */
	public static ArrayList getStringList(SharedPreferences preferences, String key) {
		String tmp = preferences.getString(key, null);
		ArrayList list = new ArrayList<>();
		if (tmp == null) {
			return list;
		}
		for (String str : tmp.split(",")) {
			if (!str.trim().isEmpty()) {
				list.add(str.trim());
			}
		}
		return list;
	}

	/**
	 * Case-insensitive match of the selected language code against LanguageCatalog's non-Latin
	 * list; "en" is used when no language is stored.
	 */
	public static boolean isNonLatinLanguage(SharedPreferences preferences) {
		String languageCode = getSelectedLanguage(preferences);
		for (String lang : LanguageCatalog.nonLatinScriptCodes) {
			if (lang.equalsIgnoreCase(languageCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs off the main thread from loadImageWithFallback: the bitmap is drawn here and only
	 * setImageDrawable is posted through the main-thread handler, since views may only be touched
	 * on the UI thread. The color either comes from the name, so one name always gets one color,
	 * or is the app's green.
	 */
	private static void createInitialsAvatarFromName(String name, boolean useNameColor, Context context, Handler handler, ImageView imageView) {
		Bitmap initialAvatar = createInitialsBitmap(name, useNameColor ? colorFromString(name)
				: ContextCompat.getColor(context, R.color.common_color_green_rich));
		Drawable drawable = new BitmapDrawable(context.getResources(), initialAvatar);
		handler.post(() -> imageView.setImageDrawable(drawable));
	}

	/**
	 * isLegacyDevice returns false for every call, so the AppCompatResources branch is the one
	 * that runs.
	 */
	public static void setViewBackgroundCompat(Context context, View view, int drawRes) {
		if (isLegacyDevice()) {
			view.setBackground(VectorDrawableCompat.create(context.getResources(), drawRes, context.getTheme()));
		} else {
			view.setBackground(AppCompatResources.getDrawable(context, drawRes));
		}
	}

	/**
	 * Guest users skip the billing query and their callback is never called; for other users the
	 * result of getPurchasedInAppsFromPlay is passed straight through.
	 */
	public static void syncPurchasesFromPlay(Context context, PurchaseCallback callback) {
		if (!CommunityRepository.isGuestUser()) {
			System.out.println("Inapp current user login with main id. inapp data get from billing client.");
			getPurchasedInAppsFromPlay(context, (success, list) -> {
				if (callback != null) {
					callback.onPurchases(success, list);
				}
			});
		} else {
			System.out.println("Inapp current user login with guest id. no inapp data get from billing client.");
		}
	}

	/**
	 * Weekday abbreviation, day number and month abbreviation in the app's current locale.
	 */
	public static SimpleDateFormat getShortDayDateFormat(Context context) {
		return new SimpleDateFormat("EEE, d MMM", getLocale(context));
	}

	/**
	 * Passes the purchase id under in_app_purchase_id for PremiumActivity to read.
	 */
	public static Intent createPremiumIntent(Context context, String str) {
		Intent intent = new Intent(context, PremiumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("in_app_purchase_id", str);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Case-insensitive match of the selected language code against LanguageCatalog's right-to-left
	 * list, with "en" as the fallback code.
	 */
	public static boolean isRtlLanguage(SharedPreferences preferences) {
		String languageCode = getSelectedLanguage(preferences);
		for (String lang : LanguageCatalog.rightToLeftCodes) {
			if (lang.equalsIgnoreCase(languageCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs after a story thumbnail download was shown and saved. In offline mode the local file
	 * must exist; if saving left no file, the thumbnail is rebuilt from the story video. Outside
	 * offline mode the save result is reported as is.
	 */
	private static void onStoryThumbnailSaved(boolean isOfflineMode, String localPath, Activity activity, Context context,
			ImageView view, boolean isCircular, String storagePath, ResultCallback callback, boolean saved) {
		if (isOfflineMode) {
			File file = new File(localPath);
			if (file.exists()) {
				file.length();
				if (callback != null) {
					callback.onResult(saved);
				}
			} else {
				try {
					downloadSuccessStoryVideo(activity, context, view, isCircular, storagePath, localPath, callback);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (callback != null) {
						callback.onResult(false);
					}
				}
			}
		} else if (callback != null) {
			callback.onResult(saved);
		}
	}

	/**
	 * Dispatches on the entry's type, compared case-insensitively with the four known types. Each
	 * branch passes the lookup's own constant, so the lookup sees the canonical spelling. An
	 * unknown type leaves the entry unchanged.
	 */
	public static void applyTypeValues(TypedEntry entry, String key) {
		if (TypeValueLookup.TYPE_ONE.equalsIgnoreCase(entry.getType())) {
			applyTypeValue(entry, TypeValueLookup.TYPE_ONE, key);
		} else if (TypeValueLookup.TYPE_TWO.equalsIgnoreCase(entry.getType())) {
			applyTypeValue(entry, TypeValueLookup.TYPE_TWO, key);
		} else if (TypeValueLookup.TYPE_THREE.equalsIgnoreCase(entry.getType())) {
			applyTypeValue(entry, TypeValueLookup.TYPE_THREE, key);
		} else if (TypeValueLookup.TYPE_FOUR.equalsIgnoreCase(entry.getType())) {
			applyTypeValue(entry, TypeValueLookup.TYPE_FOUR, key);
		}
	}

	/**
	 * Integer division of the screen width: 1080 px over 3 columns gives 360. numColumns must be
	 * positive, since 0 throws ArithmeticException.
	 */
	public static int getColumnWidth(Activity activity, int numColumns) {
		return getScreenWidth(activity) / numColumns;
	}

	public static SimpleDateFormat getDayMonthFormat(Context context) {
		return new SimpleDateFormat("d MMM", getLocale(context));
	}

	/**
	 * Opens a fresh billing connection only to read existing purchases, which is why the
	 * purchase-update listener does nothing. On setup code 0 (OK) queryPurchases runs; any other
	 * code or a disconnect is only logged, and the callback is not called.
	 */
	public static void getPurchasedInAppsFromPlay(Context context, PurchaseCallback callback) {
		PurchasesUpdatedListener listener = (billingResult, purchases) -> {
		};
		BillingClient billingClient = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == 0) {
					System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity onBillingSetupFinished() response: "
							+ billingResult.getResponseCode());
					AppUtils.queryPurchases(context, billingClient, callback);
				} else {
					System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity  onBillingSetupFinished() error code: "
							+ billingResult.getResponseCode());
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity onBillingServiceDisconnected()");
			}
		});
	}

	/**
	 * True only on API 27 (Android 8.1) together with the manufacturer string checked here,
	 * compared after trimming and ignoring case.
	 */
	public static boolean isMotorolaOreo() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && getDeviceManufacturer().trim().equalsIgnoreCase("Motorola");
	}

	/**
	 * Copies both values from the lookup result; when the lookup finds no pair, the entry keeps
	 * its values.
	 */
	private static void applyTypeValue(TypedEntry entry, String type, String key) {
		ValuePair pair = TypeValueLookup.find(type, key);
		if (pair != null) {
			entry.setPrimaryValue(pair.getPrimaryValue());
			entry.setSecondaryValue(pair.getSecondaryValue());
		}
	}

	/**
	 * Column width scaled by 1.15 and truncated: 360 px becomes 414.
	 */
	public static int getLargeColumnWidth(Activity activity, int numColumns) {
		return (int) (getColumnWidth(activity, numColumns) * 1.15);
	}

	/**
	 * Pattern follows the device's 12/24-hour setting, with English digits and AM/PM marker.
	 */
	public static SimpleDateFormat getTimeFormat(Context context) {
		return new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm aaa", Locale.ENGLISH);
	}

	/**
	 * Both bounds are inclusive: (1, 6) draws nextInt(6) + 1, giving 1 through 6. aEnd must not be
	 * below aStart, since nextInt needs a positive bound.
	 */
	public static int randomInRange(int aStart, int aEnd) {
		return new Random().nextInt(aEnd - aStart + 1) + aStart;
	}

	/**
	 * Recognises five fixed status messages, ignoring case; message must not be null.
	 */
	public static boolean isInvalidMediaMessage(String message) {
		return message.equalsIgnoreCase("Images Invalid") || message.equalsIgnoreCase("Videos Invalid")
				|| message.equalsIgnoreCase("Caption Invalid") || message.equalsIgnoreCase("Blank Image")
				|| message.equalsIgnoreCase("Blank Video");
	}

	/**
	 * In offline mode a missing story thumbnail is rebuilt from the story video; otherwise the
	 * failure is reported as false.
	 */
	private static void onStoryImageUrlFailed(String storagePath, boolean isOfflineMode, Activity activity, Context context,
			ImageView view, boolean isCircular, String localPath, ResultCallback callback, Exception e1) {
		System.out.println("USS storage FAIL image:" + storagePath + " ERROR:" + e1);
		if (isOfflineMode) {
			downloadSuccessStoryVideo(activity, context, view, isCircular, storagePath, localPath, callback);
		} else if (callback != null) {
			callback.onResult(false);
		}
	}

	/**
	 * Posts a one-shot broadcast to MealPlannerReceiver at the alarm's trigger time, carrying the
	 * meal plan data as extras. The request code doubles as the PendingIntent request code, so
	 * cancelMealPlan can rebuild a matching PendingIntent from it alone. Scheduling again with the
	 * same code replaces the earlier alarm, and FLAG_UPDATE_CURRENT replaces its extras.
	 */
	public static void scheduleMealPlanAlarm(Context context, Review alarm) {
		try {
			Intent intent = new Intent(context, MealPlannerReceiver.class);
			intent.putExtra("requestCodeMealPlanner", alarm.getRequestCode());
			intent.putExtra("title", alarm.getTitle());
			intent.putExtra("recipeIds", alarm.getRecipeIds());
			intent.putExtra("description", alarm.getDescription());
			intent.putExtra("bk_meal_planner_type", alarm.getType());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getRequestCode(), intent, getPendingIntentFlags());
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(0, alarm.getTriggerTime(), pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Column width scaled by 1.6 and truncated: 360 px becomes 576.
	 */
	public static int getWideColumnWidth(Activity activity, int numColumns) {
		return (int) (getColumnWidth(activity, numColumns) * 1.6);
	}

	/**
	 * Same mapping as getVideoNameFromThumbnail: append ".mp4" when absent, then remove every
	 * "_thumbnail".
	 */
	public static String getVideoFileName(String thumbnailName) {
		if (thumbnailName == null) {
			return null;
		}
		return (!thumbnailName.contains(".mp4") ? thumbnailName + ".mp4" : thumbnailName).replaceAll("_thumbnail", "");
	}

	/**
	 * Set difference: elements of source not found in toRemove. Passing through a HashSet drops
	 * duplicates and the original order, so [b, a, b] minus [c] comes back as a and b in any
	 * order.
	 */
	public static ArrayList subtractLists(ArrayList source, ArrayList toRemove) {
		Set set = new HashSet<>(source);
		set.removeAll(new HashSet<>(toRemove));
		return new ArrayList<>(set);
	}

	/**
	 * Returns false for every input; the context is not read.
	 */
	public static boolean isEnglishLanguage2(Context context) {
		return false;
	}

	/**
	 * Stores the list as Gson JSON. getObjectList reads it back with FilterSelection elements, so
	 * lists saved here should hold FilterSelection objects.
	 */
	public static void saveObjectList(SharedPreferences preferences, String preferenceKey, ArrayList list) {
		preferences.edit().putString(preferenceKey, new Gson().toJson(list)).apply();
	}

	/**
	 * Column width scaled by 1.2 and truncated: 360 px becomes 432.
	 */
	public static int getSmallColumnWidth(Activity activity, int numColumns) {
		return (int) (getColumnWidth(activity, numColumns) * 1.2);
	}

	/**
	 * Unique only to the millisecond: two calls within the same millisecond return the same name.
	 */
	public static String generateContributeMediaName() {
		return "contribute_media_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * The arguments are height before width. Scaling a 200x100 bitmap with newHeight 50 and
	 * newWidth 100 uses factors 100/200 and 50/100, both 0.5.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}

	public static boolean isTypeOne(int type) {
		return type == 1;
	}

	/**
	 * Package 101 grants full premium plus ad-free and 102 grants ad-free only. Any other value
	 * calls onBenefitChecked(false, 0) and stops, without a restart.
	 */
	public static void setPreferenceAfterBenefit(Context context, int packageType, BenefitCallback callback) {
		SharedPreferences.Editor editor = GlobalApplication.getPreferences(context).edit();
		System.out.println("InApp: setPreferenceAfterBenefit package:" + packageType);
		if (packageType == 101) {
			System.out.println("InApp: setPreferenceAfterBenefit benefit: premium");
			editor.putBoolean("purchase_successful", true).apply();
			GlobalApplication.setNoDailyLimitPremium(editor, true);
			GlobalApplication.setPremium(editor, true);
			AnalyticsTracker.getInstance(context).logEvent("Premium full purchase success");
			AnalyticsTracker.getInstance(context).trackEvent("user_action", "Premium purchased", "full purchase");
		} else {
			if (packageType != 102) {
				if (callback != null) {
					callback.onBenefitChecked(false, 0);
				}
				return;
			}
			System.out.println("InApp: setPreferenceAfterBenefit benefit: ads");
			editor.putBoolean("purchase_successful", true).apply();
			GlobalApplication.setPremium(editor, true);
			AnalyticsTracker.getInstance(context).logEvent("Premium ad purchase success");
			AnalyticsTracker.getInstance(context).trackEvent("user_action", "Premium purchased", "Ad purchase");
		}
		// Both benefit types end by setting the account check flag, finishing the Activity and
		// restarting through resetAndFinishAfterBenefit, so context must be an Activity.
		resetAndFinishAfterBenefit(context);
	}

	/**
	 * A null list gives false. Elements must be Strings; a null element would throw on
	 * equalsIgnoreCase.
	 */
	public static boolean containsIgnoreCase(String str, List list) {
		if (list == null) {
			return false;
		}
		for (String s : (List<String>) list) {
			if (s.equalsIgnoreCase(str)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only strings ending in " hr" are converted; anything else returns an empty string. "1:05 hr"
	 * gives 1:05 plus the short hour label, "0:45 hr" gives 45 plus the short minute label, and "2
	 * hr" gives 2 plus the hour label.
	 */
	public static String formatDuration(Context context, String duration) {
		if (duration == null) {
			return null;
		}
		String lower = duration.toLowerCase();
		String result = "";
		if (lower.endsWith(" hr")) {
			try {
				String time = lower.substring(0, lower.indexOf(" hr")).trim();
				int hours;
				int minutes;
				if (time.contains(":")) {
					hours = Integer.parseInt(time.split(":")[0]);
					minutes = Integer.parseInt(time.split(":")[1]);
				} else {
					hours = Integer.parseInt(time.trim());
					minutes = 0;
				}
				if (hours < 1) {
					result = minutes + " " + context.getString(R.string.minute_short);
				} else {
					if (minutes != 0) {
						// Single-digit minutes are zero-padded, so 1 hour 5 minutes renders as
						// 1:05.
						if (minutes < 10) {
							result = ":0" + minutes;
						} else {
							result = ":" + minutes;
						}
					}
					result = hours + result + " " + context.getString(R.string.hour_short);
				}
			} catch (NumberFormatException e2) {
				e2.printStackTrace();
				result = lower.replaceAll("hr", context.getString(R.string.hour_short));
			}
		}
		return result;
	}

	/**
	 * Looks a drawable up by name at run time; getIdentifier returns 0 when no such drawable
	 * exists, the same value returned for a null name.
	 */
	public static int getDrawableResId(Context context, String name) {
		if (name == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static boolean isTypeTwo(int type) {
		return type == 2;
	}

	/**
	 * Three bands: below 2 is bad, 2 up to below 4.5 is moderate, 4.5 and above is good. Example:
	 * 4.4 is moderate and 4.5 is good.
	 */
	public static void setRatingBarColor(Context context, RatingBar ratingBar, float rating) {
		ratingBar.setProgressTintList(ContextCompat.getColorStateList(context,
				rating < 2.0F ? R.color.ratingbar_color_bad
				: rating < 4.5 ? R.color.ratingbar_color_moderate : R.color.ratingbar_color_good));
	}

	/**
	 * The comparison is against each Post's timestamp, ignoring case; the list must hold Post
	 * objects.
	 */
	public static boolean containsItemName(List list, String str) {
		for (Post entry : (List<Post>) list) {
			if (entry.getTimestamp().equalsIgnoreCase(str)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Primary locale of the context's configuration. The locale list API exists from Android 7;
	 * older versions use the single locale field.
	 */
	public static Locale getLocale(Context context) {
		return isAndroid7OrLater() ? context.getResources().getConfiguration().getLocales().get(0)
				: context.getResources().getConfiguration().locale;
	}

	/**
	 * Date part fixed as yyyy-MM-dd and time part from getTimePattern, with English digits.
	 */
	public static SimpleDateFormat getDateWithTimeFormat(Context context) {
		return new SimpleDateFormat("yyyy-MM-dd " + getTimePattern(context), Locale.ENGLISH);
	}

	public static boolean isTypeThree(int type) {
		return type == 3;
	}

	/**
	 * Loads the URI with Picasso into a Target instead of the view, so the bitmap can be shown
	 * and, when fileName is non-empty, written to that path through saveBitmapToFile. A failure or
	 * the preparing state leaves the view unchanged.
	 */
	public static void loadImageFromUri(Uri imageUri, String fileName, ImageView imgView, boolean loadCircularImage) {
		Picasso.get().load(imageUri).transform(new CircleTransformation(loadCircularImage)).into(new Target() {
			@Override
			public void onBitmapFailed(Exception exception, Drawable drawable) {
			}

			@Override
			public void onPrepareLoad(Drawable drawable) {
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
				imgView.setImageBitmap(bitmap);
				if (fileName != null && !fileName.isEmpty()) {
					AppUtils.saveBitmapToFile(fileName, bitmap, null);
				}
			}
		});
	}

	/**
	 * Hex MD5 of the string's bytes in the platform default charset. Each byte is masked to 0 to
	 * 255 and OR-ed with 0x100 so toHexString always returns three digits, then the leading 1 is
	 * cut: byte 0x0a becomes "10a" and then "0a". That keeps two digits per byte, 32 characters in
	 * all. If MD5 is unavailable the result is an empty string.
	 */
	public static String md5Hex(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				buffer.append(Integer.toHexString(digest[i] & 0xff | 0x100).substring(1, 3));
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e2) {
			e2.printStackTrace();
			return "";
		}
	}

	/**
	 * An input of 0 returns exactly 0 without multiplying; other values scale by 0.393701, so 10
	 * cm gives about 3.94 inches.
	 */
	public static float convertCmToInches(float cm) {
		if (cm == 0.0F) {
			return 0.0F;
		}
		return (float) (cm * 0.393701);
	}

	/**
	 * Same two patterns as getDateFormatPattern.
	 */
	public static String getFileDateFormat(boolean withTime) {
		return withTime ? "yyyyMMdd_HHmmss" : "yyyyMMdd";
	}

	/**
	 * At most one decimal with no trailing zero, in the default locale: 2.0 gives "2" and 2.34
	 * gives "2.3".
	 */
	public static String formatDecimal(float number) {
		return new DecimalFormat("#.#").format(number);
	}

	/**
	 * Recognises URIs from the system downloads document provider by its authority text.
	 */
	public static boolean isDownloadsProviderUri(Uri uri) {
		return uri.toString().contains("com.android.providers.downloads.documents");
	}

	/**
	 * Uses the default drawable for signed-out or guest users; otherwise loadImageWithFallback
	 * tries the profile photo URL, then an initials avatar, then the default.
	 */
	public static void loadDefaultImage(Context context, ImageView imageView, int defaultDrawable, boolean isCircular) {
		String userImageUrl = CommunityRepository.getCurrentUserPhotoUrl();
		String userName = CommunityRepository.getUserDisplayName(context);
		loadImageWithFallback(context, !CommunityRepository.isUserIdAvailable() || CommunityRepository.isGuestUser(), userName, userImageUrl,
				imageView, defaultDrawable, isCircular, true);
	}

	/**
	 * An input of 0 returns exactly 0; 10 inches gives 25.4 cm.
	 */
	public static float convertInchesToCm(float inches) {
		if (inches == 0.0F) {
			return 0.0F;
		}
		return (float) (inches * 2.54);
	}

	/**
	 * Zero-pads single digits only: 5 becomes "05" and 12 stays "12".
	 */
	public static String padZero(int value) {
		return (value < 10 ? "0" : "") + value;
	}

	/**
	 * Three bands: up to 100 the plain number; 101 to 1000 rounded down to a whole hundred with a
	 * plus, so 250 gives "200+" and 300 gives "300+"; above 1000 a compact form with a plus, one
	 * decimal up to 8000 and none above, so 1500 gives "1.5k+" and 9400 gives "9k+".
	 */
	public static String formatCountPlus(int count) {
		int hundred = 100;
		if (count <= 100) {
			return "" + count;
		}
		if (count <= 1000) {
			try {
				if (count % 100 == 0) {
					return count + "+";
				}
				return (count % 100 != 0 ? 100 * (count / 100) : hundred) + "+";
			} catch (Exception e1) {
				e1.printStackTrace();
				return "" + count;
			}
		}
		double value = count;
		try {
			// exp is how many powers of 1000 fit, 1 for thousands and 2 for millions; exp - 1
			// picks the suffix letter.
			int exp = (int) (Math.log(value) / Math.log(1000.0));
			Locale locale = Locale.ENGLISH;
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
			String pattern = count > 8000 ? "0" : "0.#";
			return String.format(locale, "%s%c", new DecimalFormat(pattern, symbols).format(value / Math.pow(1000.0, exp)),
					"kMBTPE".charAt(exp - 1)) + "+";
		} catch (Exception e1) {
			e1.printStackTrace();
			return "" + count;
		}
	}

	/**
	 * Looks up the download id saved under downLoadId (0 when none) and reports true only for
	 * paused, pending or running. A missing row or any error reports false; isDownloadFinished is
	 * the inverse check with true as its default.
	 */
	public static Boolean isDownloadInProgress(Context context) {
		Boolean downloading = Boolean.FALSE;
		try {
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(GlobalApplication.getPreferences(context).getLong("downLoadId", 0L));
			Cursor c = dm.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_PAUSED == c.getInt(columnIndex) || DownloadManager.STATUS_PENDING == c.getInt(columnIndex)
						|| DownloadManager.STATUS_RUNNING == c.getInt(columnIndex)) {
					downloading = Boolean.TRUE;
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloading;
	}

	/**
	 * Fallback order: the default image when useDefaultImage is set; else the profile URL through
	 * Picasso, which shows the default on error; else an initials avatar drawn from the user name
	 * on a new single-thread executor; else the default. Any exception while choosing also shows
	 * the default.
	 */
	public static void loadImageWithFallback(Context context, boolean useDefaultImage, String userName, String profileImageUrl,
			ImageView imgView, int defaultImageResId, boolean loadCircularImage, boolean useNameColor) {
		if (useDefaultImage) {
			loadDefaultImageIntoView(defaultImageResId, imgView, loadCircularImage);
		} else {
			try {
				if (profileImageUrl != null && !profileImageUrl.trim().isEmpty()) {
					loadUrlIntoView(profileImageUrl, imgView, defaultImageResId, loadCircularImage);
				} else if (userName != null && !userName.trim().isEmpty()) {
					Handler mainHandler = new Handler(Looper.getMainLooper());
					Executors.newSingleThreadExecutor()
							.execute(() -> createInitialsAvatarFromName(userName, useNameColor, context, mainHandler, imgView));
				} else {
					loadDefaultImageIntoView(defaultImageResId, imgView, loadCircularImage);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				loadDefaultImageIntoView(defaultImageResId, imgView, loadCircularImage);
			}
		}
	}

	/**
	 * An input of 0 returns exactly 0; 50 kg gives about 110.23 lb.
	 */
	public static float convertKgToPounds(float kg) {
		if (kg == 0.0F) {
			return 0.0F;
		}
		return (float) (kg * 2.20462);
	}

	/**
	 * English number format with grouping, at most two decimals, truncating: 1234.567 gives
	 * "1,234.56".
	 */
	public static DecimalFormat getDecimalFormat() {
		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setRoundingMode(RoundingMode.DOWN);
		return decimalFormat;
	}

	/**
	 * Topics share the comma-separated format and the sp_topic_map_list key with updateTopicList
	 * and clearTopicList.
	 */
	public static ArrayList getTopicList(SharedPreferences preferences) {
		return getStringList(preferences, "sp_topic_map_list");
	}

	public static boolean isImageValid(Context context, Uri uri) {
		Bitmap bm = null;
		try {
			ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
			bm = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
			parcelFileDescriptor.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (bm != null) {
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				baos.toByteArray();
				return false;
			} catch (NullPointerException e2) {
				e2.printStackTrace();
				return true;
			}
		}
		return true;
	}

	/**
	 * Local-first load of a success story thumbnail: the video URL maps to its _thumbnail name in
	 * the story images folder. A miss fetches that name from storage, then shows and saves it.
	 * Offline mode adds a second fallback that builds the thumbnail from the story video when the
	 * image is missing in storage or no file was saved.
	 */
	public static void loadSuccessStoryImage(Activity activity, Context context, String storyVideoUri,
			ImageView thumbnailView, boolean loadCircular, boolean isOfflineMode, ResultCallback resultCallback) {
		String fileName = toThumbnailFileName(storyVideoUri);
		if (storyVideoUri != null && !storyVideoUri.isEmpty()) {
			String localThumbnailPath = GlobalApplication.getUssImagesPath(context) + fileName;
			File localThumbnailFile = new File(localThumbnailPath);
			if (localThumbnailFile.exists()) {
				if (loadCircular) {
					Glide.with(context).asBitmap().load(localThumbnailFile).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(thumbnailView);
				} else {
					Glide.with(context).asBitmap().load(localThumbnailFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(thumbnailView);
				}
				if (resultCallback != null) {
					resultCallback.onResult(true);
				}
			} else {
				String storageVideoUrl = "user_contribution/user_success_story_media/" + fileName;
				GlobalApplication.getStorage().getReference().child(storageVideoUrl).getDownloadUrl()
						.addOnSuccessListener(uri -> loadImageIntoView(activity, context, uri, localThumbnailPath, thumbnailView, loadCircular,
								saved -> onStoryThumbnailSaved(isOfflineMode, localThumbnailPath, activity, context, thumbnailView,
										loadCircular, storageVideoUrl, resultCallback, saved)))
						.addOnFailureListener(e -> onStoryImageUrlFailed(storageVideoUrl, isOfflineMode, activity, context, thumbnailView,
								loadCircular, localThumbnailPath, resultCallback, e));
			}
		} else if (resultCallback != null) {
			resultCallback.onResult(false);
		}
	}

	/**
	 * Variant with no pause between repeats.
	 */
	private static void attachAnimatorListener(ObjectAnimator animator, AnimationCallback callback) {
		attachAnimatorListener(animator, callback, 0L);
	}

	/**
	 * An input of 0 returns exactly 0; 10 km gives about 6.21 miles.
	 */
	public static double convertKmToMiles(double km) {
		if (km == 0.0) {
			return 0.0;
		}
		return km / 1.609;
	}

	/**
	 * Computed once as the MD5 hex of the device's ANDROID_ID and cached under device_unique_id,
	 * so later calls return the stored value. An error leaves whatever was read so far, possibly
	 * null.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			SharedPreferences preferences = GlobalApplication.getPreferences(context);
			deviceId = preferences.getString("device_unique_id", null);
			if (deviceId == null || deviceId.isEmpty()) {
				deviceId = getAndroidIdHash(context);
				preferences.edit().putString("device_unique_id", deviceId).apply();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		System.out.println("Device id:" + deviceId);
		return deviceId;
	}

	/**
	 * Any failure resolving the selected language, including a null catalog entry, falls back to
	 * the english entry's speech code.
	 */
	public static String getSpeechLanguageCode(SharedPreferences sharedPreferences) {
		try {
			return getLanguageCode(sharedPreferences).getSpeechCode();
		} catch (Exception e2) {
			return getLanguageByCode("english").getSpeechCode();
		}
	}

	/**
	 * Extension check only, ignoring case; the file content is not inspected.
	 */
	public static boolean isImageFileName(String name) {
		return name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg") || name.toLowerCase().endsWith(".png")
				|| name.toLowerCase().endsWith(".webp") || name.toLowerCase().endsWith(".avif");
	}

	/**
	 * Glide with full disk caching, since the source is remote. The bitmap target shows the image
	 * and writes it to imageFile through saveBitmapAsync before reporting. A destroyed activity
	 * skips everything, including the callback.
	 */
	public static void loadImageIntoView(Activity activity, Context context, Uri imageUri, String imageFile, ImageView imgView,
			boolean loadCircularImage, ResultCallback callback) {
		if (!activity.isDestroyed()) {
			if (loadCircularImage) {
				Glide.with(context).asBitmap().load(imageUri).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
						.into(createBitmapTarget(imageFile, imgView, callback));
			} else {
				Glide.with(context).asBitmap().load(imageUri).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
						.into(createBitmapTarget(imageFile, imgView, callback));
			}
		}
	}

	/**
	 * Fetches the story video's URL. If a thumbnail already sits at localPath it is uploaded to
	 * storagePath right away; otherwise the video is loaded as a bitmap through Glide, shown and
	 * saved, then uploaded once the file exists. Only a failed URL lookup reaches the callback.
	 */
	public static void downloadSuccessStoryVideo(Activity activity, Context context, ImageView view, boolean isCircular,
			String storagePath, String localPath, ResultCallback callback) {
		String videoPath = getSuccessStoryVideoName(storagePath);
		System.out.println("USS video thumbnail upload image:" + videoPath + " --path:" + storagePath);
		GlobalApplication.getStorage().getReference().child(videoPath).getDownloadUrl()
				.addOnSuccessListener(uri -> {
					File file = new File(localPath);
					if (file.exists()) {
						CommunityRepository.uploadFileToDefaultStorage(storagePath, file, null);
					} else {
						loadImageIntoView(activity, context, uri, localPath, view, isCircular, saved -> {
							File savedFile = new File(localPath);
							if (savedFile.exists()) {
								CommunityRepository.uploadFileToDefaultStorage(storagePath, savedFile, null);
							}
						});
					}
				})
				.addOnFailureListener(e -> {
					if (callback != null) {
						callback.onResult(false);
					}
				});
	}

	/**
	 * Reports state 1 on start and 2 on end; onAnimationCancel reports nothing.
	 */
	private static void attachAnimatorListener(ObjectAnimator animator, AnimationCallback callback, long repeatDelay) {
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onStateChanged(2);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// holds the animation for the given delay before each repeat
				if (repeatDelay > 0L) {
					animation.pause();
					// new Handler() binds to the looper of the thread running the animator, so the
					// resume runs on that same thread.
					new Handler().postDelayed(() -> animation.resume(), repeatDelay);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				if (callback != null) {
					callback.onStateChanged(1);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/**
	 * An input of 0 returns exactly 0; 10 miles gives 16.09 km.
	 */
	public static double convertMilesToKm(double miles) {
		if (miles == 0.0) {
			return 0.0;
		}
		return miles * 1.609;
	}

	/**
	 * Language of the system's first locale, independent of any locale the app set on its own
	 * resources; "en" when it cannot be read.
	 */
	public static String getSystemLanguage() {
		String language = "en";
		try {
			Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
			if (locale != null) {
				language = locale.getLanguage();
			}
		} catch (Exception e1) {
		}
		return language;
	}

	/**
	 * Raw-string form of the speech recognizer action and extras: free-form model, the speech code
	 * from the saved app language, the caller's package and partial results enabled.
	 */
	public static Intent createSpeechIntent(Context context) {
		String code = getSpeechLanguageCode(GlobalApplication.getPreferences(context));
		System.out.println("Speech code:" + code);
		Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
		intent.putExtra("android.speech.extra.LANGUAGE", code);
		intent.putExtra("calling_package", context.getPackageName());
		intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
		return intent;
	}

	/**
	 * Case-insensitive match against six fixed user ids; null never matches.
	 * createPostCommentsIntent shows tags only for these ids.
	 */
	public static boolean isSpecialUserId(String userId) {
		if (userId == null) {
			return false;
		}
		return userId.equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2")
				|| userId.equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2")
				|| userId.equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2")
				|| userId.equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742")
				|| userId.equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1")
				|| userId.equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1");
	}

	/**
	 * Glide load into a target from createGlideTarget that shows the bitmap and writes it to
	 * imageFile; a failed load sends false to the callback. Disk caching is off because the saved
	 * file serves as the cache. The context is cast to Activity; any exception is logged and no
	 * callback fires.
	 */
	private static void loadImageAndSave(Context context, Uri uri, String imageFile, ImageView imgView, boolean isCircular,
			ImageResultCallback callback) {
		try {
			if (context != null && !((Activity) context).isDestroyed()) {
				if (isCircular) {
					Glide.with(context).asBitmap().load(uri).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)
							.into(createGlideTarget(imageFile, imgView, callback));
				} else {
					Glide.with(context).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)
							.into(createGlideTarget(imageFile, imgView, callback));
				}
			}
		} catch (Exception e) {
			System.out.println("PagerAdapter storage success image loaded, glide fail: " + imageFile + " error:" + e);
		}
	}

	/**
	 * A null or blank message is replaced by the default network error text.
	 */
	public static void showNetError(Context context, String message) {
		showErrorToast(context, message == null || message.trim().length() <= 0
				? context.getResources().getString(R.string.net_error_msg) : message);
	}

	/**
	 * Moves the view out along an angle and back within 800 ms. Angles use screen coordinates, so
	 * 0 degrees points right and 90 points down. Example: 10 dp at density 2 and 90 degrees gives
	 * dx near 0 and dy of 20 px.
	 */
	public static void animateTranslation(View view, float distanceDp, double degrees, AnimationCallback callback) {
		float pixels = distanceDp * view.getContext().getResources().getDisplayMetrics().density;
		double angleRadians = Math.toRadians(degrees);
		double distance = pixels;
		float dx = (float) (Math.cos(angleRadians) * distance);
		float dy = (float) (distance * Math.sin(angleRadians));
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0F, dx, 0.0F),
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0F, dy, 0.0F));
		objectAnimator.setDuration(800L);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * An input of 0 returns exactly 0; 100 lb gives about 45.36 kg.
	 */
	public static float convertLbToKg(float pounds) {
		if (pounds == 0.0F) {
			return 0.0F;
		}
		return (float) (pounds * 0.453592);
	}

	/**
	 * Returns an empty string when Build.MANUFACTURER is null, so callers can trim and compare
	 * without a null check.
	 */
	public static String getDeviceManufacturer() {
		String result = "";
		try {
			String manufacturer = Build.MANUFACTURER;
			if (manufacturer != null) {
				result = manufacturer;
			}
			System.out.println("Device manufacturer: " + result);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return result;
	}

	/**
	 * Mode 1 starts the splash screen in a fresh task and clears the old one; mode 2 also adds
	 * CLEAR_TOP and SINGLE_TOP; any other mode adds no flags. startSplash uses mode 1.
	 */
	public static Intent createSplashIntent(Context context, int mode) {
		Intent intent = new Intent().setClass(context, SplashActivity.class);
		if (mode != 1) {
			if (mode == 2) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		return intent;
	}

	/**
	 * The keyboard counts as shown when the visible window frame ends more than 128 dp above the
	 * root view's bottom; at density 3 that threshold is 384 px.
	 */
	public static boolean isKeyboardVisible(View rootView) {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
		return rootView.getBottom() - r.bottom > metrics.density * 128.0F;
	}

	/**
	 * Shows the video URI at once, then downloads the video file to videoPath, grabs a frame,
	 * saves it as the thumbnail named from storagePath in the channel images folder, and uploads
	 * it. onThumbnailSaved reports success and reloads the view from the saved file; onPostExecute
	 * reports false when no video file was written.
	 */
	private static void loadVideoThumbnail(Context context, Uri uri, String videoPath, String thumbnailPath, ImageView imageView,
			boolean loadCircularImage, String storagePath, ImageResultCallback callback) {
		try {
			if (context != null && !((Activity) context).isDestroyed()) {
				if (loadCircularImage) {
					Glide.with(context).asBitmap().load(uri).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(imageView);
				} else {
					Glide.with(context).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(imageView);
				}
				new BackgroundTask() {
					// Checks the file instead of the saved flag, since saveBitmapToFile reports
					// true whether or not it wrote anything.
					private void onThumbnailSaved(String localPath, String thumbnailStoragePath, ImageResultCallback resultCallback,
							ImageView view, boolean isCircular, boolean saved) {
						File file = new File(localPath);
						if (file.exists()) {
							System.out.println("PagerAdapter Saving thumbnail of video, file exists:" + localPath
									+ " storagePath:" + thumbnailStoragePath);
							CommunityRepository.uploadFileToDefaultStorage(thumbnailStoragePath, file, null);
							if (resultCallback != null) {
								resultCallback.onResult(true);
							}
							AppUtils.loadFileIntoView(file, view, R.drawable.default_image, isCircular);
						} else if (resultCallback != null) {
							resultCallback.onResult(false);
						}
					}

					@Override
					protected void doInBackground() {
						System.out.println("PagerAdapter saving thumbnail video started: " + videoPath);
						// downloadToFile leaves an existing file alone, so a video downloaded
						// earlier is reused.
						AppUtils.downloadToFile(context, uri, videoPath);
						File videoFile = new File(videoPath);
						System.out.println("PagerAdapter saving thumbnail video completed: haveFile-" + videoFile.exists() + " " + videoPath);
						if (videoFile.exists()) {
							// The thumbnail's local name comes from the storage path's file name
							// through toThumbnailName.
							String thumbFilename = AppUtils.toThumbnailName(AppUtils.getFileNameFromPath(storagePath));
							String thumbnailFileLocalPath = GlobalApplication.getChannelImagesPath(context) + thumbFilename;
							Bitmap bitmapVideo = AppUtils.getVideoThumbnailFromPath(context, videoFile.getPath());
							System.out.println("PagerAdapter Saving thumbnail of video:" + thumbnailFileLocalPath);
							AppUtils.saveBitmapToFile(thumbnailFileLocalPath, bitmapVideo,
									saved -> onThumbnailSaved(thumbnailFileLocalPath, storagePath, callback, imageView, loadCircularImage, saved));
						}
					}

					@Override
					protected void onPostExecute() {
						if (!new File(videoPath).exists()) {
							if (callback != null) {
								callback.onResult(false);
							}
						}
					}
				}.execute2();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Choice 1 is the login button and 2 is cancel; both dismiss the dialog. The callback must not
	 * be null. An icon resource of 0 or less hides the icon view.
	 */
	public static Dialog showLoginDialog(Context context, int iconRes, int messageRes, int buttonTextRes, DialogChoiceCallback callback) {
		Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.dialogThemeWithParentWidth));
		dialog.setContentView(R.layout.dialog_email_login_asked);
		ImageView iconView = (ImageView) dialog.findViewById(R.id.icn_bg);
		if (iconRes > 0) {
			iconView.setImageResource(iconRes);
		} else {
			iconView.setVisibility(View.GONE);
		}
		((TextView) dialog.findViewById(R.id.txt_login_msg)).setText(messageRes);
		TextView loginButton = (TextView) dialog.findViewById(R.id.txt_btn_login);
		loginButton.setText(buttonTextRes);
		loginButton.setOnClickListener(v -> {
			callback.onChoice(1);
			dialog.dismiss();
		});
		TextView cancelButton = (TextView) dialog.findViewById(R.id.txt_btn_cancel);
		cancelButton.setText(R.string.cancel_button_alert_text);
		cancelButton.setOnClickListener(v -> {
			callback.onChoice(2);
			dialog.dismiss();
		});
		dialog.show();
		return dialog;
	}

	/**
	 * A null context skips the animation.
	 */
	public static void startViewAnimation(Context context, View view, int animRes) {
		if (context != null) {
			view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
		}
	}

	/**
	 * Byte copy with a 1 KB buffer; false when the source does not exist or an IOException occurs.
	 * An existing target file is overwritten.
	 */
	public static boolean copyFile(File source, File target) {
		try {
			System.out.println("Copy file, source:" + source.getAbsolutePath() + " target:" + target.getAbsolutePath());
			if (source.exists()) {
				InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(target);
				byte[] buffer = new byte[1024];
				while (true) {
					int len = in.read(buffer);
					if (len <= 0) {
						break;
					}
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Splits whole seconds into hours, minutes and seconds; the seconds part is shown only under
	 * one hour. 3725 gives 1 with the hour label and 2 with the minute label, the 5 seconds
	 * dropped, while 125 gives 2 minutes and 5 seconds. The final trim removes the padding spaces
	 * left by empty parts.
	 */
	public static String formatSeconds(Context context, float seconds) {
		int wholeSeconds = (int) seconds;
		int hours = wholeSeconds / 3600;
		int minutes = wholeSeconds % 3600 / 60;
		int secondsLeft = wholeSeconds % 60;
		String hourPart = hours > 0 ? hours + " " + context.getString(R.string.hour_short) : "";
		String minutePart = " " + (minutes > 0 ? minutes + " " + context.getString(R.string.minute_short) : "") + " ";
		return (hourPart + minutePart + (wholeSeconds < 3600 && secondsLeft > 0 ? secondsLeft + " " + context.getString(R.string.second_short) : "")).trim();
	}

	/**
	 * Android 13 replaced broad storage reads with per-media permissions, so audio asks for
	 * READ_MEDIA_AUDIO there and READ_EXTERNAL_STORAGE before.
	 */
	private static String[] getAudioPermissions() {
		if (isAndroid13OrLater()) {
			return new String[]{"android.permission.READ_MEDIA_AUDIO"};
		}
		return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
	}

	/**
	 * Any failure to open or read the source, including a malformed URI, returns false.
	 */
	public static boolean isVideoUri(Context context, String videoUri) {
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(context, Uri.parse(videoUri));
			// METADATA_KEY_HAS_VIDEO reads "yes" when a video track is present.
			return "yes".equalsIgnoreCase(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Tries the local images folder first, then the fixed public storage base URL with imageUrl
	 * appended as the file name.
	 */
	public static void loadStorageImage(Context context, String imageUrl, ImageView imgView, boolean loadCircularImage) {
		loadImageFromUrl(context, "https://storage.googleapis.com/sample_media_bucket1/", imageUrl, imgView, loadCircularImage);
	}

	/**
	 * Choice 1 is the confirm button and 2 is the "later" button; both dismiss the dialog. The
	 * callback must not be null, and an icon resource of 0 or less hides the image view.
	 */
	public static Dialog showPermissionDialog(Context context, int iconRes, int messageRes, int buttonTextRes, DialogChoiceCallback callback) {
		Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.dialogThemeWithParentWidth));
		dialog.setContentView(R.layout.dialog_permission_asked);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
		if (iconRes > 0) {
			imageView.setImageResource(iconRes);
		} else {
			imageView.setVisibility(View.GONE);
		}
		((TextView) dialog.findViewById(R.id.msg)).setText(messageRes);
		TextView okButton = (TextView) dialog.findViewById(R.id.ok_button);
		okButton.setText(buttonTextRes);
		okButton.setOnClickListener(v -> {
			callback.onChoice(1);
			dialog.dismiss();
		});
		TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_button);
		cancelButton.setText(R.string.later_button_alert_text);
		cancelButton.setOnClickListener(v -> {
			callback.onChoice(2);
			dialog.dismiss();
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Squashes the view vertically to 10% and back within 450 ms, repeating forever in reverse
	 * mode. attachAnimatorListener holds each repeat for 4000 ms, so one pulse plays about every
	 * 4.45 s. The animator is returned so the caller can cancel it.
	 */
	public static ObjectAnimator pulseAnimation(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.1F, 1.0F));
		objectAnimator.setDuration(450L);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.setRepeatCount(-1);
		objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
		attachAnimatorListener(objectAnimator, callback, 4000L);
		objectAnimator.start();
		return objectAnimator;
	}

	/**
	 * Below 1000 the plain number; above that, the value divided by the largest power of 1000 with
	 * a k, M, B and so on suffix, one decimal under 10000 and none from 10000: 1500 gives "1.5k"
	 * and 12345 gives "12k". DecimalFormat rounds half-even.
	 */
	public static String formatCompactNumber(int count) {
		try {
			if (count < 1000) {
				return "" + count;
			}
			double value = count;
			int exp = (int) (Math.log(value) / Math.log(1000.0));
			Locale locale = Locale.ENGLISH;
			DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
			String pattern = count < 10000 ? "0.#" : "0";
			return String.format(locale, "%s%c", new DecimalFormat(pattern, decimalFormatSymbols).format(value / Math.pow(1000.0, exp)),
					"kMBTPE".charAt(exp - 1));
		} catch (Exception e2) {
			e2.printStackTrace();
			return "" + count;
		}
	}

	/**
	 * For content URIs the provider's display name column; otherwise, or when that column gives
	 * nothing, the last segment of the URI path. The URI must have a scheme, since getScheme() is
	 * dereferenced.
	 */
	public static String getFileName(Context context, Uri uri) {
		String name = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						name = cursor.getString(cursor.getColumnIndex("_display_name"));
					}
				} finally {
					cursor.close();
				}
			}
		}
		if (name == null) {
			name = uri.getPath();
			int lastIndexOf = name.lastIndexOf('/');
			if (lastIndexOf != -1) {
				name = name.substring(lastIndexOf + 1);
			}
		}
		return name;
	}

	/**
	 * Empty on Android 13 and later, where these storage permissions no longer cover media.
	 */
	private static String[] getStoragePermissions() {
		if (isAndroid13OrLater()) {
			return new String[0];
		}
		return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	}

	/**
	 * Compares the catalog entry's name, not the stored code, with "english"; an unknown code
	 * gives a null entry and false.
	 */
	public static boolean isEnglishLanguage(SharedPreferences sharedPreferences) {
		Dish languageInfo = getLanguageCode(sharedPreferences);
		return languageInfo != null && languageInfo.getName().equalsIgnoreCase("english");
	}

	/**
	 * Same local-first lookup as loadStorageImage, with the callback reporting the remote load.
	 */
	public static void loadStorageImageWithCallback(Context context, String imageName, ImageView imageView, boolean isCircular,
			FlagResultCallback flagResultCallback) {
		loadImageFromUrlCallback(context, "https://storage.googleapis.com/sample_media_bucket1/", imageName, imageView, isCircular,
				flagResultCallback);
	}

	/**
	 * Centred toast with the default colors.
	 */
	public static Toast showToast(Context context, String message, int duration) {
		return makeToast(context, message, Gravity.CENTER, duration, 0);
	}

	/**
	 * Rocks the view 5 degrees each way and back within 650 ms, accelerating.
	 */
	public static void pulseScale(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0F, 5.0F, 0.0F, -5.0F, 0.0F);
		objectAnimator.setDuration(650L).setInterpolator(new AccelerateInterpolator(2.0F));
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Counts from one integer to the other, writing each animated value as text.
	 */
	public static void animateNumber(TextView textView, int from, int to, int duration) {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
		valueAnimator.setDuration(duration);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.addUpdateListener(animation -> textView.setText(animation.getAnimatedValue().toString()));
		valueAnimator.start();
	}

	/**
	 * Last path component, without any folders.
	 */
	public static String getFileNameFromPath(String path) {
		return new File(path).getName();
	}

	/**
	 * Prefix, underscore and timestamp, then .jpg for images or .mp4 otherwise.
	 */
	public static String buildMediaFileName(String prefix, long timestamp, boolean isImage) {
		return new StringBuilder().append(prefix).append("_").append(timestamp).append(isImage ? ".jpg" : ".mp4").toString();
	}

	/**
	 * Returns 1 on Android 13 and later; below that, 0 only when the grant result array is empty.
	 */
	public static int getStoragePermissionState(int[] grantResults) {
		return !isAndroid13OrLater() && grantResults.length <= 0 ? 0 : 1;
	}

	/**
	 * Nothing is loaded for an empty name, or for a missing local file when baseUrl is empty.
	 * Circular images use the circular placeholder as their error image.
	 */
	public static void loadImageFromUrl(Context context, String baseUrl, String imageName, ImageView imageView, boolean isCircular) {
		if (imageName != null && !imageName.equalsIgnoreCase("")) {
			File file = new File(GlobalApplication.getImagesPath(context) + imageName);
			boolean exists = file.exists();
			int defaultImage = R.drawable.default_image;
			if (exists) {
				loadFileIntoView(file, imageView, isCircular ? R.drawable.default_image_circular : defaultImage, isCircular);
			} else if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
				loadUrlIntoView(baseUrl + imageName, imageView, isCircular ? R.drawable.default_image_circular : defaultImage, isCircular);
			}
		}
	}

	/**
	 * Style 1 is black on light gray, 2 is white on dark grey, anything else uses the toast
	 * colors. The tint and gravity need the toast's view; when getView returns null the toast
	 * shows with system styling. The toast is already shown when returned.
	 */
	public static Toast makeToast(Context context, String message, int gravity, int duration, int style) {
		Toast toast = Toast.makeText(context, message, duration);
		View view = toast.getView();
		if (view != null) {
			int textColor;
			int backgroundColor;
			if (style != 1) {
				if (style != 2) {
					textColor = R.color.toast_text_color;
					backgroundColor = R.color.toast_bg;
				} else {
					textColor = R.color.white;
					backgroundColor = R.color.darkGrey;
				}
			} else {
				textColor = R.color.black;
				backgroundColor = R.color.light_gray;
			}
			try {
				view.getBackground().setColorFilter(ContextCompat.getColor(context, backgroundColor), PorterDuff.Mode.SRC_IN);
				((TextView) view.findViewById(android.R.id.message)).setTextColor(ContextCompat.getColor(context, textColor));
				toast.setGravity(gravity, 0, 0);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		toast.show();
		return toast;
	}

	/**
	 * Alpha goes from 0.04 to 1 and back; a repeatCount of 0 means forever and a duration of 0
	 * means 2000 ms.
	 */
	public static void blinkView(View view, int duration, int repeatCount) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.04F, 1.0F, 0.04F));
		objectAnimator.setRepeatCount(repeatCount == 0 ? -1 : repeatCount);
		objectAnimator.setDuration(duration == 0 ? 2000L : duration).setInterpolator(new LinearInterpolator());
		objectAnimator.start();
	}

	/**
	 * For profile or cover names the suffix after the last underscore is swapped for 0 and 1, and
	 * those two local files are deleted with Picasso's cache entry for each path invalidated:
	 * "u_Profile_2" removes "u_Profile_0" and "u_Profile_1". Other names are left alone.
	 */
	private static void deleteChannelFilesIfNeeded(String channelLocation, String fileName) {
		try {
			String firstName;
			String secondName;
			if (fileName.contains("_Profile_")) {
				firstName = fileName.substring(0, fileName.lastIndexOf("_") + 1) + "0";
				secondName = fileName.substring(0, fileName.lastIndexOf("_") + 1) + "1";
			} else if (fileName.contains("_Cover_")) {
				firstName = fileName.substring(0, fileName.lastIndexOf("_") + 1) + "0";
				secondName = fileName.substring(0, fileName.lastIndexOf("_") + 1) + "1";
			} else {
				firstName = null;
				secondName = null;
			}
			if (firstName != null && !firstName.trim().isEmpty()) {
				File file = new File(channelLocation + firstName);
				if (!file.isDirectory() && file.exists()) {
					System.out.println("Channel deleting existing file1:" + file.getAbsolutePath());
					file.delete();
				}
				// Invalidated even when no file existed, so a stale cached bitmap for that path is
				// dropped.
				Picasso.get().invalidate(file);
			}
			if (secondName != null && !secondName.trim().isEmpty()) {
				File file = new File(channelLocation + secondName);
				if (!file.isDirectory() && file.exists()) {
					System.out.println("Channel deleting existing file2:" + file.getAbsolutePath());
					file.delete();
				}
				Picasso.get().invalidate(file);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The field should hold a list of numeric ids, which filterSelections reads through Number; a
	 * missing field passes null and yields an empty list.
	 */
	public static ArrayList getFilterSelectionsFromSnapshot(Context context, DocumentSnapshot snapshot, String field, String userId,
			boolean isEthnicity) {
		ArrayList list = null;
		try {
			if (snapshot.get(field) != null) {
				list = (ArrayList) snapshot.get(field);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return filterSelections(context, userId, isEthnicity, list);
	}

	/**
	 * Uses getTimePattern in the app's locale, unlike getTimeFormat, which fixes English.
	 */
	public static SimpleDateFormat getTimeFormatLocal(Context context) {
		return new SimpleDateFormat(getTimePattern(context), getLocale(context));
	}

	/**
	 * Matches by Uri equality.
	 */
	public static int indexOfUri(ArrayList list, Uri uri) {
		return list.indexOf(uri);
	}

	/**
	 * Like loadImageFromUrl, but the remote load reports through the callback; a local hit or an
	 * empty name reports nothing.
	 */
	public static void loadImageFromUrlCallback(Context context, String baseUrl, String imageName, ImageView imageView, boolean isCircular,
			FlagResultCallback flagResultCallback) {
		if (imageName != null && !imageName.equalsIgnoreCase("")) {
			File file = new File(GlobalApplication.getImagesPath(context) + imageName);
			boolean exists = file.exists();
			int defaultImage = R.drawable.default_image;
			if (exists) {
				loadFileIntoView(file, imageView, isCircular ? R.drawable.default_image_circular : defaultImage, isCircular);
			} else if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
				loadImageWithTarget(baseUrl + imageName, imageView, isCircular ? R.drawable.default_image_circular : defaultImage,
						isCircular, flagResultCallback);
			}
		}
	}

	/**
	 * Duration 1 is Toast.LENGTH_LONG.
	 */
	public static void showToastRes(Context context, int messageRes) {
		showToastResId(context, messageRes, 1);
	}

	/**
	 * Alpha goes from 0.3 to 1; a duration of 0 means 300 ms.
	 */
	public static void fadeInView(View view, int duration, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.3F, 1.0F));
		objectAnimator.setDuration(duration == 0 ? 300L : duration).setInterpolator(new LinearInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Deletes the user's profile or cover files with suffixes 0, 1 and 2 and drops each from
	 * Picasso's cache. Each suffix has its own try, so one failure does not stop the rest.
	 */
	private static void deleteChannelImages(Context context, String userId, boolean isProfile) {
		try {
			String channelLocation = GlobalApplication.getChannelImagesPath(context);
			String[] suffixes = new String[]{"0", "1", "2"};
			for (int i = 0; i < 3; i++) {
				String suffix = suffixes[i];
				try {
					String fileName = new StringBuilder().append(userId).append(isProfile ? "_Profile_" : "_Cover_").append(suffix).toString();
					File file = new File(channelLocation + fileName);
					String status = file.exists() ? file.delete() ? "deleted" : "fail" : "not exists";
					System.out.println("channel: Deleting your :" + file.getAbsolutePath() + " " + status);
					Picasso.get().invalidate(file);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * For each id in list, in order, finds the first matching row and builds a FilterSelection
	 * from its id, title and message. Ids with no matching row are dropped, so the result can be
	 * shorter than list. Elements must be Numbers, and intValue works for both Integer and Long
	 * ids. A null or empty list returns an empty result without touching the database.
	 */
	public static ArrayList filterSelections(Context context, String userId, boolean useAllItems, ArrayList list) {
		ArrayList result = new ArrayList<>();
		if (list != null && list.size() > 0) {
			// useAllItems reads every row of the table instead of only its active filter rows.
			ArrayList items = useAllItems ? RecipeDao.getInstance(context).getAllItems(userId)
					: RecipeDao.getInstance(context).getFilterItems(userId);
			for (int i = 0; i < list.size(); i++) {
				for (Notification2 item : (ArrayList<Notification2>) items) {
					try {
						if (((Number) list.get(i)).intValue() != item.getId()) {
							continue;
						}
						FilterSelection selection = new FilterSelection();
						selection.setId(item.getId());
						selection.setName(item.getTitle());
						selection.setValue(item.getMessage());
						result.add(selection);
					} catch (Exception e1) {
						e1.printStackTrace();
						continue;
					}
					// The break is reached only on a match, so each id maps to at most one
					// filter row.
					break;
				}
			}
		}
		return result;
	}

	/**
	 * HH for 24-hour time; hh with an AM/PM marker for 12-hour time.
	 */
	public static String getTimePattern(Context context) {
		return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
	}

	/**
	 * Rejects null or empty input before matching the platform's email pattern.
	 */
	public static boolean isValidEmail(CharSequence sequence) {
		return !TextUtils.isEmpty(sequence) && Patterns.EMAIL_ADDRESS.matcher(sequence).matches();
	}

	public static void loadDefaultImageIntoView(int defaultIconResId, ImageView icon, boolean isCircular) {
		Picasso.get().load(defaultIconResId).transform(new CircleTransformation(isCircular)).into(icon);
	}

	public static void showToastResId(Context context, int messageRes, int duration) {
		showToast(context, context.getResources().getString(messageRes), duration);
	}

	/**
	 * Shrinks to 80% on both axes and back within 800 ms.
	 */
	public static void pulseScaleAnimation(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 0.8F, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.8F, 1.0F));
		objectAnimator.setDuration(800L).setInterpolator(new LinearInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Runs only for a signed-in, non-guest user, whose id names the files.
	 */
	public static void deleteMyChannelImages(Context context, boolean isProfile) {
		if (CommunityRepository.isUserIdAvailable() && !CommunityRepository.isGuestUser()) {
			deleteChannelImages(context, CommunityRepository.getCurrentUserId(), isProfile);
		}
	}

	/**
	 * Access set for step counts, calories, distance and move minutes, with the aggregate types
	 * where listed.
	 */
	public static FitnessOptions getFitnessOptions() {
		FitnessOptions.Builder builder = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
				.addDataType(DataType.TYPE_STEP_COUNT_DELTA).addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA)
				.addDataType(DataType.TYPE_CALORIES_EXPENDED).addDataType(DataType.AGGREGATE_CALORIES_EXPENDED);
		DataType type = DataType.TYPE_DISTANCE_DELTA;
		return builder.addDataType(type).addDataType(type).addDataType(DataType.TYPE_MOVE_MINUTES)
				.addDataType(DataType.AGGREGATE_MOVE_MINUTES).build();
	}

	/**
	 * Glide target that shows the bitmap and saves it with saveBitmapAsync, whose completion feeds
	 * the callback. It does not override onLoadFailed, so a failed load never reaches the
	 * callback; createGlideTarget is the variant that reports failures.
	 */
	public static CustomTarget createBitmapTarget(String imageFile, ImageView imgView, ResultCallback callback) {
		return new CustomTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
				if (imgView != null) {
					imgView.setImageBitmap(bitmap);
				}
				AppUtils.saveBitmapAsync(bitmap, imageFile, callback);
			}

			@Override
			public void onLoadCleared(Drawable placeholder) {
			}
		};
	}

	/**
	 * 6 to 24 characters, each a letter, digit, !, @, # or $; anything else, spaces included,
	 * fails.
	 */
	public static boolean isValidPassword(CharSequence password) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9\\!\\@\\#\\$]{6,24}");
		return !TextUtils.isEmpty(password) && pattern.matcher(password).matches();
	}

	/**
	 * The OFFLINE policy keeps Picasso from reaching the network; an unreadable file shows the
	 * default image.
	 */
	public static void loadFileIntoView(File file, ImageView view, int defaultImageResId, boolean isCircular) {
		Picasso.get().load(file).transform(new CircleTransformation(isCircular)).networkPolicy(NetworkPolicy.OFFLINE).error(defaultImageResId).into(view);
	}

	public static void showErrorToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	/**
	 * Grows to 150% while alpha rises from 0.9 to 1; a duration of 0 means 300 ms.
	 */
	public static void scaleUpView(View view, int duration, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.5F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.5F),
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.9F, 1.0F));
		objectAnimator.setDuration(duration == 0 ? 300L : duration);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Queues the URL with the system DownloadManager into the app's external files folder under
	 * fileName, and returns the id the manager assigns for later queries.
	 */
	public static long enqueueDownload(Context context, String url, CharSequence description, String fileName) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription(description);
		request.setTitle(context.getString(R.string.app_name));
		request.setDestinationInExternalFilesDir(context, null, fileName);
		return dm.enqueue(request);
	}

	/**
	 * The resource string names a file in the assets font folder.
	 */
	public static Typeface loadTypeface(Context context, int fontNameRes) {
		return loadTypefaceFromAsset(context, context.getResources().getString(fontNameRes));
	}

	/**
	 * Shows the bitmap and saves it through saveBitmapToFile, whose completion feeds the callback;
	 * a failed load reports false.
	 */
	public static CustomTarget createGlideTarget(String imageFile, ImageView imgView, ImageResultCallback callback) {
		return new CustomTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
				if (imgView != null) {
					imgView.setImageBitmap(bitmap);
				}
				AppUtils.saveBitmapToFile(imageFile, bitmap, callback);
			}

			@Override
			public void onLoadFailed(Drawable placeholder) {
				super.onLoadFailed(placeholder);
				System.out.println("PagerAdapter image glide loaded, fail: " + imageFile);
				if (callback != null) {
					callback.onResult(false);
				}
			}

			@Override
			public void onLoadStarted(Drawable placeholder) {
				super.onLoadStarted(placeholder);
			}

			@Override
			public void onLoadCleared(Drawable placeholder) {
			}
		};
	}

	/**
	 * Opens the local file as a media source and reports whether it has a video track; the
	 * retriever is released before returning. Unreadable files give false.
	 */
	public static boolean isVideoFile(Context context, String path) {
		try {
			MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(path)));
			String hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
			mediaMetadataRetriever.release();
			return "yes".equalsIgnoreCase(hasVideo);
		} catch (Exception e2) {
			e2.printStackTrace();
			return false;
		}
	}

	/**
	 * An empty URL sets the default at once; otherwise Picasso loads it with the default as its
	 * error image.
	 */
	public static void loadUrlIntoView(String imageUrl, ImageView imgView, int defaultIconResId, boolean isCircular) {
		try {
			if (imageUrl != null && !imageUrl.isEmpty()) {
				Picasso.get().load(imageUrl).transform(new CircleTransformation(isCircular)).error(defaultIconResId).into(imgView);
			} else {
				imgView.setImageResource(defaultIconResId);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public static void showUnsupportedMediaToast(Context context) {
		showToastRes(context, R.string.msg_unsupported_media_format);
	}

	/**
	 * Full turns; a repeatCount of 0 means forever and a duration of 0 means 450 ms.
	 */
	public static void rotateRepeat(View view, int duration, int repeatCount) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0F, 360.0F);
		objectAnimator.setRepeatCount(repeatCount == 0 ? -1 : repeatCount);
		objectAnimator.setDuration(duration == 0 ? 450L : duration).setInterpolator(new LinearInterpolator());
		objectAnimator.start();
	}

	/**
	 * Copies a content URI through the content resolver, or any other URI by opening it as a URL,
	 * into the cache directory under fileName, and returns its absolute path.
	 */
	public static String copyUriToCache(Uri uri, String fileName, Context context) {
		File cacheDirectory = getCacheDirectory(context);
		File cacheFile = new File(cacheDirectory, fileName);
		System.out.println("Created cache file:" + cacheFile.getAbsolutePath());
		try {
			InputStream in = "content".equals(uri.getScheme())
					? context.getContentResolver().openInputStream(uri)
					: new URL(uri.toString()).openStream();
			OutputStream out = new FileOutputStream(cacheFile);
			byte[] buffer = new byte[256];
			while (true) {
				int read = in.read(buffer);
				if (read == -1) {
					return cacheFile.getAbsolutePath();
				}
				out.write(buffer, 0, read);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				return cacheFile.getAbsolutePath();
			} catch (Exception e2) {
				return null;
			}
		}
	}

	public static Typeface loadTypefaceFromAsset(Context context, String fontName) {
		return Typeface.createFromAsset(context.getAssets(), "font/" + fontName);
	}

	/**
	 * Picks the largest unit that fits: below 60 s seconds, below an hour minutes, below a day
	 * hours, below a week days, up to about 30 days (604800 × 4.28571) weeks, below 360 days
	 * 30-day months with at least 1, else 360-day years. Example: 90000 s gives 1 day; 2600000 s
	 * gives 1 month.
	 */
	public static String formatElapsedTime(Context context, long seconds) {
		String result;
		try {
			if (seconds < 60) {
				result = (int) seconds + " " + context.getResources().getString(R.string.second_short);
			} else if (seconds < 3600) {
				result = (int) (seconds / 60) + " " + context.getResources().getString(R.string.minute_short);
			} else if (seconds < 86400) {
				result = (int) (seconds / 60 / 60) + " " + context.getResources().getString(R.string.hour_short);
			} else if (seconds < 604800) {
				result = (int) (seconds / 60 / 60 / 24) + " " + context.getResources().getString(R.string.day_short);
			} else if (seconds <= 604800 * 4.28571) {
				result = (int) (seconds / 60 / 60 / 24 / 7) + " " + context.getResources().getString(R.string.week_short);
			} else if (seconds < 31104000) {
				int months = (int) (seconds / 60 / 60 / 24 / 30);
				result = (months < 1 ? 1 : months) + " " + context.getResources().getString(R.string.month_short);
			} else {
				result = (int) (seconds / 60 / 60 / 24 / 30 / 12) + " " + context.getResources().getString(R.string.year_short);
			}
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Extension check only, ignoring case.
	 */
	public static boolean isVideoExtension(String filePath) {
		String path = filePath.toLowerCase();
		return path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith(".3gp") || path.endsWith(".mkv")
				|| path.endsWith(".webm") || path.endsWith(".avi") || path.endsWith(".divx") || path.endsWith(".f4v")
				|| path.endsWith(".flv") || path.endsWith(".mpeg") || path.endsWith(".vob") || path.endsWith(".wmv")
				|| path.endsWith(".xvid");
	}

	/**
	 * An empty URL sets the fallback drawable at once and reports nothing; otherwise the Picasso
	 * result goes to the callback through createImageCallback.
	 */
	public static void loadImageWithTarget(String url, ImageView imageView, int drawable, boolean isCircular, FlagResultCallback callback) {
		try {
			if (url != null && !url.isEmpty()) {
				Picasso.get().load(url).transform(new CircleTransformation(isCircular)).error(drawable).into(imageView, createImageCallback(callback));
			} else {
				imageView.setImageResource(drawable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inverse of isDownloadInProgress: false only while the stored download is paused, pending or
	 * running; a missing row or an error counts as finished.
	 */
	public static Boolean isDownloadFinished(Context context) {
		Boolean downloadFinished = Boolean.TRUE;
		try {
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(GlobalApplication.getPreferences(context).getLong("downLoadId", 0L));
			Cursor c = dm.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_PAUSED == c.getInt(columnIndex) || DownloadManager.STATUS_PENDING == c.getInt(columnIndex)
						|| DownloadManager.STATUS_RUNNING == c.getInt(columnIndex)) {
					downloadFinished = Boolean.FALSE;
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadFinished;
	}

	/**
	 * One full turn; a duration of 0 means 450 ms.
	 */
	public static void rotateView(View view, int duration, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0F, 360.0F);
		objectAnimator.setDuration(duration == 0 ? 450L : duration);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Starts the image pack download only when online, showing the network error toast otherwise,
	 * and only when no earlier download is still active. useAssetModule is passed to
	 * ImagePackDownloader and here only changes the log text.
	 */
	public static void startImageDownload(Context context, boolean useAssetModule) {
		try {
			if (isNetworkConnected(context, true) && isDownloadFinished(context)) {
				AnalyticsTracker.getInstance(context).trackEvent("custom_event_misc", "Image download", "CustomPackagesDownload Start");
				new ImagePackDownloader(context)
						.startDownload(new Customer(0, "https://storage.googleapis.com/sample_media_bucket1/cc_indian_recipe.zip",
								"https://storage.googleapis.com/sample_media_bucket1/cc_indian_recipe.zip".substring(52),
								context.getString(R.string.images_package_notification_text), "", 0, false), useAssetModule);
				System.out.println(new StringBuilder().append("Image pack download start using ")
						.append(useAssetModule ? "asset module" : "cloud location").toString());
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Used by formatDateUtc; yyyyMMdd, or yyyyMMdd_HHmmss with the time.
	 */
	public static String getDateFormatPattern(boolean withTime) {
		return withTime ? "yyyyMMdd_HHmmss" : "yyyyMMdd";
	}

	/**
	 * Maps the stored food preference to a fixed set of diet labels; an unrecognised value adds
	 * none. Beef and pork exclusions are appended in lower case after those labels.
	 */
	public static ArrayList getDietTypes(Context context) {
		SharedPreferences preferences = GlobalApplication.getPreferences(context);
		String foodPreference = GlobalApplication.getFoodPreference(preferences);
		ArrayList list = new ArrayList<>();
		switch (foodPreference) {
			case "foodPrefVegan":
				list.add(context.getString(R.string.type_of_diet_vegan));
				list.add(context.getString(R.string.type_of_diet_vegetarian));
				list.add(context.getString(R.string.type_of_diet_meat));
				list.add(context.getString(R.string.type_of_diet_poultry));
				list.add(context.getString(R.string.type_of_diet_gamers));
				list.add(context.getString(R.string.type_of_diet_seafood));
				break;
			case "foodPrefNonVeg":
				list.add(context.getString(R.string.type_of_diet_vegan));
				list.add(context.getString(R.string.type_of_diet_vegetarian));
				break;
			case "foodPrefVeg":
				list.add(context.getString(R.string.type_of_diet_vegetarian));
				list.add(context.getString(R.string.type_of_diet_meat));
				list.add(context.getString(R.string.type_of_diet_poultry));
				list.add(context.getString(R.string.type_of_diet_gamers));
				list.add(context.getString(R.string.type_of_diet_seafood));
				break;
			default:
				break;
		}
		if (GlobalApplication.isBeefExcluded(preferences)) {
			list.add(context.getString(R.string.beef_preference_text).toLowerCase());
		}
		if (GlobalApplication.isPorkExcluded(preferences)) {
			list.add(context.getString(R.string.pork_preference_text).toLowerCase());
		}
		return list;
	}

	/**
	 * Substring test on a lowercased MIME type or URI string: any of three path markers anywhere,
	 * or a known video extension at the end.
	 */
	public static boolean isVideoMime(String type) {
		String lower = type.toLowerCase();
		return lower.contains("video/media") || lower.contains("document/video") || lower.contains("camera/video")
				|| lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".3gp") || lower.endsWith(".mkv")
				|| lower.endsWith(".webm") || lower.endsWith(".avi") || lower.endsWith(".divx") || lower.endsWith(".f4v")
				|| lower.endsWith(".flv") || lower.endsWith(".mpeg") || lower.endsWith(".vob") || lower.endsWith(".wmv")
				|| lower.endsWith(".xvid");
	}

	/**
	 * Shows or updates the notification with payload.getId(). Nothing is posted without the
	 * notification permission on Android 13 and later. On Android 8 and later the channel is
	 * created on each call, importance 2 (low) when silent and 3 (default) otherwise. Progress
	 * above 0 adds an ongoing bar out of 100; 0 or less removes any bar, and exactly 0 first
	 * reapplies the saved language.
	 */
	public static void showNotification(Context context, int progress, NotificationPayload payload, boolean silent) {
		if (progress == 0) {
			applySavedLanguage(context);
		}
		if (hasNotificationPermission(context)) {
			// The content intent wraps an empty Intent, so no particular screen is named.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), getPendingIntentFlags());
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (isAndroid8OrLater()) {
				NotificationChannel notificationChannel = new NotificationChannel(payload.getChannelId(), payload.getChannelName(),
						silent ? 2 : 3);
				if (silent) {
					notificationChannel.setSound(null, null);
					notificationChannel.enableVibration(false);
					notificationChannel.enableLights(false);
				} else {
					notificationChannel.enableLights(true);
					notificationChannel.setLightColor(getPrimaryColor(context));
					notificationChannel.enableVibration(true);
				}
				notificationChannel.setDescription(payload.getDescription());
				notificationManager.createNotificationChannel(notificationChannel);
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, payload.getChannelId());
			builder.setContentIntent(pendingIntent).setSmallIcon(getNotificationIcon()).setTicker(context.getString(R.string.app_name)).setAutoCancel(true).setColor(getPrimaryColor(context))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getMessage())).setContentText(payload.getMessage());
			// Silence is set on the builder as well as on the channel, because versions before
			// Android 8 have no channels.
			if (silent) {
				try {
					builder.setPriority(-1).setSound(null).setVibrate(new long[]{0L});
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (progress > 0) {
				builder.setProgress(100, progress, false);
				builder.setOngoing(true);
			} else {
				builder.setProgress(0, 0, false);
			}
			try {
				notificationManager.notify(payload.getId(), builder.build());
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
	}

	/**
	 * Blank text and the literal "null" in any case count as empty.
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && !str.trim().equalsIgnoreCase("") && !str.trim().equalsIgnoreCase("null");
	}

	/**
	 * One full turn within 450 ms, slowing towards the end.
	 */
	public static void rotateViewDecelerate(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0F, 360.0F);
		objectAnimator.setDuration(450L).setInterpolator(new DecelerateInterpolator(2.0F));
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Only the first character changes; an empty string throws StringIndexOutOfBoundsException.
	 */
	public static String capitalizeFirst(String str) {
		if (str == null) {
			return null;
		}
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	/**
	 * Formats in GMT, so around midnight the date can differ from the local one. Pattern yyyyMMdd,
	 * or yyyyMMdd_HHmmss when withTime is true.
	 */
	public static String formatDateUtc(Date date, boolean withTime) {
		String pattern = getDateFormatPattern(withTime);
		java.text.DateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	/**
	 * Returns true when the stored block status is 0, meaning the caller may go on. Any other
	 * status shows the blocked-user dialog and returns false; the callback gets choice 1 when OK
	 * is tapped.
	 */
	public static boolean checkUserBlocked(Context context, DialogChoiceCallback callback) {
		if (GlobalApplication.getPreferences(context).getInt("sp_user_block_status", 0) == 0) {
			return true;
		}
		new AlertDialog.Builder(context).setMessage(R.string.user_block_message)
				.setPositiveButton(R.string.ok_title_case, (dialogInterface, which) -> {
					if (callback != null) {
						callback.onChoice(1);
					}
					dialogInterface.dismiss();
				}).show();
		return false;
	}

	/**
	 * Applies the isVideoMime markers and extensions to the URI's full text.
	 */
	public static boolean isVideoUriPath(Uri uri) {
		return isVideoMime(uri.toString());
	}

	/**
	 * General app channel; requestCode is the notification id, so a later call with the same code
	 * updates it.
	 */
	public static void showAppNotification(Context context, String message, int requestCode, int progress, boolean silent) {
		showNotification(context, progress,
				new NotificationPayload(requestCode, message, NotificationConstants.appNotificationChannel, "App Notification", "General app Notifications"),
				silent);
	}

	/**
	 * Copies the view's drawing cache into a new bitmap so the cache can be destroyed afterwards;
	 * the view must be laid out with width and height above 0.
	 */
	public static Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		int top = new Rect().top;
		Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, top, view.getWidth(), view.getHeight() - top);
		view.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * Starts at 180 degrees and turns to 360 clockwise or back to 0.
	 */
	public static void rotateViewDirection(View view, boolean clockwise, AnimationCallback callback) {
		ObjectAnimator objectAnimator;
		if (clockwise) {
			objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 180.0F, 360.0F);
		} else {
			objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 180.0F, 0.0F);
		}
		objectAnimator.setDuration(450L).setInterpolator(new LinearInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * With rankByScore, each channel is scored: 4 times its rank in ascending latest-post-time
	 * order, ranks starting at 101, plus 3.5 per subscriber and 2.5 per post. Channels come back
	 * by score, highest first, cut to limit when it is positive. Example: latest times "100" and
	 * "200" start at 404 and 408; with 10 subscribers and 2 posts the first reaches 404 + 35 + 5 =
	 * 444 and leads. The input list is reordered in place in both modes.
	 */
	public static ArrayList sortChannels(ArrayList list, boolean rankByScore, int limit) {
		ArrayList result = new ArrayList<>();
		if (rankByScore) {
			try {
				Collections.sort((ArrayList<ChannelDto>) list,
						(first, second) -> first.getLatestPostTime().compareToIgnoreCase(second.getLatestPostTime()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			ArrayList<ChannelScore> scores = new ArrayList<>();
			int rank = 101;
			for (ChannelDto dto : (ArrayList<ChannelDto>) list) {
				scores.add(new ChannelScore(dto.getChannelId(), rank * 4.0F));
				rank++;
			}
			// The sorts by subscribers and posts only change the loop order; the scores alone
			// decide the final order.
			try {
				Collections.sort((ArrayList<ChannelDto>) list,
						(first, second) -> Integer.compare(second.getSubscriberCount(), first.getSubscriberCount()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			for (ChannelDto dto : (ArrayList<ChannelDto>) list) {
				if (dto.getSubscriberCount() > 0) {
					for (ChannelScore score : scores) {
						if (score.getChannelId().equalsIgnoreCase(dto.getChannelId())) {
							score.setScore(score.getScore() + dto.getSubscriberCount() * 3.5F);
							break;
						}
					}
				}
			}
			try {
				Collections.sort((ArrayList<ChannelDto>) list,
						(first, second) -> Integer.compare(second.getPostCount(), first.getPostCount()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			for (ChannelDto dto : (ArrayList<ChannelDto>) list) {
				if (dto.getPostCount() > 0) {
					for (ChannelScore score : scores) {
						if (score.getChannelId().equalsIgnoreCase(dto.getChannelId())) {
							score.setScore(score.getScore() + dto.getPostCount() * 2.5F);
							break;
						}
					}
				}
			}
			Collections.sort(scores, (first, second) -> Float.compare(second.getScore(), first.getScore()));
			// Each score maps back to its channel by id, and the limit is checked after each one,
			// so at most limit channels come back.
			for (ChannelScore score : scores) {
				for (ChannelDto dto : (ArrayList<ChannelDto>) list) {
					if (score.getChannelId().equalsIgnoreCase(dto.getChannelId())) {
						result.add(dto);
						break;
					}
				}
				if (limit > 0 && result.size() == limit) {
					return result;
				}
			}
			return result;
		}
		// ChannelComparator puts the newest first; a positive limit keeps that many from the head.
		Collections.sort(list, new ChannelComparator());
		if (limit > 0) {
			for (int i = 0; i < list.size() && i < limit; i++) {
				result.add((ChannelDto) list.get(i));
			}
		} else {
			result.addAll(list);
		}
		return result;
	}

	/**
	 * Tries a Double cast, then a Float cast, then parsing toString(); an Integer 5 fails both
	 * casts and parses to 5.0. Input that fails all three gives 0, as does null, and each failed
	 * step prints a stack trace.
	 */
	public static float toFloat(Object obj) {
		float value = 0.0F;
		if (obj == null) {
			return 0.0F;
		}
		try {
			value = (float) ((Double) obj).doubleValue();
		} catch (Exception e2) {
			e2.printStackTrace();
			try {
				value = (Float) obj;
			} catch (Exception e3) {
				e3.printStackTrace();
				try {
					value = Float.parseFloat(obj.toString());
				} catch (Exception e4) {
					e4.printStackTrace();
				}
			}
		}
		return value;
	}

	/**
	 * Removes every ".mp4" and appends "_thumbnail" unless present: "abc.mp4" gives
	 * "abc_thumbnail" and "abc_thumbnail" stays as it is. Unlike toThumbnailName, other extensions
	 * are kept, so "abc.jpg" gives "abc.jpg_thumbnail".
	 */
	public static String toThumbnailFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		if (fileName.contains(".mp4")) {
			fileName = fileName.replace(".mp4", "");
		}
		return !fileName.contains("_thumbnail") ? fileName + "_thumbnail" : fileName;
	}

	/**
	 * Food channel payload, never silent.
	 */
	public static void showFoodChannelNotification(Context context, String message, int requestCode, int progress) {
		showNotification(context, progress, foodChannelPayload(message, requestCode), false);
	}

	/**
	 * Space-delimited form of capitalizeWordsWithDelimiter.
	 */
	public static String capitalizeWords(String str) {
		return capitalizeWordsWithDelimiter(str, " ");
	}

	/**
	 * Grows from nothing to full size while alpha rises from 0.2 to 1; the duration is used as
	 * given, with no default.
	 */
	public static void zoomInFade(View view, int duration, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0F, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0F, 1.0F),
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.2F, 1.0F));
		objectAnimator.setDuration(duration);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Same thousands split as formatCompactNumber but always one decimal in the default locale,
	 * with ".0k" trimmed: 1500 gives "1.5k", 2000 gives "2k" and 2500000 gives "2.5M". The trim
	 * applies only to the k suffix with a dot separator, and billions use G where
	 * formatCompactNumber uses B.
	 */
	public static String formatShortCount(int count) {
		if (count < 1000) {
			return "" + count;
		}
		double value = count;
		int exp = (int) (Math.log(value) / Math.log(1000.0));
		return String.format("%.1f%c", value / Math.pow(1000.0, exp), "kMGTPE".charAt(exp - 1)).replace(".0k", "k");
	}

	/**
	 * Reads the provider's _data column; null when the cursor is null or empty, and
	 * getColumnIndexOrThrow throws when the provider lacks the column.
	 */
	public static String getRealPathFromUri(Uri uri, Activity activity) {
		String[] projection = {"_data"};
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		String result = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Same mapping as getVideoNameFromThumbnail, used for success story media.
	 */
	public static String getSuccessStoryVideoName(String thumbnailName) {
		if (thumbnailName == null) {
			return null;
		}
		return (!thumbnailName.contains(".mp4") ? thumbnailName + ".mp4" : thumbnailName).replaceAll("_thumbnail", "");
	}

	/**
	 * Food channel payload with the caller's silent choice.
	 */
	public static void showCustomNotification(Context context, String message, int requestCode, int progress, boolean silent) {
		showNotification(context, progress, foodChannelPayload(message, requestCode), silent);
	}

	/**
	 * Each token gets an upper-case first letter and a lower-case rest in the US locale: "hELLO
	 * wORLD" gives "Hello World". StringTokenizer treats each character of delimiter as a
	 * separator and skips empty tokens; the output rejoins tokens with the whole delimiter and
	 * trims the ends.
	 */
	public static String capitalizeWordsWithDelimiter(String str, String delimiter) {
		if (str == null) {
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(str, delimiter);
		StringBuilder sb = new StringBuilder("");
		try {
			while (tokenizer.hasMoreElements()) {
				String word = tokenizer.nextElement().toString();
				String first = String.valueOf(word.charAt(0));
				Locale locale = Locale.US;
				sb.append(first.toUpperCase(locale) + word.substring(1, word.length()).toLowerCase(locale) + delimiter);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return sb.toString().trim();
	}

	/**
	 * Alpha dips to 0.1 and comes back; a duration of 0 means 300 ms.
	 */
	public static void fadeAlphaPulse(View view, long duration, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, 0.1F, 1.0F));
		objectAnimator.setDuration(duration == 0L ? 300L : duration).setInterpolator(new LinearInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * "1/2" becomes "0.5" and "3" stays as it is. Non-numeric parts throw NumberFormatException,
	 * and "1/0" becomes "Infinity".
	 */
	public static String parseFraction(String value) {
		if (value.contains("/")) {
			String[] parts = value.split("/");
			value = String.valueOf(Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]));
		}
		return value;
	}

	/**
	 * Inverse of joinList on the "#@#" separator; an empty string gives a list with one empty
	 * entry.
	 */
	public static ArrayList splitToList(String str) {
		if (str == null) {
			return null;
		}
		String[] parts = str.split("#@#");
		return new ArrayList<>(Arrays.asList(parts));
	}

	/**
	 * Resolves a file path for the URI, used only before Android 10, and extracts a frame; a URI
	 * the resolver rejects gives null.
	 */
	public static Bitmap getVideoThumbnail(Context context, Uri uri) {
		try {
			return extractVideoFrame(context, uri, UriPathResolver.resolvePath(context, uri));
		} catch (URISyntaxException e) {
			return null;
		}
	}

	/**
	 * Community channel payload with the caller's silent choice.
	 */
	public static void showCommunityNotification(Context context, String message, int requestCode, int progress, boolean silent) {
		showNotification(context, progress, foodCommunityPayload(message, requestCode), silent);
	}

	/**
	 * Upper-cases the first letter after each space and leaves other letters unchanged, so "hELLO
	 * wORLD" gives "HELLO WORLD", whereas capitalizeWords lowers the rest.
	 */
	public static String toTitleCase(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder("");
		boolean capitalizeNext = true;
		for (char c : str.toCharArray()) {
			if (Character.isSpaceChar(c)) {
				capitalizeNext = true;
			} else if (capitalizeNext) {
				c = Character.toTitleCase(c);
				capitalizeNext = false;
			}
			sb.append(c);
		}
		return sb.toString().trim();
	}

	/**
	 * Bobs the view 10 px down and back over 3 s, forever.
	 */
	public static void translateYBounce(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0F, 10.0F, 0.0F));
		objectAnimator.setDuration(3000L).setRepeatCount(-1);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Takes the first letter of up to two non-empty words, so "red hot chili" gives "RH". Draws a
	 * 150 px circle in the given color with the initials in white at half its size, centred
	 * horizontally by the paint's alignment. A null name returns null.
	 */
	public static Bitmap createInitialsBitmap(String name, int color) {
		if (name == null) {
			return null;
		}
		String[] words = name.split(" ");
		String initials = "";
		for (int i = 0; i < words.length; i++) {
			// Consecutive, leading or trailing spaces in the name produce empty words from split,
			// which are skipped.
			if (words[i].isEmpty()) {
				continue;
			}
			initials = initials + String.valueOf(words[i].charAt(0)).toUpperCase();
			if (initials.trim().length() == 2) {
				break;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Flag 1 turns on anti-aliasing.
		Paint paint = new Paint(1);
		paint.setColor(color);
		float half = 150 / 2.0F;
		canvas.drawCircle(half, half, Math.min(150, 150) / 2.0F, paint);
		paint.setColor(-1);
		paint.setTextSize(half);
		paint.setTextAlign(Paint.Align.CENTER);
		Rect rect = new Rect();
		paint.getTextBounds(initials, 0, initials.length(), rect);
		// The baseline sits at the centre plus half the text height, which puts the middle of the
		// glyphs near the circle's centre.
		canvas.drawText(initials, 75, rect.height() / 2 + 75, paint);
		return bitmap;
	}

	/**
	 * Joins with "#@#", which splitToList splits on; entries must be Strings.
	 */
	public static String joinList(ArrayList list) {
		if (list == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				builder.append("#@#");
			}
			builder.append((String) list.get(i));
		}
		return builder.toString();
	}

	/**
	 * Before Android 10 it uses path-based thumbnail helpers, first on videoPath and then on the
	 * provider's _data path. From Android 10 on it reads a frame near 1000 microseconds with
	 * MediaMetadataRetriever and releases it in finally. Failures return null or whatever bitmap
	 * was found so far.
	 */
	public static Bitmap extractVideoFrame(Context context, Uri uri, String videoPath) {
		Bitmap bitmap = null;
		try {
			if (!isAndroid10OrLater()) {
				bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
				if (bitmap == null) {
					try {
						String[] projection = {"_data"};
						Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
						cursor.moveToFirst();
						String documentPath = cursor.getString(cursor.getColumnIndex(projection[0]));
						cursor.close();
						return ThumbnailUtils.createVideoThumbnail(documentPath, 3);
					} catch (Exception e) {
						e.printStackTrace();
						return bitmap;
					}
				}
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		}
		try {
			MediaMetadataRetriever retriever = null;
			try {
				retriever = new MediaMetadataRetriever();
				retriever.setDataSource(context, uri);
				bitmap = retriever.getFrameAtTime(1000L, 2);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (retriever != null) {
					retriever.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Success story payload with the caller's silent choice.
	 */
	public static void showFoodNotification(Context context, String message, int requestCode, int progress, boolean silent) {
		showNotification(context, progress, foodSuccessStoryPayload(message, requestCode), silent);
	}

	public static void animateTypewriter(TextView view, String text) {
		new TypewriterAnimator(view).startTyping(text);
	}

	/**
	 * Soft pulse to 95% of the size.
	 */
	public static ObjectAnimator pulseScaleSoft(View view, int repeatCount, int duration) {
		return pulseScaleWithFactor(view, repeatCount, duration, 0.95F);
	}

	/**
	 * Random seeded with the string's hash, so the same text always yields the same opaque RGB
	 * color; a null string throws.
	 */
	public static int colorFromString(String string) {
		Random random = new Random(string.hashCode());
		return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}

	/**
	 * Catalog entry for the language stored through GlobalApplication.
	 */
	public static Dish getLanguageCode(SharedPreferences sharedPreferences) {
		return getLanguageByCode(GlobalApplication.getSelectedLanguage(sharedPreferences));
	}

	/**
	 * From Android 10 the file must exist and goes through extractVideoFrame; before that a
	 * path-based thumbnail is made. Any failure returns null.
	 */
	public static Bitmap getVideoThumbnailFromPath(Context context, String localFile) {
		Bitmap bitmap = null;
		try {
			if (isAndroid10OrLater()) {
				if (new File(localFile).exists()) {
					Uri uri = Uri.parse(localFile);
					return extractVideoFrame(context, uri, UriPathResolver.resolvePath(context, uri));
				}
			} else {
				bitmap = ThumbnailUtils.createVideoThumbnail(localFile, 3);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * "3.14159" becomes "3.14" with the locale's decimal separator; unparseable input comes back
	 * unchanged.
	 */
	public static String formatTwoDecimals(String value, Locale locale) {
		if (value == null) {
			return null;
		}
		try {
			value = String.format(locale, "%.2f", Float.parseFloat(value));
		} catch (Exception e1) {
		}
		return value;
	}

	public static void animateRotatingText(TextView view, String[] texts) {
		new TypewriterCycler().begin(view, texts);
	}

	/**
	 * Scales to factor and back over duration. A repeatCount of 0 or less repeats forever;
	 * otherwise the animation plays repeatCount + 1 times. The animator is returned so the caller
	 * can cancel it.
	 */
	public static ObjectAnimator pulseScaleWithFactor(View view, int repeatCount, int duration, float factor) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, factor, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, factor, 1.0F));
		objectAnimator.setDuration(duration);
		objectAnimator.setRepeatCount(repeatCount <= 0 ? -1 : repeatCount);
		objectAnimator.start();
		return objectAnimator;
	}

	/**
	 * Zero-pads month and day through padZero to give yyyy-MM-dd.
	 */
	public static String formatIsoDate(ZonedDateTime zonedDateTime) {
		return zonedDateTime.getYear() + "-" + padZero(zonedDateTime.getMonth().getValue()) + "-" + padZero(zonedDateTime.getDayOfMonth());
	}

	public static Dish getLanguageByCode(String languageName) {
		return LanguageCatalog.findLanguage(languageName);
	}

	/**
	 * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; 16 dp at density 2.5 gives 40 px, truncated by the
	 * cast.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Opens only when online, showing the network toast otherwise; a launch failure shows the
	 * no-browser message.
	 */
	public static void openCustomTab(Context context, String url) {
		if (isNetworkConnected(context, true)) {
			try {
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(context, R.color.headerColorWhite))
						.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.action_bar_color_white)).setShowTitle(true);
				builder.build().launchUrl(context, Uri.parse(url));
			} catch (Exception e2) {
				e2.printStackTrace();
				showToastRes(context, R.string.no_default_web_app_msg);
			}
		}
	}

	/**
	 * Rewrites the comma list with value added or removed, comparing trimmed text exactly. With
	 * "a,b": adding "c" gives "a,b,c", adding "a" leaves "a,b", and removing "a" gives "b". Blank
	 * entries are dropped along the way, and the final regex strips leading and trailing commas.
	 */
	public static void updateStringList(SharedPreferences sharedPreferences, String key, String value, boolean add) {
		String string = sharedPreferences.getString(key, null);
		String stored = string == null ? "" : string;
		StringBuilder builder = new StringBuilder();
		boolean found = false;
		for (String item : stored.split(",")) {
			if (!item.trim().isEmpty()) {
				if (item.trim().equals(value.trim())) {
					found = true;
					if (!add) {
						continue;
					}
				}
				builder.append(item.trim());
				builder.append(",");
			}
		}
		if (add && !found) {
			builder.append(value.trim());
			builder.append(",");
		}
		String result = builder.toString().replaceAll("^,+|,+$", "");
		sharedPreferences.edit().putString(key, result).apply();
	}

	/**
	 * Shrinks to 92% and back within 450 ms.
	 */
	public static void pulseScaleSmall(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 0.92F, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.92F, 1.0F));
		objectAnimator.setDuration(450L).setInterpolator(new LinearInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Trimmed, lowercased lookup; null and unknown types get the running icon.
	 */
	public static int getActivityIconRes(String activityType) {
		int iconRes = R.drawable.icn_activity_running;
		if (activityType == null) {
			return R.drawable.icn_activity_running;
		}
		String type = activityType.trim().toLowerCase();
		switch (type) {
			case "p90x exercises":
				iconRes = R.drawable.icn_activity_p90x_training;
				break;
			case "elliptical exercises":
				iconRes = R.drawable.icn_activity_elliptical_exercises;
				break;
			case "meditation":
				iconRes = R.drawable.icn_activity_meditation;
				break;
			case "weight lifting":
				iconRes = R.drawable.icn_activity_weight_lifting;
				break;
			case "crossfit exercises":
				iconRes = R.drawable.icn_activity_crossfit_exercises;
				break;
			case "biking mountain":
				iconRes = R.drawable.icn_biking_mountain;
				break;
			case "pilates exercises":
				iconRes = R.drawable.icn_activity_pilates_exercises;
				break;
			case "calisthenic exercises":
				iconRes = R.drawable.icn_activity_calisthenic_exercises;
				break;
			case "swimming open water":
				iconRes = R.drawable.icn_activity_swimming_open_water;
				break;
			case "high intensity interval training":
				iconRes = R.drawable.icn_activity_high_intensity_interval_training;
				break;
			case "swimming pool":
				iconRes = R.drawable.icn_activity_swimming_pool;
				break;
			case "yoga":
				iconRes = R.drawable.icn_activity_yoga;
				break;
			case "curling exercises":
				iconRes = R.drawable.icn_activity_curling_exercises;
				break;
			case "circuit training":
				iconRes = R.drawable.icn_activity_circuit_training;
				break;
			case "aerobics":
				iconRes = R.drawable.icn_activity_aerobics;
				break;
			case "stair climbing machine":
				iconRes = R.drawable.icn_activity_stair_climbing_machine;
				break;
			case "zumba":
				iconRes = R.drawable.icn_activity_zumba;
				break;
			case "ergometer exercises":
				iconRes = R.drawable.icn_activity_ergometer_exercises;
				break;
			case "jump rope":
				iconRes = R.drawable.icn_activity_jump_rope;
				break;
			case "biking road":
				iconRes = R.drawable.icn_biking_road;
				break;
			case "running treadmill":
				iconRes = R.drawable.icn_activity_running_treadmill;
				break;
			case "walking":
				iconRes = R.drawable.icn_activity_walking;
				break;
			case "gardening":
				iconRes = R.drawable.icn_activity_gardening;
				break;
			case "kettlebell training":
				iconRes = R.drawable.icn_activity_kettlebell_training;
				break;
			case "running jogging":
				iconRes = R.drawable.icn_activity_running_jogging;
				break;
			case "running":
			default:
				break;
		}
		return iconRes;
	}

	/**
	 * Parses a stored JSON array of objects and collects the first integer value of each. Double
	 * quotes are swapped for single ones and the array is wrapped as {'tag': ...}, which org.json
	 * accepts, so [{"id":3,"name":"x"}] gives [3]. Values of 0 or less and malformed objects are
	 * skipped, and a blank or missing key gives an empty list.
	 */
	public static ArrayList getIntegerList(SharedPreferences sharedPreferences, String key) {
		String string = sharedPreferences.getString(key, "");
		ArrayList list = new ArrayList<>();
		if (string != null) {
			try {
				if (string.trim().length() > 0) {
					String json = "{'tag':" + string.replaceAll("\"", "'") + "}";
					JSONArray jsonArray = new JSONObject(json).getJSONArray("tag");
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Iterator<String> keys = jsonObject.keys();
							int id = 0;
							int index = 0;
							while (keys.hasNext()) {
								String next = keys.next();
								try {
									if (index == 0) {
										// The first key in the iterator's order supplies the id; a
										// second key is read as a string, but its value is not
										// kept.
										id = jsonObject.getInt(next);
									} else if (index == 1) {
										jsonObject.getString(next);
									}
								} catch (JSONException e2) {
									e2.printStackTrace();
								}
								index++;
							}
							if (id > 0) {
								list.add(id);
							}
						} catch (JSONException e3) {
							e3.printStackTrace();
						}
					}
				}
			} catch (Exception e4) {
				e4.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Looks up the language entry's description, lowercased, in LanguageChannels; a missing or
	 * empty URL falls back to the fixed default channel URL.
	 */
	public static String getYoutubeUrl(SharedPreferences sharedPreferences) {
		String languageName = getLanguageCode(sharedPreferences).getDescription();
		String url;
		if (languageName != null) {
			url = (String) LanguageChannels.channels.get(languageName.toLowerCase());
		} else {
			url = null;
		}
		return url == null || url.isEmpty() ? "https://www.youtube.com/@sample_channel?sub_confirmation=1" : url;
	}

	/**
	 * Variant without a launcher, so settings open through startActivity.
	 */
	public static boolean checkPermissionDeniedCount(Context context, String key, int messageRes, int iconRes) {
		return checkPermissionDeniedCount(context, key, messageRes, iconRes, null);
	}

	/**
	 * Uses the application context, so it can be called without an Activity.
	 */
	public static void updateTopicList(String topic, boolean add) {
		try {
			updateStringList(GlobalApplication.getPreferences(GlobalApplication.getInstance().getApplicationContext()),
					"sp_topic_map_list", topic, add);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Squeezes to 97% wide and 95% tall and back within 350 ms.
	 */
	public static void pulseNonUniform(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 0.97F, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.95F, 1.0F));
		objectAnimator.setDuration(350L).setInterpolator(new LinearInterpolator());
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Same keys as getActivityIconRes plus one extra key that has a name but no icon. Unknown
	 * types get the running name, and null gives an empty string.
	 */
	public static String getActivityName(Context context, String activityType) {
		if (activityType == null) {
			return "";
		}
		String type = activityType.trim().toLowerCase();
		int nameRes = R.string.activity_running;
		switch (type) {
			case "p90x exercises":
				nameRes = R.string.activity_p90x_exercises;
				break;
			case "elliptical exercises":
				nameRes = R.string.activity_elliptical_exercises;
				break;
			case "meditation":
				nameRes = R.string.activity_meditation;
				break;
			case "weight lifting":
				nameRes = R.string.activity_weight_lifting;
				break;
			case "crossfit exercises":
				nameRes = R.string.activity_crossfit_exercises;
				break;
			case "biking mountain":
				nameRes = R.string.activity_biking_mountain;
				break;
			case "pilates exercises":
				nameRes = R.string.activity_pilates_exercises;
				break;
			case "calisthenic exercises":
				nameRes = R.string.activity_calisthenic_exercises;
				break;
			case "swimming open water":
				nameRes = R.string.activity_swimming_open_water;
				break;
			case "high intensity interval training":
				nameRes = R.string.activity_high_intensity_interval_training;
				break;
			case "swimming pool":
				nameRes = R.string.activity_swimming_pool;
				break;
			case "steps(google fit)":
				nameRes = R.string.activity_steps_google_fit;
				break;
			case "yoga":
				nameRes = R.string.activity_yoga;
				break;
			case "curling exercises":
				nameRes = R.string.activity_curling_exercises;
				break;
			case "circuit training":
				nameRes = R.string.activity_circuit_training;
				break;
			case "aerobics":
				nameRes = R.string.activity_aerobics;
				break;
			case "stair climbing machine":
				nameRes = R.string.activity_stair_climbing_machine;
				break;
			case "zumba":
				nameRes = R.string.activity_zumba;
				break;
			case "ergometer exercises":
				nameRes = R.string.activity_ergometer_exercises;
				break;
			case "jump rope":
				nameRes = R.string.activity_jump_rope;
				break;
			case "biking road":
				nameRes = R.string.activity_biking_road;
				break;
			case "running treadmill":
				nameRes = R.string.activity_running_treadmill;
				break;
			case "walking":
				nameRes = R.string.activity_walking;
				break;
			case "gardening":
				nameRes = R.string.activity_gardening;
				break;
			case "kettlebell training":
				nameRes = R.string.activity_kettlebell_training;
				break;
			case "running jogging":
				nameRes = R.string.activity_running_jogging;
				break;
			case "running":
			default:
				break;
		}
		return context.getString(nameRes);
	}

	/**
	 * Reads ids in getIntegerList's JSON format and resolves them through filterSelections.
	 */
	public static ArrayList getFilterSelectionsFromPrefs(SharedPreferences preferences, String preferenceKey, Context context,
			String userId, boolean useAllItems) {
		return filterSelections(context, userId, useAllItems, getIntegerList(preferences, preferenceKey));
	}

	public static ZoneId getZoneId() {
		return ZoneId.systemDefault();
	}

	/**
	 * Counts calls per key in preferences. The first call stores 1 and returns false; from the
	 * second on, the settings dialog appears and true is returned. Choosing the settings button
	 * opens this app's details screen, through the launcher when one is given so the caller gets a
	 * result.
	 */
	public static boolean checkPermissionDeniedCount(Context context, String key, int messageRes, int iconRes,
			ActivityResultLauncher launcher) {
		SharedPreferences preferences = GlobalApplication.getPreferences(context);
		int count = preferences.getInt(key, 0) + 1;
		preferences.edit().putInt(key, count).apply();
		if (count >= 2) {
			showPermissionDialog(context, iconRes, messageRes, R.string.open_setting, choice -> openAppSettings(context, launcher, choice));
			return true;
		}
		return false;
	}

	/**
	 * Trimmed, lowercased lookup; unknown names get the sunrise text, and a null name throws.
	 */
	public static String getYogaName(Context context, String str) {
		String name = str.toLowerCase().trim();
		int nameRes = R.string.yoga_sunrise;
		switch (name) {
			case "leg":
				nameRes = R.string.yoga_leg;
				break;
			case "arms":
				nameRes = R.string.yoga_arms;
				break;
			case "butt":
				nameRes = R.string.yoga_butt;
				break;
			case "belly":
				nameRes = R.string.yoga_belly;
				break;
			case "bedtime yoga":
				nameRes = R.string.yoga_bedtime;
				break;
			case "sunrise yoga":
			default:
				break;
		}
		return context.getResources().getString(nameRes);
	}

	/**
	 * Scales X to 1.2 and Y to 1.3 and back over 1200 ms; a repeatCount of 0 or less repeats
	 * forever.
	 */
	public static ObjectAnimator pulseRepeat(View view, int repeatCount) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.2F, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.3F, 1.0F));
		objectAnimator.setDuration(1200L);
		objectAnimator.setRepeatCount(repeatCount <= 0 ? -1 : repeatCount);
		objectAnimator.start();
		return objectAnimator;
	}

	/** Puts a pulsing view back to its normal size. */
	public static void stopPulse(View view, AnimationCallback callback) {
		view.clearAnimation();
		view.setScaleX(1.0F);
		view.setScaleY(1.0F);
	}

	/** Whether the system photo picker is there (Android 13 and later). */
	public static boolean isPickerAvailable(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	/**
	 * Pairs each localized label with the key that getActivityName and getActivityIconRes
	 * understand, sorted by key.
	 */
	public static ArrayList getActivityOptions(Context context) {
		ArrayList list = new ArrayList<>();
		list.add(new Workout(context.getString(R.string.activity_aerobics), "aerobics"));
		list.add(new Workout(context.getString(R.string.activity_biking_mountain), "biking mountain"));
		list.add(new Workout(context.getString(R.string.activity_biking_road), "biking road"));
		list.add(new Workout(context.getString(R.string.activity_calisthenic_exercises), "calisthenic exercises"));
		list.add(new Workout(context.getString(R.string.activity_circuit_training), "circuit training"));
		list.add(new Workout(context.getString(R.string.activity_crossfit_exercises), "crossfit exercises"));
		list.add(new Workout(context.getString(R.string.activity_curling_exercises), "curling exercises"));
		list.add(new Workout(context.getString(R.string.activity_elliptical_exercises), "elliptical exercises"));
		list.add(new Workout(context.getString(R.string.activity_ergometer_exercises), "ergometer exercises"));
		list.add(new Workout(context.getString(R.string.activity_gardening), "gardening"));
		list.add(new Workout(context.getString(R.string.activity_high_intensity_interval_training),
				"high intensity interval training"));
		list.add(new Workout(context.getString(R.string.activity_jump_rope), "jump rope"));
		list.add(new Workout(context.getString(R.string.activity_kettlebell_training), "kettlebell training"));
		list.add(new Workout(context.getString(R.string.activity_meditation), "meditation"));
		list.add(new Workout(context.getString(R.string.activity_p90x_exercises), "p90x exercises"));
		list.add(new Workout(context.getString(R.string.activity_pilates_exercises), "pilates exercises"));
		list.add(new Workout(context.getString(R.string.activity_running), "running"));
		list.add(new Workout(context.getString(R.string.activity_running_jogging), "running jogging"));
		list.add(new Workout(context.getString(R.string.activity_running_treadmill), "running treadmill"));
		list.add(new Workout(context.getString(R.string.activity_stair_climbing_machine), "stair climbing machine"));
		list.add(new Workout(context.getString(R.string.activity_swimming_open_water), "swimming open water"));
		list.add(new Workout(context.getString(R.string.activity_swimming_pool), "swimming pool"));
		list.add(new Workout(context.getString(R.string.activity_walking), "walking"));
		list.add(new Workout(context.getString(R.string.activity_weight_lifting), "weight lifting"));
		list.add(new Workout(context.getString(R.string.activity_yoga), "yoga"));
		list.add(new Workout(context.getString(R.string.activity_zumba), "zumba"));
		return list;
	}

	/**
	 * Ids only; names and values stay unset.
	 */
	public static ArrayList getFilterSelectionIds(SharedPreferences preferences, String key) {
		ArrayList ids = getIntegerList(preferences, key);
		ArrayList result = new ArrayList<>();
		for (Integer id : (ArrayList<Integer>) ids) {
			FilterSelection selection = new FilterSelection();
			selection.setId(id);
			result.add(selection);
		}
		return result;
	}

	/**
	 * From local midnight today to now, both in the system default zone.
	 */
	public static TimeRange getTodayRange() {
		LocalTime midnight = LocalTime.MIDNIGHT;
		ZonedDateTime start = ZonedDateTime.from(LocalDateTime.of(LocalDate.now(getZoneId()), midnight).atZone(getZoneId()));
		ZonedDateTime now = LocalDateTime.now().atZone(getZoneId());
		return new TimeRange(start, now);
	}

	/**
	 * Queries in-app purchases; onPurchasesQueried may call this again, so the connection stays
	 * open until a query succeeds or the preference flag stops the retries.
	 */
	private static void queryPurchases(Context context, BillingClient billingClient, PurchaseCallback callback) {
		SharedPreferences preferences = GlobalApplication.getPreferences(context);
		billingClient.queryPurchasesAsync("inapp", (billingResult, list) -> onPurchasesQueried(callback, billingClient, preferences, context, billingResult, list));
	}

	/**
	 * The millisecond string must be numeric, or Long.parseLong throws NumberFormatException.
	 */
	public static String formatDateFromMillis(Context context, String millis) {
		Date date = new Date(Long.parseLong(millis));
		return new SimpleDateFormat("MMM d, yyyy", getLocale(context)).format(date);
	}

	/**
	 * Grows to 110% and back within 250 ms.
	 */
	public static void pulseQuick(View view, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.1F, 1.0F),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.1F, 1.0F));
		objectAnimator.setDuration(250L);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Plain bitmap icons are returned directly. Adaptive icons are flattened by drawing background
	 * then foreground at the layers' intrinsic size. Other drawable types or an unknown package
	 * give null.
	 */
	public static Bitmap getAppIconBitmap(PackageManager pm, String packageName) {
		try {
			Drawable drawable = pm.getApplicationIcon(packageName);
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}
			if (drawable instanceof AdaptiveIconDrawable) {
				Drawable[] layers = {((AdaptiveIconDrawable) drawable).getBackground(),
						((AdaptiveIconDrawable) drawable).getForeground()};
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				Bitmap bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				layerDrawable.draw(canvas);
				return bitmap;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Exact, case-sensitive match on ten known tag names; 0 means there is no localized text, and
	 * callers then show the raw tag.
	 */
	public static int getTagResId(String tag) {
		int tagRes = 0;
		switch (tag) {
			case "Gluten-free":
				tagRes = R.string.tag_gluten_free;
				break;
			case "Lactose-free":
				tagRes = R.string.tag_lactose_free;
				break;
			case "Seafood":
				tagRes = R.string.tag_seafood;
				break;
			case "Meat":
				tagRes = R.string.tag_meat;
				break;
			case "Detox":
				tagRes = R.string.tag_detox;
				break;
			case "Vegan":
				tagRes = R.string.tag_vegan;
				break;
			case "Vegetarian":
				tagRes = R.string.tag_vegetarian;
				break;
			case "High-fiber":
				tagRes = R.string.tag_high_fiber;
				break;
			case "Ketogenic":
				tagRes = R.string.tag_ketogenic;
				break;
			case "Poultry":
				tagRes = R.string.tag_poultry;
				break;
			default:
				break;
		}
		return tagRes;
	}

	/**
	 * 1 means audio can be read. Below Android 6 it is 1; from Android 13, 1 when READ_MEDIA_AUDIO
	 * or READ_EXTERNAL_STORAGE is granted; in between, READ_EXTERNAL_STORAGE alone decides.
	 */
	public static int getAudioPermissionState(Context context) {
		return isAndroid6OrLater() && (!isAndroid13OrLater() || !hasPermission(context, "android.permission.READ_MEDIA_AUDIO"))
				&& !hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ? 0 : 1;
	}

	/**
	 * Keeps the first occurrence of each element in order, changing the given list in place and
	 * returning it.
	 */
	public static ArrayList removeDuplicatesKeepOrder(ArrayList list) {
		LinkedHashSet set = new LinkedHashSet<>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * Flattens vertically to 0 while alpha drops from 0.7 to 0.2; the duration is used as given.
	 */
	public static void fadeOutScale(View view, int duration, AnimationCallback callback) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.0F),
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.7F, 0.2F));
		objectAnimator.setDuration(duration);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Returns the elements of source that are not in second, with duplicates and order lost.
	 */
	public static ArrayList differenceLists(ArrayList second, ArrayList source) {
		HashSet set = new HashSet<>(second);
		Set set2 = new HashSet<>(source);
		set2.removeAll(set);
		return new ArrayList<>(set2);
	}

	/**
	 * Builds "d-M-yyyy" text from the numbers, parses it with pattern d-MM-yyyy in the app locale
	 * and renders it with getDayDateFormat; a parse failure returns the built text.
	 */
	public static String formatDateParts(Context context, int day, int month, int year) {
		String dateText = day + "-" + month + "-" + year;
		java.text.DateFormat format = new SimpleDateFormat("d-MM-yyyy", getLocale(context));
		try {
			return formatDateLong(context, format.parse(dateText));
		} catch (ParseException e2) {
			e2.printStackTrace();
			return dateText;
		}
	}

	/**
	 * Runtime grants exist only from Android 6, so older versions count as granted.
	 */
	public static boolean hasCameraPermission(Context context) {
		return !isAndroid6OrLater() || hasPermission(context, "android.permission.CAMERA");
	}

	/**
	 * Elements must be CommunityUserTaggingDto. The TreeSet orders them by user id and keeps the
	 * first element seen for each id, so the list comes back sorted by user id with one entry per
	 * id.
	 */
	public static ArrayList removeDuplicatesSorted(ArrayList list) {
		Set set = (Set) list.stream().collect(Collectors.toCollection(() -> createSortedSet()));
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * ObjectAnimator drives a property named "weight" by reflection, so the holder must expose
	 * setWeight(float); it runs from the current weight down to 0 over duration.
	 */
	public static void collapseWeight(View view, int duration, AnimationCallback callback) {
		LinearLayoutWeightHolder wrapper = new LinearLayoutWeightHolder(view);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(wrapper, "weight", wrapper.getWeight(), 0.0F);
		objectAnimator.setDuration(duration);
		attachAnimatorListener(objectAnimator, callback);
		objectAnimator.start();
	}

	/**
	 * Feeds the device's ANDROID_ID to md5Hex, giving a 32-character hex id.
	 */
	public static String getAndroidIdHash(Context context) {
		return md5Hex(Settings.Secure.getString(context.getContentResolver(), "android_id"));
	}

	/**
	 * A null date gives an empty string.
	 */
	public static String formatDateLong(Context context, Date date) {
		return date == null ? "" : getDayDateFormat(context).format(date);
	}

	/**
	 * The notification permission exists only from Android 13, so earlier versions count as
	 * granted.
	 */
	public static boolean hasNotificationPermission(Context context) {
		return !isAndroid13OrLater() || hasPermission(context, "android.permission.POST_NOTIFICATIONS");
	}

	/**
	 * Only choice 1 acts; the cancel choice does nothing.
	 */
	private static void openAppSettings(Context context, ActivityResultLauncher launcher, int choice) {
		if (choice == 1) {
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
			if (launcher != null) {
				launcher.launch(intent);
			} else {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Same behaviour as removeDuplicatesKeepOrder.
	 */
	public static ArrayList removeDuplicatesOrdered(ArrayList list) {
		LinkedHashSet set = new LinkedHashSet<>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	public static void requestAudioStoragePermission(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, getAudioPermissions(), requestCode);
	}

	/**
	 * Builds a Locale straight from the stored code, "en" by default.
	 */
	public static Locale getLocaleFromPrefs(SharedPreferences prefs) {
		return new Locale(getSelectedLanguage(prefs));
	}

	public static SimpleDateFormat getDayDateFormat(Context context) {
		return new SimpleDateFormat("EEE, d MMM", getLocale(context));
	}

	/**
	 * 0 is PackageManager.PERMISSION_GRANTED.
	 */
	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == 0;
	}

	/**
	 * Response code 0 passes the list to the callback and closes the connection. On any other code
	 * the query is retried at once unless the get_purchased_inapp_billing_client flag is set, in
	 * which case the connection closes and the callback is not called.
	 */
	private static void onPurchasesQueried(PurchaseCallback callback, BillingClient billingClient, SharedPreferences preferences,
			Context context, BillingResult billingResult, List list) {
		if (billingResult.getResponseCode() == 0) {
			if (callback != null) {
				callback.onPurchases(true, list);
			}
			billingClient.endConnection();
		} else {
			System.out.println("Inapp listOfPurchased at home Activity is response code not get ");
			if (preferences.getBoolean("get_purchased_inapp_billing_client", false)) {
				billingClient.endConnection();
			} else {
				queryPurchases(context, billingClient, callback);
			}
		}
	}

	/**
	 * Same as removeDuplicatesKeepOrder; shouldRemove is not read.
	 */
	public static ArrayList removeDuplicatesFlagged(boolean shouldRemove, ArrayList list) {
		LinkedHashSet set = new LinkedHashSet<>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	public static void requestCameraPermissions(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, getCameraPermissions(), requestCode);
	}

	/**
	 * With englishOverride, right-to-left languages map to English and all others keep their own
	 * locale; without it, the stored language is used as is.
	 */
	public static Locale getLocaleForLanguage(SharedPreferences prefs, boolean englishOverride) {
		String lang = getSelectedLanguage(prefs);
		if (englishOverride) {
			for (String rtlLang : LanguageCatalog.rightToLeftCodes) {
				if (rtlLang.equalsIgnoreCase(lang)) {
					return Locale.ENGLISH;
				}
			}
			return new Locale(lang);
		}
		return new Locale(lang);
	}

	/**
	 * Date, weekday and time separated by bars, with the time following the 12/24-hour setting, in
	 * the app locale.
	 */
	public static SimpleDateFormat getFullDateTimeFormat(Context context) {
		return new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "yyyy-MM-dd | EEE | kk:mm"
				: "yyyy-MM-dd | EEE | hh:mm aaa", getLocale(context));
	}

	/**
	 * Runtime grants exist only from Android 6, so older versions count as granted.
	 */
	public static boolean hasAudioPermission(Context context) {
		return !isAndroid6OrLater() || hasPermission(context, "android.permission.RECORD_AUDIO");
	}

	/**
	 * Comparator keyed on user id, which TreeSet also uses to decide duplicates.
	 */
	private static TreeSet createSortedSet() {
		return new TreeSet<>(Comparator.comparing(CommunityUserTaggingDto::getUserId));
	}

	/**
	 * Same behaviour as removeDuplicatesKeepOrder.
	 */
	public static ArrayList removeDuplicatesList(ArrayList list) {
		LinkedHashSet set = new LinkedHashSet<>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	public static void requestCameraPermission(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, requestCode);
	}

	/**
	 * Shared key for the app language; "en" when nothing was stored.
	 */
	public static String getSelectedLanguage(SharedPreferences sharedPreferences) {
		return sharedPreferences.getString("sp_selected_app_language_locale", "en");
	}

	public static SimpleDateFormat getDayNameFormat(Context context) {
		return new SimpleDateFormat("EEE", getLocale(context));
	}

	/**
	 * 0 only on Android 6 to 12 when read or write storage is missing; 1 otherwise.
	 */
	public static int getStorageState(Context context) {
		return isAndroid6OrLater() && !isAndroid13OrLater() && (!hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
				|| !hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) ? 0 : 1;
	}

	/**
	 * Same behaviour as removeDuplicatesKeepOrder.
	 */
	public static ArrayList removeDuplicatesUnique(ArrayList list) {
		LinkedHashSet set = new LinkedHashSet<>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	public static void requestNotificationPermission(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
	}

	/**
	 * A stored mode of 0 follows the system: the night bits of uiMode (mask 0x30) give 1 for
	 * UI_MODE_NIGHT_NO and 2 for UI_MODE_NIGHT_YES, and 0 stays when they are undefined. Any other
	 * stored mode is returned unchanged.
	 */
	public static int getThemeMode(Context context) {
		int mode = GlobalApplication.getPreferences(context).getInt("sp_theme_mode", 0);
		if (mode == 0) {
			int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
			if (nightMode != 16) {
				if (nightMode == 32) {
					mode = 2;
				}
			} else {
				mode = 1;
			}
		}
		return mode;
	}

	public static SimpleDateFormat getDayMonthFormat2(Context context) {
		return new SimpleDateFormat("d MMM", getLocale(context));
	}

	/**
	 * With nothing focused, a new unattached view supplies the window token.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				View currentFocus = activity.getCurrentFocus();
				inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
						.getWindowToken(), 0);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Last step of the channel download path. With revertProfileImage, a file still missing after
	 * the load triggers downloadVideoForThumbnail; otherwise the load result goes to the callback.
	 */
	private static void onChannelImageLoaded(CompletionCallback callback, boolean revertProfileImage, String fullPath,
			String imageFileName, Context context, ImageView view, boolean isCircular, String storagePath, boolean loaded) {
		if (callback != null) {
			if (revertProfileImage) {
				if (!new File(fullPath).exists()) {
					System.out.println("PagerAdapter storage thumbnail not exist OR 0 size: " + imageFileName);
					try {
						downloadVideoForThumbnail(context, view, isCircular, storagePath, fullPath, callback);
					} catch (Exception e1) {
						e1.printStackTrace();
						callback.onComplete(false);
					}
				} else {
					callback.onComplete(loaded);
				}
			} else {
				callback.onComplete(loaded);
			}
		}
	}

	/**
	 * One-time reset guarded by sp_org_allergy_value_check: the first call sets five food-type
	 * values to -1 and raises the flag in the same apply, and later calls do nothing.
	 */
	public static void resetAllergyValues(SharedPreferences preferences) {
		if (!preferences.getBoolean("sp_org_allergy_value_check", false)) {
			System.out.println("SP_ORG_ALLERGY_VALUE_CHECK false, resetting..");
			preferences.edit().putInt("sp_org_food_type_dairy", -1).putInt("sp_org_food_type_cheese", -1)
					.putInt("sp_org_food_type_nuts", -1).putInt("sp_org_food_type_seafood", -1)
					.putInt("sp_org_type_of_diet_seafood", -1).putBoolean("sp_org_allergy_value_check", true).apply();
		} else {
			System.out.println("SP_ORG_ALLERGY_VALUE_CHECK true, skipped..");
		}
	}

	public static void requestAudioPermission(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, requestCode);
	}

	/**
	 * Integer.MIN_VALUE when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = Integer.MIN_VALUE;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				versionCode = packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e1) {
			System.out.println("Could not get package name: " + e1);
		}
		return versionCode;
	}

	/**
	 * Joins hours and minutes with a colon, parses them as 24-hour H:mm and re-renders them with
	 * the user's 12/24-hour pattern; unparseable input comes back as the joined text.
	 */
	public static String formatTimeRange(Context context, String hours, String minutes) {
		String time = hours + ":" + minutes;
		java.text.DateFormat format = new SimpleDateFormat("H:mm", getLocale(context));
		try {
			Date date = format.parse(time);
			return getTimeFormatLocal(context).format(date);
		} catch (ParseException e2) {
			e2.printStackTrace();
			return time;
		}
	}

	/**
	 * Rounds away from zero, two decimals below 1 and one from 1 up. Going through Float.toString
	 * keeps the float's short decimal form: 0.1f stays "0.1", while its double value 0.10000000149
	 * would round up to "0.11". 0.123 gives "0.13" and 2.01 gives "2.1".
	 */
	public static String formatDecimalUp(float value, Locale locale) {
		try {
			DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
			String pattern = value < 1.0F ? "0.##" : "0.#";
			DecimalFormat decimalFormat = new DecimalFormat(pattern, decimalFormatSymbols);
			decimalFormat.setRoundingMode(RoundingMode.UP);
			return decimalFormat.format(new java.math.BigDecimal(Float.toString(value)));
		} catch (Exception e) {
			return "" + value;
		}
	}

	/**
	 * When revertProfileImage is off, older _0 and _1 profile or cover copies are deleted on a
	 * separate thread while the new image loads and is saved.
	 */
	private static void onChannelImageUrlFetched(boolean revertProfileImage, String channelLocation, String imageFileName,
			Context context, String fullPath, ImageView view, boolean isCircular, CompletionCallback callback, String storagePath, Uri uri) {
		if (!revertProfileImage) {
			Executors.newSingleThreadExecutor().execute(() -> deleteChannelFilesIfNeeded(channelLocation, imageFileName));
		}
		loadImageAndSave(context, uri, fullPath, view, isCircular, loaded -> onChannelImageLoaded(callback, revertProfileImage,
				fullPath, imageFileName, context, view, isCircular, storagePath, loaded));
	}

	/**
	 * Sets the account check flag and clears the static keys before finishing the Activity, so
	 * context must be an Activity.
	 */
	private static void resetAndFinishAfterBenefit(Context context) {
		System.out.println("InApp: resetAndFinishAfterBenefit: success");
		GlobalApplication.getPreferences(context).edit().putBoolean("sp_check_account_delete_after_inapp_benefit", true).apply();
		GlobalApplication.resetStaticKeys();
		((Activity) context).finish();
		CrashHandler.restartFlag = 0;
		CrashHandler.checkOutOfMemoryRestartApp(context);
	}

	public static void requestStoragePermission(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, getStoragePermissions(), requestCode);
	}

	/**
	 * Prefixes "icn_" and strips ".png", so "apple.png" looks up drawable icn_apple; 0 when it is
	 * missing.
	 */
	public static int getIconResId(Context context, String icon) {
		if (icon == null) {
			return 0;
		}
		return getDrawableResId(context, "icn_" + icon.trim().replaceAll(".png", ""));
	}

	public static int getPrimaryColor(Context context) {
		return ContextCompat.getColor(context, R.color.common_color_green_rich);
	}

	/**
	 * Every isAndroidNOrLater helper compares the running SDK level here: 23 is Android 6, 29 is
	 * Android 10 and 33 is Android 13.
	 */
	private static boolean isSdkAtLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	/**
	 * With revertProfileImage the missing image is rebuilt from the video; otherwise the failure
	 * is reported as false.
	 */
	private static void onChannelImageUrlFailed(String imageFileName, boolean revertProfileImage, Context context, ImageView view,
			boolean isCircular, String storagePath, String fullPath, CompletionCallback callback, Exception e1) {
		System.out.println("PagerAdapter storage fail image: " + imageFileName);
		if (revertProfileImage) {
			try {
				downloadVideoForThumbnail(context, view, isCircular, storagePath, fullPath, callback);
			} catch (Exception e2) {
				e2.printStackTrace();
				if (callback != null) {
					callback.onComplete(false);
				}
			}
		} else if (callback != null) {
			callback.onComplete(false);
		}
	}

	/**
	 * Putting null removes the key, so getStringList then sees a missing key and returns an empty
	 * list.
	 */
	public static void clearPreference(SharedPreferences sharedPreferences, String key) {
		sharedPreferences.edit().putString(key, null).apply();
	}

	/**
	 * Downscales by scale first, so a 400x200 bitmap at 0.25 blurs a 100x50 copy, and the output
	 * keeps that reduced size. RenderScript's intrinsic blur then runs on the RGBA data with
	 * radius 7.5.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap bitmapToBlur, float scale) {
		Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmapToBlur, Math.round(bitmapToBlur.getWidth() * scale),
				Math.round(bitmapToBlur.getHeight() * scale), false);
		Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
		RenderScript rs = RenderScript.create(context);
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
		Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
		theIntrinsic.setRadius(7.5F);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);
		tmpOut.copyTo(outputBitmap);
		return outputBitmap;
	}

	/**
	 * Parses yyyyMMdd in the default locale and renders month name, day and year in the given
	 * locale; unparseable text comes back unchanged.
	 */
	public static String formatDateString(Locale locale, String dateString) {
		if (dateString == null) {
			return null;
		}
		try {
			Date date = new SimpleDateFormat(getFileDateFormat(false)).parse(dateString);
			return new SimpleDateFormat("MMMM d, yyyy", locale).format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return dateString;
		}
	}

	/**
	 * Notification payload on the food channel, with requestCode as the notification id.
	 */
	private static NotificationPayload foodChannelPayload(String message, int requestCode) {
		return new NotificationPayload(requestCode, message, NotificationConstants.foodChannelName, "Food Channel", "Food Channel Notification");
	}

	public static boolean isAndroid6OrLater() {
		return isSdkAtLeast(23);
	}

	public static void clearTopicList(SharedPreferences preferences) {
		clearPreference(preferences, "sp_topic_map_list");
	}

	/**
	 * Opens the premium screen only when online, with the network toast otherwise.
	 */
	public static void openPremium(Context context, String str) {
		if (isNetworkConnected(context, true)) {
			context.startActivity(createPremiumIntent(context, str));
		}
	}

	/**
	 * Renders the drawable at its intrinsic size, which must be positive for createBitmap.
	 */
	public static Bitmap getBitmapFromDrawable(Context context, int drawableRes) {
		Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private static NotificationPayload foodCommunityPayload(String message, int requestCode) {
		return new NotificationPayload(requestCode, message, NotificationConstants.foodCommunityChannel, "Food Community",
				"Food Community Notification");
	}

	/**
	 * Returns false for every call.
	 */
	public static boolean isLegacyDevice() {
		return false;
	}

	/**
	 * Takes the last path segment of the video storage path as the local video name in the channel
	 * images folder, then builds the thumbnail through loadVideoThumbnail. The outer callback
	 * reports true once loadVideoThumbnail calls back, whatever result it passed.
	 */
	private static void onVideoUrlFetched(String localPath, String videoStoragePath, Context context, ImageView view, boolean isCircular,
			String thumbnailStoragePath, CompletionCallback callback, Uri uri) {
		String videoName = videoStoragePath;
		System.out.println("PagerAdapter Video thumbnail fail, saving video file:" + localPath);
		if (videoStoragePath != null && videoStoragePath.contains("/")) {
			String[] parts = videoStoragePath.split("/");
			videoName = parts[parts.length - 1];
		}
		loadVideoThumbnail(context, uri, GlobalApplication.getChannelImagesPath(context) + videoName, localPath, view, isCircular,
				thumbnailStoragePath, saved -> {
					if (callback != null) {
						callback.onComplete(true);
					}
				});
	}

	/**
	 * 180 degrees when expanded, 0 when collapsed, animated over 200 ms.
	 */
	public static void rotateArrow(View view, boolean expanded) {
		view.animate().setDuration(200L).rotation(expanded ? 180.0F : 0.0F);
	}

	public static void startSplash(Context context) {
		context.startActivity(createSplashIntent(context, 1));
		System.out.println("Splash activity called");
	}

	/**
	 * External cache when external storage is mounted, else the internal cache; the folder is
	 * created when needed. An error returns null or the directory found so far.
	 */
	public static File getCacheDirectory(Context context) {
		File cacheDirectory = null;
		try {
			if (Environment.getExternalStorageState().equals("mounted")) {
				cacheDirectory = new File(context.getExternalCacheDir().getAbsolutePath());
			} else {
				cacheDirectory = context.getCacheDir();
			}
			if (cacheDirectory != null && !cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return cacheDirectory;
	}

	private static NotificationPayload foodSuccessStoryPayload(String message, int requestCode) {
		return new NotificationPayload(requestCode, message, NotificationConstants.foodSuccessStoryChannel, "Food Success Story",
				"Food Success Story Notification");
	}

	public static boolean isAndroid7OrLater() {
		return isSdkAtLeast(24);
	}

	/**
	 * Creates parent folders and writes only when the file did not exist yet; an existing file is
	 * left as it is, so earlier downloads are reused. URIs with the matched content-authority
	 * prefix are read through the content resolver, others as URLs. On an IOException any partial
	 * file is deleted.
	 */
	private static void downloadToFile(Context context, Uri uri, String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			new File(file.getParent()).mkdirs();
			if (file.createNewFile()) {
				InputStream in = uri.toString().startsWith("content://com.google.android")
						? context.getContentResolver().openInputStream(Uri.parse(uri.toString()))
						: new URL(uri.toString()).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[256];
				while (true) {
					int read = in.read(buffer);
					if (read == -1) {
						return;
					}
					out.write(buffer, 0, read);
				}
			}
		} catch (IOException e1) {
			if (file != null && file.exists() && !file.isDirectory()) {
				file.delete();
			}
			e1.printStackTrace();
		}
	}

	/**
	 * Rebuilds a PendingIntent with the same receiver and request code as scheduleMealPlanAlarm;
	 * PendingIntent matching ignores extras, so this cancels that alarm.
	 */
	public static void cancelMealPlan(Context context, int requestCode) {
		try {
			PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode,
					new Intent(context, MealPlannerReceiver.class), getPendingIntentFlags());
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
			System.out.println("Menu plan canceled of :" + requestCode);
		} catch (Exception e2) {
			e2.printStackTrace();
			System.out.println("Menu plan cancel ERROR of :" + requestCode);
		}
	}

	/**
	 * Below 1 two decimals, from 1 up to below 10 one decimal, 10 and above rounded to a whole
	 * number: 0.456 gives "0.46", 4.25 gives "4.3" and 12.6 gives "13". 0 or less gives null, and
	 * any comma becomes a dot.
	 */
	public static String formatRating(float rating) {
		String result = null;
		if (rating > 0.0F) {
			try {
				result = rating < 10.0F
						? rating < 1.0F ? String.format(Locale.ENGLISH, "%.2f", rating)
						: String.format(Locale.ENGLISH, "%.1f", rating) : String.valueOf(Math.round(rating));
				result = result.replaceAll(",", ".");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * From Android 8 the installed icon is read through getAppIconBitmap, which can return null;
	 * earlier versions decode the launcher mipmap.
	 */
	public static Bitmap getAppIconOrLogo(Context context) {
		return isAndroid8OrLater() ? getAppIconBitmap(context.getPackageManager(), context.getPackageName())
				: BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
	}

	public static boolean isAndroid8OrLater() {
		return isSdkAtLeast(26);
	}

	/**
	 * Writes the bitmap as JPEG at quality 95 to filePath in doInBackground, creating parent
	 * folders; an existing file is not overwritten. On an IOException a partial file is deleted.
	 * onPostExecute reports true in every case, so callers that care check the file.
	 */
	public static void saveBitmapAsync(Bitmap bitmap, String filePath, ResultCallback callback) {
		new BackgroundTask() {
			@Override
			protected void doInBackground() {
				File file = null;
				try {
					file = new File(filePath);
					new File(file.getParent()).mkdirs();
					if (file.createNewFile()) {
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
						fileOutputStream.flush();
						fileOutputStream.close();
					}
				} catch (IOException e) {
					if (file != null && file.exists() && !file.isDirectory()) {
						file.delete();
					}
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute() {
				if (callback != null) {
					callback.onResult(true);
				}
			}
		}.execute2();
	}

	/**
	 * A request code of 0 is ignored.
	 */
	public static void cancelNotification(Context context, int requestCode) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null && requestCode != 0) {
			notificationManager.cancel(requestCode);
		}
	}

	/**
	 * Android 13 and later need only the camera; earlier versions also ask for storage read and
	 * write.
	 */
	private static String[] getCameraPermissions() {
		if (isAndroid13OrLater()) {
			return new String[]{"android.permission.CAMERA"};
		}
		return new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE"};
	}

	public static int getNotificationIcon() {
		return R.drawable.logo_notification;
	}

	public static boolean isAndroid9OrLater() {
		return isSdkAtLeast(28);
	}

	/**
	 * With isForStorage the thumbnail is built from the community video; otherwise the failure is
	 * reported as false.
	 */
	private static void onCommunityImageUrlFailed(String imgFullUrl, boolean isForStorage, Context context, ImageView view,
			boolean isCircular, String storagePath, String localPath, ResultCallback callback, Exception e1) {
		System.out.println("PagerAdapter storage fail image Community: " + imgFullUrl);
		if (isForStorage) {
			loadCommunityVideoThumbnail(context, view, isCircular, storagePath, localPath, callback);
		} else if (callback != null) {
			callback.onResult(false);
		}
	}

	/**
	 * Same write as saveBitmapAsync, JPEG at quality 95 only when the file did not exist, but a
	 * partial file is not deleted on error. onPostExecute reports true in every case.
	 */
	public static void saveBitmapToFile(String filePath, Bitmap bitmap, ImageResultCallback callback) {
		new BackgroundTask() {
			@Override
			protected void doInBackground() {
				try {
					File file = new File(filePath);
					new File(file.getParent()).mkdirs();
					if (file.createNewFile()) {
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
						fileOutputStream.flush();
						fileOutputStream.close();
					}
				} catch (IOException e2) {
					System.out.println("PagerAdapter storage success image loaded, fail: " + filePath + " error:" + e2);
				}
			}

			@Override
			protected void onPostExecute() {
				if (callback != null) {
					callback.onResult(true);
				}
			}
		}.execute2();
	}

	/**
	 * Newest first. The key is the latest post time doubled when present, else the creation time:
	 * latest "100" keys as 200 and sorts before created "150". Unparseable times key as 0 and sort
	 * last.
	 */
	public static class ChannelComparator implements Comparator<ChannelDto> {
		private Long getSortKey(ChannelDto dto) {
			try {
				return dto.getLatestPostTime() != null && !dto.getLatestPostTime().isEmpty()
						? Long.parseLong(dto.getLatestPostTime()) * 2L : Long.parseLong(dto.getCreatedTime());
			} catch (NumberFormatException e1) {
				return 0L;
			}
		}

		@Override
		public int compare(ChannelDto dto, ChannelDto other) {
			return getSortKey(other).compareTo(getSortKey(dto));
		}
	}

	/**
	 * Suggestions starting with the prefix come first, then alphabetical order within each group,
	 * ignoring case. Prefix "ch" orders chili, cheese, bread as cheese, chili, bread. Any
	 * exception, such as a null text, returns -1.
	 */
	public static class PrefixComparator implements Comparator<SearchSuggestion> {
		private final String prefix;

		public PrefixComparator(String prefix) {
			this.prefix = prefix.toLowerCase();
		}

		@Override
		public int compare(SearchSuggestion first, SearchSuggestion second) {
			try {
				String firstText = first.getText().toLowerCase();
				String secondText = second.getText().toLowerCase();
				if (firstText.startsWith(prefix) && !secondText.startsWith(prefix)) {
					return -1;
				}
				if (!firstText.startsWith(prefix) && secondText.startsWith(prefix)) {
					return 1;
				}
				return firstText.compareTo(secondText);
			} catch (Exception e1) {
				return -1;
			}
		}
	}

	/**
	 * Newest first by the mediaTimestamp entry parsed from the photo or the video media string; a
	 * non-numeric timestamp counts as 0 and sorts last.
	 */
	public static class MediaTimestampComparator implements Comparator<UserReview> {
		private final boolean usePrimaryMedia;

		public MediaTimestampComparator(boolean usePrimaryMedia) {
			this.usePrimaryMedia = usePrimaryMedia;
		}

		private Long getTimestamp(String media) {
			try {
				return Long.parseLong(MediaItem.parseMap(media).get("mediaTimestamp").toString());
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
				return 0L;
			}
		}

		@Override
		public int compare(UserReview first, UserReview second) {
			if (usePrimaryMedia) {
				return getTimestamp(second.getPhotoUrl()).compareTo(getTimestamp(first.getPhotoUrl()));
			}
			return getTimestamp(second.getVideoUrl()).compareTo(getTimestamp(first.getVideoUrl()));
		}
	}

	/**
	 * A null value is stored as "0", so readers never see null in value.
	 */
	public static class LabelValue {
		public final String label;
		public final String value;

		public LabelValue(String label, String value) {
			this.label = label;
			this.value = value == null ? "0" : value;
		}
	}
}
