/*
 * Sends a user's call rating. It builds a rate request for the call it was given, posts it on the
 * default EventBus, then tells the view to thank the user.
 */
package org.pelsarix.messenger.ui.call.presenter;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.call.screen.rating.RatingView;

import uz.pager.network.core.call.CallRequest;
import uz.pager.network.core.call.InputCall;

public final class RatingPresenter {

    private RatingView view;
    private InputCall inputCall;

    public RatingPresenter(RatingView ratingView, InputCall inputCall) {
        Intrinsics.checkParameterIsNotNull(ratingView, "view");
        Intrinsics.checkParameterIsNotNull(inputCall, "inputCall");
        view = ratingView;
        this.inputCall = inputCall;
    }

    /**
     * Posts the request and calls showThankYou straight away, without waiting for any reply, so
     * the view closes whatever the outcome; the score and comment go into CallRequest.rate
     * unchanged.
     */
    public final void submitRating(int i, String string) {
        Intrinsics.checkParameterIsNotNull(string, "comment");
        CallRequest callRequest = CallRequest.rate(inputCall, i, string);
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(callRequest, "r");
        eventBus.post(new GroupPhotoUploadEvent(callRequest, false, 2, null));
        view.showThankYou();
    }
}
