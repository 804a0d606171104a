package callbacks;

import java.util.ArrayList;
import model.community.Attachment;

public interface AttachmentListCallback {
    void onResult(ArrayList<Attachment> list);
}
