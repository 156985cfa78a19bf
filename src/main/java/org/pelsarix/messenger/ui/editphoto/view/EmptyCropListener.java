/*
 * Load callback that ignores success and error, so image loads trigger no follow-up.
 */
package org.pelsarix.messenger.ui.editphoto.view;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public final class EmptyCropListener implements LoadCallback {
  EmptyCropListener() {
  }

  @Override
  public void onSuccess() {
  }

  @Override
  public void onError(Throwable e) {
  }
}
