package app.chart.events;

import lecho.lib.hellocharts.model.Viewport;

/**
 * Default empty implementation of ViewportListener.
 */
public class ViewportChangeAdapter implements ViewportListener {

    /**
     * Ignores every viewport change; subclass and override this to react.
     */
    @Override
    public void onViewportChanged(Viewport newViewport) {
        //do nothing
    }
}
