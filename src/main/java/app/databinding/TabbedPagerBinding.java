/*
 * Exposes the views of a tabbed page: a root LinearLayout, header and footer RelativeLayouts, a
 * title, a Material TabLayout and an androidx ViewPager. The protected constructor forwards the
 * component, root and local field count to ViewDataBinding and stores each view. Nothing here
 * links the TabLayout to the ViewPager.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final RelativeLayout headerLayout;

  public final RelativeLayout footerLayout;

  public final TabLayout tabLayout;

  public final TextView titleText;

  public final ViewPager viewPager;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout headerLayout, RelativeLayout footerLayout,
      TabLayout tabLayout, TextView titleText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }
}
