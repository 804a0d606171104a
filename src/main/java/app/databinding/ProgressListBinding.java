/*
 * Binds a RecyclerView with a progress bar, a message text and their RelativeLayout container. A
 * subclass supplies all four views through the protected constructor after ViewDataBinding is set
 * up with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

	public final ProgressBar progressBar;
	public final RelativeLayout container;
	public final TextView messageText;
	public final RecyclerView list;

	
	protected ProgressListBinding(Object bindingComponent, View root, int localFieldCount,
			ProgressBar progressBar, RelativeLayout container, TextView messageText, RecyclerView list) {
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
		this.container = container;
		this.messageText = messageText;
		this.list = list;
	}

}
