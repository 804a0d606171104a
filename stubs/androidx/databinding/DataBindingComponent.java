package androidx.databinding;

/**
 * Stands in for the interface the data-binding build step generates into the app (the runtime AAR only
 * references it). Empty: the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
