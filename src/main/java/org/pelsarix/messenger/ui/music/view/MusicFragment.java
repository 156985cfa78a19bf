/*
 * Shows the audio messages of one chat, or of every chat, in a list above a player panel with
 * play, previous, next, close and a seek bar. The setup method a(View, Bundle) reads the
 * arguments, builds the presenter and the list adapter, asks the database for audio messages and
 * mirrors the music player's current track. It then wires every control and finally registers the
 * presenter with the default EventBus, and W1 unregisters it. The presenter calls back through the
 * MusicPlayerView methods at the bottom, while previous and next walk the adapter's sorted items
 * as a playlist.
 */
package org.pelsarix.messenger.ui.music.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.parsers.DatabaseKt;
import app.chat.model.Message2;
import org.pelsarix.messenger.network.model.MessageList;
import app.image.DateFormatter;
import app.image.ExtensionsKt;
import app.image.FileIcons;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.MusicPlayer;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.music.presenter.MusicPresenter;

public final class MusicFragment extends BaseFragment implements MusicPlayerView{
    public static final Companion Companion = new Companion(null);
    /**
     * Read from the isAllMsic argument; it decides whether the database request and showTrack
     * filter by chatId.
     */
    private boolean isAllMusic;

    /**
     * Stays 1 when the fragment has no arguments or no id key.
     */
    private long chatId = 1L;
    /**
     * The public view fields start null and are filled only through their setters. Every read here
     * checks for null and throws an uninitialized-property exception naming the field, so they
     * must be set before a(View, Bundle) runs.
     */
    public TextView tvMusicName;

    public final void setTvMusicName(TextView value) {Intrinsics.checkParameterIsNotNull(value, "<set-?>");this.tvMusicName = value;
    }


    public TextView tvMusicInfo;

    public final void setTvMusicInfo(TextView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");this.tvMusicInfo = value;
    }

    public TextView tvCurrentPosition;

    public final void setTvCurrentPosition(TextView value) {Intrinsics.checkParameterIsNotNull(value, "<set-?>");this.tvCurrentPosition = value;
    }


    public TextView tvDuration;

    public final void setTvDuration(TextView value) {Intrinsics.checkParameterIsNotNull(value, "<set-?>");this.tvDuration = value;
    }

    public TextView tvNoMusic;

    public final void setTvNoMusic(TextView value) {Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.tvNoMusic = value;
    }

    public AppCompatImageView ivPrev;

    public final void setIvPrev(AppCompatImageView value) {Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ivPrev = value;
    }

    public AppCompatImageView ivPlay;

    /**
     * Used by the play listener to reach ivPlay with the same null check as the other fields.
     */
    public final AppCompatImageView getPlayButton() {
        AppCompatImageView button = this.ivPlay;
        if(button == null) Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        return button;
    }

    public final void setIvPlay(AppCompatImageView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ivPlay = value;
    }
    public AppCompatImageView ivClose;

    public final void setIvClose(AppCompatImageView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ivClose = value;
    }

    public final void setUnusedButton1(final AppCompatImageView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    }

    public final void setUnusedButton2(final AppCompatImageView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    }

    public AppCompatImageView ivNext;

    public final void setIvNext(AppCompatImageView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ivNext = value;
    }

    public AppCompatImageView ivBack;

    public final void setIvBack(AppCompatImageView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ivBack = value;
    }



    @Override
    public View createView(Context ctx){
        Intrinsics.checkParameterIsNotNull(ctx, "context");
        return new PlayerUi().createView(i_2.a.a(i_2.e, ctx, this, false, 4, null));
    }


    /**
     * Filled from message progress values by updateProgress; when the user releases the thumb, its
     * progress goes to MusicPlayer.seekTo unchanged.
     */
    public SeekBar seekBar;

    public final void setSeekBar(SeekBar value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.seekBar = value;
    }



    public RecyclerView recyclerView;

    public final void setRecyclerView(RecyclerView value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.recyclerView = value;
    }

    /**
     * The list adapter; its sorted items also serve as the playlist for the previous and next
     * buttons.
     */
    public MusicListAdapter musicController;

    public final MusicListAdapter getMusicController() {
        MusicListAdapter adapter = this.musicController;
        if(adapter == null)  Intrinsics.throwUninitializedPropertyAccessException("musicController");
        return adapter;
    }

    /**
     * Created and registered in a(View, Bundle) and unregistered in W1; calling W1 before setup
     * throws because this is still null.
     */
    public MusicPresenter presenter;

    @Override
    public void I1(){
        this.I(BaseFragment.Companion.enterAnimation());
        this.J(BaseFragment.Companion.exitAnimation());
        super.I1();
    }


    @Override
    public void a(View view,Bundle bundle){
        super.a(view,bundle);
        // A click on the root view calls H1, the same as ivBack.
        if(view != null) view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                MusicFragment.this.H1();
            }
        });

        Bundle args = this.M1();
        this.chatId = args != null ? args.getLong("id", 1L) : 1L;
        args = this.M1();
        // The key isAllMsic must match the one written by Companion.newInstance; a missing bundle
        // means single-chat mode.
        this.isAllMusic = args != null?args.getBoolean("isAllMsic",false):false;
        this.presenter = new MusicPresenter(this);
        RecyclerView list = this.recyclerView;
        if(list ==null) Intrinsics.throwUninitializedPropertyAccessException("rv");
        list.setLayoutManager(new LinearLayoutManager(this.N1()));
        MusicListAdapter adapter = new MusicListAdapter(this);
        this.musicController = adapter;
        RecyclerView list2 = this.recyclerView;
        if(list2 ==null) Intrinsics.throwUninitializedPropertyAccessException("rv");
        list2.setAdapter(adapter);
        // Nothing is read back from these requests here. The adapter's items change only through
        // updateMessage, which showTrack, setAdapter and the list's own clicks call.
        if(this.isAllMusic) DatabaseKt.requestAllMessagesByType(ExtensionsKt.database(this.N1()),Message2.COMPANION.typeAudio());
        else DatabaseKt.requestMessagesByType(ExtensionsKt.database(this.N1()),this.chatId,Message2.COMPANION.typeAudio());
        // A track already loaded in the player is put into the list. Unless it is idle or
        // downloading, it is also shown in the panel with its progress.
        Message2 message = ExtensionsKt.musicPlayer(this.N1()).getCurrentTrack();
        if(message != null){
              MusicPresenter currentPresenter = this.presenter;
              if(currentPresenter ==null) Intrinsics.throwUninitializedPropertyAccessException("presenter");
              currentPresenter.refreshMessage(message);
              currentPresenter = this.presenter;
              if(currentPresenter ==null) Intrinsics.throwUninitializedPropertyAccessException("presenter");
              currentPresenter.updateProgress(message);
        }

        Boolean isPlaying = ExtensionsKt.musicPlayer(this.N1()).isPlaying();
        // A null playing state leaves the play icon unchanged.
        if (isPlaying != null) {
              boolean playing = isPlaying.booleanValue();
              AppCompatImageView playIcon = this.ivPlay;
              if(playIcon == null) Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
              r.a(playIcon,playing ? R.drawable.ic_pause : R.drawable.ic_play);
        }
        ImageView bla = this.ivPlay;
        if(bla == null) Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        // The icon is re-read from the player after playPause rather than flipped, so it follows
        // the player's actual state; a null state leaves it unchanged.
        bla.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                ExtensionsKt.musicPlayer(MusicFragment.this.N1()).playPause();
                Boolean ok = ExtensionsKt.musicPlayer(MusicFragment.this.N1()).isPlaying();
                if (ok != null) {
                    boolean user = ok.booleanValue();
                    AppCompatImageView playButton = MusicFragment.this.getPlayButton();
                    r.a(playButton,user ? R.drawable.ic_pause : R.drawable.ic_play);
                }
            }
        });
        ImageView backButton = this.ivBack;
        if(backButton == null) Intrinsics.throwUninitializedPropertyAccessException("ivBack");
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View v){
                MusicFragment.this.H1();
            }
        });
        ImageView prevButton = this.ivPrev;
        if(prevButton == null) Intrinsics.throwUninitializedPropertyAccessException("ivPrev");
        prevButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View v){
                  // Nothing happens with an empty list or with no current track.
                  if (!MusicFragment.this.getMusicController().getItems().isEmpty() && ExtensionsKt.musicPlayer(MusicFragment.this.N1()).getCurrentTrack() != null) {
                        int index = MusicFragment.this.getMusicController().getItems().indexOf(ExtensionsKt.musicPlayer(MusicFragment.this.N1()).getCurrentTrack());
                        // Moving back from the first item wraps to the last. A current track not
                        // found in the list gives index -1, which also plays the last item.
                        Object previous = (index > 0) ? MusicFragment.this.getMusicController().getItems().get(index - 1) : MusicFragment.this.getMusicController().getItems().get(MusicFragment.this.getMusicController().getItems().getSize() - 1);
                        Message2 message = (Message2)previous;
                        // File.length is 0 for a missing file, so a track not yet downloaded is
                        // skipped and no download is started.
                        File file = new File(MusicFragment.this.N1().getCacheDir(), message.getFileName());
                        if(file.length() > 0L){
                              MusicFragment.this.addTrackView(message);
                        }
                  }
              }
          });
        ImageView closeButton = this.ivClose;
        if(closeButton == null) Intrinsics.throwUninitializedPropertyAccessException("ivClose");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                // Playback is stopped first, then H1 is called, the same as for ivBack.
                ExtensionsKt.musicPlayer(MusicFragment.this.N1()).stop();
                MusicFragment.this.H1();
            }
        });
        ImageView nextButton = this.ivNext;
        if(nextButton == null) Intrinsics.throwUninitializedPropertyAccessException("ivNext");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                Message2 message = ExtensionsKt.musicPlayer(MusicFragment.this.N1()).getCurrentTrack();
                // Requires a current track and a non-empty list.
                if (message != null && !MusicFragment.this.getMusicController().getItems().isEmpty()) {
                    int index = MusicFragment.this.getMusicController().getItems().indexOf(message);
                    Object next;
                    // The last item wraps to the first, and a current track missing from the list
                    // (index -1) also plays the first. With three items, index 2 or -1 both give
                    // item 0; with one item, index 0 gives item 0 again.
                    if (index < MusicFragment.this.getMusicController().getItems().getSize() - 1) next = MusicFragment.this.getMusicController().getItems().get(index + 1);
                    else  next = MusicFragment.this.getMusicController().getItems().get(0);
                    Message2 nextMessage = (Message2)next;
                    File file = new File(MusicFragment.this.N1().getCacheDir(), nextMessage.getFileName());
                    // As with previous, a missing or empty cached file means nothing plays.
                    if(file.length() >0L) MusicFragment.this.addTrackView(nextMessage);
                }
            }
        });
        SeekBar bar = this.seekBar;
        if(bar == null) Intrinsics.throwUninitializedPropertyAccessException("seekBar");
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
              @Override
              public void onStartTrackingTouch(SeekBar seekBar) {
            }


              @Override
              public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
            }


              @Override
              public void onStopTrackingTouch(SeekBar seekBar){
                  // Seeking without a current track is ignored; the bar's progress is passed to
                  // seekTo as it is.
                  if (ExtensionsKt.musicPlayer(MusicFragment.this.N1()).getCurrentTrack() != null) {
                        MusicPlayer player = ExtensionsKt.musicPlayer(MusicFragment.this.N1());
                        if(seekBar == null) Intrinsics.throwNpe();
                        player.seekTo(seekBar.getProgress());
                  }
            }
        });
        ExtensionsKt.musicPlayer(this.N1()).isPlaying();
        EventBus bus = EventBus.getDefault();
        MusicPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) Intrinsics.throwUninitializedPropertyAccessException("presenter");
        bus.register(currentPresenter);
    }

    @Override
    public void showTrack(MessageList messages){
        Intrinsics.checkParameterIsNotNull(messages, "messages");
        if(!isAllMusic){
              Iterator<Message2> iter = messages.getMessages().iterator();
              while(iter.hasNext()){
                    Message2 message = iter.next();
                    // Skips each message that does not match, so every matching message is
                    // applied. A message in another chat, already sent, or not audio is passed
                    // over.
                    if(message.getChatId() == chatId && message.getStatus() != Message2.COMPANION.statusSent() && message.getType() == Message2.COMPANION.typeAudio()){
                          MusicListAdapter adapter = this.musicController;
                          if(adapter == null) Intrinsics.throwUninitializedPropertyAccessException("musicController");
                          adapter.updateMessage(message);
                    }else{
                          continue;
                    }
            }
        }else{
              Iterator<Message2> iter = messages.getMessages().iterator();
              while(iter.hasNext()){
                  Message2 message = iter.next();
                  // Same skipping rule as above, but without the chat filter.
                  if (message.getStatus() != Message2.COMPANION.statusSent() && message.getType() == Message2.COMPANION.typeAudio()) {
                        MusicListAdapter adapter = this.musicController;
                        if (adapter == null) Intrinsics.throwUninitializedPropertyAccessException("musicController");
                        adapter.updateMessage(message);
                  } else {
                        continue;
                  }
              }
        }
    }


    @Override
    public void hideLoading(){
        TextView noMusicView = this.tvNoMusic;
        if(noMusicView == null) Intrinsics.throwUninitializedPropertyAccessException("tvNoMusic");
        // 8 is View.GONE; the presenter calls this when a MessageList is not empty.
        noMusicView.setVisibility(8);
    }

    @Override
    public void dismiss(){
        TextView noMusicView = this.tvNoMusic;
        if(noMusicView == null) Intrinsics.throwUninitializedPropertyAccessException("tvNoMusic");
        // This shows the no-music text, since 0 is View.VISIBLE; the presenter calls it on an
        // empty MessageList.
        noMusicView.setVisibility(0);
    }


    @Override
    public void addTrackView(Message2 message){
        Intrinsics.checkParameterIsNotNull(message,"m");
        ExtensionsKt.musicPlayer(this.N1()).play(message);
        Boolean isPlaying = ExtensionsKt.musicPlayer(this.N1()).isPlaying();
        if (isPlaying != null) {
            boolean playing = isPlaying.booleanValue();
            AppCompatImageView playIcon = this.ivPlay;
            if(playIcon == null) Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
            r.a(playIcon,playing ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    @Override
    public void setAdapter(Message2 message){
        Intrinsics.checkParameterIsNotNull(message, "m");
        MusicListAdapter adapter = this.musicController;
        if(adapter == null) Intrinsics.throwUninitializedPropertyAccessException("musicController");
        adapter.updateMessage(message);
        if (message.getSortKey() != Message2.COMPANION.stateDownloading() && message.getSortKey() != Message2.COMPANION.stateIdle()) {
            TextView textView = this.tvMusicName;
            if(textView == null) Intrinsics.throwUninitializedPropertyAccessException("tvMusicName");
            textView.setText(message.getAttachmentName());
            textView = this.tvMusicInfo;
            if(textView == null) Intrinsics.throwUninitializedPropertyAccessException("tvMusicInfo");
            StringBuilder builder = new StringBuilder();
            Long sz = message.getAttachmentSize();
            // A null attachment size throws here, so a message reaching this part of the panel
            // needs a size.
            if(sz == null) Intrinsics.throwNpe();
            textView.setText(builder.append(FileIcons.INSTANCE.formatSize(sz)).append(", ").append(DateFormatter.INSTANCE.formatDate(message.getDate())).toString());
            textView = this.tvDuration;
            if(textView == null) Intrinsics.throwUninitializedPropertyAccessException("tvDuration");
            // Duration and position both go to formatTime as decimal strings, built from
            // progressMax and progress.
            textView.setText(FileIcons.INSTANCE.formatTime(message.getProgressMax() + ""));
            textView = this.tvCurrentPosition;
            if(textView == null) Intrinsics.throwUninitializedPropertyAccessException("tvCurrentPosition");
            textView.setText(FileIcons.INSTANCE.formatTime(message.getProgress() + ""));
            AppCompatImageView playIcon = this.ivPlay;
            if(playIcon == null) Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
            r.a(playIcon, R.drawable.ic_pause);
        }

    }

    @Override
    public void updateProgress(int progress,int max){
        SeekBar bar = this.seekBar;
        if(bar == null) Intrinsics.throwUninitializedPropertyAccessException("seekBar");
        bar.setProgress(progress);
        bar = this.seekBar;
        if(bar == null) Intrinsics.throwUninitializedPropertyAccessException("seekBar");
        bar.setMax(max);
        if(progress == max){
            TextView positionView = this.tvCurrentPosition;
            if(positionView == null) Intrinsics.throwUninitializedPropertyAccessException("tvCurrentPosition");
            positionView.setText("00:00");
        }
    }

    @Override
    public void W1(){
        EventBus bus = EventBus.getDefault();
        MusicPresenter currentPresenter = this.presenter;
        if(currentPresenter == null) Intrinsics.throwUninitializedPropertyAccessException("presenter");
        bus.unregister(currentPresenter);
    }

    /** Companion.newInstance for Kotlin callers, which read Companion as the class. */
    public static MusicFragment newInstance(long chatId, boolean isAllMusic) {
        return Companion.newInstance(chatId, isAllMusic);
    }

    /**
     * Factory that stores the chat id and mode in a Bundle under the keys id and isAllMsic, the
     * same keys a(View, Bundle) reads back.
     */
    public static final class Companion {
        public final MusicFragment newInstance(long chatId,boolean isAllMusic){
              MusicFragment fragment = new MusicFragment();
              Bundle args = new Bundle();
              args.putLong("id", chatId);
              args.putBoolean("isAllMsic",isAllMusic);
              fragment.a(args);
              return fragment;
        }


        private Companion(){
              super();
        }

        /**
         * Kotlin default-argument bridge. Bit 2 of mask replaces isAllMusic with false: mask 2
         * turns all-chats mode off whatever value is passed, and mask 0 keeps the value. chatId is
         * taken as given.
         */
        public static MusicFragment newInstance$default(Companion companion, long chatId, boolean isAllMusic, int mask, Object marker) {
            return companion.newInstance(chatId,(mask & 2) != 0 ? false : isAllMusic);
        }

        /**
         * Only delegates to the private constructor; the marker argument is not read.
         */
        public Companion(DefaultConstructorMarker $constructor_marker){
            this();
        }
    }
}
