package cc.seltavik.com.chefchili.utils;

/**
 * The channel screens' name for the static Firestore helpers of {@link CommunityRepository}.
 */
public abstract class ChannelApi extends CommunityRepository {
}
