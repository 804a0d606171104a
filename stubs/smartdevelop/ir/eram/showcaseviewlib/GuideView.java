// Stand-in for the ShowCaseView library's GuideView (a tooltip pointing at a view): it shows nothing.
package smartdevelop.ir.eram.showcaseviewlib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

/**
 * isShowing stays false after show(), and every builder setting is dropped.
 */
public class GuideView {

    public boolean isShowing() {
        return false;
    }

    public void show() {
    }

    public void dismiss() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTargetView(View view) {
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            return this;
        }

        public Builder setContentText(String contentText) {
            return this;
        }

        public Builder setContentTypeFace(Typeface typeface) {
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public GuideView build() {
            return new GuideView();
        }
    }
}
