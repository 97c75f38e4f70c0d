// Stand-in for the NetEase call kit's team call profile, not the real service: the "in a team call" flag is not kept.
package com.netease.nim.avchatkit;

public class TeamAVChatProfile {
    private static final TeamAVChatProfile INSTANCE = new TeamAVChatProfile();

    public static TeamAVChatProfile sharedInstance() {
        return INSTANCE;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
    }
}
