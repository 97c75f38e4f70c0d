/*
 * Lists, in a RecyclerView, the doctors invited to a video consultation. Each row shows an avatar,
 * a name, and either a refused marker or an optional loading spinner. The constructor copies the
 * given doctors, minus the current user matched by IM id, into the adapter's own list, which does
 * not change afterwards. Each bind reads one doctor plus the shared loading flag, and
 * setmLoadingShow changes that flag for every row at once.
 */
package com.ixmetra.ncf.consultation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会诊中，邀请的医生头像列表
 */
public class TeamAvChatCallDoctorAdapter extends RecyclerView.Adapter<TeamAvChatCallDoctorAdapter.TeamAvchatCallingDoctorViewholder> {

    private Context mContext;
    private List<ConsultationDoctor> mDoctors;
    //loading的显示
    private boolean mLoadingShow;


    /**
     * The list is copied without the doctor whose IM id matches the current user's, so three
     * doctors including oneself give two rows. Adding to or removing from the caller's list
     * afterwards does not change the rows.
     */
    public TeamAvChatCallDoctorAdapter(Context context, List<ConsultationDoctor> list, boolean loadingShow) {
        mContext = context;
        mDoctors = new ArrayList<>();
        //邀请头像列表中不包含自己
        for (ConsultationDoctor doctor: list) {
            if (!PreferencesWrapper.getImIdMine().equals(doctor.getImId())) {
                mDoctors.add(doctor);
            }
        }
        mLoadingShow = loadingShow;
    }

    @Override
    public TeamAvchatCallingDoctorViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_team_avchat_call_doctor,parent,false);
        return new TeamAvchatCallingDoctorViewholder(view);
    }

    @Override
    public void onBindViewHolder(TeamAvchatCallingDoctorViewholder viewholder, int position) {
        ConsultationDoctor doctor = mDoctors.get(position);
        GlideManage.showImageWithoutHolder(mContext, viewholder.civHead, doctor.getAvatar());
        // When there is only one row, the name may run up to ten ems.
        if (getItemCount() == 1) {
            viewholder.tvName.setMaxEms(10);
        }
        viewholder.tvName.setText(doctor.getName());
        // A refused doctor always shows the red prompt and never the spinner, whatever
        // mLoadingShow says; in every other state the spinner shows only while the flag is set.
        if (doctor.getState() == ConsultationDoctor.STATE.STATE_REFUSE) {
            //拒绝
            viewholder.tvRedPrompt.setVisibility(View.VISIBLE);
            viewholder.tvRedPrompt.setText("(已拒绝)");
            viewholder.ivLoading.setVisibility(View.GONE);
        } else {
            viewholder.tvRedPrompt.setVisibility(View.GONE);
            if (mLoadingShow) {
                viewholder.ivLoading.setVisibility(View.VISIBLE);
            } else {
                viewholder.ivLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDoctors == null ? 0 : mDoctors.size();
    }

    /**
     * Changing the flag rebinds every row, so all the spinners switch together.
     */
    public void setmLoadingShow(boolean loadingShow) {
        mLoadingShow = loadingShow;
        notifyDataSetChanged();
    }

    public class TeamAvchatCallingDoctorViewholder extends RecyclerView.ViewHolder{

        CircleImageView civHead;
        TextView tvName;
        TextView tvRedPrompt;
        ImageView ivLoading;

        public TeamAvchatCallingDoctorViewholder(View itemView) {
            super(itemView);
            civHead = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvRedPrompt = (TextView) itemView.findViewById(R.id.tv_red_prompt);
            ivLoading = (ImageView) itemView.findViewById(R.id.iv_loading);
        }
    }

}
