package app.callback;

import io.galmefen.async.callback.CompletedCallback;

public final class ErrorForwardingCallback implements CompletedCallback {

    public final SocketWrapper logger;

    public ErrorForwardingCallback(SocketWrapper logger) {
        this.logger = logger;
    }

    // The completion error is ignored; the wrapper's listener is always notified.
    @Override
    public final void onCompleted(Exception e) {
        SocketWrapper error = this.logger;
        // The wrapper is passed to its own listener, so the listener can tell which wrapper
        // completed.
        error.listener.onCompleted(error);
    }
}
