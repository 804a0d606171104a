/*
 * Binds a pager of post media, images or videos, with a row of dot indicators, and plays a chosen
 * video inline. The constructor merges extraPaths into mediaPaths and pendingUris into mediaUris,
 * dropping duplicates, and mediaPaths sets the item count. For each item bindPost shows an
 * uploading placeholder, a video thumbnail with a play button, or an image. It loads each image
 * from the channel images folder on disk, from a matching local URI, or from Firebase Storage, and
 * saves downloaded images to disk. Video URIs that are found or downloaded are appended to
 * pendingUris, which onPlayClick searches before asking Storage for a download URL.
 */
package channel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostAddActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostCommentsActivity;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.channel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.indian.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.databinding.ChannelPostItemBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import listener.PostActionListener;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.appcompat.content.res.AppCompatResources;

public class PostPagerAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Read by position outside the channel viewing screens, and searched by file name within them.
     */
    private ArrayList<Uri> mediaUris;
    /**
     * Each entry is a file name, looked up under the channel images path on disk and under
     * user_contribution/channel_media/ in Storage.
     */
    private ArrayList<String> mediaPaths;
    private final SharedPreferences mPrefs;
    /**
     * Collects video URIs ready to play; after construction it only grows, through binds,
     * downloads and play taps, so entries can repeat.
     */
    private ArrayList<Uri> pendingUris = new ArrayList<>();
    private int dotCount = 0;
    private ArrayList extraPaths = new ArrayList<>();
    private final boolean showControls;
    /**
     * Overwritten on every bind, so pauseVideo acts on the player of the most recently bound
     * holder.
     */
    private VideoView videoView;
    private MediaController mediaController;
    /**
     * Set from a primitive flag, so it is never null when bindPost unboxes it.
     */
    private Boolean uploading;
    private final PostActionListener callback;
    private final FirebaseStorage storage;
    /**
     * Rebuilt on every bind with one dot per item.
     */
    private ImageView[] dotViews;

    /**
     * A null extraPaths or pendingUris skips its merge, and a null mediaPaths or mediaUris is
     * replaced by a new list only when there is something to merge into it. The caller's lists
     * receive the addAll before the deduplicated result replaces the field. For example,
     * mediaPaths [a.jpg] with extraPaths [a.jpg, b.mp4] first becomes [a.jpg, a.jpg, b.mp4].
     */
    public PostPagerAdapter(Context context, ArrayList mediaPaths, ArrayList extraPaths, ArrayList mediaUris, ArrayList pendingUris, PostActionListener callback, boolean showControls, boolean uploading) {
        this.context = context;
        mPrefs = GlobalApplication.getPreferences(context);
        this.mediaPaths = mediaPaths;
        this.extraPaths = extraPaths;
        this.mediaUris = mediaUris;
        this.pendingUris = pendingUris;
        this.callback = callback;
        this.showControls = showControls;
        this.uploading = uploading;
        storage = GlobalApplication.getStorage();

        // Merge extraPaths into mediaPaths if provided
        if (this.extraPaths != null) {
            if (this.mediaPaths == null) this.mediaPaths = new ArrayList<>();
            this.mediaPaths.addAll(this.extraPaths);
            this.mediaPaths = AppUtils.removeDuplicatesFlagged(true, this.mediaPaths);
        }

        if (this.pendingUris != null) {
            if (this.mediaUris == null) {
                this.mediaUris = new ArrayList<Uri>();
            }
            this.mediaUris.addAll(this.pendingUris);
            this.mediaUris = AppUtils.removeDuplicatesList(this.mediaUris);
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChannelPostItemBinding binding = ChannelPostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PostViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        bindHolder((PostViewHolder) postViewHolder, position);
    }

    /**
     * Public entry point that delegates to bindPost with the arguments swapped.
     */
    public void bindHolder(PostViewHolder holder, int position) {
        bindPost(position, holder);
    }

    private void bindPost(int position, PostViewHolder holder) {

        // Kept so pauseVideo can stop this holder's player later.
        videoView = holder.binding.videoView;

        // The label reads 1/N for every position, where N is the number of media paths; both
        // branches below hide it.
        String descriptionValue = "1/" + mediaPaths.size();
        holder.binding.descriptionText.setText(descriptionValue);
        holder.binding.layoutThree.setVisibility(View.GONE);
        holder.binding.imageThree.setVisibility(showControls ? View.VISIBLE : View.GONE);

        // In uploading mode the media, delete and video views are hidden. layoutThree with a
        // looping slide animation on countText replaces layoutOne only when a channel media upload
        // is running and the first path contains the saved post_time string; otherwise layoutOne
        // shows.
        if (uploading) {
            if (GlobalApplication.isChannelMediaUploading(mPrefs)) {
                if (mediaPaths != null && !mediaPaths.isEmpty() && mediaPaths.get(0).contains(mPrefs.getString("post_time", ""))) {
                    holder.binding.layoutOne.setVisibility(View.GONE);
                    holder.binding.layoutThree.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_right_uploading_continous);
                    holder.binding.countText.startAnimation(anim);
                } else {
                    holder.binding.layoutOne.setVisibility(View.VISIBLE);
                }
            } else {
                holder.binding.layoutOne.setVisibility(View.VISIBLE);
            }
            holder.binding.imageThree.setVisibility(View.GONE);
            holder.binding.descriptionText.setVisibility(View.GONE);
            holder.binding.imageOne.setVisibility(View.GONE);
            holder.binding.layoutFour.setVisibility(View.GONE);
        } else {
            holder.binding.layoutOne.setVisibility(View.GONE);
            holder.binding.imageOne.setVisibility(View.VISIBLE);
            holder.binding.layoutFour.setVisibility(View.VISIBLE);

            holder.binding.descriptionText.setVisibility(View.GONE);
            // The path at this position decides video or image; bindVideo errors are printed so
            // the delete listener and dots are still set up.
            if (AppUtils.isVideoMime(mediaPaths.get(position))) {
                try {
                    bindVideo(position, holder);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // On the post add screen every video URI in mediaUris is appended to pendingUris
                // on each video bind, so onPlayClick can find it.
                if (context instanceof ChannelPostAddActivity) {
                    if (mediaUris != null && mediaUris.size() > 0) {
                        for (int i = 0; i < mediaUris.size(); i++) {
                            if (AppUtils.isVideoUriPath(mediaUris.get(i))) {
                                if (pendingUris == null)
                                    pendingUris = new ArrayList<>();
                                pendingUris.add(mediaUris.get(i));
                            }
                        }
                    }
                }
            } else {
                holder.binding.imageOne.setVisibility(View.VISIBLE);
                holder.binding.layoutFour.setVisibility(View.GONE);
                String fileName;
                try {
                    // Outside the three channel viewing screens the image comes straight from
                    // mediaUris by position. Inside them the file name is tried in order: the copy
                    // on disk, loaded offline through Picasso, then a local URI, then a Storage
                    // download URL.
                    if (!(context instanceof UserChannel) && !(context instanceof OtherUsersChannel) && !(context instanceof ChannelPostCommentsActivity)) {
                        holder.binding.imageOne.setImageURI(mediaUris.get(position));
                    } else {
                        fileName = mediaPaths.get(position);
                        // The file name is appended to the folder path as is, with no separator
                        // added.
                        File file = new File(GlobalApplication.getChannelImagesPath(context) + fileName);
                        if (file.exists()) {
                            Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE).into(holder.binding.imageOne);
                        } else {
                            //check in local storage Data
                            boolean localStorageUriFound = false;
                            Uri localUri = null;

                            if (mediaUris != null && !mediaUris.isEmpty()) {
                                for (int i2 = 0; i2 < mediaUris.size(); i2++) {
                                    // Entries containing .mp4 are skipped, so a video URI is never
                                    // shown as this image.
                                    if (mediaUris.get(i2).toString().contains(fileName) && !mediaUris.get(i2).toString().contains(".mp4")) {
                                        localStorageUriFound = true;
                                        localUri = mediaUris.get(i2);
                                        break;
                                    }
                                }
                            }


                            if (localStorageUriFound) {
                                Picasso.get().load((Uri) localUri).into(holder.binding.imageOne);
                            } else {


                                // Only a success listener is attached, so a failed URL lookup
                                // leaves the image unchanged.
                                storage.getReference().child("user_contribution/channel_media/" + fileName).getDownloadUrl().addOnSuccessListener(uri -> {
                                    loadPostImage(fileName, holder, uri);

                                });


                            }
                        }

                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
        // The delete button reports action code 5 with the bound position to the
        // PostActionListener.
        holder.binding.imageThree.setOnClickListener(v -> onDeleteClick(position, v));

        // Old dots are removed and a fresh dot is added for every item on each bind, so listLayout
        // holds getItemCount() dots beside its count label.
        for (int i = holder.binding.listLayout.getChildCount() - 1; i >= 0; i--) {
            if (holder.binding.listLayout.getChildAt(i) instanceof ImageView) holder.binding.listLayout.removeViewAt(i);
        }
        dotCount = 0;
        try {
            dotCount = getItemCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(context);
            dotViews[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are raw pixels, 8 on the left and right.
            params.setMargins(8, 0, 8, 0);
            holder.binding.listLayout.addView(dotViews[i], params);
        }
    }

    /**
     * The Target is stored as the view's tag, which is the strong reference that keeps it alive
     * until Picasso delivers.
     */
    private void loadPostImage(String fileName, PostViewHolder holder, Uri uri) {
        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : " + fileName);

        Target target = makeTarget(fileName, holder.binding.imageOne, uri);
        holder.binding.imageOne.setTag(target);
        Picasso.get().load(uri).into(target);

    }

    /**
     * Picasso holds Target objects only weakly, so the caller keeps a strong reference to this
     * target until the bitmap arrives.
     */
    private Target makeTarget(String fileName, ImageView image, Uri uri) {
        return new  Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
                File file = new File(GlobalApplication.getChannelImagesPath(context) + fileName);
                try {
                    file.createNewFile();
                    FileOutputStream ostream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                    ostream.flush();
                    ostream.close();
                } catch (IOException e) {
                    System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : saved : exception : picasso uri");
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : bitmap failed");
                new Handler(Looper.getMainLooper()).post(() -> {
                    Picasso.get().load(uri).into(image);
                    System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : saved : bitmap failed");
                });
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    /**
     * Shows a thumbnail in imageSix and the play button imageFour while the VideoView stays hidden
     * until a tap. On the channel viewing screens the thumbnail comes from the disk file, else
     * from an .mp4 URI in mediaUris containing the name, else from a Storage download URL through
     * loadImageUri. On other screens it comes from mediaUris at this position.
     */
    private void bindVideo(int position, PostViewHolder holder) {

        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file");

        holder.binding.imageOne.setVisibility(View.GONE);
        holder.binding.layoutFour.setVisibility(View.VISIBLE);
        holder.binding.progressOne.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.imageSix.setVisibility(View.VISIBLE);
        holder.binding.imageFour.setVisibility(View.VISIBLE);

        if (mediaPaths != null && mediaPaths.size() > 0) {

            if ((context instanceof UserChannel) || (context instanceof OtherUsersChannel) || (context instanceof ChannelPostCommentsActivity)) {

                // Glide.with is skipped for a destroyed activity, which Glide rejects.
                if (!((Activity) context).isDestroyed()) {
                    String fileName = mediaPaths.get(position);
                    File file = new File(GlobalApplication.getChannelImagesPath(context) + fileName);
                    if (file.exists()) {
                        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file found : glide called : " + fileName);
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(file).centerCrop())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                .skipMemoryCache(true))
                                .placeholder(R.drawable.default_image))
                                .into(holder.binding.imageSix);
                    } else {
                        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file not found : glide called : " + fileName);
                        boolean localStorageUriFound = false;
                        Uri localUri = null;
                        if (mediaUris != null && mediaUris.size() > 0) {
                            for (int i2 = 0; i2 < mediaUris.size(); i2++) {
                                // Only entries containing .mp4 match, the reverse of the image
                                // search in bindPost.
                                if (mediaUris.get(i2).toString().contains(fileName) && mediaUris.get(i2).toString().contains(".mp4")) {
                                    localStorageUriFound = true;
                                    localUri = mediaUris.get(i2);
                                    break;
                                }
                            }
                        }
                        if (localStorageUriFound) {
                            System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video uri found : glide called : " + fileName);

                            Uri uri = localUri;

                            if (pendingUris == null) {
                                pendingUris = new ArrayList<>();
                            }
                            // The local URI found is put into pendingUris because onPlayClick
                            // plays a matching pending URI when it is present.
                            pendingUris.add(uri);

                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(uri).centerCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .skipMemoryCache(false))
                                    .placeholder(R.drawable.default_image))
                                    .into(holder.binding.imageSix);

                        } else {
                            System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video uri not found : firebase called : glide called : " + fileName);
                            storage.getReference().child("user_contribution/channel_media/" + fileName).getDownloadUrl().addOnSuccessListener(uri -> {
                                loadImageUri(holder, uri);
                            });
                        }
                    }
                }
            } else {
                if (!((Activity) context).isDestroyed()) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(new File(String.valueOf(mediaUris.get(position)))).centerCrop())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .skipMemoryCache(true))
                            .placeholder(R.drawable.default_image))
                            .into(holder.binding.imageSix);
                }
            }
        } else {
            // A Firebase Storage download address is loaded as a URI; any other entry is treated
            // as a local file path.
            if (String.valueOf(mediaUris.get(position)).contains("https://firebasestorage.googleapis.com")) {
                System.out.println("Final Media URI : position : If : " + position + " : URI : " + mediaUris.get(position));
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(mediaUris.get(position)).centerCrop())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .skipMemoryCache(true))
                        .placeholder(R.drawable.default_image))
                        .into(holder.binding.imageSix);
            } else {
                System.out.println("Final Media URI : position : Else : " + position + " : URI : " + mediaUris.get(position));
                if (!((Activity) context).isDestroyed()) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(new File(String.valueOf(mediaUris.get(position)))).centerCrop())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .skipMemoryCache(true))
                            .placeholder(R.drawable.default_image))
                            .into(holder.binding.imageSix);
                }
            }
        }

        // The spinner hides once the thumbnail requests are issued, not when they finish; the info
        // listener shows it again while playback buffers.
        holder.binding.progressOne.setVisibility(View.GONE);

        holder.binding.imageFour.setOnClickListener(v -> {
            onPlayClick(holder, position, v);
        });

        // Buffering start and end toggle the spinner and are reported as handled; other info codes
        // return false.
        holder.binding.videoView.setOnInfoListener((mediaPlayer, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
                holder.binding.progressOne.setVisibility(View.GONE);
                System.out.println("setOnInfoListener video end");
                return true;
            }else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
                holder.binding.progressOne.setVisibility(View.VISIBLE);
                System.out.println("setOnInfoListener video start");
                return true;
            }
            return false;
        });
        // Each video size change creates a new MediaController anchored to the video and stores it
        // in the field that pauseVideo hides.
        holder.binding.videoView.setOnPreparedListener(mp -> {
            System.out.println("Video Play Error : setOnPreparedListener");
            mp.setOnVideoSizeChangedListener((mp1, width, height) -> {
                if (holder.binding.videoView != null) {
                    mediaController = new MediaController(context);
                    holder.binding.progressOne.setVisibility(View.GONE);
                    holder.binding.videoView.setMediaController(mediaController);
                    mediaController.setAnchorView(holder.binding.videoView);
                }
            });
        });

        // When extra equals -1010 the error is marked handled and playback is left as is. Any
        // other error stops playback and returns false, leaving the default error handling to run.
        holder.binding.videoView.setOnErrorListener((mp, what, extra) -> {
            System.out.println("Video Play Error : ");
            if (extra == -1010) {
                return true;
            }
            holder.binding.videoView.stopPlayback();
            return false;
        });


        // On completion the player stays visible and the spinner is hidden.
        holder.binding.videoView.setOnCompletionListener(mp -> {
            holder.binding.videoView.setVisibility(View.VISIBLE);
            holder.binding.progressOne.setVisibility(View.GONE);
            System.out.println("Video Play Error : complete listener");
        });
    }

    /**
     * The downloaded URL is kept in pendingUris so a later play tap can use it without another
     * Storage lookup; Glide, given the application context, loads the center-cropped thumbnail.
     */
    private void loadImageUri(PostViewHolder holder, Uri uri) {
        if (pendingUris == null) {
            pendingUris = new ArrayList<>();
        }
        pendingUris.add(uri);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context.getApplicationContext()).load(uri).centerCrop())
                .transform(new CenterCrop()))
                .placeholder(R.drawable.default_image))
                .into(holder.binding.imageSix);
    }

    /**
     * Switches the item to the player, with the spinner shown, before the source is known. With
     * media paths, the URI from findPendingUri is played unless it is the marker; otherwise
     * Storage is asked for the URL and playVideoUri starts it. Without media paths, the first
     * pending URI plays, or else the mediaUris entry at this position.
     */
    private void onPlayClick(PostViewHolder holder, int position, View v) {
        holder.binding.progressOne.setVisibility(View.VISIBLE);
        holder.binding.imageFour.setVisibility(View.GONE);
        holder.binding.imageSix.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);

        try {
            if (holder.binding.videoView != null) {
                holder.binding.videoView.stopPlayback();
                if (mediaPaths != null && mediaPaths.size() > 0) {
                    // The pending URI matching this position's file is played, falling back to
                    // the first one, unless it is the "file_found.mp4" marker.
                    Uri pendingUri = findPendingUri(mediaPaths.get(position));
                    if (pendingUri != null && !pendingUri.toString().equalsIgnoreCase("file_found.mp4")) {
                        if (holder.binding.videoView != null) {
                            holder.binding.videoView.stopPlayback();
                            holder.binding.videoView.setVideoURI(pendingUri);
                            holder.binding.videoView.start();
                            holder.binding.imageSix.setVisibility(View.GONE);
                            holder.binding.videoView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        storage.getReference().child("user_contribution/channel_media/" + mediaPaths.get(position)).getDownloadUrl().addOnSuccessListener(uri -> {
                            playVideoUri(holder, uri);
                        });
                    }
                } else if (holder.binding.videoView != null) {
                    holder.binding.videoView.stopPlayback();
                    if (pendingUris != null && pendingUris.size() > 0) {
                        holder.binding.videoView.setVideoURI(pendingUris.get(0));
                    } else {
                        holder.binding.videoView.setVideoURI((Uri) mediaUris.get(position));
                    }
                    holder.binding.videoView.start();
                    holder.binding.imageSix.setVisibility(View.GONE);
                    holder.binding.videoView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first pending URI whose text contains fileName, otherwise the first entry; null
     * only for a null or empty list. With pending [uri of a.mp4, uri of b.mp4], the name b.mp4
     * gives the second, and c.mp4 gives the first.
     */
    private Uri findPendingUri(String fileName) {
        if (pendingUris == null || pendingUris.isEmpty()) {
            return null;
        }
        for (Uri pending : pendingUris) {
            if (pending != null && pending.toString().contains(fileName)) {
                return pending;
            }
        }
        return pendingUris.get(0);
    }

    /**
     * Adds the URL to pendingUris so the next tap finds it through findPendingUri, and posts the
     * start to the main looper after setVideoURI.
     */
    private void playVideoUri(PostViewHolder holder, Uri uri) {

        if (pendingUris == null) {
            pendingUris = new ArrayList<>();
        }
        if (holder.binding.videoView != null) {
            holder.binding.videoView.stopPlayback();
            pendingUris.add(uri);
            holder.binding.videoView.setVideoURI(uri);
            new Handler(Looper.getMainLooper()).post(() -> {
                startVideo(holder);
            });

        }
    }

    private static void startVideo(PostViewHolder holder) {
        holder.binding.videoView.start();
        holder.binding.imageSix.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
    }

    /**
     * The log line reads mediaUris at the position, so that list needs an entry there before the
     * listener is called.
     */
    private void onDeleteClick(int position, View v) {
        System.out.println("Deleted File Name : Adapter : " + mediaUris.get(position));
        callback.onPostAction(v, position, 5);
    }

    /**
     * Hides the controller and pauses only while playing, then stops playback in every case; each
     * step has its own catch, so a failure in one does not skip the next.
     */
    public void pauseVideo() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                System.out.println("Video pause call while video playing");
                try {
                    if (mediaController != null) {
                        mediaController.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    videoView.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
                System.out.println("Video pause outer issue: " + e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only mediaPaths sets the count; a null list gives zero items.
        if (mediaPaths == null) {
            return 0;
        } else {
            return mediaPaths.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Every view access goes through the generated binding for the post item layout.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        private final ChannelPostItemBinding binding;

        public PostViewHolder(@NonNull ChannelPostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
