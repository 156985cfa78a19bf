/*
 * Builds the group-creation screen: a title bar holding a hidden done button, a row with a group
 * avatar and a name field, a divider, and a members list. Each widget is created, configured and
 * attached to its parent, then handed to the owning GroupCreateFragment through a setter so the
 * fragment can drive it later. Background, icon, hint and text colors come from the fragment's app
 * theme. The finished root is added to the ui container and returned to the caller.
 */
package org.pelsarix.messenger.ui.group.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class GroupCreateUi {
    public View createView(i_2<GroupCreateFragment> ui) {
        LinearLayout linearLayout = (b0) org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(ui), 0));
        r.b(linearLayout, ui.c().getAppTheme().getBackgroundRes());
        linearLayout.setClickable(true);

        // Title bar with a hidden done button on the right
        GroupCreateFragment titleBarOwner = ui.c();
        TitleBarView titleBarView = new TitleBarView(a.a.a(a.a.a(linearLayout), 0));
        titleBarView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(titleBarView.getContext(), 56)));
        GroupCreateFragment doneButtonOwner = ui.c();
        androidx.appcompat.widget.AppCompatImageView doneButton = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(titleBarView), 0), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(q.a(doneButton.getContext(), 56), q.a(doneButton.getContext(), 56));
        // Gravity value 5 is Gravity.RIGHT, so the done button sits at the right end of the title
        // bar.
        layoutParams.gravity = 5;
        doneButton.setLayoutParams(layoutParams);
        int padding = q.a(doneButton.getContext(), 16);
        doneButton.setPadding(padding, padding, padding, padding);
        r.a(doneButton, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(doneButton, ui.b(), ui.c().getAppTheme().getIconColor());
        // Visibility 8 is View.GONE, so the done button takes no space until the fragment makes it
        // visible.
        doneButton.setVisibility(8);
        a.a.a(titleBarView, doneButton);
        // The fragment receives the done button only after it has been added to the title bar, and
        // the title bar itself is handed over after it is in the root.
        doneButtonOwner.setDoneButton(doneButton);
        a.a.a(linearLayout, titleBarView);
        titleBarOwner.setTitleBar(titleBarView);

        // Row with the group avatar and the group name input
        b0 dslLayout = (b0) org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(linearLayout), 0));
        dslLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(dslLayout.getContext(), 72)));
        p.c(dslLayout, q.a(dslLayout.getContext(), 16));
        p.b(dslLayout, q.a(dslLayout.getContext(), 16));
        // Gravity value 16 is Gravity.CENTER_VERTICAL, which lines up the avatar and the name
        // field in the middle of the row.
        dslLayout.setGravity(16);
        GroupCreateFragment avatarOwner = ui.c();
        AvatarView avatarView = new AvatarView(a.a.a(a.a.a(dslLayout), 0), null);
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(q.a(avatarView.getContext(), 56), q.a(avatarView.getContext(), 56)));
        a.a.a(dslLayout, avatarView);
        avatarOwner.setAvatarView(avatarView);
        GroupCreateFragment groupNameOwner = ui.c();
        View view = org.jetbrains.anko.b.l_2.c().b(a.a.a(a.a.a(dslLayout), 0));
        EditText editText = (EditText) view;
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(o.a(), q.a(editText.getContext(), 56));
        editTextLayoutParams.leftMargin = q.a(editText.getContext(), 16);
        editText.setLayoutParams(editTextLayoutParams);
        // Group names are capped at 100 characters and kept to one line, so pressing enter cannot
        // add line breaks to the name.
        ViewUtilsKt.setMaxLength(editText, 100);
        editText.setSingleLine();
        editText.setMaxLines(1);
        editText.setTextSize(18.0f);
        // The hint text is looked up through the fragment, while its color comes from the theme's
        // hint color resource resolved against the ui context.
        editText.setHint(ViewUtilsKt.getLocalizedString(ui.c(), R.string.add_group_name));
        r.a(editText, androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getHintColorRes()));
        p.a(editText, ui.c().getAppTheme().getTextColor());
        // Focus goes to the name field while the screen is built, so it is the first field to take
        // input.
        editText.requestFocus();
        a.a.a(dslLayout, view);
        groupNameOwner.setGroupNameInput(editText);
        a.a.a(linearLayout, dslLayout);

        // Shadow below the header on pre-Lollipop devices
        View divider = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(linearLayout), 0));
        divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2)));
        r.b(divider, R.drawable.pre_lollipop_elevation);
        a.a.a(linearLayout, divider);

        GroupCreateFragment membersListOwner = ui.c();
        View recyclerView = org.jetbrains.anko.n0.a.a.b.a().b(a.a.a(a.a.a(linearLayout), 0));
        ((org.jetbrains.anko.n0.a.b) recyclerView).setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        a.a.a(linearLayout, recyclerView);
        // The list is handed to the fragment typed as a RecyclerView, after being attached as the
        // root's last child.
        membersListOwner.setMembersList((androidx.recyclerview.widget.RecyclerView) recyclerView);
        // The root is attached to the ui container before it is returned.
        a.a.a(ui, linearLayout);
        return linearLayout;
    }
}
