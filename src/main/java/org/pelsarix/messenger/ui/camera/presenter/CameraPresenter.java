/*
 * Starts the camera screen: the presenter keeps the non-null OptionsView it was built with, and
 * start() only asks that view to showOptions(), where the camera setup runs.
 */
package org.pelsarix.messenger.ui.camera.presenter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.ui.contract.options.view.OptionsView;

public final class CameraPresenter {

    private final OptionsView view;

    public CameraPresenter(@NotNull OptionsView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        this.view = view;
    }

    public final void start() {
        view.showOptions();
    }
}
