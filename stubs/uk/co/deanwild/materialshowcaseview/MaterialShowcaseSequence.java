// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence: accepts the hints and shows none.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

/**
 * start() shows nothing, so neither listener is ever called.
 */
public class MaterialShowcaseSequence {
    public MaterialShowcaseSequence(Activity activity) {
    }

    public void setConfig(ShowcaseConfig config) {
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        return this;
    }

    public void start() {
    }

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }
}
