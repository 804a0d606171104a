/*
 * Failure listener whose onFailure does nothing, so a failed task changes no UI and logs nothing.
 */
package community.adapter;

import com.google.android.gms.tasks.OnFailureListener;

class NoopFailureListener implements OnFailureListener{

    final CommunityMessageAdapter adapter;

    NoopFailureListener(CommunityMessageAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onFailure(Exception e) {

    }
}
