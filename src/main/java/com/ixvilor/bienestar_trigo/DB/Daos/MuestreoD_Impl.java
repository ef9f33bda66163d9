/*
 * Manages rows of the muestreo table. insert creates a row. completar fills in position, accuracy,
 * fenologia and distancia_qr; updateResumenes, updateNumOlantas and updateDuracion store totals
 * and timing; and the two status updates set status 2 on one row or on every row of a resumen.
 * Every write borrows a shared compiled statement, binds it by position inside its own transaction
 * and releases it afterwards. Reads map rows through __entityFromCursor, except
 * obtenerAcitivadCompleta, which fills an ActividadCompleta field by field. No method here touches
 * muestreo_detalle, whose rows DetalleD_Impl manages by muestreo_id.
 */
package com.ixvilor.bienestar_trigo.DB.Daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_trigo.DB.Entities.ActividadCompleta;
import com.ixvilor.bienestar_trigo.DB.Entities.Muestreo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the muestreo table, one row per plaga sampled within a resumen. Status 2 is sent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MuestreoD_Impl implements MuestreoD {
    private final RoomDatabase __db;

    // Holds the INSERT OR REPLACE of all 22 columns used by insert.
    private final EntityInsertionAdapter<Muestreo> __insertionAdapterOfMuestreo;

    // Each SharedSQLiteStatement field caches one compiled UPDATE or DELETE that acquire reuses
    // while it is free; its method must release it so the next call does not compile another copy.
    private final SharedSQLiteStatement __preparedStmtOfCompletar;

    private final SharedSQLiteStatement __preparedStmtOfUpdateResumenes;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnviada;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnviadaAllMuestResumen;

    private final SharedSQLiteStatement __preparedStmtOfUpdateNumOlantas;

    private final SharedSQLiteStatement __preparedStmtOfBorrarMuestreo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDuracion;

    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

    public MuestreoD_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMuestreo = new EntityInsertionAdapter<Muestreo>(__db) {
            public String createQuery() {
                // nullif makes an id of 0 insert as NULL, so a new Muestreo is not stored under id
                // 0. OR REPLACE deletes any row that conflicts on a unique column before writing
                // the new one.
                return "INSERT OR REPLACE INTO `muestreo`(`id`,`resumen_muestreo_id`,`fecha`,`campo_id`,`latitud`,`longitud`,`accuracy`,`distancia_qr`,`plaga_id`,`user_id`,`fenologia_id`,`tot_puntos`,`tot_positivas`,`tot_infestacion`,`tot_dispersion`,`tot_severidad`,`total_individuos`,`duracion`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding positions 1 to 22 mirror the column list above. fecha, created, created_sat
            // and modified are the only values checked for null; every other value is a primitive
            // and is bound as is.
            public void bind(SupportSQLiteStatement stmt, Muestreo value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getResumen_muestreo_id());
                if (value.getFecha() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFecha());
                }
                stmt.bindLong(4, value.getCampo_id());
                stmt.bindDouble(5, value.getLatitud());
                stmt.bindDouble(6, value.getLongitud());
                stmt.bindDouble(7, value.getAccuracy());
                // distancia_qr, and further down tot_infestacion, tot_dispersion, tot_severidad
                // and duracion, are floats widened to double. The widening is exact, so 0.1f is
                // stored as 0.10000000149011612 and getFloat later yields 0.1f again.
                stmt.bindDouble(8, value.getDistancia_qr());
                stmt.bindLong(9, value.getPlaga_id());
                stmt.bindLong(10, value.getUser_id());
                stmt.bindLong(11, value.getFenologia_id());
                stmt.bindLong(12, value.getTot_puntos());
                stmt.bindLong(13, value.getTot_positivas());
                stmt.bindDouble(14, value.getTot_infestacion());
                stmt.bindDouble(15, value.getTot_dispersion());
                stmt.bindDouble(16, value.getTot_severidad());
                stmt.bindLong(17, value.getTotal_individuos());
                stmt.bindDouble(18, value.getDuracion());
                stmt.bindLong(19, value.getStatus());
                if (value.getCreated() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getCreated());
                }
                if (value.getCreated_sat() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getCreated_sat());
                }
                if (value.getModified() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getModified());
                }
            }
        };
        this.__preparedStmtOfCompletar = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo SET latitud = ?, longitud = ?, accuracy = ?, fenologia_id = ?, distancia_qr = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateResumenes = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo SET tot_puntos = ?, tot_positivas = ?, tot_infestacion = ?, tot_dispersion = ?, tot_severidad = ?, total_individuos = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateStatusEnviada = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo SET status = 2 WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateStatusEnviadaAllMuestResumen = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo SET status = 2 WHERE resumen_muestreo_id = ?";
            }
        };
        this.__preparedStmtOfUpdateNumOlantas = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The Kotlin @Query names n_puntos; the muestreo column is tot_puntos.
                return "UPDATE muestreo SET tot_puntos = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfBorrarMuestreo = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateDuracion = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE muestreo SET duracion = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM muestreo";
            }
        };
    }

    // Returns the rowid of the written row; if binding throws, the transaction ends without
    // success and the insert is rolled back.
    public long insert(Muestreo muestreo) {
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfMuestreo.insertAndReturnId(muestreo);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Parameter names differ from columns: lat goes to latitud, lon to longitud and presicion to
    // accuracy. Other columns, including the totals and status, keep their stored values.
    public void completar(long id, float distancia_qr, long fenologia_id, double lat, double lon, double presicion) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfCompletar.acquire();
        this.__db.beginTransaction();
        try {
            // Bound in SET order, which differs from the parameter order.
            _stmt.bindDouble(1, lat);
            _stmt.bindDouble(2, lon);
            _stmt.bindDouble(3, presicion);
            _stmt.bindLong(4, fenologia_id);
            _stmt.bindDouble(5, distancia_qr);
            _stmt.bindLong(6, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfCompletar.release(_stmt);
        }
    }

    // Overwrites all six totals of one row in one statement. The values are taken exactly as the
    // caller computed them, with nothing recalculated from muestreo_detalle.
    public void updateResumenes(long id, int tot_puntos, int tot_positivas, float tot_infestacion, float tot_dispersion, float tot_severidad, int total_individuos) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateResumenes.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, tot_puntos);
            _stmt.bindLong(2, tot_positivas);
            _stmt.bindDouble(3, tot_infestacion);
            _stmt.bindDouble(4, tot_dispersion);
            _stmt.bindDouble(5, tot_severidad);
            _stmt.bindLong(6, total_individuos);
            _stmt.bindLong(7, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateResumenes.release(_stmt);
        }
    }

    // Marks one row with status 2; an id with no row changes nothing and raises no error.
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

    // Sets status 2 on every muestreo of the resumen in one statement, including rows that already
    // had it, so it can be repeated without harm.
    public void updateStatusEnviadaAllMuestResumen(long resumen_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStatusEnviadaAllMuestResumen.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, resumen_id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStatusEnviadaAllMuestResumen.release(_stmt);
        }
    }

    // Writes only tot_puntos, the same column updateResumenes sets, so whichever of the two runs
    // last decides the stored count.
    public void updateNumOlantas(long id, int n_puntos) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNumOlantas.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, n_puntos);
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNumOlantas.release(_stmt);
        }
    }

    // The statement names only the muestreo table; points stored under this id in muestreo_detalle
    // are what DetalleD_Impl.deleteDetallesMuestreo removes.
    public void borrarMuestreo(long id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfBorrarMuestreo.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfBorrarMuestreo.release(_stmt);
        }
    }

    // Only duracion changes; the float is widened to double for binding.
    public void updateDuracion(long id, float duracion) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDuracion.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindDouble(1, duracion);
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDuracion.release(_stmt);
        }
    }

    // Clears every muestreo of every resumen in one transaction.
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

    public List<Muestreo> getAllElements() {
        // The Kotlin @Query names normalMuestreo; the table is muestreo.
        String _sql = "SELECT * FROM muestreo ORDER BY id ASC";
        // With no arguments the pooled query has zero slots, and it is released after the cursor
        // closes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Muestreo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns a list instead of a single object: an unknown id gives an empty list, and every row
    // with this id is included.
    public List<Muestreo> getElements(long id) {
        String _sql = "SELECT * FROM muestreo WHERE id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Muestreo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Ordered by id ascending, so rows of one resumen come back by key and an unknown resumen
    // gives an empty list.
    public List<Muestreo> getElementsForResumen(long resumen_id) {
        String _sql = "SELECT * FROM muestreo WHERE resumen_muestreo_id = ? ORDER BY id ASC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, resumen_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            List<Muestreo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityFromCursor(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Only the first matching row is returned, as the @Query has no LIMIT.
    public Muestreo verMuestreoPlaga(long resumen_id, long plaga_id) {
        String _sql = "SELECT * FROM muestreo WHERE resumen_muestreo_id = ? AND plaga_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, resumen_id);
        _statement.bindLong(2, plaga_id);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // An empty cursor makes moveToFirst false, so the method returns null when the resumen
            // has no row for this plaga.
            return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The actividadCompleta view named by the @Query is never created, so the same columns are
    // read from the muestreo row itself. detalles is left null.
    public ActividadCompleta obtenerAcitivadCompleta(long id) {
        // The column list names exactly the fields copied below, one setter per column, and LIMIT
        // 1 caps the cursor at a single row.
        String _sql = "SELECT id, plaga_id, fenologia_id, latitud, longitud, campo_id, resumen_muestreo_id, tot_puntos, distancia_qr, tot_positivas, tot_infestacion, tot_dispersion, tot_severidad, total_individuos, fecha, status, duracion, accuracy, user_id, created, created_sat, modified FROM muestreo WHERE id = ? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        Cursor c = this.__db.query(_statement);
        try {
            // No row with this id returns null before any ActividadCompleta is created.
            if (!c.moveToFirst()) {
                return null;
            }
            ActividadCompleta _result = new ActividadCompleta();
            _result.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            _result.setPlaga_id(c.getLong(c.getColumnIndexOrThrow("plaga_id")));
            _result.setFenologia_id(c.getLong(c.getColumnIndexOrThrow("fenologia_id")));
            _result.setLatitud(c.getDouble(c.getColumnIndexOrThrow("latitud")));
            _result.setLongitud(c.getDouble(c.getColumnIndexOrThrow("longitud")));
            _result.setCampo_id(c.getLong(c.getColumnIndexOrThrow("campo_id")));
            _result.setResumen_muestreo_id(c.getLong(c.getColumnIndexOrThrow("resumen_muestreo_id")));
            _result.setTot_puntos(c.getInt(c.getColumnIndexOrThrow("tot_puntos")));
            // The four float columns come back through getFloat, matching the float values that
            // completar, updateResumenes and updateDuracion bind as doubles.
            _result.setDistancia_qr(c.getFloat(c.getColumnIndexOrThrow("distancia_qr")));
            _result.setTot_positivas(c.getInt(c.getColumnIndexOrThrow("tot_positivas")));
            _result.setTot_infestacion(c.getFloat(c.getColumnIndexOrThrow("tot_infestacion")));
            _result.setTot_dispersion(c.getFloat(c.getColumnIndexOrThrow("tot_dispersion")));
            _result.setTot_severidad(c.getFloat(c.getColumnIndexOrThrow("tot_severidad")));
            _result.setTotal_individuos(c.getInt(c.getColumnIndexOrThrow("total_individuos")));
            _result.setFecha(c.getString(c.getColumnIndexOrThrow("fecha")));
            _result.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            _result.setDuracion(c.getFloat(c.getColumnIndexOrThrow("duracion")));
            _result.setAccuracy(c.getDouble(c.getColumnIndexOrThrow("accuracy")));
            _result.setUser_id(c.getLong(c.getColumnIndexOrThrow("user_id")));
            _result.setCreated(c.getString(c.getColumnIndexOrThrow("created")));
            _result.setCreated_sat(c.getString(c.getColumnIndexOrThrow("created_sat")));
            _result.setModified(c.getString(c.getColumnIndexOrThrow("modified")));
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    // Constructor arguments start with resumen_muestreo_id, skip id and otherwise follow the
    // insert's column order; the key is set afterwards through setId. Columns are looked up by
    // name, and a missing one throws IllegalArgumentException.
    private Muestreo __entityFromCursor(Cursor c) {
        Muestreo _item = new Muestreo(
                c.getLong(c.getColumnIndexOrThrow("resumen_muestreo_id")),
                c.getString(c.getColumnIndexOrThrow("fecha")),
                c.getLong(c.getColumnIndexOrThrow("campo_id")),
                c.getDouble(c.getColumnIndexOrThrow("latitud")),
                c.getDouble(c.getColumnIndexOrThrow("longitud")),
                c.getDouble(c.getColumnIndexOrThrow("accuracy")),
                c.getFloat(c.getColumnIndexOrThrow("distancia_qr")),
                c.getLong(c.getColumnIndexOrThrow("plaga_id")),
                c.getLong(c.getColumnIndexOrThrow("user_id")),
                c.getLong(c.getColumnIndexOrThrow("fenologia_id")),
                c.getInt(c.getColumnIndexOrThrow("tot_puntos")),
                c.getInt(c.getColumnIndexOrThrow("tot_positivas")),
                c.getFloat(c.getColumnIndexOrThrow("tot_infestacion")),
                c.getFloat(c.getColumnIndexOrThrow("tot_dispersion")),
                c.getFloat(c.getColumnIndexOrThrow("tot_severidad")),
                c.getInt(c.getColumnIndexOrThrow("total_individuos")),
                c.getFloat(c.getColumnIndexOrThrow("duracion")),
                c.getInt(c.getColumnIndexOrThrow("status")),
                c.getString(c.getColumnIndexOrThrow("created")),
                c.getString(c.getColumnIndexOrThrow("created_sat")),
                c.getString(c.getColumnIndexOrThrow("modified")));
        _item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        return _item;
    }
}
