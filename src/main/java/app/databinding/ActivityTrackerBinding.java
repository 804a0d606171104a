/*
 * Holds direct references to the five views of an activity-tracker screen: start and end buttons
 * plus text views for step count, total distance and average pace. A subclass finds the views and
 * passes them to the constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityTrackerBinding extends ViewDataBinding {
  public final TextView averagePaceText;

  public final Button endButton;

  public final TextView stepCountText;

  public final Button startButton;

  public final TextView totalDistanceText;

  protected ActivityTrackerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averagePaceText, Button endButton, TextView stepCountText, Button startButton,
      TextView totalDistanceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averagePaceText = averagePaceText;
    this.endButton = endButton;
    this.stepCountText = stepCountText;
    this.startButton = startButton;
    this.totalDistanceText = totalDistanceText;
  }
}
