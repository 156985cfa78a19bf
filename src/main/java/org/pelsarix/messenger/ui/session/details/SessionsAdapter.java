/*
 * Recycler adapter for the active-sessions list, holding one flat list where rows without a device
 * name act as headers and the rest are sessions. getItemViewType picks the header or details
 * layout, and bind fills a row by reading the list at the holder's current position, labelling
 * header rows by position: 0 shows the current-session title and 2 the terminate-all action. Taps
 * go to the listener set by the fragment, which also edits the list in place through getSessions.
 * The listener is read at tap time, so setting it after holders exist still takes effect.
 */
package org.pelsarix.messenger.ui.session.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import uz.pager.network.core.media.ActiveSession;

public final class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.SessionViewHolder> {
    /**
     * Null until setClickListener runs; both click handlers skip the call while it is null.
     */
    private SessionClickListener clickListener;
    /**
     * Backing list exposed by getSessions; callers that change it directly must notify the adapter
     * themselves.
     */
    private ArrayList<ActiveSession> sessions = new ArrayList();

    public interface SessionClickListener {
        void onTerminateAllClicked();

        void onSessionClicked(ActiveSession session);
    }

    public final class SessionViewHolder extends RecyclerView.ViewHolder {
        private TextView actionView;
        private TextView dateView;
        private TextView detailsView;
        private TextView statusView;
        private TextView titleView;

        /**
         * One holder type serves both layouts, so each lookup can return null when the row's
         * layout lacks that view; every later use checks for null.
         */
        public SessionViewHolder(View itemView) {
            super(itemView);

            actionView = itemView.findViewById(SessionHeaderUi.Companion.getHeaderId());
            titleView = itemView.findViewById(SessionDetailsUi.Companion.getNameId());
            dateView = itemView.findViewById(SessionDetailsUi.Companion.getLastActiveId());
            detailsView = itemView.findViewById(SessionDetailsUi.Companion.getIpId());
            statusView = itemView.findViewById(SessionDetailsUi.Companion.getOsId());
            AppCompatImageView iconView = itemView.findViewById(SessionDetailsUi.Companion.getIconId());

            if (actionView != null) {
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (clickListener != null) {
                            clickListener.onTerminateAllClicked();
                        }
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Positions up to 2 hold the current session and the section headers
                    if (getAdapterPosition() > 2 && clickListener != null) {
                        SessionClickListener sessionClickListener = clickListener;
                        // Example: with rows header, current session, header, other session, only
                        // a tap on index 3 hands the listener the session stored at that index.
                        Object obj = SessionsAdapter.this.getSessions().get(getAdapterPosition());
                        Intrinsics.checkExpressionValueIsNotNull(obj, "list.get(adapterPosition)");
                        sessionClickListener.onSessionClicked((ActiveSession) obj);
                    }
                }
            });
        }

        /**
         * Reads the row again from the list for every field instead of keeping it; a row with a
         * device name is shown as a session, otherwise the position selects the header text.
         */
        public final void bind() {
            if (SessionsAdapter.this.getSessions().get(getAdapterPosition()).deviceName != null) {
                if (titleView != null) {
                    titleView.setText(SessionsAdapter.this.getSessions().get(getAdapterPosition()).deviceName);
                }

                long lastConnectedDate = SessionsAdapter.this.getSessions().get(getAdapterPosition()).lastConnectedAt;
                // A lastConnectedAt read as epoch milliseconds renders as hour:minute, three
                // spaces, then day/month/year in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm   dd/MM/yyyy");
                Date netDate = new Date(lastConnectedDate);

                if (dateView != null) {
                    dateView.setText(simpleDateFormat.format(netDate));
                }

                // Location is city plus a comma and space, then country: city Oslo and country
                // Norway give "Oslo, Norway"; an empty city gives just "Norway"; an empty country
                // leaves "Oslo, " with the trailing separator.
                String location = "";
                if (SessionsAdapter.this.getSessions().get(getAdapterPosition()).city.length() > 0) {
                    location = (("") + SessionsAdapter.this.getSessions().get(getAdapterPosition()).city) + ", ";
                }

                if (SessionsAdapter.this.getSessions().get(getAdapterPosition()).country.length() > 0) {
                    location += SessionsAdapter.this.getSessions().get(getAdapterPosition()).country;
                }
                if (detailsView != null) {
                    detailsView.setText((SessionsAdapter.this.getSessions().get(getAdapterPosition()).remoteAddress + "  -  ") + location);
                }
                if (statusView != null) {
                    statusView.setText(SessionsAdapter.this.getSessions().get(getAdapterPosition()).deviceOSVersion);
                }
            } else if (getAdapterPosition() == 0) {
                if (actionView != null) {
                    actionView.setClickable(false);
                }

                if (actionView != null) {
                    View itemView = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    actionView.setText(ViewUtilsKt.getLocalizedString(itemView.getContext(), R.string.current_session));
                }

                if (actionView != null) {
                    View itemView = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    p.a(actionView, ViewUtilsKt.getAppTheme(itemView.getContext()).getPrimaryColor());
                }
            } else if (getAdapterPosition() == 2) {
                if (actionView != null) {
                    actionView.setClickable(true);
                }
                if (actionView != null) {
                    View itemView = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    actionView.setText(ViewUtilsKt.getLocalizedString(itemView.getContext(), R.string.terminate_all_other_sessions));
                }
                if (actionView != null) {
                    ViewUtilsKt.setRippleEffect(actionView);
                }
                if (actionView != null) {
                    r.c(actionView, -65536);
                }
            } else if (actionView != null) {
                actionView.setVisibility(View.GONE);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; only
     * headerType is compared, so any other value builds a details row.
     */
    private static int headerType = 1;
    private static int sessionType = 2;

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        if (viewType == headerType) {
            SessionHeaderUi headerUi = new SessionHeaderUi();

            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            return new SessionViewHolder(headerUi.createView(i_2.a.a(i_2.e, context, parent, false, 4, null)));
        }

        SessionDetailsUi sessionDetailsUi = new SessionDetailsUi();

        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        return new SessionViewHolder(sessionDetailsUi.createView(i_2.a.a(i_2.e, context, parent, false, 4, null)));
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        holder.bind();
    }

    /**
     * Appends without notifying, which suits filling a new adapter before it is attached, as
     * showSessions does.
     */
    public final void addSession(ActiveSession session) {
        Intrinsics.checkParameterIsNotNull(session, "session");
        sessions.add(session);
    }

    public final ArrayList<ActiveSession> getSessions() {
        return sessions;
    }

    public final SessionClickListener getClickListener() {
        return clickListener;
    }

    public final void setClickListener(SessionClickListener onItemClickListener) {
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        this.clickListener = onItemClickListener;
    }

    // Rows without a device name are section headers
    @Override
    public int getItemViewType(int position) {
        if (sessions.get(position).deviceName == null) {
            return headerType;
        }
        return sessionType;
    }
}
