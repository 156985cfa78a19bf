/*
 * Crop screen for a profile or group photo whose arguments carry an image path, a target id and an
 * album flag. onViewCreated titles the screen, loads the image and wires the back, done and rotate
 * controls on views that CropLayout handed over through the setters. Done disables itself and
 * crops the loaded source; on success the bitmap is saved to a file and a non-blank path goes to
 * the profile photo service when the id is -1, or to the group photo service otherwise, after
 * which the screen goes back. On a crop error done becomes tappable again.
 */
package org.pelsarix.messenger.ui.editphoto.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ImageUtils;
import app.image.ViewUtilsKt;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.LoadRequest;
import com.isseiaoki.simplecropview.callback.CropCallback;

import java.io.File;

import kotlin.text.StringsKt;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.intent_service.SetGroupPhotoService;
import org.pelsarix.messenger.network.intent_service.SetProfilePhotoService;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.editphoto.TitleView;
import org.pelsarix.messenger.ui.editphoto.presenter.CropPresenter;

public final class PhotoCropFragment extends BaseFragment implements TitleView {
  public static final FragmentFactory FACTORY = new FragmentFactory();
  /**
   * Argument keys shared by newInstance, which writes them, and by onViewCreated and the crop
   * callback, which read them back; the service intents use their own literal extra names.
   */
  private static String PATH_KEY = "path";
  public static final class FragmentFactory {
    private FragmentFactory() {
    }

    public final String getPathKey() {
      return PATH_KEY;
    }

    public final String getIdKey() {
      return ID_KEY;
    }

    public final String getAddAlbumKey() {
      return ADD_ALBUM_KEY;
    }

    // Substitutes the default id and album flag for the arguments flagged in mask.
    public static PhotoCropFragment newInstance$default(FragmentFactory factory, String path, long id, boolean addToAlbum, int mask, Object unused) {
      // Bit 2 covers the id and bit 4 the album flag; mask 6 gives id -1 and false, a profile
      // photo without the album flag, while mask 0 keeps both passed values.
      if ((mask & 2) != 0) {
        id = -1L;
      }

      if ((mask & 4) != 0) {
        addToAlbum = false;
      }

      return factory.newInstance(path, id, addToAlbum);
    }

    /**
     * A null or blank path is stored as given; onViewCreated then just skips loading.
     */
    public final PhotoCropFragment newInstance(String path, long id, boolean addToAlbum) {
      PhotoCropFragment fragment = new PhotoCropFragment();
      Bundle args = new Bundle();
      args.putString(getPathKey(), path);
      args.putLong(getIdKey(), id);
      args.putBoolean(getAddAlbumKey(), addToAlbum);
      fragment.setArguments(args);
      return fragment;
    }
  }

  private static String ID_KEY = "id";
  private static String ADD_ALBUM_KEY = "isAddAllbum";
  public CropImageView cropView;
  public ImageView ivLeft;
  public ImageView ivRight;
  /**
   * Load results are ignored; only the crop result drives what happens next.
   */
  private final EmptyCropListener cropListener = new EmptyCropListener();
  public ImageView ivDone;
  private final CropCallback cropCallback = new CropCallback() {
    @Override
    public void onSuccess(Bitmap cropped) {
      // A blank saved path starts no service but, like a missing argument bundle, still falls
      // through to going back below.
      String path = ImageUtils.Companion.saveBitmap(PhotoCropFragment.this.requireContext(), cropped);
      if (!StringsKt.isBlank(path)) {
        Bundle args = PhotoCropFragment.this.getArguments();
        if (args != null) {
          // An id of -1 means the photo belongs to the own profile, otherwise to a group.
          if (args.getLong(PhotoCropFragment.FACTORY.getIdKey()) == -1L) {
            Intent intent = new Intent(PhotoCropFragment.this.requireContext(), SetProfilePhotoService.class);
            intent.putExtra("path", path);
            Bundle currentArgs = PhotoCropFragment.this.getArguments();
            boolean addToAlbum;
            if (currentArgs != null) {
              // The album flag is only sent for profile photos; group updates carry the id and
              // path instead.
              addToAlbum = currentArgs.getBoolean(PhotoCropFragment.FACTORY.getAddAlbumKey());
            } else {
              addToAlbum = false;
            }

            intent.putExtra("addAllbum", addToAlbum);
            PhotoCropFragment.this.requireContext().startService(intent);
          } else {
            Intent intent = new Intent(PhotoCropFragment.this.requireContext(), SetGroupPhotoService.class);
            Bundle currentArgs = PhotoCropFragment.this.getArguments();
            long groupId;
            if (currentArgs != null) {
              groupId = currentArgs.getLong(PhotoCropFragment.FACTORY.getIdKey());
            } else {
              groupId = 1L;
            }

            intent.putExtra("id", groupId);
            intent.putExtra("path", path);
            PhotoCropFragment.this.requireContext().startService(intent);
          }
        }
      }

      // Going back happens whether or not a service was started, so every successful crop leaves
      // the screen.
      Activity activity = PhotoCropFragment.this.getActivity();
      if (activity != null) {
        activity.onBackPressed();
      }

    }

    // On a crop failure the screen stays open and done is enabled again, so the user can try again.
    @Override
    public void onError(Throwable e) {
      PhotoCropFragment.this.ivDone.setClickable(true);
    }
  };

  public final void setCropView(CropImageView cropView) {
    this.cropView = cropView;
  }

  public final void setIvLeft(ImageView ivLeft) {
    this.ivLeft = ivLeft;
  }

  public final void setIvRight(ImageView ivRight) {
    this.ivRight = ivRight;
  }

  public final void cropImage() {
    // Crops the image at the view's current source uri, the file set by loadImage; results arrive
    // in cropCallback.
    this.cropView.crop(this.cropView.getSourceUri()).execute(this.cropCallback);
  }

  public final CropImageView getCropView() {
    return this.cropView;
  }

  @Override
  public void setTitle(int title) {
    // When no title bar is present the title is skipped.
    TitleBarView titleBar = this.getTitleBar();
    if (titleBar != null) {
      titleBar.setTitle(ViewUtilsKt.getLocalizedString(this, title));
    }

  }

  public final void loadImage(String path) {
    this.cropView.setDebug(false);
    // Switches from the FIT_IMAGE mode set in CropLayout to a square frame, so crops come out
    // square.
    this.cropView.setCropMode(CropImageView.CropMode.SQUARE);
    LoadRequest request = this.cropView.load(Uri.fromFile(new File(path)));
    // A null initial frame rect leaves the starting frame to the crop view.
    request.initialFrameRect((RectF) null);
    request.useThumbnail(true);
    request.execute(this.cropListener);
  }

  public final void setIvDone(ImageView ivDone) {
    this.ivDone = ivDone;
  }

  @Override
  public View createView(Context context) {
    return new CropLayout().createView(AnkoContext.Companion.create(context, this, false));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter is not kept; its constructor only sets the title, which needs the title bar
    // registered during createView.
    new CropPresenter(this);
    Bundle args = this.getArguments();
    if (args != null) {
      String path = args.getString(PATH_KEY);
      // A missing or blank path skips loading and leaves the crop view empty.
      if (path != null && !StringsKt.isBlank(path)) {
        this.loadImage(path);
      }
    }

    TitleBarView titleBar = this.getTitleBar();
    if (titleBar != null) {
      // Sizes, pads, tints and adds the title bar's control icon as a back button, using the same
      // box and padding values as the done icon.
      titleBar.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(q.a(titleBar.getContext(), 56), q.a(titleBar.getContext(), 56)));
      titleBar.getIvControl().setPadding(q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16));
      titleBar.getIvControl().setImageResource(R.drawable.ic_back);
      AppCompatImageView ivControl = titleBar.getIvControl();
      ViewUtilsKt.setIconColor(ivControl, titleBar.getContext(), ViewUtilsKt.getAppTheme(titleBar.getContext()).getPrimaryColor());
      ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
      titleBar.addView(titleBar.getIvControl());
      titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Disabling itself first keeps a quick second tap from calling close again.
          it.setClickable(false);
          PhotoCropFragment.this.close();
        }
      });
    }

    this.ivDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Done disables itself so one tap starts one crop; cropCallback's onError turns it back
        // on.
        it.setClickable(false);
        PhotoCropFragment.this.cropImage();
      }
    });
    this.ivLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // ROTATE_M90D turns the image a quarter turn counterclockwise; the right icon turns it
        // clockwise.
        PhotoCropFragment.this.getCropView().rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
      }
    });
    this.ivRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        PhotoCropFragment.this.getCropView().rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
      }
    });
  }

  /**
   * Static accessors returning the same keys as the factory's getters.
   */
  public static final String getAddAlbumKey() {
    return ADD_ALBUM_KEY;
  }

  public static final String getIdKey() {
    return ID_KEY;
  }

  public static final String getPathKey() {
    return PATH_KEY;
  }

  public static PhotoCropFragment newInstance(String path, long id, boolean addToAlbum) {
    return FACTORY.newInstance(path, id, addToAlbum);
  }

  // Without the album flag, as the group photo is set.
  public static PhotoCropFragment newInstance(String path, long id) {
    return FACTORY.newInstance(path, id, false);
  }
}
