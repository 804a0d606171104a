package cc.seltavik.com.chefchili.channel.activity;

/**
 * Edits a post of the user's channel. The edit form is the add-post form.
 */
public class ChannelPostEditActivity extends ChannelPostAddActivity {
}
