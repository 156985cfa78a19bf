/*
 * Fetches the messages of one conversation that come before a given message id, enriches each one
 * the same way LoadNewerMessages does, and hands the list to PostOlderMessagesN on the UI thread.
 * invoke unwraps the Anko async context and calls loadOlder; PostOlderMessagesN later reads peer
 * and lastId back from this same object.
 */
package app.db.parsers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.chat.model.Message2;
import app.chat.model.Profile;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;
import org.jetbrains.anko.db.SqlOrderDirection;
import org.jetbrains.anko.db.f_2;
import org.jetbrains.anko.db.i_2;

import uz.pager.network.core.media.Peer;

final class LoadOlderMessages extends Lambda implements Function1 {

	public final void loadOlder(AnkoAsyncContext<PagerDbHelper> receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
		Intrinsics.checkExpressionValueIsNotNull(readableDatabase, "readableDatabase");
		f_2 query = org.jetbrains.anko.db.b.a(readableDatabase, PagerSchema.getMessageTableName());
		// Ids strictly below messageId are kept: with toId 7 and messageId 100 the text reads
		// "<toId column> = 7 AND <messageId column> < 100", excluding message 100 itself.
		query.a(PagerSchema.getToId() + " = " + this.toId + " AND " + PagerSchema.getMessageId() + " < " + this.messageId);
		query.a(this.limit);
		String name = PagerSchema.getMessageId();
		// Descending here, where LoadNewerMessages passes ascending.
		SqlOrderDirection direction = SqlOrderDirection.DESC;
		query.a(name, direction);
		org.jetbrains.anko.db.d_2<Message2> parser = RowParsers.getMessageParser();
		Cursor cursor = query.a();

		List messages;
		if (Build.VERSION.SDK_INT >= 16) {
			try {
				messages = i_2.a(cursor, parser);
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					// On a parse failure the cursor is still closed, with any close error added as
					// suppressed to the rethrown exception.
					CloseableKt.closeFinally(cursor, e);
				}
			}

			CloseableKt.closeFinally(cursor, null);
		} else {
			// Cursor is not Closeable before API 16, so it is closed by hand
			try {
				messages = i_2.a(cursor, parser);
			} finally {
				// A failing close is swallowed, so only a parse error can escape on this path.
				try {
					cursor.close();
				} catch (Exception e) {
					;
				}

			}
		}

		Iterator iterator = messages.iterator();

		while (iterator.hasNext()) {
			Message2 it = (Message2) iterator.next();
			it.setSender(DatabaseKt.getProfile(dbHelper, it.getFromId()));
			if (it.getForwardId() != 0L) {
				it.setChat(DatabaseKt.getProfile(dbHelper, it.getForwardId()));
			}

			// A reply id of 0 means no reply; otherwise the replied-to message is loaded and
			// passed to applyAction.
			if (it.getReplyId() != 0L) {
				it.applyAction(DatabaseKt.getMessage(dbHelper, it.getReplyId()));
			}

			String attachmentPhone;
			// For messages of the none type, a missing phone or profile leaves an empty photo link
			// and account id 0.
			if (it.getType() == Message2.COMPANION.getTypeNone()) {
				PagerDbHelper helper = dbHelper;
				attachmentPhone = it.getAttachmentPhone();
				String photoLink = "";
				if (attachmentPhone == null) {
					attachmentPhone = "";
				}

				Profile profileByPhone = DatabaseKt.getProfileByPhone(
						helper,
						attachmentPhone
				);
				if (profileByPhone != null) {
					String photo = profileByPhone.getPhoto();
					if (photo != null) {
						photoLink = photo;
					}
				}
				it.setActionPhotoLink(photoLink);
				it.setActionAccountId(profileByPhone == null ? 0L : profileByPhone.getId());
			}
		}

		// Posting happens only after the cursor is closed and every message is enriched.
		AsyncKt.uiThread(receiver, new PostOlderMessagesN(this, messages));
	}

	LoadOlderMessages(PagerDbHelper dbHelper, long toId, long messageId, int limit, Peer peer, long lastId) {
		super(1);
		this.dbHelper = dbHelper;
		this.toId = toId;
		this.messageId = messageId;
		this.limit = limit;
		this.peer = peer;
		this.lastId = lastId;
	}

	@Override
	public Object invoke(Object receiver) {
		this.loadOlder((AnkoAsyncContext) receiver);
		return Unit.INSTANCE;
	}

	final PagerDbHelper dbHelper;
	final long toId;
	final long messageId;
	final int limit;
	final Peer peer;
	final long lastId;
}
