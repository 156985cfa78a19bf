/*
 * Backs the report screen, titled report. sendReport posts a pornography-kind ReportChatRequest
 * carrying the chosen reason and chat id, wrapped in a StreamObjectHolder.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.StreamObjectHolder;
import org.pelsarix.messenger.ui.report.ReportView;

import uz.pager.network.core.api.ReportChatRequest;

public final class ReportPresenter {

    private ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
        this.view.setTitle(R.string.report);
    }


    public void sendReport(String reason, long chatId) {
        // The reason text travels with the request but never changes its kind here.
        ReportChatRequest t = ReportChatRequest.pornography(chatId, reason);
        EventBus.getDefault().post(new StreamObjectHolder(t));
    }


}
