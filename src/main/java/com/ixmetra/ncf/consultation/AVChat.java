/*
 * Launches the consultation screen through a fluent builder. Each setter stores one value in a
 * shared Bundle under a fixed key ("roomid", "MAIN_SURFACE_ON" or "DOCTORS") and returns the
 * builder. startChating then copies that Bundle into the Intent, points the Intent at the target
 * class and starts it from the stored Context.
 */
package com.ixmetra.ncf.consultation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class AVChat {

    public static AVChatBuilder builder(Context context) {

        return new AVChatBuilder(context);
    }

    public static class AVChatBuilder {
        private Bundle mBundle;
        private Context mCtx;
        private Intent mIntent;

        public AVChatBuilder(Context context) {
            mCtx = context;
            mBundle = new Bundle();
            mIntent = new Intent();
        }
        public void startChating() {

            startChating(ConsultationActivity.class);
        }

        /**
         * Extras are copied into the Intent only here, so every setter must run before this call;
         * with no setters the activity starts with an empty Bundle of extras.
         */
        public void startChating(Class<?> clazz) {
            mIntent.putExtras(mBundle);
            mIntent.setClass(mCtx, clazz);
            mCtx.startActivity(mIntent);
        }

        public AVChatBuilder setRoomId(String roomId) {
            mBundle.putString("roomid", roomId);
            return this;
        }

        public AVChatBuilder setMainSurfaceOn(boolean isMainSurface) {
            mBundle.putBoolean("MAIN_SURFACE_ON", isMainSurface);
            return this;
        }

        public AVChatBuilder setDoctors(ArrayList<ConsultationDoctor> doctors) {
            mBundle.putParcelableArrayList("DOCTORS", doctors);
            return this;
        }
    }
}
