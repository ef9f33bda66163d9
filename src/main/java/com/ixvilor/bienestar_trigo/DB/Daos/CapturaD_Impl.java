/*
 * Persists trap captures in the capturas table through Room and queries them by trap, date or send
 * status. Inserts use an insertion adapter that lets SQLite assign the id when it is 0. Status
 * updates and deletes reuse shared statements that are acquired and released around a transaction.
 * Reads bind their parameters into a pooled RoomSQLiteQuery and map each cursor row through
 * __entityFromCursor. obtenerFaltantes reads rows in status 1 and updateElementToEnviado sets one
 * row to 2; apart from an insert or replace, nothing here sets a row back to 1.
 */
package com.ixvilor.bienestar_trigo.DB.Daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_trigo.DB.Entities.Captura;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the capturas table. Status 1 is pending and 2 is sent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CapturaD_Impl implements CapturaD {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Captura> __insertionAdapterOfCaptura;

    private final SharedSQLiteStatement __preparedStmtOfUpdateElementToEnviado;

    private final SharedSQLiteStatement __preparedStmtOfBorrarElementoEspecifico;

    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public CapturaD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCaptura = new EntityInsertionAdapter<Captura>(__db) {
            public String createQuery() {
                // A Captura with id 0 is bound as NULL by nullif, so SQLite assigns the id. A
                // nonzero id is kept, and OR REPLACE overwrites a row that conflicts with it
                // instead of failing.
                return "INSERT OR REPLACE INTO `capturas`(`id`,`fecha`,`latitud`,`longitud`,`accuracy`,`distancia_qr`,`user_id`,`trampa_id`,`capturas`,`instalada`,`fenologia_id`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Captura value) {
                stmt.bindLong(1, value.getId());
                // The four String fields are the only ones checked for null. A null string is
                // bound as SQL NULL, which the date queries below can never match.
                if (value.getFecha() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFecha());
                }
                stmt.bindDouble(3, value.getLatitud());
                stmt.bindDouble(4, value.getLongitud());
                stmt.bindDouble(5, value.getAccuracy());
                stmt.bindDouble(6, value.getDistancia_qr());
                stmt.bindLong(7, value.getUser_id());
                stmt.bindLong(8, value.getTrampa_id());
                stmt.bindLong(9, value.getCapturas());
                stmt.bindLong(10, value.getInstalada());
                stmt.bindLong(11, value.getFenologia_id());
                // status is written as given, so an insert can store a capture as pending (1) or
                // as already sent (2).
                stmt.bindLong(12, value.getStatus());
                if (value.getCreated() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCreated());
                }
                if (value.getCreated_sat() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCreated_sat());
                }
                if (value.getModified() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getModified());
                }
            }
        };
        this.__preparedStmtOfUpdateElementToEnviado = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Only the status changes; fecha, modified and every other column keep their
                // values. An id with no row updates nothing and raises no error.
                return "UPDATE capturas SET status = 2 WHERE id = ?";
            }
        };
        this.__preparedStmtOfBorrarElementoEspecifico = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM capturas WHERE id = ?";
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM capturas";
            }
        };
    }

    // Returns the row id SQLite used for the new or replacing row. A failure skips
    // setTransactionSuccessful, so endTransaction rolls the insert back.
    public long insert(Captura item) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCaptura.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    public void updateElementToEnviado(long id) {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the update throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateElementToEnviado.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateElementToEnviado.release(_stmt);
        }
    }

    public void borrarElementoEspecifico(long id) {
        // Removes the rows with this id; an id that matches none leaves the table unchanged.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfBorrarElementoEspecifico.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfBorrarElementoEspecifico.release(_stmt);
        }
    }

    public void truncateTable() {
        // Empties the table in one transaction, including pending rows that obtenerFaltantes would
        // otherwise return.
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

    public Captura getElement(long id) {
        String _sql = "SELECT * FROM capturas WHERE id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Returns null when no row has this id.
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Captura> select7dias(long trampa_id, String dia1, String dia2, String dia3, String dia4, String dia5, String dia6, String dia7) {
        // For example, with trampa_id 5 and seven dates, only rows of trap 5 whose fecha equals
        // one of those dates come back, in no set order. A null day binds NULL, which IN never
        // matches, so that slot adds nothing.
        String _sql = "SELECT * FROM capturas WHERE trampa_id = ? AND fecha IN (?,?,?,?,?,?,?)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        _statement.bindLong(1, trampa_id);
        String[] _dias = {dia1, dia2, dia3, dia4, dia5, dia6, dia7};
        for (int _i = 0; _i < _dias.length; _i++) {
            // The days take placeholders 2 to 8, after trampa_id.
            if (_dias[_i] == null) {
                _statement.bindNull(_i + 2);
            } else {
                _statement.bindString(_i + 2, _dias[_i]);
            }
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            // The list is presized from the cursor's row count. No match gives an empty list,
            // never null.
            List<Captura> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Declared non-null in Kotlin, but returns null when no row matches.
    public Captura getElementoporfecha(long trampa_id, String fecha) {
        // LIMIT 1 with no ORDER BY means that if a trap has several captures on the same fecha,
        // which one is returned is not fixed.
        String _sql = "SELECT * FROM capturas WHERE trampa_id = ? AND fecha = ? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, trampa_id);
        if (fecha == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, fecha);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Captura> obtenerFaltantes() {
        // Returns at most ten pending rows per call, with no ORDER BY, so SQLite decides which
        // ten. The rest keep matching until their status leaves 1 or they are deleted.
        String _sql = "SELECT * FROM capturas WHERE status = 1 LIMIT 10";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Captura> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Captura> getElementosporfecha(String fecha) {
        // A null fecha binds NULL, and fecha = NULL is never true, so the result is then an empty
        // list.
        String _sql = "SELECT * FROM capturas WHERE fecha = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (fecha == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fecha);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Captura> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<Captura> select7diasAntes(String dia1, String dia2, String dia3, String dia4, String dia5, String dia6, String dia7) {
        // Uses the same date filter as select7dias but over every trap, with the days taking
        // placeholders 1 to 7.
        String _sql = "SELECT * FROM capturas WHERE fecha IN (?,?,?,?,?,?,?)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        String[] _dias = {dia1, dia2, dia3, dia4, dia5, dia6, dia7};
        for (int _i = 0; _i < _dias.length; _i++) {
            if (_dias[_i] == null) {
                _statement.bindNull(_i + 1);
            } else {
                _statement.bindString(_i + 1, _dias[_i]);
            }
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Captura> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private Captura __entityFromCursor(Cursor c) {
        // Captura's constructor has no id parameter, so the id is copied onto the item after
        // construction. distancia_qr is read as a float although it was bound as a double.
        Captura _item = new Captura(
                c.getString(c.getColumnIndexOrThrow("fecha")),
                c.getDouble(c.getColumnIndexOrThrow("latitud")),
                c.getDouble(c.getColumnIndexOrThrow("longitud")),
                c.getDouble(c.getColumnIndexOrThrow("accuracy")),
                c.getFloat(c.getColumnIndexOrThrow("distancia_qr")),
                c.getLong(c.getColumnIndexOrThrow("user_id")),
                c.getLong(c.getColumnIndexOrThrow("trampa_id")),
                c.getInt(c.getColumnIndexOrThrow("capturas")),
                c.getInt(c.getColumnIndexOrThrow("instalada")),
                c.getLong(c.getColumnIndexOrThrow("fenologia_id")),
                c.getInt(c.getColumnIndexOrThrow("status")),
                c.getString(c.getColumnIndexOrThrow("created")),
                c.getString(c.getColumnIndexOrThrow("created_sat")),
                c.getString(c.getColumnIndexOrThrow("modified")));
        _item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        return _item;
    }
}
