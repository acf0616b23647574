// Stand-in for google-webrtc's RTCStats (not served here): one stats entry's members.
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final Map<String, Object> members;

    RTCStats(Map<String, Object> members) {
        this.members = members;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
