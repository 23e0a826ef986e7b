/*
 * Base for a database migration step: the two public final fields fix the from and to schema
 * versions at construction, and subclasses implement migrate against the given
 * SupportSQLiteDatabase.
 */
package app.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(@NonNull SupportSQLiteDatabase database);
}
