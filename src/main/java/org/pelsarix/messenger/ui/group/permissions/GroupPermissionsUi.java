/*
 * Builds the group permissions screen entirely in code and returns its root view. A full-size root
 * frame holds, in order of addition, a title bar, a hidden done icon at its right end, a thin
 * shadow strip and a content container. The content container stacks four rows (remove member, add
 * member, change photo, change name), each with an explanation text, a switch and a divider. As
 * each widget is built it is passed to the PermissionsFragment from ui.c() through a setter, so
 * the fragment keeps the title bar, done icon, rows and switches and can change them later.
 */
package org.pelsarix.messenger.ui.group.permissions;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;

import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Has no fields, so createView keeps no state between calls and each call builds and hands out a
 * fresh set of widgets.
 */
public final class GroupPermissionsUi {

    /**
     * Builds the tree top-down, then attaches it bottom-up: each row is filled before it joins
     * content, and content joins the root only after all four rows and dividers are in place.
     */
    public View createView(i_2<PermissionsFragment> ui) {
        // Each widget is created from a context taken from its future parent, and only later
        // attached to that parent with the same helper.
        v frameLayout = org.jetbrains.anko.c_2.f_4.a().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The root is painted with the theme's accent color, which shows in the top band that
        // content does not cover.
        p.a(frameLayout, ui.c().getTheme().accentColor());
        // A clickable root takes taps on its empty areas itself, so they do not pass to whatever
        // lies beneath this view.
        frameLayout.setClickable(true);

        PermissionsFragment titleOwner = ui.c();
        Context context = org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(frameLayout), 0);
        TitleBarView titleBarView = new TitleBarView(context);
        // The bar's height uses the same 56 argument as the done icon's size and the top margins
        // of the shadow and content, so all four line up on one band.
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        org.jetbrains.anko.m0.a.a.a(frameLayout, titleBarView);
        // The fragment gets the title bar only after it is attached to the root.
        titleOwner.setTitleBar(titleBarView);

        PermissionsFragment doneOwner = ui.c();
        Context context1 = org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(frameLayout), 0);
        // Added after the title bar, the icon draws above it in the frame.
        androidx.appcompat.widget.AppCompatImageView ivDone = new androidx.appcompat.widget.AppCompatImageView(context1, null);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(q.a(ivDone.getContext(), 56), q.a(ivDone.getContext(), 56));
        // Gravity.RIGHT
        doneParams.gravity = 5;
        ivDone.setLayoutParams(doneParams);
        int donePadding = q.a(ivDone.getContext(), 16);
        ivDone.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(ivDone, R.drawable.ic_done);
        // The drawable is tinted with the theme's icon color, separate from the accent color
        // behind it.
        ViewUtilsKt.setTint(ivDone, ui.b(), ui.c().getTheme().iconColor());
        // 8 is View.GONE, so the icon is hidden and takes no layout space until the fragment,
        // which holds it through setIvDone, makes it visible.
        ivDone.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(frameLayout, ivDone);
        doneOwner.setIvDone(ivDone);

        // Shadow below the title bar
        View shadow = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(frameLayout), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // A top margin equal to the bar's 56 puts this 2-high strip directly below the title bar.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(frameLayout, shadow);

        // Children here are given LinearLayout.LayoutParams and appear in the order they are
        // added: each row, then its divider.
        b0 content = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(frameLayout), 0));
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // This margin keeps the list from starting under the title bar; content fills the rest of
        // the root.
        contentParams.topMargin = q.a(content.getContext(), 56);
        content.setLayoutParams(contentParams);
        // Content takes the theme's background color, while the root behind it shows the accent
        // color.
        p.a(content, ui.c().getTheme().getBackgroundColor());

        // Remove member row
        PermissionsFragment removeMemberRowOwner = ui.c();
        // Each row is a horizontal pair: explanation text on the left, switch on the right.
        LinearLayout llRemoveMember = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        llRemoveMember.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // The selectable background gives the whole row touch feedback, which fits the switch
        // being non-clickable below.
        ViewUtilsKt.setSelectableBackground(llRemoveMember);
        TextView tvRemoveMember = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llRemoveMember), 0));
        LinearLayout.LayoutParams removeMemberTextParams = new LinearLayout.LayoutParams(q.a(tvRemoveMember.getContext(), 0), o.b());
        // With weight 1 the text gets all the width the switch leaves. For example, the switch
        // takes 56 plus a 16 right margin, and the text fills what remains, wrapping long
        // explanations onto more lines.
        removeMemberTextParams.weight = 1.0f;
        int removeMemberPadding = q.a(tvRemoveMember.getContext(), 16);
        tvRemoveMember.setPadding(removeMemberPadding, removeMemberPadding, removeMemberPadding, removeMemberPadding);
        // Gravity.CENTER
        removeMemberTextParams.gravity = 17;
        tvRemoveMember.setLayoutParams(removeMemberTextParams);
        // The string is looked up through the fragment, so it follows that fragment's resources.
        tvRemoveMember.setText(ViewUtilsKt.getString(ui.c(), R.string.remove_group_member_explanation));
        p.a(tvRemoveMember, ui.c().getTheme().textColor());
        tvRemoveMember.setTextSize(16.0f);
        org.jetbrains.anko.m0.a.a.a(llRemoveMember, tvRemoveMember);
        PermissionsFragment removeMemberSwitchOwner = ui.c();
        Switch switchRemoveMember = org.jetbrains.anko.b.l_2.i().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llRemoveMember), 0));
        LinearLayout.LayoutParams removeMemberSwitchParams = new LinearLayout.LayoutParams(q.a(switchRemoveMember.getContext(), 56), q.a(switchRemoveMember.getContext(), 56));
        removeMemberSwitchParams.rightMargin = q.a(switchRemoveMember.getContext(), 16);
        removeMemberSwitchParams.gravity = 17;
        switchRemoveMember.setLayoutParams(removeMemberSwitchParams);
        // The switch does not handle taps itself. Its state is only changed through the reference
        // the fragment receives from setSwitchRemoveMember on the next line.
        switchRemoveMember.setClickable(false);
        org.jetbrains.anko.m0.a.a.a(llRemoveMember, switchRemoveMember);
        removeMemberSwitchOwner.setSwitchRemoveMember(switchRemoveMember);
        org.jetbrains.anko.m0.a.a.a(content, llRemoveMember);
        // The fragment receives the row after it is attached to content, together with the switch
        // it already holds, so it can handle row taps and update the matching switch.
        removeMemberRowOwner.setLlRemoveMember(llRemoveMember);
        View divider1 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        // The height 1 is passed in raw pixels, unlike the other sizes here, so the divider stays
        // one pixel thick on any screen density.
        LinearLayout.LayoutParams divider1Params = new LinearLayout.LayoutParams(o.a(), 1);
        // The left inset uses the same 16 argument as the text padding, so the line starts where
        // the text does, not at the screen edge.
        divider1Params.leftMargin = q.a(divider1.getContext(), 16);
        p.a(divider1, ui.c().getTheme().dividerColor());
        divider1.setLayoutParams(divider1Params);
        org.jetbrains.anko.m0.a.a.a(content, divider1);

        // Add member row
        PermissionsFragment addMemberRowOwner = ui.c();
        // Same structure as the remove-member row; only the explanation string and the fragment
        // setters differ.
        LinearLayout llAddMember = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        llAddMember.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSelectableBackground(llAddMember);
        TextView tvAddMember = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llAddMember), 0));
        LinearLayout.LayoutParams addMemberTextParams = new LinearLayout.LayoutParams(q.a(tvAddMember.getContext(), 0), o.b());
        addMemberTextParams.weight = 1.0f;
        int addMemberPadding = q.a(tvAddMember.getContext(), 16);
        tvAddMember.setPadding(addMemberPadding, addMemberPadding, addMemberPadding, addMemberPadding);
        addMemberTextParams.gravity = 17;
        tvAddMember.setLayoutParams(addMemberTextParams);
        tvAddMember.setText(ViewUtilsKt.getString(ui.c(), R.string.add_a_new_member_explanation));
        p.a(tvAddMember, ui.c().getTheme().textColor());
        tvAddMember.setTextSize(16.0f);
        org.jetbrains.anko.m0.a.a.a(llAddMember, tvAddMember);
        PermissionsFragment addMemberSwitchOwner = ui.c();
        Switch switchAddMember = org.jetbrains.anko.b.l_2.i().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llAddMember), 0));
        LinearLayout.LayoutParams addMemberSwitchParams = new LinearLayout.LayoutParams(q.a(switchAddMember.getContext(), 56), q.a(switchAddMember.getContext(), 56));
        addMemberSwitchParams.rightMargin = q.a(switchAddMember.getContext(), 16);
        addMemberSwitchParams.gravity = 17;
        switchAddMember.setLayoutParams(addMemberSwitchParams);
        // Same as the remove-member switch: only the fragment changes it, through
        // setSwitchAddMember.
        switchAddMember.setClickable(false);
        org.jetbrains.anko.m0.a.a.a(llAddMember, switchAddMember);
        addMemberSwitchOwner.setSwitchAddMember(switchAddMember);
        org.jetbrains.anko.m0.a.a.a(content, llAddMember);
        addMemberRowOwner.setLlAddMember(llAddMember);
        View divider2 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        LinearLayout.LayoutParams divider2Params = new LinearLayout.LayoutParams(o.a(), 1);
        divider2Params.leftMargin = q.a(divider2.getContext(), 16);
        p.a(divider2, ui.c().getTheme().dividerColor());
        divider2.setLayoutParams(divider2Params);
        org.jetbrains.anko.m0.a.a.a(content, divider2);

        // Change photo row
        PermissionsFragment changePhotoRowOwner = ui.c();
        // Same row layout again, for the photo permission, feeding setSwitchChangePhoto and
        // setLlChangePhoto.
        LinearLayout llChangePhoto = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        llChangePhoto.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSelectableBackground(llChangePhoto);
        TextView tvChangePhoto = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llChangePhoto), 0));
        LinearLayout.LayoutParams changePhotoTextParams = new LinearLayout.LayoutParams(q.a(tvChangePhoto.getContext(), 0), o.b());
        changePhotoTextParams.weight = 1.0f;
        int changePhotoPadding = q.a(tvChangePhoto.getContext(), 16);
        tvChangePhoto.setPadding(changePhotoPadding, changePhotoPadding, changePhotoPadding, changePhotoPadding);
        changePhotoTextParams.gravity = 17;
        tvChangePhoto.setLayoutParams(changePhotoTextParams);
        tvChangePhoto.setText(ViewUtilsKt.getString(ui.c(), R.string.change_group_photo_explanation));
        p.a(tvChangePhoto, ui.c().getTheme().textColor());
        tvChangePhoto.setTextSize(16.0f);
        org.jetbrains.anko.m0.a.a.a(llChangePhoto, tvChangePhoto);
        PermissionsFragment changePhotoSwitchOwner = ui.c();
        Switch switchChangePhoto = org.jetbrains.anko.b.l_2.i().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llChangePhoto), 0));
        LinearLayout.LayoutParams changePhotoSwitchParams = new LinearLayout.LayoutParams(q.a(switchChangePhoto.getContext(), 56), q.a(switchChangePhoto.getContext(), 56));
        changePhotoSwitchParams.rightMargin = q.a(switchChangePhoto.getContext(), 16);
        changePhotoSwitchParams.gravity = 17;
        switchChangePhoto.setLayoutParams(changePhotoSwitchParams);
        switchChangePhoto.setClickable(false);
        org.jetbrains.anko.m0.a.a.a(llChangePhoto, switchChangePhoto);
        changePhotoSwitchOwner.setSwitchChangePhoto(switchChangePhoto);
        org.jetbrains.anko.m0.a.a.a(content, llChangePhoto);
        changePhotoRowOwner.setLlChangePhoto(llChangePhoto);
        View divider3 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        LinearLayout.LayoutParams divider3Params = new LinearLayout.LayoutParams(o.a(), 1);
        divider3Params.leftMargin = q.a(divider3.getContext(), 16);
        p.a(divider3, ui.c().getTheme().dividerColor());
        divider3.setLayoutParams(divider3Params);
        org.jetbrains.anko.m0.a.a.a(content, divider3);

        // Change name row
        PermissionsFragment changeNameRowOwner = ui.c();
        // The last of the four rows, for the group name, feeding setSwitchChangeName and
        // setLlChangeName.
        LinearLayout llChangeName = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        llChangeName.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSelectableBackground(llChangeName);
        TextView tvChangeName = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llChangeName), 0));
        LinearLayout.LayoutParams changeNameTextParams = new LinearLayout.LayoutParams(q.a(tvChangeName.getContext(), 0), o.b());
        changeNameTextParams.weight = 1.0f;
        int changeNamePadding = q.a(tvChangeName.getContext(), 16);
        tvChangeName.setPadding(changeNamePadding, changeNamePadding, changeNamePadding, changeNamePadding);
        changeNameTextParams.gravity = 17;
        tvChangeName.setLayoutParams(changeNameTextParams);
        tvChangeName.setText(ViewUtilsKt.getString(ui.c(), R.string.change_group_name_explanation));
        p.a(tvChangeName, ui.c().getTheme().textColor());
        tvChangeName.setTextSize(16.0f);
        org.jetbrains.anko.m0.a.a.a(llChangeName, tvChangeName);
        PermissionsFragment changeNameSwitchOwner = ui.c();
        Switch switchChangeName = org.jetbrains.anko.b.l_2.i().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(llChangeName), 0));
        LinearLayout.LayoutParams changeNameSwitchParams = new LinearLayout.LayoutParams(q.a(switchChangeName.getContext(), 56), q.a(switchChangeName.getContext(), 56));
        changeNameSwitchParams.rightMargin = q.a(switchChangeName.getContext(), 16);
        changeNameSwitchParams.gravity = 17;
        switchChangeName.setLayoutParams(changeNameSwitchParams);
        switchChangeName.setClickable(false);
        org.jetbrains.anko.m0.a.a.a(llChangeName, switchChangeName);
        changeNameSwitchOwner.setSwitchChangeName(switchChangeName);
        org.jetbrains.anko.m0.a.a.a(content, llChangeName);
        changeNameRowOwner.setLlChangeName(llChangeName);
        View divider4 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(content), 0));
        LinearLayout.LayoutParams divider4Params = new LinearLayout.LayoutParams(o.a(), 1);
        divider4Params.leftMargin = q.a(divider4.getContext(), 16);
        p.a(divider4, ui.c().getTheme().dividerColor());
        divider4.setLayoutParams(divider4Params);
        // A divider also follows this final row, so the list closes with a line under the last
        // item.
        org.jetbrains.anko.m0.a.a.a(content, divider4);

        // Content is the last child of the root, so it draws above the earlier children wherever
        // they overlap.
        org.jetbrains.anko.m0.a.a.a(frameLayout, content);
        // Attaching the filled root to ui comes last, after every setter call on the fragment.
        org.jetbrains.anko.m0.a.a.a(ui, frameLayout);
        // The caller receives the same root frame that was just attached to ui.
        return frameLayout;
    }
}
