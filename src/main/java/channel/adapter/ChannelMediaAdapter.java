/*
 * Shows a post's media as slides in a RecyclerView, each slide being an image or a video thumbnail
 * with a play button, above a row of slider dots. onBindViewHolder goes through bind to bindVideo,
 * which picks the image or video path from the media name and the maps. Videos go through
 * loadPlayVideo, which takes a thumbnail from a local file, a matching local URI or a Firebase
 * Storage download URL, and stores the chosen URI in the VideoView tag. onPlayClick later plays
 * that tag, or fetches the URL first, using the shared mediaController. loadedUris gathers every
 * URI chosen along the way.
 */
package channel.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostCommentsActivity;
import cc.seltavik.com.chefchili.channel.activity.ChannelPostEditActivity;
import cc.seltavik.com.chefchili.channel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.channel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import app.databinding.EditPostImageSliderBinding;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.ma.cc.indian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import listener.PostActionListener;
import com.squareup.picasso.Picasso;

public class ChannelMediaAdapter extends RecyclerView.Adapter {
    /**
     * Rebuilt on every bind, so it holds only the dots of the most recently bound slide.
     */
    private ImageView[] dots;
    /**
     * Reset and set to getItemCount on each bind, giving one dot per media name.
     */
    private int dotCount = 0;
    /**
     * Drives the item count and positions; a name containing the current user's id is treated as
     * the user's own upload.
     */
    private ArrayList mediaNames;
    /**
     * Every video URI picked for a thumbnail or for playback is appended here, and nothing in this
     * adapter removes entries.
     */
    private ArrayList loadedUris = new ArrayList();
    /**
     * Read by position in the image path, and scanned by name in the video path.
     */
    private ArrayList localUris;
    /**
     * Maps a media name to its Uri, for names that do not contain the current user's id.
     */
    private HashMap uriByName;
    /**
     * Replaced on each loadPlayVideo call, so playback anchors whichever controller was created
     * last.
     */
    private MediaController mediaController;
    private String ownerId;
    private FirebaseStorage storage;
    private final Context context;
    private final PostActionListener listener;


    /**
     * The fields are reassigned to the results of the AppUtils de-duplication helpers. A null
     * media list gives zero items, and an empty localUris is left as given.
     */
    public ChannelMediaAdapter(Context context, ArrayList imageUris, ArrayList mediaFiles, HashMap fileNameUriMap, String ownerId,
                               PostActionListener listener) {
        this.context = context;
        this.localUris = imageUris;
        this.mediaNames = mediaFiles;
        this.uriByName = fileNameUriMap;
        this.ownerId = ownerId;
        this.listener = listener;
        storage = GlobalApplication.getStorage();
        if (mediaNames != null) {
            mediaNames = AppUtils.removeDuplicatesFlagged(true, mediaNames);
        }
        if (localUris != null && !localUris.isEmpty()) {
            localUris = AppUtils.removeDuplicatesList(localUris);
        }
    }


    // Centralized action forwarding
    private void onActionClick(int position, View view) {
        // Passes the clicked view and slide position to the listener with the fixed action code 5.
        listener.onPostAction(view, position, 5);
    }

    /**
     * Holds the inflated slide binding, whose views the outer adapter methods reach directly.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private final EditPostImageSliderBinding binding;

        public MediaViewHolder(EditPostImageSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * With current user "u1" and owner "o9", a name "u1_o9_a.jpg" in a channel activity loads
     * through loadImageOrDownload, "u1_a.jpg" shows localUris at the same position, and a name
     * without "u1" shows its uriByName entry.
     */
    private void bindVideo(final int position, final MediaViewHolder holder ) {
        // The label reads "1/N" for N media names, for example "1/3", whatever the position, and
        // it is set on a caption that is hidden.
        final String slideCount =  1 + "/" + mediaNames.size();
        holder.binding.captionText.setVisibility(View.GONE);
        holder.binding.captionText.setText(slideCount);
        if (((String) mediaNames.get(position)).contains(FirestoreHelper.getCurrentUserId())) {
            if(AppUtils.isVideoMime((String) mediaNames.get(position))) {
                loadPlayVideo(holder,position);
            }else {
                holder.binding.imageOne.setVisibility(View.VISIBLE);
                holder.binding.layoutThree.setVisibility(View.GONE);
                try {
                    // Only these four activity types get the destroyed check and the name-based
                    // loading; any other context shows localUris at this position.
                    if(context instanceof UserChannel  || context instanceof OtherUsersChannel || context instanceof ChannelPostCommentsActivity
                            || context instanceof ChannelPostEditActivity) {

                        if(!((Activity) context).isDestroyed()) {
                            String selectedName = (String) mediaNames.get(position);

                            if (selectedName.contains(FirestoreHelper.getCurrentUserId() + "_" + ownerId)) {
                                AppUtils.loadImageOrDownload(context,selectedName , holder.binding.imageOne, false,false,null);
                            } else {
                                holder.binding.imageOne.setImageURI((Uri) localUris.get(position));
                            }
                        }
                    }else{
                        holder.binding.imageOne.setImageURI((Uri) localUris.get(position));
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

        }else{
            // A video is recognised either from the mapped Uri's path or from the media name.
            Uri imageUri=(Uri) uriByName.get(mediaNames.get(position));
            if (AppUtils.isVideoUriPath(imageUri) ||AppUtils.isVideoMime((String) mediaNames.get(position))){
                loadPlayVideo(holder,position);
            }else{
                holder.binding.imageOne.setVisibility(View.VISIBLE);
                holder.binding.layoutThree.setVisibility(View.GONE);
                holder.binding.imageOne.setImageURI(imageUri);
            }
        }

        dotCount =0;
        try {
            dotCount = getItemCount();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // One slider dot per item; the dots of an earlier bind are removed, the count label stays.
        for (int i = holder.binding.sliderLayout.getChildCount() - 1; i >= 0; i--) {
            if (holder.binding.sliderLayout.getChildAt(i) instanceof ImageView) holder.binding.sliderLayout.removeViewAt(i);
        }
        // Dots get 8-pixel side margins, since setMargins takes pixels, and all start with the
        // inactive drawable.
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            holder.binding.sliderLayout.addView(dots[i], params);
        }

        // The listener captures the position at bind time; with one view type per position the
        // holder stays on that slide.
        holder.binding.imageThree.setOnClickListener((view -> {
            onActionClick(position,view);
        }));
    }


    /**
     * Resets the holder to video mode, with loader, thumbnail and play button showing and the
     * player hidden. Clearing the tag stops a URI from an earlier bind from being played.
     */
    private void loadPlayVideo(MediaViewHolder holder,  int position) {

        System.out.println("loadPlayVideo called");
        holder.binding.imageOne.setVisibility(View.GONE);
        holder.binding.layoutThree.setVisibility(View.VISIBLE);
        holder.binding.loader.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.imageFive.setVisibility(View.VISIBLE);
        holder.binding.imageFour.setVisibility(View.VISIBLE);
        holder.binding.videoView.setTag(null);

        mediaController = new MediaController(context);
        // The context must be a BaseNavActivity here; any other type makes this cast throw
        // ClassCastException.
        if(!((BaseNavActivity)context).isDestroyed()) {
            // Names holding "userId_ownerId" are the user's own files, looked for first under the
            // channel images folder.
            if (((String) mediaNames.get(position)).contains(FirestoreHelper.getCurrentUserId()+"_"+ownerId)) {

                String videoUriStr = (String) mediaNames.get(position);
                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter :contains video file name : " + videoUriStr);

                File localFile = new File(GlobalApplication.getChannelImagesPath(context) + videoUriStr);

                // A thumbnail from the local file leaves the tag null, so pressing play fetches
                // the download URL.
                if (localFile.exists()) {

                    holder.binding.layoutThree.setVisibility(View.VISIBLE);
                    Glide.with(context).load(localFile).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.imageFive);

                }else {
                   boolean videoDetected = false;
                    int videoPosition = 0;
                    if (localUris!=null && !localUris.isEmpty()) {
                        for (int l = 0; l < localUris.size(); l++) {
                            if (localUris.get(l).toString().contains(videoUriStr) && localUris.get(l).toString().contains(".mp4")) {
                                videoDetected = true;
                                videoPosition = l;
                                break;
                            }
                        }
                    }
                    if(videoDetected) {
                        holder.binding.layoutThree.setVisibility(View.VISIBLE);
                        Uri uri = (Uri) localUris.get(videoPosition);
                        if (loadedUris == null) {
                            loadedUris = new ArrayList();
                        }
                        loadedUris.add(uri);
                        holder.binding.videoView.setTag(uri);
                        Glide.with(context).asBitmap().load(uri).centerCrop()
                                .skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.imageFive);

                    }else {
                        // The remote path is this fixed folder plus the media name. A failure here
                        // removes the cached local thumbnail, and the remote one if the video is not found.
                        final String postPath = "user_contribution/channel_media/" + videoUriStr;
                        // On success loadThumbnail records the URL in the tag, so play starts
                        // without a second lookup.
                        storage.getReference().child(postPath).getDownloadUrl().addOnFailureListener(exception -> handleMissingVideoDownload(holder, postPath, exception)).addOnSuccessListener(uri -> loadThumbnail(holder, uri));
                    }
                }
            }else{
                // Other users' media: the mapped Uri is tried as a file path, and the same Uri is
                // always recorded as the tag.
                holder.binding.layoutThree.setVisibility(View.VISIBLE);
                String videoUriStr =String.valueOf(uriByName.get(mediaNames.get(position)));

                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file name : " + videoUriStr);
                File localFile= new File(videoUriStr);

                if(loadedUris == null) {
                    loadedUris = new ArrayList();
                }

                loadedUris.add(uriByName.get(mediaNames.get(position)));
                holder.binding.videoView.setTag(uriByName.get(mediaNames.get(position)));

                if(!((BaseNavActivity)context).isDestroyed()) {
                    if(localFile.exists()) {
                        Glide.with(context).load(localFile).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.imageFive);
                    }else {
                        Glide.with(context).load((Uri) uriByName.get(mediaNames.get(position))).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.imageFive);
                    }
                }

            }
        }

        // Hidden as soon as the thumbnail requests are issued, before any pending download URL
        // arrives.
        holder.binding.loader.setVisibility(View.GONE);

            holder.binding.imageFour.setOnClickListener((view -> {
                onPlayClick(holder,position,view);
            }));

        // When playback ends, only the play button is shown again; the player stays visible.
        holder.binding.videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted( holder, mediaPlayer));
    }

    private void onPlayClick(MediaViewHolder holder, int position, View view) {
        holder.binding.loader.setVisibility(View.VISIBLE);

        // Plays from memory if this slide's URI is known. Otherwise the download URL is fetched, and on
        // failure only the local thumbnail is removed.
        if(holder.binding.videoView.getTag()!=null) {

            // Plays the URI recorded for this slide's holder.
            holder.binding.videoView.setVideoURI((Uri) holder.binding.videoView.getTag());
            holder.binding.videoView.requestFocus();
            holder.binding.imageFour.setVisibility(View.GONE);
            holder.binding.imageFive.setVisibility(View.GONE);
            holder.binding.videoView.setVisibility(View.VISIBLE);
            holder.binding.videoView.start();
            // The controller created at the last loadPlayVideo is anchored to this holder's
            // player.
            mediaController.setAnchorView(holder.binding.videoView);
            holder.binding.videoView.setMediaController(mediaController);

        }else {
            // Same remote folder as loadPlayVideo, so both look up one object per media name.
            final String postPath = "user_contribution/channel_media/" + mediaNames.get(position);

            // A failure removes only the local thumbnail, and a success plays the fetched URL and
            // records it in the tag.
            storage.getReference().child(postPath).getDownloadUrl().addOnFailureListener(exception -> deleteCachedVideo(postPath,exception)).addOnSuccessListener(uri -> playVideoFromUri(holder, uri));
        }

        // Hides the loader after 2000 ms whatever the playback state; buffering events may show it
        // again later.
        new Handler().postDelayed(() -> hideLoader(holder), 2000);

        // Ties the loader to the player's buffering start and end events.
        holder.binding.videoView.setOnInfoListener((mediaPlayer, what, extra) -> handleBufferingInfo(holder, mediaPlayer, what, extra));
    }

    /**
     * Runs as the Storage task's success callback, recording the URL so onPlayClick can play it
     * directly.
     */
    private void loadThumbnail(MediaViewHolder holder, Uri uri) {
        if (loadedUris == null) {
            loadedUris = new ArrayList();
        }

        loadedUris.add(uri);
        holder.binding.videoView.setTag(uri);

        Glide.with(context).asBitmap().load(uri).centerCrop().skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.imageFive);
    }

    /**
     * Swaps the slide to layoutOne. The remote thumbnail is deleted only for an object-not-found
     * error, but the local thumbnail is removed for any failure.
     */
    private void handleMissingVideoDownload(MediaViewHolder holder, String postPath, Exception exception) {
        holder.binding.layoutOne.setVisibility(View.VISIBLE);
        holder.binding.imageOne.setVisibility(View.GONE);
        holder.binding.layoutThree.setVisibility(View.GONE);

        // The remote thumbnail name comes from the full storage path.
        String location = AppUtils.toThumbnailName(postPath);
        System.out.println("UserChannel Edit:" + postPath + " video not found, thumbnail:" + location);

        if (exception instanceof StorageException
                && ((StorageException) exception).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
            storage.getReference().child(location).delete().addOnCompleteListener(task -> logDeleteResult(postPath, location, task));
        }
        // The local thumbnail name comes from the file-name part only, placed under the channel
        // images folder.
        String imagePath = AppUtils.toThumbnailName(AppUtils.getFileNameFromPath(postPath));

        String createdFilePath = GlobalApplication.getChannelImagesPath(context) + imagePath;

        File imageFile = new File(createdFilePath);
        // Only an existing regular file is deleted, and the result of delete is ignored.
        if (imageFile.exists() && !imageFile.isDirectory()) {
            imageFile.delete();
        }

        // Drops Picasso's cached image for this file so a stale thumbnail is not reused.
        Picasso.get().invalidate(imageFile);
    }

    /**
     * Logs whether the remote thumbnail deletion finished successfully.
     */
    private static void logDeleteResult(String postPath, String location, Task task) {
        System.out.println("UserChannel:" + postPath + " video not found,thumbnail delete:" + location + (task.isSuccessful() ? " success" : " fail"));
    }

    /**
     * Does the same local thumbnail cleanup as handleMissingVideoDownload, without changing views
     * or deleting anything remote.
     */
    private void deleteCachedVideo(String postPath, Exception exception) {
        String imagePath = AppUtils.toThumbnailName(AppUtils.getFileNameFromPath(postPath));

        String createdFilePath = GlobalApplication.getChannelImagesPath(context) + imagePath;

        File imageFile = new File(createdFilePath);
        if (imageFile.exists() && !imageFile.isDirectory()) {
            imageFile.delete();
        }

        Picasso.get().invalidate(imageFile);
    }

    /**
     * Runs when the download URL arrives after a play click; it records and plays that URL in one
     * step.
     */
    private void playVideoFromUri(MediaViewHolder holder, Uri uri) {
        if (loadedUris == null) {
            loadedUris = new ArrayList();
        }

        loadedUris.add(uri);

        // The URI just fetched is recorded for this slide and played.
        holder.binding.videoView.setTag(uri);
        holder.binding.videoView.setVideoURI(uri);
        holder.binding.videoView.requestFocus();
        holder.binding.imageFour.setVisibility(View.GONE);
        holder.binding.imageFive.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.videoView.start();
        mediaController.setAnchorView(holder.binding.videoView);
        holder.binding.videoView.setMediaController(mediaController);
    }

    /**
     * Returns true only for buffering start and end, which it handles by toggling the loader, and
     * false so other info codes go unhandled.
     */
    private static boolean handleBufferingInfo(MediaViewHolder holder, MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            holder.binding.loader.setVisibility(View.GONE);
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            holder.binding.loader.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private static void hideLoader(MediaViewHolder holder) {
        holder.binding.loader.setVisibility(View.GONE);
    }

    private static void onVideoCompleted(MediaViewHolder holder, MediaPlayer mp) {
        holder.binding.imageFour.setVisibility(View.VISIBLE);
    }

    /**
     * Public entry that binds the slide at this position; onBindViewHolder calls it.
     */
    public void bind(MediaViewHolder holder, int position) {
        bindVideo(position, holder);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since the RecyclerView attaches item views
        // itself.
        EditPostImageSliderBinding binding = EditPostImageSliderBinding.inflate(LayoutInflater.from(parent.getContext()), parent , false);

        return new MediaViewHolder(binding);

    }

    @Override
    public int getItemCount() {
        // Zero when the media list is null, which also keeps bindVideo's dot count at zero.
        return mediaNames == null ? 0 : mediaNames.size();

    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, keeping its tag and dots tied to one slide.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        bind((MediaViewHolder) holder, position);
    }
}
