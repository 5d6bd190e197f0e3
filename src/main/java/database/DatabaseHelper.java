package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One of the app's databases: the asset of the same name, copied to the databases folder the
 * first time, or again when needsUpdate is set, and opened read-only.
 */
public final class DatabaseHelper {
    private final Context context;
    private final String name;
    private SQLiteDatabase database;
    public boolean isOpen;
    public boolean needsUpdate;

    public DatabaseHelper(Context context, String name) {
        this.context = context;
        this.name = name;
        createDatabase();
    }

    /** Copies the asset over the stored file when there is none yet or needsUpdate is set. */
    public void createDatabase() {
        File file = context.getDatabasePath(name);
        if (file.exists() && !needsUpdate) {
            return;
        }
        close();
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            needsUpdate = false;
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy database " + name, e);
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        isOpen = true;
    }

    /** Runs a query, opening the database first when it is closed; args fill the ? of sql. */
    public Cursor rawQuery(String sql, String... args) {
        if (database == null || !database.isOpen()) {
            openDatabase();
        }
        return database.rawQuery(sql, args);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        isOpen = false;
    }
}
