/*
 * Stores and reads Resumen rows in the simroya_resumen_muestreo SQLite table through Room,
 * implementing ResumenD. The constructor prepares one insert adapter and seven reusable write
 * statements against the shared RoomDatabase. Every write method except insert acquires its
 * statement, binds arguments, runs it inside a transaction and then releases it. The blocking read
 * methods build a one-off RoomSQLiteQuery, walk the Cursor and rebuild each Resumen column by
 * column, setting the id after construction. getOrderedElements instead returns LiveData that
 * reruns its query on the database's query executor whenever the invalidation tracker reports a
 * change to the table.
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

import com.ixvilor.bienestar_trigo.DB.Entities.Resumen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Silences unchecked warnings, such as calling insertAndReturnId through the raw
 * EntityInsertionAdapter field, and deprecation warnings from the library types used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ResumenD_Impl implements ResumenD {
    // This database is shared by every statement and query here, and it supplies transactions, the
    // query executor and the invalidation tracker.
    private final RoomDatabase __db;

    // The field is declared raw, so the compiler does not check the argument type of
    // insertAndReturnId. Only insert calls it, passing a Resumen to the typed bind below.
    private final EntityInsertionAdapter __insertionAdapterOfResumen;

    // Each SharedSQLiteStatement field holds one prepared statement that is reused across calls.
    // acquire hands it out and release returns it for the next caller, so every write method
    // releases it in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    // Deletes every row whose fecha matches none of seven bound dates.
    private final SharedSQLiteStatement __preparedStmtOfTruncateTable7dias;

    private final SharedSQLiteStatement __preparedStmtOfBorrarElementoEspecifico;

    // These two statements write the literal status values 2 and 1. obtenerFaltantes selects rows
    // with status 2.
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusTerminada;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnviada;

    private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvance;

    // Unlike the statement above it, this one changes only n_punto_r1 and plantas_r1 and leaves
    // n_punto, n_planta and plantas as they were.
    private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvanceR1;

    public ResumenD_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The insert names thirteen columns, and bind fills the placeholders in that same order,
        // so adding a column means changing the column list and the bind indexes together.
        this.__insertionAdapterOfResumen = new EntityInsertionAdapter<Resumen>(__db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is 0 reaches the
                // table as NULL rather than as the key 0. Any other id is inserted as given, and
                // under OR ABORT a constraint clash makes the statement fail instead of replacing
                // the row.
                return "INSERT OR ABORT INTO `simroya_resumen_muestreo`(`id`,`fecha`,`campo_id`,`user_id`,`n_punto`,`n_planta`,`plantas`,`n_punto_r1`,`plantas_r1`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 13 from the entity's getters. String fields go through
            // bindNull when null, because bindString rejects null. Numeric fields are passed
            // straight to bindLong without a null check.
            public void bind(SupportSQLiteStatement stmt, Resumen value) {
                stmt.bindLong(1, value.getId());
                if (value.getFecha() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFecha());
                }
                stmt.bindLong(3, value.getCampo_id());
                stmt.bindLong(4, value.getUser_id());
                stmt.bindLong(5, value.getN_punto());
                stmt.bindLong(6, value.getN_planta());
                stmt.bindLong(7, value.getPlantas());
                stmt.bindLong(8, value.getN_punto_r1());
                stmt.bindLong(9, value.getPlantas_r1());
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
        // A DELETE without a WHERE clause empties the table. It has no placeholders, so
        // truncateTable binds nothing.
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM simroya_resumen_muestreo";
                return _query;
            }
        };
        this.__preparedStmtOfTruncateTable7dias = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // A row is kept when its fecha equals any of the seven arguments. With dates A to
                // G bound, a row dated A survives and a row dated H is deleted. fecha != NULL is
                // never true in SQL, so a null argument makes the whole condition fail and nothing
                // is deleted. Rows whose own fecha is NULL are never deleted either.
                String _query = "DELETE FROM simroya_resumen_muestreo WHERE fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ?";
                return _query;
            }
        };
        this.__preparedStmtOfBorrarElementoEspecifico = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // An id with no matching row deletes nothing and raises no error.
                String _query = "DELETE FROM simroya_resumen_muestreo WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatusTerminada = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The status is written as a literal, so the id is the only bound value.
                String _query = "UPDATE simroya_resumen_muestreo SET status = 2 WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatusEnviada = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "UPDATE simroya_resumen_muestreo SET status = 1 WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateActualizaAvance = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The placeholder order is n_planta, n_punto, plantas, then id. This differs from
                // the parameter order of updateActualizaAvance, where id comes first.
                String _query = "UPDATE simroya_resumen_muestreo SET n_planta = ?, n_punto = ?, plantas = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateActualizaAvanceR1 = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // There are three placeholders: n_punto_r1, plantas_r1, then id.
                String _query = "UPDATE simroya_resumen_muestreo SET n_punto_r1 = ?, plantas_r1 = ? WHERE id = ?";
                return _query;
            }
        };
    }

    // Runs the adapter inside its own transaction. If the insert throws, for example on an id
    // clash under OR ABORT, setTransactionSuccessful is skipped. endTransaction then rolls back
    // and the exception reaches the caller.
    public long insert(Resumen resumen) {
        this.__db.beginTransaction();
        try {
            // insertAndReturnId returns the rowid SQLite reports for the inserted row.
            long _result = this.__insertionAdapterOfResumen.insertAndReturnId(resumen);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // The statement is acquired before the transaction opens and released only after
    // endTransaction, so it stays checked out for the whole write.
    public void truncateTable() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfTruncateTable.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; on any exception from
            // executeUpdateDelete it rolls back.
            this.__db.endTransaction();
            this.__preparedStmtOfTruncateTable.release(_stmt);
        }
    }

    // select7diasAntes uses the same condition. With the same arguments it returns the rows this
    // method would delete at that moment. Because the conditions are joined with AND, the order of
    // the seven dates does not change the result.
    public void truncateTable7dias(String fecha1, String fecha2, String fecha3, String fecha4, String fecha5, String fecha6, String fecha7) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfTruncateTable7dias.acquire();
        this.__db.beginTransaction();
        try {
            // A null argument is bound as SQL NULL rather than skipped. This keeps all seven
            // placeholders filled, but it also means nothing is deleted.
            if (fecha1 == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, fecha1);
            }
            if (fecha2 == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, fecha2);
            }
            if (fecha3 == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, fecha3);
            }
            if (fecha4 == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindString(4, fecha4);
            }
            if (fecha5 == null) {
                _stmt.bindNull(5);
            } else {
                _stmt.bindString(5, fecha5);
            }
            if (fecha6 == null) {
                _stmt.bindNull(6);
            } else {
                _stmt.bindString(6, fecha6);
            }
            if (fecha7 == null) {
                _stmt.bindNull(7);
            } else {
                _stmt.bindString(7, fecha7);
            }
            // executeUpdateDelete returns the number of removed rows, which is discarded here.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfTruncateTable7dias.release(_stmt);
        }
    }

    // Follows the same sequence as truncateTable: acquire, begin, bind, execute, mark successful,
    // end, release.
    public void borrarElementoEspecifico(long id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfBorrarElementoEspecifico.acquire();
        this.__db.beginTransaction();
        try {
            // The id is bound on every call, replacing whatever value was left from the last use
            // of the shared statement.
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfBorrarElementoEspecifico.release(_stmt);
        }
    }

    // Sets status to 2 on the matching row. obtenerFaltantes returns rows with status 2, so this
    // row appears there until its status changes.
    public void updateStatusTerminada(long id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStatusTerminada.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStatusTerminada.release(_stmt);
        }
    }

    // Sets status to 1. A row that had status 2 therefore drops out of obtenerFaltantes, and it
    // returns there only if updateStatusTerminada runs on it again.
    public void updateStatusEnviada(long id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStatusEnviada.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStatusEnviada.release(_stmt);
        }
    }

    // Binds in SQL placeholder order, not parameter order. Calling updateActualizaAvance(5, 3, 2,
    // 20) sets n_planta 3, n_punto 2 and plantas 20 on row 5. Swapping the adjacent int arguments
    // still compiles but writes the wrong columns.
    public void updateActualizaAvance(long id, int n_planta, int n_punto, int plantas) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateActualizaAvance.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, n_planta);
            _stmt.bindLong(2, n_punto);
            _stmt.bindLong(3, plantas);
            _stmt.bindLong(4, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateActualizaAvance.release(_stmt);
        }
    }

    // For example, updateActualizaAvanceR1(5, 4, 30) sets n_punto_r1 to 4 and plantas_r1 to 30 on
    // row 5 and leaves the other counters unchanged.
    public void updateActualizaAvanceR1(long id, int n_punto_r1, int plantas_r1) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateActualizaAvanceR1.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, n_punto_r1);
            _stmt.bindLong(2, plantas_r1);
            _stmt.bindLong(3, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateActualizaAvanceR1.release(_stmt);
        }
    }

    // Runs on the calling thread without a transaction. The SQL has no ORDER BY, so the order is
    // not specified. The list is empty when every row's fecha is among the arguments or when any
    // argument is null.
    public List<Resumen> select7diasAntes(String fecha1, String fecha2, String fecha3, String fecha4, String fecha5, String fecha6, String fecha7) {
        String _sql = "SELECT * FROM simroya_resumen_muestreo WHERE fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ?";
        int _argCount = 7;
        // RoomSQLiteQuery.acquire takes a query object from Room's shared pool, sized here for
        // seven arguments. The finally block hands it back with release after the cursor closes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (fecha1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha1);
        }
        _argIndex = 2;
        if (fecha2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha2);
        }
        _argIndex = 3;
        if (fecha3 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha3);
        }
        _argIndex = 4;
        if (fecha4 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha4);
        }
        _argIndex = 5;
        if (fecha5 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha5);
        }
        _argIndex = 6;
        if (fecha6 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha6);
        }
        _argIndex = 7;
        if (fecha7 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha7);
        }
        // The query runs synchronously. The cursor is closed in finally even if building a Resumen
        // throws.
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the result lacks a column.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
            int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
            int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
            int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
            int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
            int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            // getCount sizes the list up front, so it does not regrow while rows are added.
            List<Resumen> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                // The constructor takes all twelve columns except id, so setId applies the stored
                // id afterwards. Without setId, later updates or deletes by the entity's id would
                // not find this row.
                Resumen _item = new Resumen(_tmpFecha, _tmpCampo_id, _tmpUser_id, _tmpN_punto, _tmpN_planta, _tmpPlantas, _tmpN_punto_r1, _tmpPlantas_r1, _tmpStatus, _tmpCreated, _tmpCreated_sat, _tmpModified);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object goes back to the pool only after the cursor is closed.
            _statement.release();
        }
    }

    // Unlike the other reads, this one returns at once. The query runs on the database's query
    // executor, and again after the invalidation tracker reports a change to
    // simroya_resumen_muestreo.
    public LiveData<List<Resumen>> getOrderedElements() {
        // created is compared as stored. If it holds text, the order is lexicographic, so
        // timestamps sort by time only if they are written year first with fixed width.
        String _sql = "SELECT * FROM simroya_resumen_muestreo ORDER BY created";
        // Every recomputation shares this one query object, so it is not released after each run;
        // finalize releases it instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Resumen>>(__db.getQueryExecutor()) {
            // Created on the first compute and kept in this field, so the weakly registered
            // observer stays reachable as long as this object does.
            private InvalidationTracker.Observer _observer;

            protected List<Resumen> compute() {
                // The null check registers the observer once, however many times compute reruns.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("simroya_resumen_muestreo") {
                        public void onInvalidated(Set<String> tables) {
                            // invalidate marks the data stale and schedules compute again, which
                            // publishes a freshly read list.
                            invalidate();
                        }
                    };
                    // Because the observer is registered weakly, the tracker does not keep this
                    // object alive by itself.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs on the executor thread and returns a new list on each run. An empty table
                // yields an empty list, not null.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
                    final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
                    final int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
                    final int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
                    final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
                    final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
                    final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
                    final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
                    final List<Resumen> _result = new ArrayList<Resumen>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Resumen _item;
                        final String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                        final long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                        final long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                        final int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                        final int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                        final int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                        final int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                        final int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                        final String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                        final String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                        // Builds each entity the same way as the blocking reads: twelve
                        // constructor arguments, then setId.
                        _item = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto,_tmpN_planta,_tmpPlantas,_tmpN_punto_r1,_tmpPlantas_r1,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement must survive for the
                    // next recomputation.
                    _cursor.close();
                }
            }

            // Hands the shared query object back to the pool when this object is finalized. This
            // is the only place it is released.
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    // Returns every row whose fecha equals the argument, in no specified order. A null argument
    // matches nothing, because fecha = NULL is never true, so the list is then empty.
    public List<Resumen> getElementDate(String fecha) {
        String _sql = "SELECT * FROM simroya_resumen_muestreo WHERE fecha = ?";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (fecha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
            int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
            int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
            int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
            int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
            int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            List<Resumen> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                Resumen _item = new Resumen(_tmpFecha, _tmpCampo_id, _tmpUser_id, _tmpN_punto, _tmpN_planta, _tmpPlantas, _tmpN_punto_r1, _tmpPlantas_r1, _tmpStatus, _tmpCreated, _tmpCreated_sat, _tmpModified);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the row with the given id, or null when there is none, so callers must handle null.
    public Resumen getElement(long id) {
        String _sql = "SELECT * FROM simroya_resumen_muestreo WHERE id = ?";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
            int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
            int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
            int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
            int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
            int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            Resumen _result;
            // moveToFirst returns false on an empty result, which is the only way _result becomes
            // null.
            if (_cursor.moveToFirst()) {
                String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                _result = new Resumen(_tmpFecha, _tmpCampo_id, _tmpUser_id, _tmpN_punto, _tmpN_planta, _tmpPlantas, _tmpN_punto_r1, _tmpPlantas_r1, _tmpStatus, _tmpCreated, _tmpCreated_sat, _tmpModified);
                _result.setId(_cursor.getLong(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Finds the row with the largest id for campo_id dated either fecha or fecha1. If rows 7 and 9
    // both match, row 9 is returned; if none match, it returns null. A null date matches nothing,
    // so passing null for one date limits the search to the other.
    public Resumen obtenerElementoSinTerminar(long campo_id, String fecha, String fecha1) {
        // LIMIT 1 after ORDER BY id DESC keeps only the highest id, so moveToFirst reads at most
        // one row.
        String _sql = "SELECT * FROM simroya_resumen_muestreo WHERE campo_id = ? AND (fecha = ? OR fecha = ?) ORDER BY id DESC LIMIT 1";
        int _argCount = 3;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, campo_id);
        _argIndex = 2;
        if (fecha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha);
        }
        _argIndex = 3;
        if (fecha1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha1);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
            int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
            int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
            int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
            int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
            int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            Resumen _result;
            if (_cursor.moveToFirst()) {
                String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                _result = new Resumen(_tmpFecha, _tmpCampo_id, _tmpUser_id, _tmpN_punto, _tmpN_planta, _tmpPlantas, _tmpN_punto_r1, _tmpPlantas_r1, _tmpStatus, _tmpCreated, _tmpCreated_sat, _tmpModified);
                _result.setId(_cursor.getLong(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns all rows with status 2, the value updateStatusTerminada writes, in no specified
    // order. An empty list means no row has that status.
    public List<Resumen> obtenerFaltantes() {
        String _sql = "SELECT * FROM simroya_resumen_muestreo WHERE status = 2";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
            int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
            int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
            int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
            int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
            int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            List<Resumen> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                Resumen _item = new Resumen(_tmpFecha, _tmpCampo_id, _tmpUser_id, _tmpN_punto, _tmpN_planta, _tmpPlantas, _tmpN_punto_r1, _tmpPlantas_r1, _tmpStatus, _tmpCreated, _tmpCreated_sat, _tmpModified);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same filter as getElementDate but sorts by id, highest first. For rows with ids 3,
    // 8 and 5 on that date, the list is 8, 5, 3.
    public List<Resumen> obtenerElementoPorFecha(String fecha) {
        String _sql = "SELECT * FROM simroya_resumen_muestreo WHERE fecha = ? ORDER BY id DESC";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (fecha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
            int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfNPunto = _cursor.getColumnIndexOrThrow("n_punto");
            int _cursorIndexOfNPlanta = _cursor.getColumnIndexOrThrow("n_planta");
            int _cursorIndexOfPlantas = _cursor.getColumnIndexOrThrow("plantas");
            int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
            int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
            int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
            List<Resumen> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                long _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
                long _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
                int _tmpN_punto = _cursor.getInt(_cursorIndexOfNPunto);
                int _tmpN_planta = _cursor.getInt(_cursorIndexOfNPlanta);
                int _tmpPlantas = _cursor.getInt(_cursorIndexOfPlantas);
                int _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
                int _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
                String _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
                String _tmpModified = _cursor.getString(_cursorIndexOfModified);
                Resumen _item = new Resumen(_tmpFecha, _tmpCampo_id, _tmpUser_id, _tmpN_punto, _tmpN_planta, _tmpPlantas, _tmpN_punto_r1, _tmpPlantas_r1, _tmpStatus, _tmpCreated, _tmpCreated_sat, _tmpModified);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
