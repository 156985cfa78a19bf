/*
 * Builds the cloud folder screen's view tree in code and hands each interactive child to the
 * CloudFolderFragment returned by ui.c() through that fragment's setters. createView stacks
 * children in one root frame in draw order: title bar, create-folder icon, horizontal folder
 * strip, files list, shadow, floating add button and empty-state text, then the select-mode bar
 * and the folder-move bar, which start GONE and draw over earlier children when shown. Colors are
 * read from ui.c().getTheme(), so the fragment's theme must be available before createView runs.
 * Each child is created from a context taken from its parent, configured, added to that parent,
 * and only then passed to the fragment.
 */
package org.pelsarix.messenger.ui.cloud.explorer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class FolderScreenLayout {

    /**
     * Returns the finished root. The final cast means the root factory must produce a FrameLayout
     * subtype, or a ClassCastException is thrown at the end.
     */
    public View createView(i_2<CloudFolderFragment> ui) {
        l<Context, v> rootFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        View rootView = rootFactory.b(internals.a(internals.a(ui), 0));
        v root = (v) rootView;
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getTheme().getChatBackgroundColor());
        // A clickable root consumes touches, so taps on empty areas of this screen are not
        // delivered to views lying underneath it.
        root.setClickable(true);

        // The same local is reassigned from ui.c() before each block and receives the view built
        // in that block.
        CloudFolderFragment folder;

        // title bar
        folder = ui.c();
        Context ctx = internals.a(internals.a(root), 0);
        TitleBarView titleBarView = new TitleBarView(ctx);
        // The 56 used for the title bar's height is reused as the top margin of the folder strip
        // and shadow, and as the size of the create-folder icon, so those parts line up with its
        // lower edge.
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        internals.a(root, titleBarView);
        folder.setTitleBarView(titleBarView);

        // create folder button
        folder = ui.c();
        Context ctx2 = internals.a(internals.a(root), 0);
        androidx.appcompat.widget.AppCompatImageView btnCreateFolder = new androidx.appcompat.widget.AppCompatImageView(ctx2, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                q.a(btnCreateFolder.getContext(), 56),
                q.a(btnCreateFolder.getContext(), 56));
        // Gravity.END puts the icon at the trailing end of the title bar area. Because it is added
        // after the title bar, it draws on top of it.
        layoutParams.gravity = Gravity.END;
        btnCreateFolder.setLayoutParams(layoutParams);
        int iconPadding = q.a(btnCreateFolder.getContext(), 16);
        btnCreateFolder.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(btnCreateFolder, R.drawable.ic_create_new_folder);
        ViewUtilsKt.setTintColor(btnCreateFolder, ui.b(), ui.c().getTheme().getButtonColor());
        internals.a(root, btnCreateFolder);
        folder.setBtnCreateFolder(btnCreateFolder);

        // horizontal folders list
        folder = ui.c();
        l<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View foldersView = recyclerFactory.b(internals.a(internals.a(root), 0));
        org.jetbrains.anko.n0.a.b recyclerFolders = (org.jetbrains.anko.n0.a.b) foldersView;
        FrameLayout.LayoutParams foldersParams = new FrameLayout.LayoutParams(o.a(), q.a(recyclerFolders.getContext(), 36));
        // The strip is 36 tall and starts at 56, directly under the title bar.
        foldersParams.topMargin = q.a(recyclerFolders.getContext(), 56);
        recyclerFolders.setLayoutParams(foldersParams);
        // Orientation 0 is horizontal with reverseLayout false, so folders scroll sideways in
        // reading order.
        recyclerFolders.setLayoutManager(new LinearLayoutManager(ui.b(), 0, false));
        p.f(recyclerFolders, q.a(recyclerFolders.getContext(), 16));
        // Without clipping at the padding, items scroll into the padded area instead of being cut
        // off at its edge.
        recyclerFolders.setClipToPadding(false);
        // With no item animator, adapter changes are applied at once without change or move
        // animations.
        recyclerFolders.setItemAnimator(null);
        p.a(recyclerFolders, ui.c().getTheme().getVerseInputsColor());
        internals.a(root, foldersView);
        folder.setRecyclerFolders((RecyclerView) foldersView);

        // files list
        folder = ui.c();
        recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View filesView = recyclerFactory.b(internals.a(internals.a(root), 0));
        org.jetbrains.anko.n0.a.b recyclerFiles = (org.jetbrains.anko.n0.a.b) filesView;
        FrameLayout.LayoutParams filesParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The files list starts at 92, which is 56 for the title bar plus 36 for the folder strip,
        // and fills the rest of the root.
        filesParams.topMargin = q.a(recyclerFiles.getContext(), 92);
        recyclerFiles.setLayoutParams(filesParams);
        recyclerFiles.setLayoutManager(new LinearLayoutManager(ui.b()));
        p.b(recyclerFiles, q.a(recyclerFiles.getContext(), 84));
        // As with the folder strip, rows may draw into the padding while scrolling instead of
        // being clipped there.
        recyclerFiles.setClipToPadding(false);
        recyclerFiles.setItemAnimator(null);
        internals.a(root, filesView);
        folder.setRecyclerFiles((RecyclerView) filesView);

        // shadow below the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View divider = viewFactory.b(internals.a(internals.a(root), 0));
        // The shadow is a strip 2 tall at offset 56. It is added after both lists so it draws over
        // them along the title bar's lower edge.
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2));
        dividerParams.topMargin = q.a(divider.getContext(), 56);
        divider.setLayoutParams(dividerParams);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        internals.a(root, divider);

        // new file button
        folder = ui.c();
        l<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        View fabView = fabFactory.b(internals.a(internals.a(root), 0));
        FloatingActionButton fabNewFile = (FloatingActionButton) fabView;
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(
                q.a(fabNewFile.getContext(), 56),
                q.a(fabNewFile.getContext(), 56));
        // BOTTOM | END anchors the 56-square button to the bottom trailing corner of the root.
        fabParams.gravity = Gravity.BOTTOM | Gravity.END;
        o.b(fabParams, q.a(fabNewFile.getContext(), 16));
        fabNewFile.setLayoutParams(fabParams);
        r.a(fabNewFile, R.drawable.ic_add);
        // The button's background uses the theme's button color, its ripple uses the button text
        // color, and its icon is tinted with the chat background color so it contrasts with the
        // fill.
        fabNewFile.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), ui.c().getTheme().getButtonColor())));
        fabNewFile.setRippleColor(ContextCompat.getColor(ui.b(), ui.c().getTheme().getButtonText()));
        ViewUtilsKt.setTintColor(fabNewFile, ui.b(), ui.c().getTheme().getChatBackgroundColor());
        internals.a(root, fabView);
        folder.setFabNewFile(fabNewFile);

        // empty folder text
        folder = ui.c();
        l<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        View emptyView = textFactory.b(internals.a(internals.a(root), 0));
        TextView tvFilesEmpty = (TextView) emptyView;
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(o.b(), o.b());
        o.b(emptyParams, q.a(tvFilesEmpty.getContext(), 56));
        // 17 is Gravity.CENTER, so the message sits in the middle of the root.
        emptyParams.gravity = 17;
        tvFilesEmpty.setLayoutParams(emptyParams);
        p.a(tvFilesEmpty, ui.c().getTheme().getChatSeenTimeText());
        tvFilesEmpty.setTextSize(14.0F);
        tvFilesEmpty.setText(ViewUtilsKt.getString(ui.b(), R.string.folder_is_empty));
        // The text starts GONE, so it takes no layout space and draws nothing until it is made
        // visible.
        tvFilesEmpty.setVisibility(View.GONE);
        internals.a(root, emptyView);
        folder.setTvFilesEmpty(tvFilesEmpty);

        // select mode bar
        CloudFolderFragment selectModeOwner = ui.c();
        l<Context, b0> barFactory = org.jetbrains.anko.a.c_4.b();
        View selectModeView = barFactory.b(internals.a(internals.a(root), 0));
        b0 linSelectMode = (b0) selectModeView;
        linSelectMode.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(linSelectMode.getContext(), 56)));
        p.a(linSelectMode, ui.c().getTheme().getToolbarColor());
        // The bar is 56 tall at the top and added after the title bar, so when visible it covers
        // the title bar. Being clickable stops touches from reaching the controls beneath it.
        linSelectMode.setVisibility(View.GONE);
        linSelectMode.setClickable(true);

        l<Context, b0> linearFactory = org.jetbrains.anko.c_2.f_4.b();
        View actionsView = linearFactory.b(internals.a(internals.a(linSelectMode), 0));
        // The actions row fills the bar and holds dismiss, the selection text, delete and forward
        // in that order.
        LinearLayout selectModeActions = (b0) actionsView;
        selectModeActions.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.a()));
        p.a(selectModeActions, ui.c().getTheme().getToolbarColor());

        // dismiss selection button
        folder = ui.c();
        Context ctx3 = internals.a(internals.a(selectModeActions), 0);
        androidx.appcompat.widget.AppCompatImageView btnSelectModeDismiss = new androidx.appcompat.widget.AppCompatImageView(ctx3, null);
        btnSelectModeDismiss.setLayoutParams(new LinearLayout.LayoutParams(q.a(btnSelectModeDismiss.getContext(), 56), o.a()));
        ViewUtilsKt.setTintColor(btnSelectModeDismiss, ui.b(), ui.c().getTheme().getButtonColor());
        iconPadding = q.a(btnSelectModeDismiss.getContext(), 16);
        btnSelectModeDismiss.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(btnSelectModeDismiss, R.drawable.ic_clear);
        internals.a(selectModeActions, btnSelectModeDismiss);
        folder.setBtnSelectModeDismiss(btnSelectModeDismiss);

        // selected items text
        folder = ui.c();
        textFactory = org.jetbrains.anko.b.l_2.j();
        View selectedView = textFactory.b(internals.a(internals.a(selectModeActions), R.style.NavMenuText));
        TextView tvSelectedItems = (TextView) selectedView;
        // Zero width with weight 1 makes the text take whatever width the three 56-wide icons
        // leave, which pushes delete and forward to the trailing edge.
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(0, o.a());
        selectedParams.weight = 1.0F;
        tvSelectedItems.setLayoutParams(selectedParams);
        tvSelectedItems.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtilsKt.applyTitleStyle(tvSelectedItems);
        ViewUtilsKt.applyTitleIndent(tvSelectedItems, 30);
        tvSelectedItems.setTextSize(18.0F);
        p.a(tvSelectedItems, ui.c().getTheme().getChatListNameText());
        internals.a(selectModeActions, selectedView);
        folder.setTvSelectedItems(tvSelectedItems);

        // delete selected button
        folder = ui.c();
        Context ctx4 = internals.a(internals.a(selectModeActions), 0);
        androidx.appcompat.widget.AppCompatImageView imvDeleteFiles = new androidx.appcompat.widget.AppCompatImageView(ctx4, null);
        imvDeleteFiles.setLayoutParams(new LinearLayout.LayoutParams(q.a(imvDeleteFiles.getContext(), 56), o.a()));
        ViewUtilsKt.setTintColor(imvDeleteFiles, ui.b(), ui.c().getTheme().getButtonColor());
        iconPadding = q.a(imvDeleteFiles.getContext(), 16);
        imvDeleteFiles.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(imvDeleteFiles, R.drawable.ic_delete);
        internals.a(selectModeActions, imvDeleteFiles);
        folder.setImvDeleteFiles(imvDeleteFiles);

        // forward selected button
        folder = ui.c();
        Context ctx5 = internals.a(internals.a(selectModeActions), 0);
        androidx.appcompat.widget.AppCompatImageView imvForwardFiles = new androidx.appcompat.widget.AppCompatImageView(ctx5, null);
        imvForwardFiles.setLayoutParams(new LinearLayout.LayoutParams(q.a(imvForwardFiles.getContext(), 56), o.a()));
        ViewUtilsKt.setTintColor(imvForwardFiles, ui.b(), ui.c().getTheme().getButtonColor());
        iconPadding = q.a(imvForwardFiles.getContext(), 16);
        imvForwardFiles.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(imvForwardFiles, R.drawable.ic_forward);
        internals.a(selectModeActions, imvForwardFiles);
        folder.setImvForwardFiles(imvForwardFiles);

        // The actions row is attached to the bar only after all four of its children are added.
        internals.a(linSelectMode, actionsView);

        // shadow below the select mode bar
        viewFactory = org.jetbrains.anko.b.l_2.k();
        View selectModeShadow = viewFactory.b(internals.a(internals.a(linSelectMode), 0));
        selectModeShadow.setLayoutParams(new AppBarLayout.LayoutParams(o.a(), q.a(selectModeShadow.getContext(), 2)));
        r.b(selectModeShadow, R.drawable.pre_lollipop_elevation);
        // The shadow is added after the actions row, so it follows the row inside the bar.
        internals.a(linSelectMode, selectModeShadow);

        internals.a(root, selectModeView);
        selectModeOwner.setLinSelectMode((LinearLayout) selectModeView);

        // folder move bar
        CloudFolderFragment moveOwner = ui.c();
        barFactory = org.jetbrains.anko.a.c_4.b();
        View moveView = barFactory.b(internals.a(internals.a(root), 0));
        LinearLayout linFolderMove = (b0) moveView;
        FrameLayout.LayoutParams moveParams = new FrameLayout.LayoutParams(o.a(), o.b());
        // 80 is Gravity.BOTTOM, which pins the move bar to the bottom of the root.
        moveParams.gravity = 80;
        linFolderMove.setLayoutParams(moveParams);
        p.a(linFolderMove, ui.c().getTheme().getToolbarColor());
        linFolderMove.setVisibility(View.GONE);
        // Like the select-mode bar, the move bar starts GONE and consumes touches when shown, so
        // the list under it does not react.
        linFolderMove.setClickable(true);

        // shadow above the folder move bar
        viewFactory = org.jetbrains.anko.b.l_2.k();
        View moveShadow = viewFactory.b(internals.a(internals.a(linFolderMove), 0));
        moveShadow.setLayoutParams(new AppBarLayout.LayoutParams(o.a(), q.a(moveShadow.getContext(), 2)));
        r.b(moveShadow, R.drawable.pre_lollipop_elevation_up);
        // The upward shadow is added before the menu row, so it comes first inside the bar.
        internals.a(linFolderMove, moveShadow);

        linearFactory = org.jetbrains.anko.c_2.f_4.b();
        View menuView = linearFactory.b(internals.a(internals.a(linFolderMove), 0));
        b0 linMenu = (b0) menuView;
        linMenu.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(linMenu.getContext(), 56)));
        // END | CENTER_VERTICAL groups Cancel and Move at the trailing edge, centered in the
        // 56-tall row.
        linMenu.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        p.c(linMenu, q.a(linMenu.getContext(), 16));

        // cancel move button
        folder = ui.c();
        l<Context, Button> buttonFactory = org.jetbrains.anko.b.l_2.a();
        View cancelView = buttonFactory.b(internals.a(internals.a(linMenu), 0));
        Button btnFolderCancel = (Button) cancelView;
        btnFolderCancel.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        btnFolderCancel.setText(ViewUtilsKt.getString(ui.b(), R.string.cancel));
        // Transparent background leaves only the text visible on the toolbar-colored bar.
        p.a((View) btnFolderCancel, R.color.transparent);
        p.c(btnFolderCancel, q.a(btnFolderCancel.getContext(), 16));
        internals.a(linMenu, cancelView);
        folder.setBtnFolderCancel(btnFolderCancel);

        // confirm move button
        folder = ui.c();
        buttonFactory = org.jetbrains.anko.b.l_2.a();
        View moveButtonView = buttonFactory.b(internals.a(internals.a(linMenu), 0));
        Button btnFolderMove = (Button) moveButtonView;
        btnFolderMove.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        btnFolderMove.setText(ViewUtilsKt.getString(ui.b(), R.string.move));
        p.a(btnFolderMove, ui.c().getTheme().getButtonColor());
        p.a((View) btnFolderMove, R.color.transparent);
        p.c(btnFolderMove, q.a(btnFolderMove.getContext(), 16));
        internals.a(linMenu, moveButtonView);
        folder.setBtnFolderMove(btnFolderMove);

        // The menu row joins the move bar, and the bar joins the root, only after both buttons
        // have been added.
        internals.a(linFolderMove, menuView);
        internals.a(root, moveView);
        moveOwner.setLinFolderMove((LinearLayout) moveView);

        // The root is passed back through internals together with ui only after every child is
        // attached.
        internals.a(ui, rootView);
        return (FrameLayout) rootView;
    }
}
