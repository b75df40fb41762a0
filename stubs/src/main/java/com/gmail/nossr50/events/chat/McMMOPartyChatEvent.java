// Stand-in for mcMMO's party chat event: who wrote what in which party.
package com.gmail.nossr50.events.chat;

public class McMMOPartyChatEvent {

    private final String sender;
    private final String party;
    private final String message;

    public McMMOPartyChatEvent(String sender, String party, String message) {
        this.sender = sender;
        this.party = party;
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public String getParty() {
        return party;
    }

    public String getMessage() {
        return message;
    }
}
