/*
 * Shows a horizontal strip of schedule dates above one child fragment per date, and only the
 * selected child is visible. init splits the comma-separated dates argument and builds one
 * LiveScheduleFragment per date, in the same order as mDates. It picks the starting tab by
 * matching the begin-date argument after getLiveIndicateDate has converted it. A tap on a date
 * updates mPositionSel, redraws the strip and calls switchFragments, which hides every added child
 * and shows or adds the chosen one in fl_live. setPlaying and setLiving pass play and live state
 * on to every child.
 */
package com.ixmetra.ncf.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.util.StringUtil;
import com.ixmetra.ncf.widget.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveSchedulesFragment extends BaseFragment {
    @BindView(R.id.rv_indicator)
    RecyclerView mRvIndicator;
    @BindView(R.id.fl_live)
    FrameLayout mFlLive;
    /**
     * Dates shown in the strip; the adapter holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<String> mDates;
    CommonAdapter<String> mAdapter;
    /**
     * Index of the highlighted date, read by convert to mark one item selected and kept equal to
     * the child shown by switchFragments; it is 0 when no date matches.
     */
    private int mPositionSel;
    /**
     * Child fragments, parallel to mDates by index; stays null when the dates argument is null or
     * empty, and then switchFragments, setPlaying and setLiving do nothing.
     */
    private List<Fragment> mFragments;


    private static final String KEY_PARAM_MEETINGID = "PARAM_MEETINGID";
    private static final String KEY_PARAM_CHANNELID = "PARAM_CHANNELID";
    private static final String KEY_PARAM_DATES = "PARAM_DATES";
    private static final String KEY_PARAM_LIVE_SCHEDULE_ID = "PARAM_LIVE_SCHEDULE_ID";
    private static final String KEY_PARAM_LIVE_SCHEDULE_BEGIN_DATE = "PARAM_LIVE_SCHEDULE_BEGIN_DATE";
    
    /**
     * Puts all five values in the arguments Bundle so they survive fragment re-creation; dates is
     * one comma-separated string, and liveScheduleBeginDate may be a full timestamp or already in
     * MM.dd form.
     */
    public static LiveSchedulesFragment newInstance(String meetingid, String channelid, String dates,
                                                    String liveScheduleId, String liveScheduleBeginDate) {
        
        Bundle args = new Bundle();
        args.putString(KEY_PARAM_MEETINGID, meetingid);
        args.putString(KEY_PARAM_CHANNELID, channelid);
        args.putString(KEY_PARAM_DATES, dates);
        args.putString(KEY_PARAM_LIVE_SCHEDULE_ID, liveScheduleId);
        args.putString(KEY_PARAM_LIVE_SCHEDULE_BEGIN_DATE, liveScheduleBeginDate);
        LiveSchedulesFragment fragment = new LiveSchedulesFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void init() {
        mDates = new ArrayList<>();
        mAdapter = new CommonAdapter<String>(mActivity, R.layout.item_live_date, mDates) {
            @Override
            protected void convert(ViewHolder holder, String date, final int position) {
                TextView textView = holder.getView(R.id.tv_date);
                textView.setText(date);
                // Only the item whose index equals mPositionSel is selected, so the whole list
                // must be redrawn whenever the selection moves.
                textView.setSelected(mPositionSel == position);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mPositionSel = position;
                // Rebinds every item so the old highlight clears and the new one is set.
                mAdapter.notifyDataSetChanged();

                switchFragments(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvIndicator.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvIndicator.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.HORIZONTAL,
                (int) getResources().getDimension(R.dimen.line_height), R.color.colorPrimary));
        mRvIndicator.setAdapter(mAdapter);
        
        // Defaults to the first date when nothing matches or the arguments are missing.
        int position = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String meetingId = arguments.getString(KEY_PARAM_MEETINGID);
            String channelId = arguments.getString(KEY_PARAM_CHANNELID);
            String dates = arguments.getString(KEY_PARAM_DATES);
            String liveScheduleId = arguments.getString(KEY_PARAM_LIVE_SCHEDULE_ID);
            String liveScheduleBeginDate = arguments.getString(KEY_PARAM_LIVE_SCHEDULE_BEGIN_DATE);
            // Converted to MM.dd so it can be compared as a string with the date entries; a null
            // or empty value becomes empty and matches nothing.
            liveScheduleBeginDate = getLiveIndicateDate(liveScheduleBeginDate);
            if (!TextUtils.isEmpty(dates)) {
                mDates.clear();
                mDates.addAll(StringUtil.stringToList(dates, ","));

                mFragments = new ArrayList<>();
                int size = mDates.size();
                for (int i = 0; i < size; i++) {
                    String date = mDates.get(i);
                    Fragment fragment = LiveScheduleFragment.newInstance(meetingId, channelId, date, liveScheduleId);
                    mFragments.add(fragment);
                    // Exact string match; if several entries are equal, the last one wins because
                    // the loop keeps overwriting position.
                    if (!TextUtils.isEmpty(liveScheduleBeginDate) && liveScheduleBeginDate.equals(date)) {
                        position = i;
                    }
                }
                mPositionSel = position;
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs even without dates; switchFragments then returns at once because mFragments is
        // null.
        switchFragments(position);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_live_schedules;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into MM.dd, so a value with month 03, day 05 and any
     * time becomes 03.05. Input that already contains a dot is returned as is, null or empty input
     * gives an empty string, and text that fails to parse is returned unchanged after its stack
     * trace is printed.
     */
    public String getLiveIndicateDate(String liveScheduleBeginDate) {
        if (TextUtils.isEmpty(liveScheduleBeginDate)) {
            return "";
        }
        if (liveScheduleBeginDate.contains(".")) {
            return liveScheduleBeginDate;
        }

        SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfOut = new SimpleDateFormat("MM.dd");
        try {
            Date date = sdfIn.parse(liveScheduleBeginDate);
            return sdfOut.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return liveScheduleBeginDate;

    }
    
    /**
     * Expects a position within mFragments. Each child is added to fl_live once and is then only
     * hidden or shown, so it keeps its state. An already added LiveScheduleFragment is refreshed
     * when shown again, while a new one is only added. commit schedules the transaction rather
     * than running it at once.
     */
    private void switchFragments(int position) {
        if (mFragments == null) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();// 得到fragment的事务管理器
        hideFragments(ft);

        Fragment fragment = mFragments.get(position);
        // 先判断是否被add过
        if (fragment.isAdded()) {
            // 隐藏当前的fragment，显示下一个
            ft.show(fragment);
            if (fragment instanceof LiveScheduleFragment) {
                ((LiveScheduleFragment) fragment).refresh();
            }
        } else {
            // 隐藏当前的fragment，add下一个到fl_live中
            ft.add(R.id.fl_live, fragment);
        }

        ft.commit();
    }
    /**
     * Hides every child already attached, including the one about to be shown; the later show in
     * the same transaction makes that one visible again.
     */
    private void hideFragments(FragmentTransaction transaction) {
        
        for (Fragment f : mFragments) {
            if (f.isAdded()) {
                transaction.hide(f);
            }
        }
    }

    /**
     * Forwards to every child, not only the visible one, so hidden children and ones not yet added
     * also receive the state.
     */
    public void setPlaying(String playId,boolean pause) {
        if (mFragments == null) {
            return;
        }
        for (Fragment f : mFragments) {
            if (f instanceof LiveScheduleFragment) {
                LiveScheduleFragment liveScheduleFragment = (LiveScheduleFragment) f;
                liveScheduleFragment.setPlaying(playId,pause);
            }
        }
    }

    /**
     * Like setPlaying, passes livingId to every LiveScheduleFragment child.
     */
    public void setLiving(String livingId) {
        if (mFragments == null) {
            return;
        }
        for (Fragment f : mFragments) {
            if (f instanceof LiveScheduleFragment) {
                LiveScheduleFragment liveScheduleFragment = (LiveScheduleFragment) f;
                liveScheduleFragment.setLiving(livingId);
            }
        }
    }
}
