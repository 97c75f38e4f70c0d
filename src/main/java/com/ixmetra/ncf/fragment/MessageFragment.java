/*
 * Message tab that only inflates fragment_message without attaching it to the container, and binds
 * no data or listeners.
 */
package com.ixmetra.ncf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetra.ncf.R;

/**
 * @desc 消息
 */
public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }
}
