/*
 * Binds a list of ConsultationDoctor objects to item_consultation_doctor rows in a RecyclerView,
 * showing each doctor's avatar, name and, when muted, a mute icon. The adapter keeps the caller's
 * list by reference, not a copy. For rows to update, the caller must change that same list and
 * then notify the adapter.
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
import com.ixmetra.ncf.request.GlideManage;

import java.util.List;

public class ConsultationDoctorAdapter extends RecyclerView.Adapter<ConsultationDoctorAdapter.ConsultationDoctorHolder> {

    private final Context mContext;
    private final List<ConsultationDoctor> mDoctors;

    public ConsultationDoctorAdapter(Context context, List<ConsultationDoctor> doctors) {
        mContext = context;
        mDoctors = doctors;
    }

    @Override
    public ConsultationDoctorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_consultation_doctor, parent, false);
        return new ConsultationDoctorHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ConsultationDoctorHolder holder, int position) {
        ConsultationDoctor doctor = mDoctors.get(position);

        GlideManage.showImageWithoutHolder(mContext, holder.civHead, doctor.getAvatar());
        holder.tvName.setText(doctor.getName());

        if (doctor.isMute()) {
            holder.ivMute.setVisibility(View.VISIBLE);
            holder.ivMute.setImageResource(R.drawable.ic_member_mute);
        } else {
            // Hiding the icon is needed because holders are reused: without it, a row that last
            // showed a muted doctor would keep the icon for an unmuted one.
            holder.ivMute.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return mDoctors == null ? 0 : mDoctors.size();
    }

    class ConsultationDoctorHolder extends RecyclerView.ViewHolder {

        ImageView civHead;
        ImageView ivMute;
        TextView tvName;

        public ConsultationDoctorHolder(View itemView) {
            super(itemView);
            civHead = (ImageView) itemView.findViewById(R.id.civ_head);
            ivMute = (ImageView) itemView.findViewById(R.id.iv_mute);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
