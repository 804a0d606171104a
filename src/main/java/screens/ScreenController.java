package screens;

/**
 * A screen that can reload what it shows.
 */
public interface ScreenController {
    void refresh();
}
