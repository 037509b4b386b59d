/*
 * Lists recent records in a vertical RecyclerView. Records may arrive through setRecords before
 * the views exist; they are kept in the records field and pushed into the adapter once initViews
 * has created it.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.teldatra.alias2.R;
import com.teldatra.alias2.adapter.RecentRecordAdapter;
import com.teldatra.alias2.base.BaseFragment;
import com.teldatra.api.bean.RecentlyRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class RecentlyRecordFragment extends BaseFragment {

    @BindView(R.id.recently_record_rv)
    RecyclerView mRecentlyRecordRv;
    public List<RecentlyRecordEntity> records;

    private RecentRecordAdapter adapter;

    public static RecentlyRecordFragment newInstance() {
        RecentlyRecordFragment fragment = new RecentlyRecordFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recently_record;
    }

    @Override
    protected void initViews(View self) {
        super.initViews(self);
        mRecentlyRecordRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<RecentlyRecordEntity> list = new ArrayList<>();
        // The adapter starts on an empty list so the RecyclerView has data before any records are
        // set.
        adapter = new RecentRecordAdapter(list);
        adapter.setNewData(list);
        mRecentlyRecordRv.setAdapter(adapter);
        // Replays records set before the views existed; if none were set, records is null and that
        // null is what the adapter receives.
        setRecords(records);
    }

    public void setRecords(List<RecentlyRecordEntity> records) {
        this.records = records;
        // Before initViews the adapter is null, so only the field is updated.
        if(adapter!=null) adapter.setNewData(records);;
    }
}
