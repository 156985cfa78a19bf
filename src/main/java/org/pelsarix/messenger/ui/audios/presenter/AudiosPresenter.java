/*
 * Starts the selection screen: on construction it sets the view's title to the select-audios
 * string, then asks the view to check permission and load.
 */
package org.pelsarix.messenger.ui.audios.presenter;

import kotlin.jvm.internal.Intrinsics;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.audios.view.SelectAudiosView;

public final class AudiosPresenter {
    public AudiosPresenter(SelectAudiosView view) {
        Intrinsics.checkParameterIsNotNull(view,"view");

        view.setTitle(R.string.select_audios);
        view.checkPermissionAndLoad();
    }
}
