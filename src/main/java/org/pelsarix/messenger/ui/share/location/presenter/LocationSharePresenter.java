/*
 * Sets the given TitleView's title to the share_location string as soon as it is constructed, and
 * keeps that view.
 */
package org.pelsarix.messenger.ui.share.location.presenter;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.contract.title.view.TitleView;

public final class LocationSharePresenter {

    private TitleView view;

    public LocationSharePresenter(TitleView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        view.setTitle(R.string.share_location);
    }
}
