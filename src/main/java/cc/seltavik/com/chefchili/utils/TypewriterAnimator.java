/*
 * Reveals text in a TextView one character every 100 ms by reposting a single Runnable on a
 * Handler; startTyping resets the state and restarts it.
 */
package cc.seltavik.com.chefchili.utils;

import android.os.Handler;
import android.widget.TextView;

public class TypewriterAnimator {
    TextView textView;
    private String fullText = "";
    private int charIndex;
    private final long charDelay = 100;

    private final Handler handler = new Handler();
    private boolean active = false;

    public TypewriterAnimator(TextView textView) {
        this.textView = textView;
    }

    /**
     * For "abc" the step runs four times, showing "", "a", "ab" and then "abc"; the post-increment
     * makes the last run stop the chain.
     */
    private final Runnable typeStep = new Runnable() {
        @Override
        public void run() {
            textView.setText(fullText.subSequence(0, charIndex++));
            if (charIndex <= fullText.length()) {
                handler.postDelayed(typeStep, charDelay);
            }
        }
    };

    public void startTyping(String text) {
        fullText = text;
        charIndex = 0;
        textView.setText("");
        handler.removeCallbacks(typeStep);
        handler.postDelayed(typeStep, charDelay);
    }
}
