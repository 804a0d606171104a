// Stand-in for MaterialShowcaseView's MaterialShowcaseView: a plain FrameLayout that accepts the hint settings.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Builder setters are ignored, so build() returns an empty FrameLayout with no target, text or
 * shape.
 */
public class MaterialShowcaseView extends FrameLayout {
    public MaterialShowcaseView(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public Builder setContentText(CharSequence text) {
            return this;
        }

        public Builder setContentTextColor(int color) {
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            return this;
        }

        public Builder setDismissTextColor(int color) {
            return this;
        }

        public Builder setDismissStyle(Typeface style) {
            return this;
        }

        public Builder setTargetTouchable(boolean touchable) {
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            return this;
        }

        public Builder withRectangleShape() {
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
