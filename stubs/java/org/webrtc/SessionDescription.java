// Stand-in for google-webrtc's SessionDescription (not served here): SDP text and its type. The
// order of Type is the library's (the app sends the ordinal to the other side).
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
