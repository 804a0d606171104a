/*
 * Inflates the second promo card layout and returns it unattached, leaving the fragment manager to
 * place it in the container.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ma.cc.indian.R;

/**
 * Promo card shown in the rotation of BaseNavActivity.showChefchiliPromo.
 */
public class Promo2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself, and
        // attaching it here as well would add it twice.
        return inflater.inflate(R.layout.chefchili_promo2_fragment, container, false);
    }
}
