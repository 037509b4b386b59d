/*
 * Feeds a tabbed pager with one ClassifyInfoFragment per page. The page count and tab titles come
 * from titles, and each page's fragment comes from the goods type at the same index. Only
 * setTitles refreshes the pager, so goodsTypes must already hold at least as many entries as
 * titles when it is called.
 */
package com.teldatra.alias2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldatra.alias2.MVP.home.fragment.ClassifyInfoFragment;
import com.teldatra.api.bean.GoodsType;

import java.util.ArrayList;

public class GoodsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds only the fragment most recently built by getItem, not necessarily the one on screen.
     */
    ClassifyInfoFragment currentFragment;
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<GoodsType> goodsTypes = new ArrayList<>();

    public GoodsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This replaces without notifying. Set the titles afterwards so the pager refreshes with both
     * lists in place.
     */
    public void setGoodsTypes(ArrayList<GoodsType> goodsTypeArrayList){
        goodsTypes = goodsTypeArrayList;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        // A null entry falls back to a fragment keyed by the page index; otherwise the fragment is
        // built from that type's id.
        if (goodsTypes.get(position) == null) {
            currentFragment = ClassifyInfoFragment.newInstance(position);
        } else {
            currentFragment = new ClassifyInfoFragment(goodsTypes.get(position).getId());
        }
        return currentFragment;
    }
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //生成页卡标题
        return titles.get(position);
    }
}
