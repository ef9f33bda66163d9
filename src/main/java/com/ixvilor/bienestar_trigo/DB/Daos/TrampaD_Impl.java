/*
 * Stores and reads rows of the cattrampas trap catalog through Room. Writes use a prepared
 * insertion adapter and one reused delete statement, each wrapped in a transaction. Reads turn
 * cursor rows into Trampa objects through one shared mapper. One read returns LiveData that
 * reloads when the table changes, and another runs a query built by the caller. The lookup of
 * unchecked traps also reads the capturas table to exclude traps already recorded for a date.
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

import com.ixvilor.bienestar_trigo.DB.Entities.Trampa;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the cattrampas table. catalogo_id is the AUTOINCREMENT key; id is the catalog id and
 * is not unique.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrampaD_Impl implements TrampaD {
    // The database that every statement, query and transaction here runs against.
    private final RoomDatabase __db;

    // Writes one Trampa with INSERT OR REPLACE, so a conflicting row is replaced rather than
    // rejected.
    private final EntityInsertionAdapter<Trampa> __insertionAdapterOfTrampa;

    // Compiled once and shared through acquire and release, so truncateTable must give it back in
    // its finally block.
    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public TrampaD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrampa = new EntityInsertionAdapter<Trampa>(__db) {
            public String createQuery() {
                // nullif(?, 0) binds NULL for a catalogo_id of 0, so a new trap gets a generated
                // key. A nonzero catalogo_id replaces the existing row with that key.
                return "INSERT OR REPLACE INTO `cattrampas`(`catalogo_id`,`id`,`nombre`,`campo_id`,`campo_nombre`,`latitud`,`longitud`,`problema_id`,`problema_nombre`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            // Binds in column-list order. Only nombre, campo_nombre and problema_nombre can be
            // bound as NULL; ids and coordinates are always bound as numbers.
            public void bind(SupportSQLiteStatement stmt, Trampa value) {
                stmt.bindLong(1, value.getCatalogo_id());
                stmt.bindLong(2, value.getId());
                if (value.getNombre() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNombre());
                }
                stmt.bindLong(4, value.getCampo_id());
                if (value.getCampo_nombre() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCampo_nombre());
                }
                stmt.bindDouble(6, value.getLatitud());
                stmt.bindDouble(7, value.getLongitud());
                stmt.bindLong(8, value.getProblema_id());
                if (value.getProblema_nombre() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getProblema_nombre());
                }
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM cattrampas";
            }
        };
    }

    // Returns the rowid of the written row. If the adapter throws, setTransactionSuccessful is
    // skipped and the transaction rolls back.
    public long insert(Trampa item) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfTrampa.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Removes every catalog row. The shared statement is released after the transaction ends so
    // that it can be acquired again.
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

    // Filters by campo_id, not by the trap's id; the first matching trap is returned.
    public Trampa getElement(long id) {
        String _sql = "SELECT * FROM cattrampas WHERE campo_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Returns null when no trap has that campo_id. Without ORDER BY, which of several
            // matching traps comes first is not defined.
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public LiveData<List<Trampa>> getOrderedElements() {
        // The Kotlin @Query orders by name; the cattrampas column is nombre.
        String _sql = "SELECT * FROM cattrampas ORDER BY nombre";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Trampa>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<Trampa> compute() {
                // The observer is created on the first compute and registered weakly, so the
                // tracker does not keep this LiveData alive. Any later change to cattrampas calls
                // invalidate, which reruns compute on the query executor.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("cattrampas") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Trampa> _result = new ArrayList<Trampa>(_cursor.getCount());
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

    // Returns every trap in no defined order, or an empty list when the table is empty.
    public List<Trampa> getAllElements() {
        String _sql = "SELECT * FROM cattrampas";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Trampa> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The caller supplies the whole query with its bound values; its result must carry every Trampa column by name.
    public List<Trampa> getElementForSearch(SupportSQLiteQuery argumento) {
        // There is no pooled statement to release here; only the cursor is closed.
        Cursor _cursor = this.__db.query(argumento);
        try {
            List<Trampa> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    public List<Trampa> getElementSinRevisar(String fecha) {
        // The Kotlin @Query also filters status = 1, but cattrampas has no status column, so that
        // predicate is dropped. As there, capturas.trampa_id is compared with campo_id.
        String _sql = "SELECT * FROM cattrampas WHERE campo_id NOT IN (SELECT trampa_id FROM capturas WHERE fecha = ?) ORDER BY campo_id";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // With a null fecha, the subquery compares fecha = NULL, which is never true. The subquery
        // then yields no rows, so every trap is returned, ordered by campo_id.
        if (fecha == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fecha);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Trampa> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads by column name, so a query whose result lacks any of these columns makes
    // getColumnIndexOrThrow throw. catalogo_id is not a constructor argument and is set
    // afterwards.
    private Trampa __entityFromCursor(Cursor c) {
        Trampa _item = new Trampa(
                c.getLong(c.getColumnIndexOrThrow("id")),
                c.getString(c.getColumnIndexOrThrow("nombre")),
                c.getLong(c.getColumnIndexOrThrow("campo_id")),
                c.getString(c.getColumnIndexOrThrow("campo_nombre")),
                c.getDouble(c.getColumnIndexOrThrow("latitud")),
                c.getDouble(c.getColumnIndexOrThrow("longitud")),
                c.getLong(c.getColumnIndexOrThrow("problema_id")),
                c.getString(c.getColumnIndexOrThrow("problema_nombre")));
        _item.setCatalogo_id(c.getLong(c.getColumnIndexOrThrow("catalogo_id")));
        return _item;
    }
}
