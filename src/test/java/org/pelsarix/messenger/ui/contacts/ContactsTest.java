/*
 * Drives the add-friend screens through the UI against a StandInServer that holds me, Ann, and
 * Bob. setUp logs me in, saves my own profile locally, grants camera and contacts access, and
 * starts the network service with its session bound to me. It then opens the friends tab's invite
 * screen, so every test starts there. The tests add Bob by phone number, by QR code and from the
 * device address book, and check the refusals for bad input. They also cover the SMS and share
 * intents, the content of my own code, and sending my code to Bob as a photo. Server-side results
 * are awaited with StandInApp.until.
 */
package org.pelsarix.messenger.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelsarix.messenger.ui.StandInApp.find;
import static org.pelsarix.messenger.ui.StandInApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.chat.model.Profile;
import app.chat.model.QRProfile;
import app.db.parsers.DatabaseKt;
import app.db.parsers.EntityMappers;
import app.image.ByteCodec;
import app.image.ExtensionsKt;
import app.image.Preferences;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import host.HostContacts;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.NetworkService;
import org.pelsarix.messenger.network.intent_service.ImportContactsService;
import org.pelsarix.messenger.ui.MainActivity;
import org.pelsarix.messenger.ui.StandInApp;
import org.pelsarix.messenger.ui.addcontact.AddContactFragment;
import org.pelsarix.messenger.ui.addfriend2.InviteFragment;
import org.pelsarix.messenger.ui.autoadd.AutoAddFragment;
import org.pelsarix.messenger.ui.camera.layout.QrCodeFragment;
import org.pelsarix.messenger.ui.contact.edit.AddFriendFragment;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.pelsarix.messenger.ui.profile.ProfileFragment;
import org.pelsarix.messenger.ui.search.ShareFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

/** Adding friends from the main screen's friends tab: by phone, by QR code, from the device's address book; the invite links. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private Application app;
    private StandInServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<NetworkService> service;
    private int me, bob;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.startServer(null);
        me = server.getAccounts().create(998900000001L, "Ann", "Lee");
        bob = server.getAccounts().create(998900000002L, "Bob", "Brown");
        app = RuntimeEnvironment.getApplication();
        ExtensionsKt.database(app).resetTables();
        Preferences.Companion.putLong(app, Preferences.userIdKey, me);
        Preferences.Companion.putBoolean(app, Preferences.Companion.keyLoggedIn(), true);
        // My own profile is copied from the server account into the local database, so the app
        // already holds my record.
        DatabaseKt.saveProfile(ExtensionsKt.database(app), EntityMappers.asProfile(server.getAccounts().account(me)), true);
        // Camera for the QR screen, contacts for the address book import.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        service = Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        StandInApp.until("a session", 20000, () -> !server.getSessions().isEmpty());
        server.getAccounts().bind(server.getSessions().get(0), me);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        StandInApp.until("the main screen", 20000, () -> current() instanceof MainTabsFragment);
        // The friends tab's round button opens the ways to add a friend.
        MainTabsFragment main = (MainTabsFragment) current();
        click(main.getTabIcons()[0]);
        click(main.fab);
        // Every test begins from this invite screen.
        assertTrue(current() instanceof InviteFragment);
    }

    @After
    public void tearDown() throws Exception {
        activity.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    private Object current() {
        return activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean screenHas(String text) {
        return texts(activity.get().getWindow().getDecorView()).contains(text);
    }

    private void tap(String text) {
        View view = find(activity.get().getWindow().getDecorView(), text);
        assertTrue("no view " + text + " in " + texts(activity.get().getWindow().getDecorView()), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // Unlike a plain climb, the loop above stops once the parent is no longer a View, so it
        // cannot run past the root.
        click(view);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNumberWithNoAccountSaysSoOneWithAnAccountIsAddedAndItsNameEdited() {
        tap("Phone number");
        AddContactFragment add = (AddContactFragment) current();
        add.etFirstName.setText("Bobby");
        add.etLastName.setText("Brown");
        // Code 998 and 901234567 make 998901234567, a number no server account has, so the app
        // answers with the invite dialog.
        add.etCountryCode.setText("998");
        add.etPhoneNumber.setText("901234567");
        click(add.ivDone);
        StandInApp.until("no account", 20000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invite user", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // 998 plus 900000002 gives 998900000002, Bob's number, so this time the contact is added.
        add.etPhoneNumber.setText("900000002");
        click(add.ivDone);
        // The profile shows the name typed in, Bobby Brown, not the server's Bob Brown.
        StandInApp.until("Bob's profile", 20000, () -> current() instanceof ProfileFragment && screenHas("Bobby Brown"));
        assertTrue(server.getDialogs().isFriend(me, bob));

        ProfileFragment profile = (ProfileFragment) current();
        // Edit in the title bar menu opens the friend editor; the wait below also checks that the
        // local database took Robert.
        click(profile.getTitleBar().getIvMenu());
        tap("Edit");
        AddFriendFragment edit = (AddFriendFragment) current();
        edit.etFirstName.setText("Robert");
        click(edit.ivDone);
        StandInApp.until("the new name", 20000, () -> current() instanceof ProfileFragment && screenHas("Robert Brown")
                && "Robert".equals(DatabaseKt.getProfile(ExtensionsKt.database(app), bob).getFirstname()));
    }

    @Test
    public void aBlankNameOrAShortNumberIsRefusedAndAnUnreadableOrOwnCodeAddsNoOne() {
        tap("Phone number");
        AddContactFragment add = (AddContactFragment) current();
        add.etCountryCode.setText("998");
        add.etPhoneNumber.setText("900000002");
        // No wait is needed here: the blank-name check answers on the click itself.
        click(add.ivDone);
        assertEquals("The first name cannot be empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        add.etFirstName.setText("Bob");
        // Eight digits after the code, one fewer than the nine accepted for Bob, is refused as an
        // invalid number.
        add.etPhoneNumber.setText("90000000");
        click(add.ivDone);
        assertEquals("Invalid phone number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        tap("QR code");
        QrCodeFragment qr = (QrCodeFragment) current();
        // Text that is no profile code gives a toast and adds no one.
        qr.qrCodeReader.read("not a code");
        assertEquals("Could not read the QR code", ShadowToast.getTextOfLatestToast());
        // My own profile read as a code leaves the invite screen current, with no friend editor
        // opened.
        qr.qrCodeReader.read(new Gson().toJson(new QRProfile(me, 998900000001L, "Ann", "Lee")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof InviteFragment);
    }

    @Test
    public void theInviteLinksOpenTheSmsAndShareAppsMyCodeShowsAndBobsCodeAddsHim() throws Exception {
        tap("Share to");
        tap("Send message");
        // getNextStartedActivity hands out started intents in order, consuming each one it
        // returns.
        Intent sms = shadowOf(activity.get()).getNextStartedActivity();
        // Action and data are joined so one assertion checks both: ACTION_VIEW on the bare sms:
        // address.
        assertEquals(Intent.ACTION_VIEW + " sms:", sms.getAction() + " " + sms.getData());
        assertTrue(sms.getStringExtra("sms_body").contains(app.getString(R.string.app_link)));
        tap("Share to");
        Intent share = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.app_link), share.getStringExtra(Intent.EXTRA_TEXT));
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        tap("QR code");
        QrCodeFragment qr = (QrCodeFragment) current();
        click(qr.qrImageView);
        assertTrue(screenHas("My QR code"));
        // The code is the first bitmap found among the pager's image views.
        Bitmap code = bitmapIn(qr.viewPager);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing reads the pixels: luminance from the ARGB values, a hybrid binarizer, then the QR
        // reader yields the text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The text is ByteCodec-encoded JSON of a QRProfile, and decoding it must give my id.
        assertEquals(me, new Gson().fromJson(ByteCodec.instance.decode(text), QRProfile.class).getId());

        // Bob's code, encoded the same way, opens the friend editor filled in from the code.
        qr.qrCodeReader.read(ByteCodec.instance.encode(new Gson().toJson(new QRProfile(bob, 998900000002L, "Bob", "Brown"))));
        shadowOf(Looper.getMainLooper()).idle();
        AddFriendFragment add = (AddFriendFragment) current();
        assertEquals("Bob", add.etFirstName.getText().toString());
        click(add.ivDone);
        StandInApp.until("Bob added", 20000, () -> server.getDialogs().isFriend(me, bob)
                && current() instanceof ProfileFragment && screenHas("Bob Brown"));
    }

    @Test
    public void theAddressBooksPeopleWithAccountsBecomeFriendsAndTheAutoAddModeIsKept() {
        // Contacts queries go to HostContacts, registered under the contacts authority, so the
        // inserts below and the import use the same store.
        Robolectric.buildContentProvider(HostContacts.class).create(ContactsContract.AUTHORITY);
        // The digits of Bob's formatted number are his account's 998900000002, while Nobody Here's
        // match no account, so only Bob should become a friend.
        addToAddressBook("Bob Brown", "+998 90 000 00 02");
        addToAddressBook("Nobody Here", "+998 90 999 99 99");
        tap("Auto add friends");
        tap("Update new");
        AutoAddFragment auto = (AutoAddFragment) current();
        assertEquals("Update new", auto.tvAutoAdd.getText().toString());
        click(auto.llLastAutoAdd);
        // Robolectric records started services without running them, so the test builds
        // ImportContactsService from the recorded intent and starts it itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ImportContactsService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ImportContactsService.class, started).create().startCommand(0, 2);
        StandInApp.until("Bob a friend", 20000, () -> server.getDialogs().isFriend(me, bob));

        // Two back presses lead back toward the main tabs, where Bob must be listed and Nobody
        // Here must not.
        activity.get().onBackPressed();
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        StandInApp.until("Bob in the friends tab", 20000, () -> current() instanceof MainTabsFragment && screenHas("Bob Brown"));
        assertFalse(screenHas("Nobody Here"));

        click(((MainTabsFragment) current()).getTabIcons()[0]);
        click(((MainTabsFragment) current()).fab);
        // After reopening and one back press, the auto add screen must still read the mode chosen
        // earlier.
        tap("Auto add friends");
        activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update new", ((AutoAddFragment) current()).tvAutoAdd.getText().toString());
    }

    @Test
    public void myCodeSentFromTheQrScreenReachesBobAsAPhoto() {
        Profile friend = EntityMappers.asProfile(server.getAccounts().account(bob));
        // Bob is saved locally with the type Profile.getCode2 gives before the share search looks
        // for him.
        friend.setType(Profile.getCode2());
        DatabaseKt.saveProfile(ExtensionsKt.database(app), friend, true);
        tap("QR code");
        click(((QrCodeFragment) current()).getTitleBar().getIvMenu());
        tap("Send");
        ShareFragment share = (ShareFragment) current();
        // The search box is cleared before Bob is typed in.
        click(share.ivClear);
        share.etSearch.setText("Bob");
        // idleFor advances the main looper clock by one second, running work posted with a delay
        // up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInApp.until("Bob listed", 20000, () -> share.rv.findViewHolderForAdapterPosition(0) != null);
        click(share.rv.findViewHolderForAdapterPosition(0).itemView);
        // The wait below covers the sending this confirmation starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One entry in Bob's chat with me: the photo.
        StandInApp.until("the photo sent", 20000, () -> server.getDialogs().historySize(bob, Peer.createAccount(me)) == 1);
        MessageAttachment photo = server.getDialogs().lastMessage(bob, Peer.createAccount(me)).attachment;
        // Only the attachment id is compared, with that of a photo made by createPhoto; the media
        // stored at the photo's location must also be non-empty.
        assertEquals(MessageAttachment.createPhoto("", "", 0, null, 1).id, photo.id);
        assertTrue(server.getMedia().get(photo.location).length > 0);
    }

    /** The bitmap that an image view under this view shows; null for none. */
    private static Bitmap bitmapIn(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        }
        // Depth-first in child order, returning the first bitmap found; a view that is neither
        // such an ImageView nor a ViewGroup gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Bitmap found = bitmapIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void addToAddressBook(String name, String phone) {
        // Name and number go into one row at the contacts URI, which reaches the HostContacts
        // provider the test registered.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }
}
