/*
 * Pairs a socket wrapper with the one listener that is handed it on completion.
 */
package app.callback;

public class SocketWrapper {

    public final Listener listener;

    public SocketWrapper(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCompleted(SocketWrapper wrapper);
    }
}
