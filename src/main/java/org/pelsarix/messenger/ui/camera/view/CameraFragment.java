/*
 * Runs a full-screen camera screen that takes a photo, saves it to CAMERA.jpg in the cache
 * directory and hands that path to a SelectionListener. createView builds the views through
 * CameraFragmentUi, which fills the public view fields through this fragment's setters.
 * onViewCreated then starts a CameraPresenter whose start() calls back into showOptions, which
 * checks the CAMERA permission, creates the camera object and wires the flash, switch and fab
 * buttons. The screen has two modes, chosen by whether rlPreview is visible: in capture mode the
 * fab takes a photo, and in preview mode it confirms the photo while the back icon returns to
 * capture. The click handlers share state through flashOn, backCamera, file and camera, and camera
 * stays null until showOptions gets past the permission check.
 */
package org.pelsarix.messenger.ui.camera.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import g.a.n.d_2;
import g.a.n.e_2;

import app.image.BitmapUtil;
import app.image.PermissionHelper;
import app.image.ViewUtilsKt;

import java.io.File;

import kotlin.collections.CollectionsKt;
import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.anko.h_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.attach.SelectionListener;
import org.pelsarix.messenger.ui.contract.options.view.OptionsView;
import org.pelsarix.messenger.ui.camera.presenter.CameraPresenter;

/**
 * Implements OptionsView so that CameraPresenter can trigger showOptions() without depending on
 * the fragment type.
 */
public final class CameraFragment extends BaseFragment implements OptionsView {

    /**
     * Receives the saved photo path when the user confirms; it may be null, and confirming then
     * just closes the screen.
     */
    private SelectionListener listener;
    /**
     * A new presenter is created on each onViewCreated call.
     */
    public CameraPresenter presenter;

    @NotNull public AppCompatImageView ivSwitch;
    /**
     * Starts true and is flipped after each switch click, so the next click takes the other branch
     * of the switch handler.
     */
    private boolean backCamera = true;
    @NotNull public File file;
    /**
     * Starts false, which matches the ic_flash_off icon that CameraFragmentUi sets and the flash
     * selector that showOptions first installs.
     */
    private boolean flashOn;
    /**
     * Null until showOptions passes the permission check, so every handler and lifecycle method
     * checks it before use.
     */
    private g.a.a camera;
    @NotNull public AppCompatImageView ivFlash;

    /**
     * Throws an uninitialized-property exception instead of returning null when the layout has not
     * set this view yet; the throw null after it is never reached because that call always throws.
     * getIvPreview, getProgressBar, getRlPreview and getFile follow the same pattern.
     */
    @NotNull
    public final AppCompatImageView getIvFlash() {
        AppCompatImageView flash = ivFlash;
        if (flash == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivFlash");
            throw null;
        }

        return flash;
    }

    @NotNull public AppCompatImageView ivPreview;
    @NotNull
    public final AppCompatImageView getIvPreview() {
        AppCompatImageView preview = ivPreview;
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPreview");
            throw null;
        }

        return preview;
    }

    public final SelectionListener getListener() {
        return listener;
    }

    @NotNull public ProgressBar progressBar;
    @NotNull
    public final ProgressBar getProgressBar() {
        ProgressBar bar = progressBar;
        if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }

        return bar;
    }

    @NotNull public RelativeLayout rlPreview;
    @NotNull
    public final RelativeLayout getRlPreview() {
        RelativeLayout layout = rlPreview;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlPreview");
            throw null;
        }

        return layout;
    }

    /**
     * Switches between the two modes; both paths hide the progress bar. It reads the view fields
     * directly, so it must only run after CameraFragmentUi has set them, or it fails with a
     * NullPointerException.
     */
    public void showPreview(boolean show) {
        progressBar.setVisibility(View.GONE);
        if (!show) {
            rlPreview.setVisibility(View.INVISIBLE);

            ivFlash.setVisibility(View.VISIBLE);
            ivSwitch.setVisibility(View.VISIBLE);
            fab.setImageResource(R.drawable.ic_camera);
        } else {
            fab.setImageResource(R.drawable.ic_done);
            rlPreview.setVisibility(View.VISIBLE);

            // Clears the previous shot; the fab's save callback sets the new bitmap right after
            // calling showPreview(true).
            ivPreview.setImageBitmap(null);
            ivFlash.setVisibility(View.GONE);
            ivSwitch.setVisibility(View.GONE);
        }
    }

    public final void setBackCamera(boolean back) {
        backCamera = back;
    }

    public final void setFlashOn(boolean on) {
        flashOn = on;
    }

    @NotNull public AppCompatImageView ivBack;
    @NotNull public g.a.p.b fotoapparatView;

    public final void setIvBack(@NotNull AppCompatImageView ivBack) {
        Intrinsics.checkParameterIsNotNull(ivBack, "<set-?>");
        this.ivBack = ivBack;
    }

    public final void setFotoapparatView(@NotNull g.a.p.b view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        fotoapparatView = view;
    }


    public final void setRlPreview(@NotNull RelativeLayout layout) {
        Intrinsics.checkParameterIsNotNull(layout, "<set-?>");
        rlPreview = layout;
    }

    public final void setProgressBar(@NotNull ProgressBar bar) {
        Intrinsics.checkParameterIsNotNull(bar, "<set-?>");
        progressBar = bar;
    }

    @NotNull public FloatingActionButton fab;

    public final void setFab(@NotNull FloatingActionButton button) {
        Intrinsics.checkParameterIsNotNull(button, "<set-?>");
        fab = button;
    }

    /**
     * CameraFragmentUi passes every view it builds back to this fragment through the setters, so
     * the view fields are filled once this returns and onViewCreated can use them.
     */
    @Override
    @NotNull
    public View createView(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        return new CameraFragmentUi().createLayout(org.jetbrains.anko.i_2.a.a(org.jetbrains.anko.i_2.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // start() calls showOptions on this fragment, so the permission check and camera setup run
        // here, before the back listener and the file are set up.
        presenter = new CameraPresenter(this);
        presenter.start();

        // In preview mode the back icon discards the shot and returns to capture mode instead of
        // leaving the screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (getRlPreview().getVisibility() == View.VISIBLE) {
                    showPreview(false);
                } else {
                    Activity activity = getHostActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        // The file field is assigned after showOptions has run, but the handlers that read it only
        // run on later clicks.
        file = new File(getHostContext().getCacheDir(), "CAMERA.jpg");

        // A non-empty CAMERA.jpg left from an earlier use is deleted, so an old photo is never
        // shown as the new one; File.length() returns 0 for a missing file, so in that case
        // nothing is deleted.
        if (file.length() > 0) {
            file.delete();
            file = new File(getHostContext().getCacheDir(), "CAMERA.jpg");
        }
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public final void setFlashButton(@NotNull AppCompatImageView flashButton) {
        Intrinsics.checkParameterIsNotNull(flashButton, "<set-?>");
        ivFlash = flashButton;
    }

    public final void setIvPreview(@NotNull AppCompatImageView preview) {
        Intrinsics.checkParameterIsNotNull(preview, "<set-?>");
        ivPreview = preview;
    }

    public final void setIvSwitch(@NotNull AppCompatImageView switchButton) {
        Intrinsics.checkParameterIsNotNull(switchButton, "<set-?>");
        ivSwitch = switchButton;
    }

    public final boolean isBackCamera() {
        return backCamera;
    }

    public final void setFile(@NotNull File file) {
        Intrinsics.checkParameterIsNotNull(file, "<set-?>");
        this.file = file;
    }

    @NotNull
    public final File getFile() {
        File file = this.file;
        if (file == null) {
            Intrinsics.throwUninitializedPropertyAccessException("file");
            throw null;
        }

        return file;
    }

    public final boolean isFlashOn() {
        return flashOn;
    }

    public final g.a.a getCamera() {
        return camera;
    }

    /**
     * Called from CameraPresenter.start and, after a grant, from onRequestPermissionsResult. On
     * API 23 and above with CAMERA denied, it only requests the permission and returns, so the
     * camera, the button listeners and capture mode are set up only on a later call.
     */
    @Override
    public void showOptions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getHostContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            Activity activity = getHostActivity();
            if (activity != null) {
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, PermissionHelper.INSTANCE.getCameraRequestCode());
            }

            return;
        }

        // The screen always opens in capture mode.
        showPreview(false);
        Object defaults = g.a.a.h;
        Context context = getHostContext();
        g.a.p.b cameraView = fotoapparatView;
        if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparatView");
            throw null;
        }

        // Built on the view that CameraFragmentUi stored in fotoapparatView; each call assigns a
        // new object, and onPause and onResume act on whichever one is current.
        camera = new g.a.a(context, cameraView, null, null, null, null, null, null, null, 508, null);
        l focusSelector = g.a.n.i_2.a(new l[]{d_2.b()});
        // c_2.b() is the flash selector that the flash toggle and the lens switch also pick when
        // flashOn is false, so the first configuration agrees with the field's starting value.
        l flashSelector = g.a.n.i_2.a(new l[]{g.a.n.c_2.b()});
        l<kotlin.ranges.IntRange, Integer> qualitySelector = e_2.a(25);
        camera.a(new g.a.e.a(flashSelector, focusSelector, qualitySelector, null, null, null, null, null, null, 504, null));
        // The flag and icon update runs whether or not camera exists; only the parameter push
        // needs the camera.
        ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                g.a.a camera = getCamera();
                if (camera != null) {
                    g.a.e.c_2 flashParameters;
                    // The parameters are those of the value the flag takes when it flips below,
                    // which the icon then shows.
                    if (!isFlashOn()) {
                        flashParameters = new g.a.e.c_2(g.a.n.c_2.a(), null, null, null, null, null, null, null, null, 510, null);
                    } else {
                        flashParameters = new g.a.e.c_2(g.a.n.c_2.b(), null, null, null, null, null, null, null, null, 510, null);
                    }

                    camera.a(flashParameters);
                }

                // Example: from the start state, with flashOn false, a click sends c_2.a(), sets
                // flashOn to true and shows ic_flash_on; a second click sends c_2.b() and returns
                // the icon to ic_flash_off.
                setFlashOn(!isFlashOn());
                if (isFlashOn()) {
                    getIvFlash().setImageResource(R.drawable.ic_flash_on);
                } else {
                    getIvFlash().setImageResource(R.drawable.ic_flash_off);
                }
            }
        });

        // The branch is chosen from backCamera before the flag flips at the end. When it is true,
        // the flash icon is hidden and f_2.c() is applied; otherwise the icon comes back and
        // f_2.a() is applied with a fresh configuration.
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (isBackCamera()) {
                    getIvFlash().setVisibility(View.INVISIBLE);
                    g.a.a camera = getCamera();
                    if (camera != null) {
                        // The configuration here comes from g.a.e.a.j.b() and is not built from
                        // flashOn.
                        camera.a(g.a.n.f_2.c(), g.a.e.a.j.b());
                    }

                } else {
                    getIvFlash().setVisibility(View.VISIBLE);
                    g.a.a camera = getCamera();
                    if (camera != null) {
                        l lens = g.a.n.f_2.a();
                        l focusSelector = g.a.n.i_2.a(new l[]{d_2.b()});
                        l flashSelector;

                        // Uses the same mapping as the flash toggle, c_2.a() for flashOn true and
                        // c_2.b() for false, so the user's flash choice is restored on this lens.
                        if (isFlashOn()) {
                            flashSelector = g.a.n.i_2.a(new l[]{g.a.n.c_2.a()});
                        } else {
                            flashSelector = g.a.n.i_2.a(new l[]{g.a.n.c_2.b()});
                        }

                        // The focus and quality selectors repeat the ones installed in
                        // showOptions.
                        l<kotlin.ranges.IntRange, Integer> qualitySelector = e_2.a(25);
                        camera.a(lens, new g.a.e.a(flashSelector, focusSelector, qualitySelector, null, null, null, null, null, null, 504, null));
                    }
                }

                setBackCamera(!isBackCamera());
            }
        });

        // What the fab does depends on the mode: while rlPreview is not visible it captures,
        // otherwise it confirms the saved file.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (getRlPreview().getVisibility() != View.VISIBLE) {
                    g.a.a camera = getCamera();
                    g.a.l.f_2 photoResult;

                    if (camera != null) {
                        // The pending result comes from camera.c(); it stays null when no camera
                        // has been created.
                        photoResult = camera.c();
                    } else {
                        photoResult = null;
                    }

                    // The preview layout and the spinner appear at once, before the result
                    // arrives; showPreview(true) in the UI-thread step later hides the spinner.
                    getRlPreview().setVisibility(View.VISIBLE);
                    getIvPreview().setImageBitmap(null);
                    getProgressBar().setVisibility(View.VISIBLE);

                    if (photoResult != null) {
                        // The callback passed to b() forwards the value it receives to
                        // onBitmapPhoto.
                        g.a.l.c_2 pendingPhoto = g.a.l.f_2.a(photoResult, null, 1, null);
                        if (pendingPhoto != null) {
                            pendingPhoto.b(new l() {
                                @Override
                                public Object b(Object value) {
                                    onBitmapPhoto((g.a.l.a) value);
                                    return kotlin.Unit.INSTANCE;
                                }

                                public final void onBitmapPhoto(final g.a.l.a photo) {
                                    // Saves the rotated photo in the background, then shows it on the UI thread
                                    org.jetbrains.anko.k.a(CameraFragment.this, null, new l() {
                                            @Override
                                            public Object b(Object value) {
                                                onBackground((h_2) value);
                                                return kotlin.Unit.INSTANCE;
                                            }

                                            public final void onBackground(@NotNull h_2<CameraFragment> $receiver) {
                                                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                                                // The previous photo is deleted before the new one
                                                // is written, and the File object is rebuilt for the
                                                // same cache path.
                                                if (getFile().length() > 0) {
                                                    getFile().delete();
                                                    setFile(new File(getHostContext().getCacheDir(), "CAMERA.jpg"));
                                                }

                                                BitmapUtil bitmapUtil = BitmapUtil.INSTANCE;
                                                CameraFragment fragment = CameraFragment.this;
                                                g.a.l.a photo5 = photo;
                                                // A null photo gives a null bitmap and an angle of
                                                // 0, and rotateBitmap then returns null.
                                                Bitmap bitmap1 = null;
                                                if (photo5 != null) {
                                                    bitmap1 = photo5.a;
                                                }

                                                g.a.l.a photoAngle = photo;
                                                float angle = 0.0F;
                                                if (photoAngle != null) {
                                                    angle = photoAngle.b;
                                                }

                                                // The file receives the bitmap rotated by the
                                                // negated angle; for example, an angle of 90 turns a
                                                // 4000x3000 bitmap into a 3000x4000 one rotated by
                                                // -90 degrees. The result is captured in saved for
                                                // the UI-thread step.
                                                final boolean saved = bitmapUtil.saveToFile(fragment.rotateBitmap(bitmap1, -angle), CameraFragment.this.getFile(), Bitmap.CompressFormat.JPEG, false);
                                                org.jetbrains.anko.k.a($receiver, new l() {
                                                        @Override
                                                        public Object b(Object value) {
                                                            onUiThread((CameraFragment) value);
                                                            return kotlin.Unit.INSTANCE;
                                                        }

                                                        public final void onUiThread(@NotNull CameraFragment it) {
                                                            Intrinsics.checkParameterIsNotNull(it, "it");
                                                            // Preview mode is entered before the bitmap is set
                                                            // because showPreview(true) clears ivPreview;
                                                            // reversing these steps would blank the new photo.
                                                            if (saved) {
                                                                CameraFragment.this.showPreview(true);
                                                                ImageView preview = CameraFragment.this.getIvPreview();
                                                                g.a.l.a photoAngle = photo;
                                                                float angle = 0.0F;
                                                                if (photoAngle != null) {
                                                                    angle = photoAngle.b;
                                                                }

                                                                // The view shows the unrotated bitmap turned by its
                                                                // own rotation, so it matches the saved file: for an
                                                                // angle of 90, both end up turned -90 degrees.
                                                                preview.setRotation(-angle);
                                                                AppCompatImageView previewView = CameraFragment.this.getIvPreview();
                                                                g.a.l.a photo5 = photo;
                                                                Bitmap bitmap2 = null;
                                                                if (photo5 != null) {
                                                                    bitmap2 = photo5.a;
                                                                }

                                                                previewView.setImageBitmap(bitmap2);
                                                            } else {
                                                                // A failed save shows the error_permission toast and
                                                                // returns to capture mode.
                                                                ViewUtilsKt.showToastResource(CameraFragment.this, R.string.error_permission);
                                                                showPreview(false);
                                                            }
                                                        }
                                                    });
                                            }
                                        }, 1, null);
                                }
                            });
                        }
                    }
                } else {
                    // On confirm, the listener gets a one-element list holding the saved file's
                    // path, with index 0; the screen closes whether or not a listener is set.
                    SelectionListener selectionListener = listener;
                    if (selectionListener != null) {
                        String[] ss = new String[1];
                        String path = getFile().getPath();
                        Intrinsics.checkExpressionValueIsNotNull(path, "file.path");
                        ss[0] = path;
                        selectionListener.onSelected(CollectionsKt.arrayListOf(ss), 0);
                    }

                    CameraFragment.this.close();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        setStatusBarStyle(BaseFragment.Companion.getCameraStatusBar());
        setNavigationBarStyle(BaseFragment.Companion.getCameraNavigationBar());
        setLightStatusBar(false);
        super.onCreate();
    }

    /**
     * camera is null until showOptions gets past the permission check, so a pause before that does
     * nothing; otherwise a() is called on the camera, paired with b() in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        g.a.a camera = this.camera;
        if (camera != null) {
            camera.a();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        g.a.a camera = this.camera;
        if (camera != null) {
            camera.b();
        }
    }

    /**
     * Returns null for null input; otherwise it returns a new filtered bitmap rotated by degrees.
     * createBitmap sizes the result to the rotated bounds, so a rotation of 90 or -90 swaps width
     * and height.
     */
    @Nullable
    public final Bitmap rotateBitmap(@Nullable final Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Answers the request made in showOptions, matched by the camera request code; other request
     * codes are ignored. An empty grantResults, which Android delivers when the request is
     * interrupted, counts as a denial: a toast is shown and the host's back press leaves the
     * screen. A grant reruns showOptions, which now passes the check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == PermissionHelper.INSTANCE.getCameraRequestCode()) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showOptions();
            } else {
                ViewUtilsKt.showToastResource(this, R.string.give_permission_camera);
                Activity activity = getHostActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
    }
}
