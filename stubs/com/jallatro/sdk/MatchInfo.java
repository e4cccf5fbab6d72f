package com.jallatro.sdk;

/** Stand-in for the publisher SDK's special-match record (none offline): whether it is over. */
public final class MatchInfo {
    boolean finished;

    public boolean isFinished() {
        return finished;
    }
}
