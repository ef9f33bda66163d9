/*
 * Maps Planta objects to and from rows of muestreo_detalle_planta through Room. The constructor
 * prepares one insertion adapter and six reusable SQL statements, all tied to the same
 * RoomDatabase. Each write method acquires its statement, binds parameters, runs it inside a
 * transaction and releases it afterwards. Reads build a one-off query, walk the cursor and turn
 * each row into a Planta through one shared mapper. The observable list instead re-runs its query
 * on Room's query executor whenever the table changes. Rows are reached either by id or by the
 * pair of detalle_id and secuencial.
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

import com.ixvilor.bienestar_trigo.DB.Entities.Planta;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the muestreo_detalle_planta table, one row per plant of a detalle. The Kotlin
 * queries name secuencial_planta; the column is secuencial, which is used throughout.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlantaD_Impl implements PlantaD {
    // The database that every statement, query and transaction in this DAO runs against; all the
    // prepared statements below are created against it.
    private final RoomDatabase __db;

    // Writes one Planta with INSERT OR REPLACE, so a row that conflicts on a key is replaced
    // instead of raising a constraint error.
    private final EntityInsertionAdapter<Planta> __insertionAdapterOfPlanta;

    // Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
    // acquire. Every method that acquires one therefore releases it in its finally block, so the
    // next call can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateElementDetalle;

    private final SharedSQLiteStatement __preparedStmtOfDeleteDetallesMuestreo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteElementOne;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSecuencial;

    private final SharedSQLiteStatement __preparedStmtOfUpdateElementDetalleIDSec;

    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public PlantaD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlanta = new EntityInsertionAdapter<Planta>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new Planta that still holds id 0
                // is inserted with a NULL key for SQLite to fill. A nonzero id such as 7 replaces
                // row 7 if it exists.
                return "INSERT OR REPLACE INTO `muestreo_detalle_planta`(`id`,`detalle_id`,`secuencial`,`positivo`,`infestacion`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Binds in the order of the column list in createQuery. The three text columns are the
            // only ones that can be bound as NULL; the numeric fields are always bound as values.
            public void bind(SupportSQLiteStatement stmt, Planta value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getDetalle_id());
                stmt.bindLong(3, value.getSecuencial());
                stmt.bindLong(4, value.getPositivo());
                stmt.bindDouble(5, value.getInfestacion());
                if (value.getCreated() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreated());
                }
                if (value.getCreated_sat() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCreated_sat());
                }
                if (value.getModified() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getModified());
                }
            }
        };
        this.__preparedStmtOfUpdateElementDetalle = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo_detalle_planta SET positivo = ?, infestacion = ?, modified = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteDetallesMuestreo = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle_planta WHERE detalle_id = ?";
            }
        };
        this.__preparedStmtOfDeleteElementOne = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle_planta WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateSecuencial = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo_detalle_planta SET secuencial = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateElementDetalleIDSec = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo_detalle_planta SET positivo = ?, infestacion = ?, modified = ? WHERE secuencial = ? AND detalle_id = ?";
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo_detalle_planta";
            }
        };
    }

    // Returns the SQLite rowid of the inserted or replacing row. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    public long insert(Planta item) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfPlanta.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Sets the counts and the modified stamp of the plant with this id. If no row has that id,
    // nothing changes and no error is raised, because the affected-row count from
    // executeUpdateDelete is discarded.
    public void updateElementDetalle(long id, int positivos, float infestacion, String modified) {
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
            _stmt.bindLong(4, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so a failed
            // update is rolled back. The statement is released only after the transaction has
            // closed.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateElementDetalle.release(_stmt);
        }
    }

    // Deletes every plant of one detalle, for example all rows with detalle_id 12. A detalle with
    // no plants leaves the table unchanged.
    public void deleteDetallesMuestreo(long detalle_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDetallesMuestreo.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, detalle_id);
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

    // Renumbers a single plant by id. Other rows of the same detalle are not touched, so shifting
    // several plants takes one call per row.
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

    // Addresses rows by their position within a detalle instead of by id. Every row matching both
    // values is changed, for example secuencial 3 of detalle 12.
    public void updateElementDetalleIDSec(long secuencial, long detalle_id, int positivos, float infestacion, String modified) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateElementDetalleIDSec.acquire();
        this.__db.beginTransaction();
        try {
            // The SET values come first in the SQL, then secuencial and detalle_id.
            _stmt.bindLong(1, positivos);
            _stmt.bindDouble(2, infestacion);
            if (modified == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, modified);
            }
            _stmt.bindLong(4, secuencial);
            _stmt.bindLong(5, detalle_id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateElementDetalleIDSec.release(_stmt);
        }
    }

    // Empties the table for all detalles at once, unlike deleteDetallesMuestreo, which limits the
    // delete to one detalle_id.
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

    // Declared non-null in Kotlin, but returns null when no row matches.
    public Planta getElement(long id) {
        String _sql = "SELECT * FROM muestreo_detalle_planta WHERE id = ?";
        // acquire takes a pooled query with room for one argument. release in the finally block
        // returns it to the pool once the cursor is closed.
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

    // Returns all plants of a detalle in no defined order, or an empty list if it has none. Sizing
    // the list from getCount avoids regrowing it.
    public List<Planta> getAllElementsForMuestreo(long detalle_id) {
        String _sql = "SELECT * FROM muestreo_detalle_planta WHERE detalle_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, detalle_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Planta> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Planta> getAllElementsForMuestreoASC(long detalle_id) {
        // Sorts ascending by secuencial, so stored positions 3, 1, 2 come back as 1, 2, 3.
        String _sql = "SELECT * FROM muestreo_detalle_planta WHERE detalle_id = ? ORDER BY secuencial ASC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, detalle_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Planta> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Sorts on the modified text, so the ordering is lexical and rows with a NULL modified come
    // first. The query runs only while the LiveData is active.
    public LiveData<List<Planta>> getOrderedElements() {
        String _sql = "SELECT * FROM muestreo_detalle_planta ORDER BY modified";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Planta>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<Planta> compute() {
                // The observer is created on the first compute and registered weakly, so the
                // tracker does not keep this LiveData alive. Any later change to the table calls
                // invalidate, which reruns compute on the query executor and posts the new list.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("muestreo_detalle_planta") {
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Planta> _result = new ArrayList<Planta>(_cursor.getCount());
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

    // Returns the first row for this secuencial and detalle_id, or null if there is none. With
    // several matches, LIMIT 1 without ORDER BY leaves it unspecified which row is returned.
    public Planta getElementoForSecDet(long secuencial, long detalle_id) {
        String _sql = "SELECT * FROM muestreo_detalle_planta WHERE secuencial = ? AND detalle_id = ? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, secuencial);
        _statement.bindLong(2, detalle_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads columns by name, so their order in SELECT * does not matter, but a missing column
    // makes getColumnIndexOrThrow throw. getString yields null for NULL text columns. id is not a
    // constructor argument and is set afterwards.
    private Planta __entityFromCursor(Cursor c) {
        Planta _item = new Planta(
                c.getLong(c.getColumnIndexOrThrow("detalle_id")),
                c.getLong(c.getColumnIndexOrThrow("secuencial")),
                c.getInt(c.getColumnIndexOrThrow("positivo")),
                c.getFloat(c.getColumnIndexOrThrow("infestacion")),
                c.getString(c.getColumnIndexOrThrow("created")),
                c.getString(c.getColumnIndexOrThrow("created_sat")),
                c.getString(c.getColumnIndexOrThrow("modified")));
        _item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        return _item;
    }
}
