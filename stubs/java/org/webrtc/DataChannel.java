// Stand-in for google-webrtc's DataChannel (not served here): one end of an in-process channel. What
// this end sends reaches the observer of `remote`, the far end, and the reverse; tests play the
// other peer through `remote`. Both ends open when their PeerConnection connects.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    public final DataChannel remote;
    private volatile Observer observer;
    private volatile State state = State.CONNECTING;
    volatile long bytesSent;

    DataChannel() {
        remote = new DataChannel(this);
    }

    private DataChannel(DataChannel remote) {
        this.remote = remote;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return state;
    }

    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
        copy.put(buffer.data.duplicate()).flip();
        bytesSent += copy.remaining();
        Observer far = remote.observer;
        if (far != null) {
            far.onMessage(new Buffer(copy, buffer.binary));
        }
        return true;
    }

    public void dispose() {
        observer = null;
        setState(State.CLOSED);
    }

    // Sets both ends to the state and tells their observers.
    void setState(State newState) {
        for (DataChannel end : new DataChannel[] {this, remote}) {
            if (end.state != newState && end.state != State.CLOSED) {
                end.state = newState;
                Observer o = end.observer;
                if (o != null) {
                    o.onStateChange();
                }
            }
        }
    }
}
