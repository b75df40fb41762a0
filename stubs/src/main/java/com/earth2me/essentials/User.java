// Stand-in for Essentials' User (no registry serves Essentials here): a player's social spy state.
package com.earth2me.essentials;

public class User {

    private boolean socialSpy;

    public boolean isSocialSpyEnabled() {
        return socialSpy;
    }

    public void setSocialSpyEnabled(boolean socialSpy) {
        this.socialSpy = socialSpy;
    }
}
