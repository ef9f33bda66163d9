/*
 * Keeps the fenologias catalog in Room. insert writes one row at a time and truncateTable wipes
 * the table. Reads come by catalog id, as a full list, as two self-refreshing LiveData lists
 * ordered by name or by id, or through a query the caller builds. Every read, the caller's query
 * included, turns rows into Fenologia objects through __entityFromCursor, which needs the
 * catalogo_id, id and name columns. Each write runs in its own transaction, and the LiveData lists
 * rerun their query whenever Room reports a change to fenologias.
 */
package com.ixvilor.bienestar_trigo.DB.Daos;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_trigo.DB.Entities.Fenologia;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the fenologias table. catalogo_id is the AUTOINCREMENT key; id is the catalog id and
 * is not unique.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FenologiaD_Impl implements FenologiaD {
    private final RoomDatabase __db;

    // Holds the INSERT OR REPLACE used by insert and binds all three columns of a Fenologia.
    private final EntityInsertionAdapter<Fenologia> __insertionAdapterOfFenologia;

    // Compiled once and reused by truncateTable while free; truncateTable hands it back after each
    // run.
    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public FenologiaD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFenologia = new EntityInsertionAdapter<Fenologia>(__db) {
            public String createQuery() {
                // A catalogo_id of 0 becomes NULL through nullif, so the AUTOINCREMENT key assigns
                // a new value. Two inserts of the same catalog id, each with catalogo_id 0,
                // therefore leave two rows unless another unique constraint makes REPLACE remove
                // the older one.
                return "INSERT OR REPLACE INTO `fenologias`(`catalogo_id`,`id`,`name`) VALUES (nullif(?, 0),?,?)";
            }

            // A null name goes through bindNull; catalogo_id and id are primitive longs and are
            // always bound.
            public void bind(SupportSQLiteStatement stmt, Fenologia value) {
                stmt.bindLong(1, value.getCatalogo_id());
                stmt.bindLong(2, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM fenologias";
            }
        };
    }

    // Returns the rowid of the written row, which is the catalogo_id the database assigned; an
    // exception before setTransactionSuccessful rolls the insert back.
    public long insert(Fenologia fenologia) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfFenologia.insertAndReturnId(fenologia);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // A DELETE without WHERE clears every row. Because catalogo_id is AUTOINCREMENT, SQLite keeps
    // its highest used value, so rows inserted after a truncate continue numbering from there
    // instead of restarting at 1.
    public void truncateTable() {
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

    // id is not unique in fenologias, so only the first matching row is returned.
    public Fenologia getElement(long id) {
        String _sql = "SELECT * FROM fenologias WHERE id = ?";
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

    // No ORDER BY, so the order is whatever SQLite returns. An empty table gives an empty list.
    public List<Fenologia> getAllElements() {
        String _sql = "SELECT * FROM fenologias";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Fenologia> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public LiveData<List<Fenologia>> getOrderedElements() {
        // name is compared with SQLite's default binary collation, so uppercase names sort before
        // lowercase ones and rows with a NULL name come first.
        String _sql = "SELECT * FROM fenologias ORDER BY name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Fenologia>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<Fenologia> compute() {
                // Registered on the first compute only; later runs reuse the same observer held in
                // this field.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("fenologias") {
                        public void onInvalidated(Set<String> tables) {
                            // Any write to fenologias, including a truncate, triggers a fresh
                            // compute of the sorted list.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Fenologia> _result = new ArrayList<Fenologia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityFromCursor(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is reused by every compute(), so it is released only here.
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    public LiveData<List<Fenologia>> getOrderedIdElements() {
        // Sorts by catalog id; because id is not unique, the order among rows sharing one id is
        // not fixed by this query.
        String _sql = "SELECT * FROM fenologias ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Fenologia>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<Fenologia> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("fenologias") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Fenologia> _result = new ArrayList<Fenologia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityFromCursor(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Runs only when this object is garbage-collected, since the pooled statement has to
            // survive every recompute.
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    // The caller supplies the whole query with its bound values; its result must carry every Fenologia column by name.
    public List<Fenologia> getElementForSearch(SupportSQLiteQuery argumento) {
        // The query object belongs to the caller: it is run but not released here, and only the
        // cursor is closed.
        Cursor _cursor = this.__db.query(argumento);
        try {
            // The list size comes from the cursor's row count, and a query that matches nothing
            // yields an empty list.
            List<Fenologia> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Reads columns by name and throws IllegalArgumentException when one is missing, which is what
    // a search query without catalogo_id would hit. catalogo_id is set after construction because
    // the constructor takes only id and name.
    private Fenologia __entityFromCursor(Cursor c) {
        Fenologia _item = new Fenologia(
                c.getLong(c.getColumnIndexOrThrow("id")),
                c.getString(c.getColumnIndexOrThrow("name")));
        _item.setCatalogo_id(c.getLong(c.getColumnIndexOrThrow("catalogo_id")));
        return _item;
    }
}
