/*
 * Shows the external storage root in a list, lets the user pick files and hands their paths to a
 * SelectionListener. FileSelectUi builds the views and stores the list, title bar and done button
 * on this fragment, and onViewCreated wires them up afterwards. Each resume checks the
 * read-storage permission: if it is held, loadFiles fills the shared adapter; otherwise the host
 * activity asks for it. onRequestPermissionsResult then either loads the files or offers to open
 * the app settings. The adapter reports selection changes here to show or hide the done button,
 * and pressing the button sends the selected paths to the listener and closes the fragment.
 */
package org.pelsarix.messenger.ui.filepicker.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.PermissionHelper;
import app.image.ViewUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.anko.d_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.attach.SelectionListener;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.files.browser.FileBrowserAdapter;
import org.pelsarix.messenger.ui.filepicker.presenter.SelectFilesPresenter;

/**
 * Fragment for selecting files from external storage
 */
public final class FileSelectFragment extends BaseFragment implements FileSelectView, FileBrowserAdapter.FileBrowserListener {

      /**
       * Set by FileSelectUi while the view is built; loadFiles and onViewCreated throw if it is
       * still null.
       */
      public RecyclerView recyclerView;
      /**
       * One adapter for the fragment's lifetime: loadFiles attaches it and reloads it, and the
       * done button reads its selected files.
       */
      private final FileBrowserAdapter adapter = new FileBrowserAdapter();
      /**
       * Optional receiver of the chosen paths; when it is null, the done button only closes the
       * fragment.
       */
      private SelectionListener listener;

    /**
     * Configure animations before starting
     */
    @Override
    public void onStart() {
        // Takes the shared BaseFragment animation defaults and sets them before super.onStart
        // runs.
        setEnterAnimation(BaseFragment.Companion.getEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getExitAnimation());
        setAnimationEnabled(true);

        super.onStart();
    }

    /**
     * Check permission on resume
     */
    @Override
    public void onResume() {
      super.onResume();
      // Runs on every resume, so the list is reloaded each time the fragment comes back with
      // access already granted.
      checkStoragePermission();
    }


    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
      // Throws if given null, though the field itself stays null until this is first called.
      Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
      this.recyclerView = recyclerView;
    }

    /**
     * Check if the user gave permission to storage. If not,
     * try to reach it again
     */
    public void checkStoragePermission() {
      int sdkVersion = Build.VERSION.SDK_INT;
      // Runtime checks apply only from API 23; below that, or when access is already held, files
      // load at once. -1 is the denied result of checkSelfPermission.
      if (sdkVersion >= 23 && ContextCompat.checkSelfPermission(getHostContext(), "android.permission.READ_EXTERNAL_STORAGE") == -1) {
        Activity activity = getHostActivity();
        // With no host activity nothing is requested, and nothing loads until a later resume.
        if (activity != null) {
          // Uses PermissionHelper's storage code, the same code onRequestPermissionsResult
          // compares against.
          activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, PermissionHelper.INSTANCE.getStorageRequestCode());
        }
      } else {
        loadFiles();
      }
    }

    /**
     * Load files into the recycler view.
     */
    public final void loadFiles() {
      RecyclerView recyclerView = this.recyclerView;
      // Throws an uninitialized-property exception when called before FileSelectUi has stored the
      // list.
      if (recyclerView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
      }
      // Setting the adapter and the click listener on every call keeps them in place, however
      // often the method runs.
      recyclerView.setAdapter(this.adapter);
      this.adapter.setOnItemClickListener(this);
      FileBrowserAdapter fileBrowserAdapter = this.adapter;
      File externalStorageDirectory = Environment.getExternalStorageDirectory();
      Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
      // Always loads from the external storage root.
      fileBrowserAdapter.loadDirectory(externalStorageDirectory);
    }


    @NotNull
    public final FileBrowserAdapter getAdapter() {
      return this.adapter;
    }

    @Nullable
    public final SelectionListener getListener() {
      return listener;
    }

    /**
     * Show a message from a string resource
     */
    @Override
    public void showMessage(@StringRes int messageResource) {
        ViewUtilsKt.showToastResource(this, messageResource);
    }

    /**
     * Set title
     */
    @Override
    public void setTitle(@StringRes int titleResource) {
        // Does nothing if no title bar is set; FileSelectUi sets one during createView, before the
        // presenter calls this from onViewCreated.
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(
                ViewUtilsKt.getString2(this, titleResource)
            );
        }
    }


    /**
     * FileSelectUi creates the done button hidden and stores it here; onSelectionChanged shows it
     * only while something is selected.
     */
    public FloatingActionButton fab;

    public final void setFab(@NotNull FloatingActionButton floatingActionButton) {
      Intrinsics.checkParameterIsNotNull(floatingActionButton, "<set-?>");
      this.fab = floatingActionButton;
    }

    /**
     * Accepts null, in which case the done button closes without reporting the selection.
     */
    public final void setListener(@Nullable SelectionListener selectionListener) {
      this.listener = selectionListener;
    }

    // MARK: View methods
    @NotNull
    @Override
    public View createView(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Builds the layout through FileSelectUi, which also stores the list, title bar and done
        // button on this fragment.
        return new FileSelectUi().createView(org.jetbrains.anko.i_2.a.a(org.jetbrains.anko.i_2.e, context, this, false, 4, null));
    }


    /**
     * After view creation create presenter
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter sets the title in its constructor and is not kept; the title bar already
        // exists because createView ran first.
        new SelectFilesPresenter(this);

        // If the list was never stored, this throws before any setup; a missing done button throws
        // only after the title bar has been configured.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
          RecyclerView recycler = recyclerView;
          recycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
          TitleBarView titleBar = getTitleBar();
          if (titleBar != null) {
            // Makes the title bar's control image a back button. It is sized with the same q.a(…,
            // 56) value used for the bar height, padded evenly and tinted with the theme's primary
            // colour.
            titleBar.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(q.a(titleBar.getContext(), 56), q.a(titleBar.getContext(), 56)));
            ImageView ivControl = titleBar.getIvControl();
            int left = q.a(titleBar.getContext(), 16);
            int top = q.a(titleBar.getContext(), 16);
            int right = q.a(titleBar.getContext(), 16);
            int bottom = q.a(titleBar.getContext(), 16);
            ivControl.setPadding(left, top, right, bottom);
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);

            AppCompatImageView ivControl_ = titleBar.getIvControl();
            Context context = titleBar.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            ViewUtilsKt.setIconColor(ivControl_, context, ViewUtilsKt.getAppTheme(titleBar.getContext()).getPrimaryColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                // Disabling the button first stops a second tap from calling close again.
                it.setClickable(false);
                FileSelectFragment.this.close();
              }
            });
          }

          ImageButton fab = this.fab;
          if (fab != null) {

              fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                  // Turns each selected File into its path string, in the order the adapter's
                  // selection iterates.
                  ArrayList arrayList = new ArrayList();
                  Iterator iterator = FileSelectFragment.this.getAdapter().getSelectedFiles().iterator();
                  while (iterator.hasNext()) {
                    File file = (File)iterator.next();
                    arrayList.add(file.getPath());
                  }

                  // The listener is notified before close, while the fragment is still open.
                  SelectionListener listener = FileSelectFragment.this.getListener();
                  if(listener != null){
                    listener.onSelected(arrayList,4);
                  }

                  // Closes even when no listener is set.
                  FileSelectFragment.this.close();
                }
              });
            return;
          }
          Intrinsics.throwUninitializedPropertyAccessException("fab");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }



    @Override
    public void onSelectionChanged(boolean hasSelection) {
      // Hides the done button when the selection becomes empty and shows it otherwise; either
      // branch throws if FileSelectUi never stored it.
      if (!hasSelection) {
        FloatingActionButton fab = this.fab;
        if (fab != null) {
          fab.hide();
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fab");
        throw null;
      } else {
        FloatingActionButton fab = this.fab;
        if (fab != null) {
          fab.show();
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fab");
        throw null;
      }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
      Intrinsics.checkParameterIsNotNull(permissions, "permissions");
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
      // PermissionHelper judges the request code and results against the storage code, and files
      // load only when it reports a grant.
      if (permissionHelper.isPermissionGranted(requestCode, grantResults, permissionHelper.getStorageRequestCode())) {
        loadFiles();
      } else {
        // Otherwise the user is told storage access is needed and given two choices; both leave
        // the screen through onBackPressed, so the picker is not shown empty.
        g_2.a(getHostContext(), R.string.give_permission_storage, null, new kotlin.r.c.l() {
          public final void build(@NotNull d_2 builder) {
            Intrinsics.checkParameterIsNotNull(builder, "$receiver");
            builder.a(R.string.yes, new kotlin.r.c.l() {
              public final void onClick(@NotNull DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Opens the app settings, then backs out; the back step is skipped when there is
                // no host activity.
                PermissionHelper.INSTANCE.openAppSettings(getHostActivity());

                Activity activity = getHostActivity();
                if (activity != null) {
                  activity.onBackPressed();
                }
              }

              // Untyped entry point that forwards to the typed handler and returns Unit.
              public Object b(Object arg) {
                this.onClick((DialogInterface)arg);
                return kotlin.Unit.INSTANCE;
              }
            });
            builder.b(R.string.no_sorry, new kotlin.r.c.l() {
              // Declining only leaves the screen.
              public final void onClick(@NotNull DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Activity activity = getHostActivity();
                if (activity != null) {
                  activity.onBackPressed();
                }
              }

              public Object b(Object arg) {
                this.onClick((DialogInterface)arg);
                return kotlin.Unit.INSTANCE;
              }
            });
          }

          public Object b(Object arg) {
            this.build((d_2)arg);
            return kotlin.Unit.INSTANCE;
          }
        }, 2, null).a();
      }

    }
  }
