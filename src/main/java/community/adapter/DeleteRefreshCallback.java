/*
 * Last step of a media delete. After the stored video and thumbnail are removed, it deletes the
 * message at the kept position; on failure it only dismisses the adapter's progress dialog.
 */
package community.adapter;

import callback.CommunityCallback2;

class DeleteRefreshCallback implements CommunityCallback2{

    final MediaDeleteCallback callback;

    DeleteRefreshCallback(MediaDeleteCallback callback){
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        this.callback.adapter.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        this.callback.adapter.deleteMessageOnly(this.callback.position);
    }

}
