/*
 * Builds and shares one helper for the database named "PagerDb" at schema version 5. It hands all
 * creation, upgrade and reset work to PagerSchema, so the table and column names live in one
 * place. Callers get the helper through Companion.getInstance, which builds it lazily under a lock
 * and returns the same object on every later call. onCreate, onUpgrade and resetTables all work on
 * the same four tables in the same order: Profile, Message, Conversation, CloudMedia.
 */
package app.db.parsers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.db.b;
import org.jetbrains.anko.db.c_2;

public final class PagerDbHelper extends c_2 {
    /**
     * Shared helper, read and written only through getInstance and setInstance. setInstance takes
     * no lock, so a call to it can replace or clear the object that Companion.getInstance hands
     * out. After a clear, the next Companion call builds a fresh helper.
     */
    private static PagerDbHelper instance;
    /**
     * Version given to every helper this class builds. onUpgrade never reads oldVersion or
     * newVersion, so any version change goes through the same four b.a calls followed by onCreate.
     */
    private static int version = 5;
    public static final Companion companion = new Companion(null);

    public PagerDbHelper(Context ctx) {
        super(ctx, "PagerDb", null, version);
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        PagerSchema.createProfileTable(db);
        PagerSchema.createMessageTable(db);
        PagerSchema.createConversationTable(db);
        PagerSchema.createCloudMediaTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        b.a(db, PagerSchema.getProfileTableName(), true);
        b.a(db, PagerSchema.getMessageTableName(), true);
        b.a(db, PagerSchema.getConversationTableName(), true);
        b.a(db, PagerSchema.getCloudMediaTableName(), true);
        // recreate the dropped tables with the current schema
        onCreate(db);
    }

    public static final PagerDbHelper getInstance() {
        return instance;
    }

    public static final void setInstance(PagerDbHelper helper) {
        instance = helper;
    }

    public final void resetTables() {
        // A null where clause removes every row but keeps each table in place. The create calls
        // below then run against tables that already exist, with the same true argument that
        // onCreate passes.
        this.getWritableDatabase().delete(PagerSchema.getProfileTableName(), null, null);
        this.getWritableDatabase().delete(PagerSchema.getMessageTableName(), null, null);
        this.getWritableDatabase().delete(PagerSchema.getConversationTableName(), null, null);
        this.getWritableDatabase().delete(PagerSchema.getCloudMediaTableName(), null, null);
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "writableDatabase");
        PagerSchema.createProfileTable(writableDatabase);
        writableDatabase = this.getWritableDatabase();
        Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "writableDatabase");
        PagerSchema.createMessageTable(writableDatabase);
        writableDatabase = this.getWritableDatabase();
        Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "writableDatabase");
        PagerSchema.createConversationTable(writableDatabase);
        writableDatabase = this.getWritableDatabase();
        Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "writableDatabase");
        PagerSchema.createCloudMediaTable(writableDatabase);
    }

    public static final class Companion {
        /**
         * Synchronizing on the Companion object makes the null check and the construction one
         * step, so two threads arriving together get the same helper. The helper is built from
         * ctx.getApplicationContext(), so it holds the application context rather than the
         * caller's context.
         */
        public final PagerDbHelper getInstance(Context ctx) {
            synchronized (this) {
                Intrinsics.checkParameterIsNotNull(ctx, "ctx");
                if (PagerDbHelper.getInstance() == null) {
                    Context applicationContext = ctx.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "ctx.applicationContext");
                    PagerDbHelper.setInstance(new PagerDbHelper(applicationContext));
                }

                PagerDbHelper result = PagerDbHelper.getInstance();
                if (result == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return result;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
