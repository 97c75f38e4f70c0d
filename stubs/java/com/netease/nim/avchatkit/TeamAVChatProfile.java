// Stand-in for the NetEase call kit's team call profile, not the real service: keeps the "in a team call" flag.
package com.netease.nim.avchatkit;

public class TeamAVChatProfile {
    private static final TeamAVChatProfile INSTANCE = new TeamAVChatProfile();
    private boolean teamAVChatting;

    public static TeamAVChatProfile sharedInstance() {
        return INSTANCE;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
        this.teamAVChatting = teamAVChatting;
    }

    public boolean isTeamAVChatting() {
        return teamAVChatting;
    }
}
