/*
 * Feeds a ViewPager2 from a plain list of fragments: the page count is the list size, and each
 * page returns the fragment already stored at that position rather than building a new one.
 */
package com.uc.platform.home.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab fragment adapter
 */
public final class HomeFragmentAdapter extends FragmentStateAdapter {
    public List<? extends Fragment> fragments = new ArrayList();

    public HomeFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
