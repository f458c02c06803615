package com.calriren.youtube.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calriren.youtube.fragments.ChannelFragment;
import com.calriren.youtube.fragments.PlayListFragment;

/**
 * Supplies the ViewPager's pages, a ChannelFragment at position 0 and a PlayListFragment at
 * position 1, with the page count fixed by the constructor.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built each time the pager asks for one. Only positions 0 and 1 have a
        // fragment, so the count passed in should be at most 2; MainActivity passes its 2 tabs.
        switch (position) {
            case 0:
                ChannelFragment channelFragment = new ChannelFragment();
                return channelFragment;
            case 1:
                PlayListFragment playListFragment = new PlayListFragment();
                return playListFragment;
            default:
                return null;
        }
    }
    @Override
    public int getCount() {   return mNumOfTabs;   }   
}
