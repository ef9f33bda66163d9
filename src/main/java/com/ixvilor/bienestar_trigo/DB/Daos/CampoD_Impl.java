/*
 * Stores and reads field (campo) rows of the catCampos table through Room. Writes go through a
 * shared insertion adapter or a reusable DELETE statement, each inside a transaction that commits
 * only when setTransactionSuccessful runs before endTransaction. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, walk the cursor and turn each row into a Campo with __entityFromCursor.
 * Each read closes its cursor and returns its query to the pool in a finally block, so both are
 * freed even when mapping a row throws.
 */
package com.ixvilor.bienestar_trigo.DB.Daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_trigo.DB.Entities.Campo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the catCampos table. catalogo_id is the AUTOINCREMENT key; id is the catalog id and
 * is not unique.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CampoD_Impl implements CampoD {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Campo> __insertionAdapterOfCampo;

    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public CampoD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCampo = new EntityInsertionAdapter<Campo>(__db) {
            public String createQuery() {
                // nullif turns a bound 0 into NULL, so a Campo with catalogo_id 0 gets a fresh key
                // from SQLite. A nonzero catalogo_id is written as given, and OR REPLACE
                // overwrites any row it conflicts with instead of failing.
                return "INSERT OR REPLACE INTO `catCampos`(`catalogo_id`,`id`,`name`,`latitud`,`longitud`,`has`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Campo value) {
                stmt.bindLong(1, value.getCatalogo_id());
                stmt.bindLong(2, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindDouble(4, value.getLatitud());
                stmt.bindDouble(5, value.getLongitud());
                stmt.bindDouble(6, value.getHas());
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM catCampos";
            }
        };
    }

    // Returns the rowid of the inserted or replacing row. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
    public long insert(Campo campo) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCampo.insertAndReturnId(campo);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    public void truncateTable() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so the shared statement is handed back for the next call even if the delete fails.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfTruncateTable.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfTruncateTable.release(_stmt);
        }
    }

    // id is not unique in catCampos, so only the first matching row is returned.
    public Campo getElement(long id) {
        String _sql = "SELECT * FROM catCampos WHERE id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Campo> getAllElements() {
        // There is no ORDER BY, so rows come in whatever order SQLite returns them.
        String _sql = "SELECT * FROM catCampos";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Campo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Campo> getOrderedElements() {
        // Sorted ascending by name; SQLite puts rows with a NULL name first.
        String _sql = "SELECT * FROM catCampos ORDER BY name";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Campo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The caller supplies the whole query with its bound values; its result must carry every Campo column by name.
    public List<Campo> getElementForSearch(SupportSQLiteQuery argumento) {
        Cursor _cursor = this.__db.query(argumento);
        try {
            List<Campo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            // The query object belongs to the caller, so only the cursor is closed here.
            _cursor.close();
        }
    }

    private Campo __entityFromCursor(Cursor c) {
        // Campo's constructor takes no catalogo_id, so it is set afterwards. has is bound as a
        // double on insert but read back here as a float. A missing column makes
        // getColumnIndexOrThrow throw.
        Campo _item = new Campo(
                c.getLong(c.getColumnIndexOrThrow("id")),
                c.getString(c.getColumnIndexOrThrow("name")),
                c.getDouble(c.getColumnIndexOrThrow("latitud")),
                c.getDouble(c.getColumnIndexOrThrow("longitud")),
                c.getFloat(c.getColumnIndexOrThrow("has")));
        _item.setCatalogo_id(c.getLong(c.getColumnIndexOrThrow("catalogo_id")));
        return _item;
    }
}
