// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.callback.LoadCallback, not the real library: told when an image has loaded into the crop view.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
