/*
 * Supplies the fragments of a tabbed pager: a ChannelFragment at position 0, a PlayListFragment at
 * position 1, and at position 2 a ChannelFragment whose LIVE argument makes it list live
 * broadcasts. getItem builds a new fragment on every call, and FragmentStatePagerAdapter calls it
 * whenever it needs a page. The page count is whatever tab count the constructor received, not the
 * number of cases in getItem.
 */
package com.velvobex.youtube.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velvobex.youtube.fragments.ChannelFragment;
import com.velvobex.youtube.fragments.PlayListFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                ChannelFragment channelFragment = new ChannelFragment();
                return channelFragment;
            case 1:
                PlayListFragment playListFragment = new PlayListFragment();
                return playListFragment;
            case 2:
                // The same fragment as page 0, told by its arguments to list live broadcasts.
                ChannelFragment liveFragment = new ChannelFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean(ChannelFragment.LIVE, true);
                liveFragment.setArguments(arguments);
                return liveFragment;
            // Only positions 0 to 2 have pages, so mNumOfTabs above 3 yields null fragments.
            default:
                return null;
        }
    }
    /**
     * The constructor's value is returned unchanged, so a tab count of 2 shows only the channel
     * and playlist pages.
     */
    @Override
    public int getCount() {   return mNumOfTabs;   }   
}
