/*
 * On a failed task, hides the myAudioLoader of the adapter's current playing row, so that row does
 * not stay in its loading state.
 */
package community.adapter;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

class ProgressHideOnFailureListener implements OnFailureListener{

    final CommunityMessageAdapter adapter;

    ProgressHideOnFailureListener(CommunityMessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Exception e) {
        adapter.playingHolder.binding.myAudioLoader.setVisibility(View.GONE);
    }
}
