/*
 * First step of deleting a media message. On success it asks CommunityRepository to delete the
 * video and thumbnail at mediaUrl, chaining DeleteRefreshCallback to remove the message
 * afterwards. On failure it logs and removes the message at once, so the message goes either way.
 */
package community.adapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.CommunityRepository;

import callback.CommunityCallback2;

class MediaDeleteCallback implements CommunityCallback2{

    final CommunityMessageAdapter adapter;
    final String mediaUrl;
    final int position;

    MediaDeleteCallback(CommunityMessageAdapter adapter, String mediaUrl, int position){
        this.adapter = adapter;
        this.mediaUrl = mediaUrl;
        this.position = position;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Delete Media Community : " + "Fail ");
        adapter.deleteMessageOnly(this.position);
    }

    @Override
    public void onSuccess() {

        System.out.println("Delete Media Community : " + "Success ");
        CommunityRepository.deleteVideoWithThumbnail(GlobalApplication.getStorage(), this.mediaUrl, new DeleteRefreshCallback(this));

    }

}
