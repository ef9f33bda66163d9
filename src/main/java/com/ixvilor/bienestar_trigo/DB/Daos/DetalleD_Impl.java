/*
 * Reads and writes muestreo_detalle rows through Room. The constructor compiles one insert
 * adapter, plus one shared statement for each fixed UPDATE or DELETE. Each write method acquires
 * its statement, binds arguments by position, runs it inside its own transaction and hands the
 * statement back in a finally block. Reads build a pooled RoomSQLiteQuery per call and turn every
 * cursor row into a Detalle through __entityFromCursor, so a new entity column needs matching
 * edits in the adapter's column list, its bind and that mapper. getOrderedElements is the one
 * observable read: it reruns its query whenever Room reports a change to muestreo_detalle.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_trigo.DB.Entities.Detalle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the muestreo_detalle table, one row per point of a muestreo.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DetalleD_Impl implements DetalleD {
    // Database whose transactions, query executor and invalidation tracker every method here goes
    // through.
    private final RoomDatabase __db;

    // Holds the INSERT OR REPLACE used by insert and binds a whole Detalle into it.
    private final EntityInsertionAdapter<Detalle> __insertionAdapterOfDetalle;

    // Each SharedSQLiteStatement field caches one compiled statement that acquire hands out while
    // it is free; a method that skipped release would leave every later call compiling a fresh
    // copy.
    private final SharedSQLiteStatement __preparedStmtOfUpdateElementDetalle;

    private final SharedSQLiteStatement __preparedStmtOfDeleteDetallesMuestreo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteElementOne;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCoordenadas;

    private final SharedSQLiteStatement __preparedStmtOfDeleteElement;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSecuencial;

    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public DetalleD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetalle = new EntityInsertionAdapter<Detalle>(__db) {
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a new Detalle with id 0 is not
                // written as id 0. OR REPLACE means a row with the same id already stored is
                // deleted and the new one takes its place, rather than the insert failing.
                return "INSERT OR REPLACE INTO `muestreo_detalle`(`id`,`muestreo_id`,`secuencial_detalle`,`latitud`,`longitud`,`accuracy`,`positivo`,`infestacion`,`det_plantas`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions follow the column list of createQuery one to one. Each String column is
            // checked because a null has to go through bindNull instead of bindString.
            public void bind(SupportSQLiteStatement stmt, Detalle value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMuestreo_id());
                stmt.bindLong(3, value.getSecuencial_detalle());
                stmt.bindDouble(4, value.getLatitud());
                stmt.bindDouble(5, value.getLongitud());
                stmt.bindDouble(6, value.getAccuracy());
                stmt.bindLong(7, value.getPositivo());
                // infestacion is a float widened to double for binding, which is exact, so reading
                // it back with getFloat yields the same value.
                stmt.bindDouble(8, value.getInfestacion());
                if (value.getDet_plantas() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDet_plantas());
                }
                stmt.bindLong(10, value.getStatus());
                if (value.getCreated() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreated());
                }
                if (value.getCreated_sat() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCreated_sat());
                }
                if (value.getModified() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getModified());
                }
            }
        };
        this.__preparedStmtOfUpdateElementDetalle = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo_detalle SET positivo = ?, infestacion = ?, modified = ?, det_plantas = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteDetallesMuestreo = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle WHERE muestreo_id = ?";
            }
        };
        this.__preparedStmtOfDeleteElementOne = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateCoordenadas = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo_detalle SET latitud = ?, longitud = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteElement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle WHERE secuencial_detalle = ? AND muestreo_id = ?";
            }
        };
        this.__preparedStmtOfUpdateSecuencial = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo_detalle SET secuencial_detalle = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle";
            }
        };
    }

    // Returns the rowid that insertAndReturnId reports for the written row. If bind throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    public long insert(Detalle detalle) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfDetalle.insertAndReturnId(detalle);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Rewrites positivo, infestacion, modified and det_plantas of one point in a single statement.
    // An id with no row changes nothing and raises no error, because the affected-row count is
    // dropped.
    public void updateElementDetalle(long id, int positivos, float infestacion, String modified, String det_plantas) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateElementDetalle.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, positivos);
            _stmt.bindDouble(2, infestacion);
            if (modified == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, modified);
            }
            if (det_plantas == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindString(4, det_plantas);
            }
            _stmt.bindLong(5, id);
            // The count returned here is discarded, so callers cannot tell a missed id from a hit.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction, so the shared statement is returned even when
            // binding or execution throws.
            this.__preparedStmtOfUpdateElementDetalle.release(_stmt);
        }
    }

    // Removes every point that belongs to one muestreo, whatever its secuencial_detalle or status.
    public void deleteDetallesMuestreo(long muestreo_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDetallesMuestreo.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, muestreo_id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDetallesMuestreo.release(_stmt);
        }
    }

    public void deleteElementOne(long id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteElementOne.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteElementOne.release(_stmt);
        }
    }

    // Only the two coordinates change; accuracy keeps the value stored at insert.
    public void updateCoordenadas(long id, double latitud, double longitud) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateCoordenadas.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindDouble(1, latitud);
            _stmt.bindDouble(2, longitud);
            _stmt.bindLong(3, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCoordenadas.release(_stmt);
        }
    }

    // rl_id is the secuencial_detalle and rh_id the muestreo_id.
    public void deleteElement(long rl_id, long rh_id) {
        // Deletes every row matching both values, so duplicated sequence numbers within one
        // muestreo all go at once. The numbers of the remaining points are left as they were.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteElement.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, rl_id);
            _stmt.bindLong(2, rh_id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteElement.release(_stmt);
        }
    }

    // Writes the number without checking it against other rows. Two points of one muestreo can end
    // up sharing a secuencial_detalle, after which getElementForSecID returns only one of them.
    public void updateSecuencial(long id, int secuencial) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSecuencial.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, secuencial);
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSecuencial.release(_stmt);
        }
    }

    // Empties the table for all muestreos at once, inside one transaction.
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

    // Returns null when no row has this id, because moveToFirst is false on an empty cursor.
    public Detalle getElement(long id) {
        String _sql = "SELECT * FROM muestreo_detalle WHERE id = ?";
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

    public List<Detalle> getAllElementsForMuestreo(long muestreo_id) {
        // With no ORDER BY the row order is whatever SQLite produces; getAllElementsForMuestreoASC
        // is the variant that sorts by sequence.
        String _sql = "SELECT * FROM muestreo_detalle WHERE muestreo_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, muestreo_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // The list is sized from the cursor's row count, and an unknown muestreo_id yields an
            // empty list rather than null.
            List<Detalle> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Detalle> getAllElementsForMuestreoASC(long muestreo_id) {
        // Sorts by secuencial_detalle ascending, so points 1, 2 and 10 come back in that numeric
        // order because the column is bound as an integer.
        String _sql = "SELECT * FROM muestreo_detalle WHERE muestreo_id = ? ORDER BY secuencial_detalle ASC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, muestreo_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Detalle> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public LiveData<List<Detalle>> getOrderedElements() {
        // created is bound as a String, so the sort compares text: rows with a NULL created come
        // first in ascending order, and the rest are chronological only if every string uses one
        // fixed, most-significant-first format.
        String _sql = "SELECT * FROM muestreo_detalle ORDER BY created";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // ComputableLiveData runs compute on the database's query executor, off the caller's
        // thread, and publishes each result to the LiveData it returns.
        return new ComputableLiveData<List<Detalle>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<Detalle> compute() {
                // The observer is created on the first compute only, so building the LiveData
                // alone registers nothing with the tracker.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("muestreo_detalle") {
                        public void onInvalidated(Set<String> tables) {
                            // invalidate asks for compute to run again, which re-reads the whole
                            // ordered table after any write to muestreo_detalle.
                            invalidate();
                        }
                    };
                    // The tracker keeps only a weak reference, so the _observer field is what
                    // keeps the observer reachable for as long as this object lives.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // No release after the query, because the same statement is run again on every
                // recompute.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Detalle> _result = new ArrayList<Detalle>(_cursor.getCount());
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

    // LIMIT 1 returns one row even when several points share the pair, and null when none matches.
    public Detalle getElementForSecID(long secuencial, long muestreo_id) {
        String _sql = "SELECT * FROM muestreo_detalle WHERE secuencial_detalle = ? AND muestreo_id = ? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, secuencial);
        _statement.bindLong(2, muestreo_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Filters on the same pair as getElementForSecID and takes the same arguments, but its SQL
    // names the two placeholders in the opposite order.
    public Detalle getElementoForSecMues(long secuencial, long muestreo_id) {
        String _sql = "SELECT * FROM muestreo_detalle WHERE muestreo_id = ? AND secuencial_detalle = ? ORDER BY secuencial_detalle ASC LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Placeholder order differs from parameter order: muestreo_id comes first in the SQL.
        _statement.bindLong(1, muestreo_id);
        _statement.bindLong(2, secuencial);
        Cursor _cursor = this.__db.query(_statement);
        try {
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Columns are looked up by name, so the mapper works for any column order in SELECT *. A
    // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
    private Detalle __entityFromCursor(Cursor c) {
        Detalle _item = new Detalle(
                c.getLong(c.getColumnIndexOrThrow("muestreo_id")),
                c.getLong(c.getColumnIndexOrThrow("secuencial_detalle")),
                c.getDouble(c.getColumnIndexOrThrow("latitud")),
                c.getDouble(c.getColumnIndexOrThrow("longitud")),
                c.getDouble(c.getColumnIndexOrThrow("accuracy")),
                c.getInt(c.getColumnIndexOrThrow("positivo")),
                c.getFloat(c.getColumnIndexOrThrow("infestacion")),
                c.getString(c.getColumnIndexOrThrow("det_plantas")),
                c.getInt(c.getColumnIndexOrThrow("status")),
                c.getString(c.getColumnIndexOrThrow("created")),
                c.getString(c.getColumnIndexOrThrow("created_sat")),
                c.getString(c.getColumnIndexOrThrow("modified")));
        // The constructor takes no id, so the key is set after construction; without this line
        // every mapped Detalle would carry the constructor's default id.
        _item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        return _item;
    }
}
