/*
 * Lets the user pick files listed from the MediaStore table in mediaUri and passes the chosen
 * paths to a SelectionListener. onViewCreated creates AudiosPresenter, which sets the title and
 * calls checkPermissionAndLoad. That call either loads at once or requests storage permission, and
 * the answer arrives in onRequestPermissionsResult. loadAudios fills the AudiosAdapter, and each
 * tap on a row comes back through onSelectionChanged to show or hide the done button. Tapping the
 * button sends selectedPaths to the listener and closes the screen through the activity's back
 * handling.
 */
package org.pelsarix.messenger.ui.audios.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.FileIcons;
import app.image.PermissionHelper;
import app.image.ViewUtilsKt;

import java.util.ArrayList;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.d_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.attach.SelectionListener;
import org.pelsarix.messenger.ui.audios.list.AudiosAdapter;
import org.pelsarix.messenger.ui.audios.presenter.AudiosPresenter;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class SelectAudiosFragment extends BaseFragment implements SelectAudiosView, AudiosAdapter.OnItemClickListener {
    /**
     * Receives the selected paths when the done button is tapped; if it is unset, the tap only
     * closes the screen.
     */
    private SelectionListener selectionListener;

    public final void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    public final SelectionListener getSelectionListener() {
        return selectionListener;
    }

    /**
     * Shared by loadAudios, which fills it, and the done button, which reads its selectedPaths.
     */
    private final AudiosAdapter adapter = new AudiosAdapter();

    /** The media store table listed: the device's sounds, or its videos for the chat's Video item. */
    private Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Affects only loads that read mediaUri after this call; rows already listed stay as they are.
     */
    public final void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public final AudiosAdapter getAdapter() {
        return adapter;
    }

    /**
     * Fetches every path in mediaUri through FileIcons.getMediaPaths. The inner block then appends
     * these paths to the adapter with one false flag each, keeping paths and selectedFlags the
     * same length as bind requires, and refreshes the list. The listener and adapter are attached
     * right away, before the paths arrive, so the list starts empty. Paths are appended rather
     * than replaced, so a second call lists them twice.
     */
    public final void loadAudios() {
        org.jetbrains.anko.k.a(this, null, new l<h_2<SelectAudiosFragment>, kotlin.Unit>() {
            @Override
            public kotlin.Unit b(h_2<SelectAudiosFragment> react) {
                Intrinsics.checkParameterIsNotNull(react, "$receiver");
                // get all audios paths from device
                final ArrayList<String> allAudios = FileIcons.INSTANCE.getMediaPaths(getAppContext(), mediaUri);
                // notify adapter of data set change
                org.jetbrains.anko.k.a(react, new l<SelectAudiosFragment, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit b(SelectAudiosFragment it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        adapter.getPaths().addAll(allAudios);
                        // mark every loaded audio as not selected
                        for (String path : allAudios) {
                            adapter.getSelectedFlags().add(false);
                        }
                        adapter.notifyDataSetChanged();
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        }, 1, null);

        adapter.setOnItemClickListener(SelectAudiosFragment.this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkParameterIsNotNull(context,"context");
        SelectAudiosFragmentUI audiosFragmentUI = new SelectAudiosFragmentUI();
        return audiosFragmentUI.createView(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    /**
     * Assigned by SelectAudiosFragmentUI.createView; loadAudios, onViewCreated and
     * onSelectionChanged use them without null checks, so the layout must be built first.
     */
    public RecyclerView recyclerView;
    public FloatingActionButton fab;

    @Override
    public void configure() {
        setEnterAnimation(BaseFragment.Companion.getDefaultEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getDefaultExitAnimation());

        setOverlay(true);

        super.configure();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creating the presenter sets the title and may load the list at once, so the adapter can
        // be attached before the layout manager set below.
        new AudiosPresenter(this);
        TitleBarView toolbar = getTitleBar();
        if (toolbar != null) {
            ImageView ivControl = toolbar.getIvControl();
            Context context = toolbar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // Turns the title bar's control image into a back button: sized with q.a at 56, padded
            // with q.a at 16 on each side, accent-tinted, given a borderless ripple, then added to
            // the bar.
            int width = q.a(context, 56);
            Context context1 = toolbar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context1, "context");
            int height = q.a(context1, 56);
            ivControl.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            ivControl = toolbar.getIvControl();
            Context context2 = toolbar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            int left = q.a(context2, 16);
            Context context3 = toolbar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context3, "context");
            int top = q.a(context3, 16);
            Context context4 = toolbar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context4, "context");
            int right = q.a(context4, 16);
            Context context5 = toolbar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context5, "context");
            ivControl.setPadding(left, top, right, q.a(context5, 16));
            toolbar.getIvControl().setImageResource(R.drawable.ic_back);
            ViewUtilsKt.setIconColor(toolbar.getIvControl(), toolbar.getContext(), ViewUtilsKt.getAppTheme(toolbar.getContext()).getAccentColor());
            ViewUtilsKt.setRippleBorderless(toolbar.getIvControl());
            toolbar.addView(toolbar.getIvControl());
            toolbar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    // Disabled before goBack() so that further taps during the exit do not reach
                    // this listener again.
                    it.setClickable(false);
                    goBack();
                }
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // set on click listener for fab
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Passes the adapter's own list object, so the listener gets whatever
                // selectedPaths holds at tap time.
                SelectionListener listener = getSelectionListener();
                if (listener != null) {
                    // send all selected files and the picked file type to the listener
                    listener.onSelected(adapter.getSelectedPaths(), 3);
                }

                // pop controller from the stack
                Activity activity = getHostActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

    }

    @Override
    public void setTitle(int title) {
        // Does nothing when no title bar has been set; the text is looked up by its resource id.
        TitleBarView toolbar = getTitleBar();
        if (toolbar != null) {
            toolbar.setTitle(ViewUtilsKt.getString(this, title));
        }
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView,"<set-?>");
        this.recyclerView = recyclerView;
    }
    public final void setFab(FloatingActionButton fab) {
        Intrinsics.checkParameterIsNotNull(fab,"<set-?>");
        this.fab = fab;
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {
        // The button follows the selection: show() while anything is chosen, hide() once nothing
        // is. The layout calls hide() when it is created.
        if (isSelected) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public void checkPermissionAndLoad(){
        // Below API 23 no runtime request is made and the load runs straight away. On API 23 and
        // up, a check result of -1 triggers the request instead, and the load waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 &&
                androidx.core.content.ContextCompat.checkSelfPermission(getAppContext(), "android.permission.READ_EXTERNAL_STORAGE") == -1) {
            Activity activity = getHostActivity();
            // Without a host activity the request is not made and nothing loads.
            if (activity != null) {
                activity.requestPermissions(new String[]{ "android.permission.READ_EXTERNAL_STORAGE" },
                        PermissionHelper.INSTANCE.getStorageRequestCode());
            }
        } else {
            // we have permission, so load files
            loadAudios();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions,"permissions");
        Intrinsics.checkParameterIsNotNull(grantResults,"grantResults");
        // check if permission is granted
        if (PermissionHelper.INSTANCE.isPermissionGranted(requestCode, grantResults, PermissionHelper.INSTANCE.getStorageRequestCode())) {
            // permission granted, load audios
            loadAudios();
        } else {
            // permission denied, ask the user to give it
            g_2.a(getAppContext(), R.string.give_permission_storage, null, new l<d_2<? extends DialogInterface>, kotlin.Unit>() {
                @Override
                public kotlin.Unit b(d_2<? extends DialogInterface> builder) {
                    Intrinsics.checkParameterIsNotNull(builder, "$receiver");
                    // give permission
                    builder.a(R.string.yes, new l<DialogInterface, kotlin.Unit>() {
                        @Override
                        public kotlin.Unit b(DialogInterface it) {
                            Intrinsics.checkParameterIsNotNull(it,"it");
                            Activity activity = getHostActivity();
                            if (activity == null) {
                                // Stops here when there is no host activity, before the settings
                                // screen is opened.
                                Intrinsics.throwNpe();
                            }

                            PermissionHelper.INSTANCE.openAppSettings(activity);
                            Activity hostActivity = getHostActivity();
                            if (hostActivity != null) {
                                hostActivity.onBackPressed();
                            }
                            return kotlin.Unit.INSTANCE;
                        }
                    });
                    builder.b(R.string.no_sorry, new l<DialogInterface, kotlin.Unit>() {
                        @Override
                        public kotlin.Unit b(DialogInterface it) {
                            Intrinsics.checkParameterIsNotNull(it,"it");
                            // pop controller from the stack
                            Activity activity = getHostActivity();
                            if (activity != null) {
                                activity.onBackPressed();
                            }
                            return kotlin.Unit.INSTANCE;
                        }
                    });
                    return kotlin.Unit.INSTANCE;
                }
            }, 2, null).a();
        }
    }
}
