// Stand-in for the async library's CompletedCallback, which can't be had here.
package io.galmefen.async.callback;

public interface CompletedCallback {
    void onCompleted(Exception ex);
}
