/*
 * Implements the app's Room database over eight SQLite tables. RoomOpenHelper calls
 * createAllTables when the file is new and validateMigration after a version upgrade has run
 * migrations, and it checks the stored identity hash against the one passed here. onOpen runs each
 * time the file opens: it keeps the connection and starts the invalidation tracker. The tracker's
 * table list in createInvalidationTracker must name the same tables the CREATE statements make.
 * Each DAO getter lazily builds one implementation per database instance and hands it this object,
 * so all DAO queries share one open helper and its transactions. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.ixvilor.bienestar_trigo.DB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvilor.bienestar_trigo.DB.Daos.CampoD;
import com.ixvilor.bienestar_trigo.DB.Daos.CampoD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.CapturaD;
import com.ixvilor.bienestar_trigo.DB.Daos.CapturaD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.DetalleD;
import com.ixvilor.bienestar_trigo.DB.Daos.DetalleD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.FenologiaD;
import com.ixvilor.bienestar_trigo.DB.Daos.FenologiaD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.MuestreoD;
import com.ixvilor.bienestar_trigo.DB.Daos.MuestreoD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.PlantaD;
import com.ixvilor.bienestar_trigo.DB.Daos.PlantaD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.ResumenD;
import com.ixvilor.bienestar_trigo.DB.Daos.ResumenD_Impl;
import com.ixvilor.bienestar_trigo.DB.Daos.TrampaD;
import com.ixvilor.bienestar_trigo.DB.Daos.TrampaD_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class. Its own mutable state is the eight lazily filled DAO fields; it also
 * writes mDatabase and reads mCallbacks, which come from the Room base class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field starts null, and its getter sets it at most once while holding the lock on
  // this. Volatile makes the getter's first, unlocked read see either null or a fully constructed
  // DAO.
  private volatile CampoD _campoD;

  private volatile DetalleD _detalleD;

  private volatile PlantaD _plantaD;

  private volatile FenologiaD _fenologiaD;

  private volatile MuestreoD _muestreoD;

  private volatile ResumenD _resumenD;

  private volatile TrampaD _trampaD;

  private volatile CapturaD _capturaD;

  // Builds the SQLite open helper. The anonymous delegate holds the whole schema: create, drop,
  // post-migration validation and open hooks. The identity hash and legacy hash passed after it
  // are what RoomOpenHelper compares with room_master_table.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2. When the file holds a lower version, RoomOpenHelper
    // runs the configured migrations and then calls validateMigration below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // catCampos is keyed by the autoincrement catalogo_id. The separate id column has no
        // uniqueness constraint, so two rows may carry the same id. Every column is NOT NULL, so
        // inserting a null name or coordinate fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catCampos` (`catalogo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `has` REAL NOT NULL)");
        // muestreo_id only holds a number; no foreign key ties it to muestreo, so deleting a
        // muestreo row leaves its detail rows in place. Timestamps such as created and modified
        // are stored as TEXT, not as SQLite dates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `muestreo_detalle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `muestreo_id` INTEGER NOT NULL, `secuencial_detalle` INTEGER NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `accuracy` REAL NOT NULL, `positivo` INTEGER NOT NULL, `infestacion` REAL NOT NULL, `det_plantas` TEXT NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fenologias` (`catalogo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        // With 22 columns, muestreo is the widest table. Its tot_* and total_individuos columns
        // are plain stored values; nothing in the schema computes them from muestreo_detalle.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `muestreo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resumen_muestreo_id` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `campo_id` INTEGER NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `accuracy` REAL NOT NULL, `distancia_qr` REAL NOT NULL, `plaga_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `fenologia_id` INTEGER NOT NULL, `tot_puntos` INTEGER NOT NULL, `tot_positivas` INTEGER NOT NULL, `tot_infestacion` REAL NOT NULL, `tot_dispersion` REAL NOT NULL, `tot_severidad` REAL NOT NULL, `total_individuos` INTEGER NOT NULL, `duracion` REAL NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        // The column list must stay identical in name, type and NOT NULL to the
        // simroya_resumen_muestreo check in validateMigration, or every migrated database fails to
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `simroya_resumen_muestreo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fecha` TEXT NOT NULL, `campo_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `n_punto` INTEGER NOT NULL, `n_planta` INTEGER NOT NULL, `plantas` INTEGER NOT NULL, `n_punto_r1` INTEGER NOT NULL, `plantas_r1` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        // Rows point at muestreo_detalle only through the unconstrained detalle_id number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `muestreo_detalle_planta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `detalle_id` INTEGER NOT NULL, `secuencial` INTEGER NOT NULL, `positivo` INTEGER NOT NULL, `infestacion` REAL NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        // campo_nombre and problema_nombre are stored as text next to campo_id and problema_id.
        // Nothing in the schema keeps those copies in step with other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cattrampas` (`catalogo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `nombre` TEXT NOT NULL, `campo_id` INTEGER NOT NULL, `campo_nombre` TEXT NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `problema_id` INTEGER NOT NULL, `problema_nombre` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `capturas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fecha` TEXT NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `accuracy` REAL NOT NULL, `distancia_qr` REAL NOT NULL, `user_id` INTEGER NOT NULL, `trampa_id` INTEGER NOT NULL, `capturas` INTEGER NOT NULL, `instalada` INTEGER NOT NULL, `fenologia_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        // Room's bookkeeping table, created alongside the app tables so a fresh file already
        // carries its identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id together with INSERT OR REPLACE keeps exactly one row. The hash written
        // here must equal the first hash argument given to RoomOpenHelper, or the next open
        // reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9504e70d6e300743208d7a7227dc1067\")");
      }

      // Used when a destructive migration fallback recreates the schema. Order is free because no
      // table declares foreign keys. room_master_table is not dropped; createAllTables overwrites
      // its single row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `catCampos`");
        _db.execSQL("DROP TABLE IF EXISTS `muestreo_detalle`");
        _db.execSQL("DROP TABLE IF EXISTS `fenologias`");
        _db.execSQL("DROP TABLE IF EXISTS `muestreo`");
        _db.execSQL("DROP TABLE IF EXISTS `simroya_resumen_muestreo`");
        _db.execSQL("DROP TABLE IF EXISTS `muestreo_detalle_planta`");
        _db.execSQL("DROP TABLE IF EXISTS `cattrampas`");
        _db.execSQL("DROP TABLE IF EXISTS `capturas`");
      }

      // Runs after createAllTables on a new file. mCallbacks may be null when no
      // RoomDatabase.Callback was registered, hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set before the tracker is initialised, because the tracker works on this
      // connection. User callbacks run last, so they already see a tracked, ready database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs only after migrations. For each of the eight tables it builds the expected TableInfo,
      // reads the live one from the file, and throws IllegalStateException on any difference. The
      // exception aborts opening the database. For example, a migration that created muestreo
      // without created_sat gets a message listing both column sets.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The HashMap capacity equals the column count, six for catCampos. The map is keyed by
        // column name, so column order does not matter to the comparison.
        final HashMap<String, TableInfo.Column> _columnsCatCampos = new HashMap<String, TableInfo.Column>(6);
        // The last argument is the column's position in the primary key: 1 means first key column,
        // 0 means not part of the key. Only catalogo_id is the key here.
        _columnsCatCampos.put("catalogo_id", new TableInfo.Column("catalogo_id", "INTEGER", true, 1));
        _columnsCatCampos.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCatCampos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCatCampos.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsCatCampos.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsCatCampos.put("has", new TableInfo.Column("has", "REAL", true, 0));
        // Empty sets declare that catCampos has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatCampos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatCampos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatCampos = new TableInfo("catCampos", _columnsCatCampos, _foreignKeysCatCampos, _indicesCatCampos);
        final TableInfo _existingCatCampos = TableInfo.read(_db, "catCampos");
        // Equality covers table name, and for each column its type affinity, not-null flag and
        // primary-key position. A REAL column created as INTEGER by a migration therefore fails
        // here.
        if (! _infoCatCampos.equals(_existingCatCampos)) {
          throw new IllegalStateException("Migration didn't properly handle catCampos(com.ixvilor.bienestar_trigo.DB.Entities.Campo).\n"
                  + " Expected:\n" + _infoCatCampos + "\n"
                  + " Found:\n" + _existingCatCampos);
        }
        // Same check for muestreo_detalle: 13 columns, id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsMuestreoDetalle = new HashMap<String, TableInfo.Column>(13);
        _columnsMuestreoDetalle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMuestreoDetalle.put("muestreo_id", new TableInfo.Column("muestreo_id", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("secuencial_detalle", new TableInfo.Column("secuencial_detalle", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsMuestreoDetalle.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsMuestreoDetalle.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsMuestreoDetalle.put("positivo", new TableInfo.Column("positivo", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("infestacion", new TableInfo.Column("infestacion", "REAL", true, 0));
        _columnsMuestreoDetalle.put("det_plantas", new TableInfo.Column("det_plantas", "TEXT", true, 0));
        _columnsMuestreoDetalle.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsMuestreoDetalle.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsMuestreoDetalle.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuestreoDetalle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuestreoDetalle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuestreoDetalle = new TableInfo("muestreo_detalle", _columnsMuestreoDetalle, _foreignKeysMuestreoDetalle, _indicesMuestreoDetalle);
        final TableInfo _existingMuestreoDetalle = TableInfo.read(_db, "muestreo_detalle");
        if (! _infoMuestreoDetalle.equals(_existingMuestreoDetalle)) {
          throw new IllegalStateException("Migration didn't properly handle muestreo_detalle(com.ixvilor.bienestar_trigo.DB.Entities.Detalle).\n"
                  + " Expected:\n" + _infoMuestreoDetalle + "\n"
                  + " Found:\n" + _existingMuestreoDetalle);
        }
        // fenologias follows the catalogue shape of catCampos: catalogo_id key, id, name.
        final HashMap<String, TableInfo.Column> _columnsFenologias = new HashMap<String, TableInfo.Column>(3);
        _columnsFenologias.put("catalogo_id", new TableInfo.Column("catalogo_id", "INTEGER", true, 1));
        _columnsFenologias.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsFenologias.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFenologias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFenologias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFenologias = new TableInfo("fenologias", _columnsFenologias, _foreignKeysFenologias, _indicesFenologias);
        final TableInfo _existingFenologias = TableInfo.read(_db, "fenologias");
        if (! _infoFenologias.equals(_existingFenologias)) {
          throw new IllegalStateException("Migration didn't properly handle fenologias(com.ixvilor.bienestar_trigo.DB.Entities.Fenologia).\n"
                  + " Expected:\n" + _infoFenologias + "\n"
                  + " Found:\n" + _existingFenologias);
        }
        // muestreo has 22 expected columns. Adding or renaming a column in the CREATE statement
        // requires the same change here and a migration that produces it.
        final HashMap<String, TableInfo.Column> _columnsMuestreo = new HashMap<String, TableInfo.Column>(22);
        _columnsMuestreo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMuestreo.put("resumen_muestreo_id", new TableInfo.Column("resumen_muestreo_id", "INTEGER", true, 0));
        _columnsMuestreo.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0));
        _columnsMuestreo.put("campo_id", new TableInfo.Column("campo_id", "INTEGER", true, 0));
        _columnsMuestreo.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsMuestreo.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsMuestreo.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsMuestreo.put("distancia_qr", new TableInfo.Column("distancia_qr", "REAL", true, 0));
        _columnsMuestreo.put("plaga_id", new TableInfo.Column("plaga_id", "INTEGER", true, 0));
        _columnsMuestreo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsMuestreo.put("fenologia_id", new TableInfo.Column("fenologia_id", "INTEGER", true, 0));
        _columnsMuestreo.put("tot_puntos", new TableInfo.Column("tot_puntos", "INTEGER", true, 0));
        _columnsMuestreo.put("tot_positivas", new TableInfo.Column("tot_positivas", "INTEGER", true, 0));
        _columnsMuestreo.put("tot_infestacion", new TableInfo.Column("tot_infestacion", "REAL", true, 0));
        _columnsMuestreo.put("tot_dispersion", new TableInfo.Column("tot_dispersion", "REAL", true, 0));
        _columnsMuestreo.put("tot_severidad", new TableInfo.Column("tot_severidad", "REAL", true, 0));
        _columnsMuestreo.put("total_individuos", new TableInfo.Column("total_individuos", "INTEGER", true, 0));
        _columnsMuestreo.put("duracion", new TableInfo.Column("duracion", "REAL", true, 0));
        _columnsMuestreo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMuestreo.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsMuestreo.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsMuestreo.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuestreo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuestreo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuestreo = new TableInfo("muestreo", _columnsMuestreo, _foreignKeysMuestreo, _indicesMuestreo);
        final TableInfo _existingMuestreo = TableInfo.read(_db, "muestreo");
        if (! _infoMuestreo.equals(_existingMuestreo)) {
          throw new IllegalStateException("Migration didn't properly handle muestreo(com.ixvilor.bienestar_trigo.DB.Entities.Muestreo).\n"
                  + " Expected:\n" + _infoMuestreo + "\n"
                  + " Found:\n" + _existingMuestreo);
        }
        // simroya_resumen_muestreo has 13 columns, all NOT NULL, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsSimroyaResumenMuestreo = new HashMap<String, TableInfo.Column>(13);
        _columnsSimroyaResumenMuestreo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSimroyaResumenMuestreo.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0));
        _columnsSimroyaResumenMuestreo.put("campo_id", new TableInfo.Column("campo_id", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("n_punto", new TableInfo.Column("n_punto", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("n_planta", new TableInfo.Column("n_planta", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("plantas", new TableInfo.Column("plantas", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("n_punto_r1", new TableInfo.Column("n_punto_r1", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("plantas_r1", new TableInfo.Column("plantas_r1", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsSimroyaResumenMuestreo.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsSimroyaResumenMuestreo.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsSimroyaResumenMuestreo.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSimroyaResumenMuestreo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSimroyaResumenMuestreo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimroyaResumenMuestreo = new TableInfo("simroya_resumen_muestreo", _columnsSimroyaResumenMuestreo, _foreignKeysSimroyaResumenMuestreo, _indicesSimroyaResumenMuestreo);
        final TableInfo _existingSimroyaResumenMuestreo = TableInfo.read(_db, "simroya_resumen_muestreo");
        if (! _infoSimroyaResumenMuestreo.equals(_existingSimroyaResumenMuestreo)) {
          throw new IllegalStateException("Migration didn't properly handle simroya_resumen_muestreo(com.ixvilor.bienestar_trigo.DB.Entities.Resumen).\n"
                  + " Expected:\n" + _infoSimroyaResumenMuestreo + "\n"
                  + " Found:\n" + _existingSimroyaResumenMuestreo);
        }
        // muestreo_detalle_planta has 8 columns, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsMuestreoDetallePlanta = new HashMap<String, TableInfo.Column>(8);
        _columnsMuestreoDetallePlanta.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMuestreoDetallePlanta.put("detalle_id", new TableInfo.Column("detalle_id", "INTEGER", true, 0));
        _columnsMuestreoDetallePlanta.put("secuencial", new TableInfo.Column("secuencial", "INTEGER", true, 0));
        _columnsMuestreoDetallePlanta.put("positivo", new TableInfo.Column("positivo", "INTEGER", true, 0));
        _columnsMuestreoDetallePlanta.put("infestacion", new TableInfo.Column("infestacion", "REAL", true, 0));
        _columnsMuestreoDetallePlanta.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsMuestreoDetallePlanta.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsMuestreoDetallePlanta.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuestreoDetallePlanta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuestreoDetallePlanta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuestreoDetallePlanta = new TableInfo("muestreo_detalle_planta", _columnsMuestreoDetallePlanta, _foreignKeysMuestreoDetallePlanta, _indicesMuestreoDetallePlanta);
        final TableInfo _existingMuestreoDetallePlanta = TableInfo.read(_db, "muestreo_detalle_planta");
        if (! _infoMuestreoDetallePlanta.equals(_existingMuestreoDetallePlanta)) {
          throw new IllegalStateException("Migration didn't properly handle muestreo_detalle_planta(com.ixvilor.bienestar_trigo.DB.Entities.Planta).\n"
                  + " Expected:\n" + _infoMuestreoDetallePlanta + "\n"
                  + " Found:\n" + _existingMuestreoDetallePlanta);
        }
        // cattrampas is keyed by catalogo_id like the other catalogue tables, with 9 columns.
        final HashMap<String, TableInfo.Column> _columnsCatTrampas = new HashMap<String, TableInfo.Column>(9);
        _columnsCatTrampas.put("catalogo_id", new TableInfo.Column("catalogo_id", "INTEGER", true, 1));
        _columnsCatTrampas.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCatTrampas.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0));
        _columnsCatTrampas.put("campo_id", new TableInfo.Column("campo_id", "INTEGER", true, 0));
        _columnsCatTrampas.put("campo_nombre", new TableInfo.Column("campo_nombre", "TEXT", true, 0));
        _columnsCatTrampas.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsCatTrampas.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsCatTrampas.put("problema_id", new TableInfo.Column("problema_id", "INTEGER", true, 0));
        _columnsCatTrampas.put("problema_nombre", new TableInfo.Column("problema_nombre", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatTrampas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatTrampas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatTrampas = new TableInfo("cattrampas", _columnsCatTrampas, _foreignKeysCatTrampas, _indicesCatTrampas);
        final TableInfo _existingCatTrampas = TableInfo.read(_db, "cattrampas");
        if (! _infoCatTrampas.equals(_existingCatTrampas)) {
          throw new IllegalStateException("Migration didn't properly handle cattrampas(com.ixvilor.bienestar_trigo.DB.Entities.Trampa).\n"
                  + " Expected:\n" + _infoCatTrampas + "\n"
                  + " Found:\n" + _existingCatTrampas);
        }
        // capturas has 15 columns. It is the last check, so any mismatch in an earlier table
        // throws before this one is read.
        final HashMap<String, TableInfo.Column> _columnsCapturas = new HashMap<String, TableInfo.Column>(15);
        _columnsCapturas.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCapturas.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0));
        _columnsCapturas.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsCapturas.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsCapturas.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsCapturas.put("distancia_qr", new TableInfo.Column("distancia_qr", "REAL", true, 0));
        _columnsCapturas.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsCapturas.put("trampa_id", new TableInfo.Column("trampa_id", "INTEGER", true, 0));
        _columnsCapturas.put("capturas", new TableInfo.Column("capturas", "INTEGER", true, 0));
        _columnsCapturas.put("instalada", new TableInfo.Column("instalada", "INTEGER", true, 0));
        _columnsCapturas.put("fenologia_id", new TableInfo.Column("fenologia_id", "INTEGER", true, 0));
        _columnsCapturas.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCapturas.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsCapturas.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsCapturas.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCapturas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCapturas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCapturas = new TableInfo("capturas", _columnsCapturas, _foreignKeysCapturas, _indicesCapturas);
        final TableInfo _existingCapturas = TableInfo.read(_db, "capturas");
        if (! _infoCapturas.equals(_existingCapturas)) {
          throw new IllegalStateException("Migration didn't properly handle capturas(com.ixvilor.bienestar_trigo.DB.Entities.Captura).\n"
                  + " Expected:\n" + _infoCapturas + "\n"
                  + " Found:\n" + _existingCapturas);
        }
      }
    }, "9504e70d6e300743208d7a7227dc1067", "497e01a0aa822250e65c2a0b1782ee0f");
    // A null configuration.name yields an in-memory database instead of a file. The callback wires
    // every delegate hook above into the open lifecycle.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder configuration, so the SQLite implementation used is
    // chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names must match the created tables exactly. Observers of a listed table are notified after
  // writes made through this database touch it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "catCampos","muestreo_detalle","fenologias","muestreo","simroya_resumen_muestreo","muestreo_detalle_planta","cattrampas","capturas");
  }

  // Deletes every row but keeps the schema and the room_master_table row, so the next open needs
  // no migration or recreation.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the eight deletes all-or-nothing. If any delete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `catCampos`");
      _db.execSQL("DELETE FROM `muestreo_detalle`");
      _db.execSQL("DELETE FROM `fenologias`");
      _db.execSQL("DELETE FROM `muestreo`");
      _db.execSQL("DELETE FROM `simroya_resumen_muestreo`");
      _db.execSQL("DELETE FROM `muestreo_detalle_planta`");
      _db.execSQL("DELETE FROM `cattrampas`");
      _db.execSQL("DELETE FROM `capturas`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in every case, so the transaction is closed even after a failed delete.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file, so VACUUM then works on
      // current data. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller already holds an outer
      // transaction, compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read serves the common case, and the check repeated
  // under the lock stops two threads from each building a CampoD_Impl. Every later call returns
  // that same instance.
  @Override
  public CampoD campoD() {
    if (_campoD != null) {
      return _campoD;
    } else {
      synchronized(this) {
        if(_campoD == null) {
          _campoD = new CampoD_Impl(this);
        }
        return _campoD;
      }
    }
  }

  // Same lazy pattern as campoD, guarding _detalleD.
  @Override
  public DetalleD detalleD() {
    if (_detalleD != null) {
      return _detalleD;
    } else {
      synchronized(this) {
        if(_detalleD == null) {
          _detalleD = new DetalleD_Impl(this);
        }
        return _detalleD;
      }
    }
  }

  // Same lazy pattern, guarding _plantaD.
  @Override
  public PlantaD plantaD() {
    if (_plantaD != null) {
      return _plantaD;
    } else {
      synchronized(this) {
        if(_plantaD == null) {
          _plantaD = new PlantaD_Impl(this);
        }
        return _plantaD;
      }
    }
  }

  // Same lazy pattern, guarding _fenologiaD.
  @Override
  public FenologiaD fenologiaD() {
    if (_fenologiaD != null) {
      return _fenologiaD;
    } else {
      synchronized(this) {
        if(_fenologiaD == null) {
          _fenologiaD = new FenologiaD_Impl(this);
        }
        return _fenologiaD;
      }
    }
  }

  // Same lazy pattern, guarding _muestreoD.
  @Override
  public MuestreoD muestreoD() {
    if (_muestreoD != null) {
      return _muestreoD;
    } else {
      synchronized(this) {
        if(_muestreoD == null) {
          _muestreoD = new MuestreoD_Impl(this);
        }
        return _muestreoD;
      }
    }
  }

  // Same lazy pattern, guarding _resumenD.
  @Override
  public ResumenD resumenD() {
    if (_resumenD != null) {
      return _resumenD;
    } else {
      synchronized(this) {
        if(_resumenD == null) {
          _resumenD = new ResumenD_Impl(this);
        }
        return _resumenD;
      }
    }
  }

  // Same lazy pattern, guarding _trampaD.
  @Override
  public TrampaD trampaD() {
    if (_trampaD != null) {
      return _trampaD;
    } else {
      synchronized(this) {
        if(_trampaD == null) {
          _trampaD = new TrampaD_Impl(this);
        }
        return _trampaD;
      }
    }
  }

  // Same lazy pattern, guarding _capturaD. All eight getters lock on this, so they serialise only
  // against each other's first creation.
  @Override
  public CapturaD capturaD() {
    if (_capturaD != null) {
      return _capturaD;
    } else {
      synchronized(this) {
        if(_capturaD == null) {
          _capturaD = new CapturaD_Impl(this);
        }
        return _capturaD;
      }
    }
  }
}
