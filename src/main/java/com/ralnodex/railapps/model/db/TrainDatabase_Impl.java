/*
 * Builds and opens a Room-backed SQLite database of seven tables that hold database metadata, fare
 * charges, fare rows, stations, trains, train types and per-train route stops. createOpenHelper
 * gives RoomOpenHelper a delegate that creates, drops and checks that schema at version 3. Each
 * time a connection opens, the delegate turns on foreign key enforcement and starts the
 * invalidation tracker; createInvalidationTracker tells that tracker which tables to watch.
 * clearAllTables empties every table inside a single transaction, then compacts the file. Each DAO
 * accessor builds its implementation on first use and caches it on this instance, so every caller
 * shares one DAO object per database.
 */
package com.ralnodex.railapps.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.fare.dao.DbInfoDao;
import app.fare.dao.DbInfoDaoImpl;
import app.fare.dao.FareChargeDao;
import app.fare.dao.FareChargeDaoImpl;
import app.fare.dao.FareDao;
import app.fare.dao.FareDaoImpl;
import app.fare.dao.StationDaoImpl;
import app.fare.dao.TrainSearchDao;
import app.fare.dao.RouteDaoImpl;
import app.fare.dao.TrainSearchDaoImpl;
import app.fare.dao.RouteDao;
import app.fare.dao.StationDao;
import app.fare.dao.TrainTypeDao;
import app.fare.dao.TrainTypeDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that extends TrainDatabase. The table SQL, the schema checks, the
 * invalidation table list and the DAO accessors all have to describe the same seven tables,
 * because RoomOpenHelper compares the file on disk against the descriptions in onValidateSchema
 * and rejects a mismatch.
 */
@SuppressWarnings("unchecked")
public final class TrainDatabase_Impl extends TrainDatabase {
  /**
   * Each DAO field starts null and is filled once by its accessor below. The field is volatile so
   * that a thread taking the unsynchronized fast path sees a fully built implementation and not a
   * half-published reference.
   */
  public volatile DbInfoDao dbInfoDao;

  public volatile FareChargeDao fareChargeDao;

  public volatile FareDao fareDao;

  public volatile StationDao stationDao;

  public volatile TrainSearchDao trainSearchDao;

  public volatile TrainTypeDao trainTypeDao;

  public volatile RouteDao routeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to the delegate is the schema version RoomOpenHelper compares with the
    // version stored in the file. It decides whether the file needs creating, migrating or only
    // validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file has no schema yet. Each statement uses IF NOT EXISTS, so running
        // it against tables that already exist leaves them and their rows untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_information` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dbdate` TEXT, `dbver` INTEGER)");
        // charge is a TEXT primary key declared NOT NULL, so each charge name can appear only
        // once. Unlike the other tables, this one has no auto-incremented _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fare_charges_table` (`charge` TEXT NOT NULL, `reservation_charge` INTEGER, `sf_charge` INTEGER, `service_tax` INTEGER, `tatkal_min` INTEGER, `tatkal_max` INTEGER, PRIMARY KEY(`charge`))");
        // Every fare column except _id is a nullable INTEGER. range1 and range2 sit beside the
        // per-type columns in the same row, so one row carries a pair of range values together
        // with every type's amount for that row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fares_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `range1` INTEGER, `range2` INTEGER, `type1_GN` INTEGER, `type1_FC` INTEGER, `type2_2S` INTEGER, `type2_SL` INTEGER, `type2_FC` INTEGER, `type3_2S` INTEGER, `type3_SL` INTEGER, `type3_FC` INTEGER, `type3_CC` INTEGER, `type3_3A` INTEGER, `type3_2A_Lean` INTEGER, `type3_2A_Peak` INTEGER, `type3_3E` INTEGER, `type3_1A_Lean` INTEGER, `type3_1A_Peak` INTEGER, `type5_CC` INTEGER, `type5_3A` INTEGER, `type6_3A` INTEGER, `type6_2A` INTEGER, `type6_1A` INTEGER, `type7_CC` INTEGER, `type7_1A` INTEGER, `type8_2S` INTEGER, `type8_CC` INTEGER, `type9_non_youth` INTEGER, `type9_youth` INTEGER)");
        // route_table points at station_table and train_table through stationId and trainId with
        // NO ACTION on update and delete. These references are checked only on connections where
        // onOpen has turned foreign keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trainId` INTEGER, `stationId` INTEGER, `arrival` TEXT, `datePlus` INTEGER, `halt` INTEGER, `dist` TEXT, `platform` TEXT, `nextintrmd` TEXT, FOREIGN KEY(`stationId`) REFERENCES `station_table`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`trainId`) REFERENCES `train_table`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes on both foreign key columns let lookups of a train's or a station's route rows
        // avoid full table scans. Their names, columns and ASC order have to match the Index
        // entries in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_table_trainId` ON `route_table` (`trainId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_table_stationId` ON `route_table` (`stationId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `station_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationCode` TEXT, `stationName` TEXT, `lng` REAL, `lat` REAL, `sname_hi` TEXT, `sname_kn` TEXT, `sname_ta` TEXT, `sname_bn` TEXT, `sname_mr` TEXT, `sname_ml` TEXT, `sname_te` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `train_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trainNO` TEXT, `trainName` TEXT, `tname_hi` TEXT, `tname_kn` TEXT, `tname_ta` TEXT, `tname_bn` TEXT, `tname_mr` TEXT, `tname_ml` TEXT, `tname_te` TEXT, `trtype` INTEGER, `trclasses` TEXT, `sun` INTEGER, `mon` INTEGER, `tue` INTEGER, `wed` INTEGER, `thu` INTEGER, `fri` INTEGER, `sat` INTEGER, `coaches` TEXT, `reversals` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trtypes_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trtype` TEXT, `final_type` TEXT, `UNRESERVED` TEXT)");
        // room_master_table holds the identity hash that RoomOpenHelper later reads back and
        // compares with the first hash string passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps exactly one row, so writing the hash
        // again overwrites it and never adds a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffb6ed2b56ae16024036941a237c77ff')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all seven tables, for example during a destructive migration. route_table is
        // dropped before station_table and train_table, so its rows that reference them are
        // already gone by the time those parent tables are dropped.
        _db.execSQL("DROP TABLE IF EXISTS `db_information`");
        _db.execSQL("DROP TABLE IF EXISTS `fare_charges_table`");
        _db.execSQL("DROP TABLE IF EXISTS `fares_table`");
        _db.execSQL("DROP TABLE IF EXISTS `route_table`");
        _db.execSQL("DROP TABLE IF EXISTS `station_table`");
        _db.execSQL("DROP TABLE IF EXISTS `train_table`");
        _db.execSQL("DROP TABLE IF EXISTS `trtypes_table`");
        // Only after every drop has finished are the registered callbacks told about the
        // destructive migration. A null callback list skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Callback _callback = mCallbacks.get(_i);
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables on a fresh file, so callbacks can seed
        // rows into tables that already exist. It forwards the call to each registered callback in
        // the order they were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Callback _callback = mCallbacks.get(_i);
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened connection is stored as the database's current handle before anything else
        // runs, so callback code and the invalidation tracker use this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's change-tracking state on this connection before user callbacks
        // run. That way, writes made from an onOpen callback are already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Callback _callback = mCallbacks.get(_i);
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step. It removes leftover full-text sync triggers so
        // migrations that rename or rebuild tables do not fail on them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checks the seven tables one at a time and returns at the first mismatch, so the failure
        // message names only the first table that differs. Each Column gives the name, declared
        // type, whether it is NOT NULL, its position in the primary key (0 when it is not part of
        // it), a default value of null, and that it comes from the entity.
        final HashMap<String, TableInfo.Column> _columnsDbInformation = new HashMap<String, TableInfo.Column>(3);
        _columnsDbInformation.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbInformation.put("dbdate", new TableInfo.Column("dbdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbInformation.put("dbver", new TableInfo.Column("dbver", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbInformation = new TableInfo("db_information", _columnsDbInformation, _foreignKeysDbInformation, _indicesDbInformation);
        // Reads the table's real columns, foreign keys and indexes from the open file so they can
        // be compared with the expected description built just above.
        final TableInfo _existingDbInformation = TableInfo.read(_db, "db_information");
        if (!_infoDbInformation.equals(_existingDbInformation)) {
          // A false result holds the table name, the entity it maps to, and both the expected and
          // found descriptions. RoomOpenHelper treats it as a failed open and reports this text.
          return new RoomOpenHelper.ValidationResult(false, "db_information(com.ralnodex.railapps.model.entity.DbInformation).\n"
                  + " Expected:\n" + _infoDbInformation + "\n"
                  + " Found:\n" + _existingDbInformation);
        }
        // charge is the only column here with NOT NULL set and primary key position 1. This
        // matches the TEXT NOT NULL primary key in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFareChargesTable = new HashMap<String, TableInfo.Column>(6);
        _columnsFareChargesTable.put("charge", new TableInfo.Column("charge", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareChargesTable.put("reservation_charge", new TableInfo.Column("reservation_charge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareChargesTable.put("sf_charge", new TableInfo.Column("sf_charge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareChargesTable.put("service_tax", new TableInfo.Column("service_tax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareChargesTable.put("tatkal_min", new TableInfo.Column("tatkal_min", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareChargesTable.put("tatkal_max", new TableInfo.Column("tatkal_max", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFareChargesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFareChargesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFareChargesTable = new TableInfo("fare_charges_table", _columnsFareChargesTable, _foreignKeysFareChargesTable, _indicesFareChargesTable);
        final TableInfo _existingFareChargesTable = TableInfo.read(_db, "fare_charges_table");
        if (!_infoFareChargesTable.equals(_existingFareChargesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "fare_charges_table(com.ralnodex.railapps.model.entity.FareCharges).\n"
                  + " Expected:\n" + _infoFareChargesTable + "\n"
                  + " Found:\n" + _existingFareChargesTable);
        }
        // The map is sized for 29 columns: _id, range1 and range2 make 3, and the type columns add
        // 26 more (2 type1, 3 type2, 10 type3, 2 type5, 3 type6, 2 type7, 2 type8 and 2 type9). If
        // a column is added to the CREATE statement, it needs a matching entry here as well.
        final HashMap<String, TableInfo.Column> _columnsFaresTable = new HashMap<String, TableInfo.Column>(29);
        _columnsFaresTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("range1", new TableInfo.Column("range1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("range2", new TableInfo.Column("range2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type1_GN", new TableInfo.Column("type1_GN", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type1_FC", new TableInfo.Column("type1_FC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type2_2S", new TableInfo.Column("type2_2S", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type2_SL", new TableInfo.Column("type2_SL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type2_FC", new TableInfo.Column("type2_FC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_2S", new TableInfo.Column("type3_2S", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_SL", new TableInfo.Column("type3_SL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_FC", new TableInfo.Column("type3_FC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_CC", new TableInfo.Column("type3_CC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_3A", new TableInfo.Column("type3_3A", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_2A_Lean", new TableInfo.Column("type3_2A_Lean", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_2A_Peak", new TableInfo.Column("type3_2A_Peak", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_3E", new TableInfo.Column("type3_3E", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_1A_Lean", new TableInfo.Column("type3_1A_Lean", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type3_1A_Peak", new TableInfo.Column("type3_1A_Peak", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type5_CC", new TableInfo.Column("type5_CC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type5_3A", new TableInfo.Column("type5_3A", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type6_3A", new TableInfo.Column("type6_3A", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type6_2A", new TableInfo.Column("type6_2A", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type6_1A", new TableInfo.Column("type6_1A", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type7_CC", new TableInfo.Column("type7_CC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type7_1A", new TableInfo.Column("type7_1A", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type8_2S", new TableInfo.Column("type8_2S", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type8_CC", new TableInfo.Column("type8_CC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type9_non_youth", new TableInfo.Column("type9_non_youth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaresTable.put("type9_youth", new TableInfo.Column("type9_youth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaresTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaresTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaresTable = new TableInfo("fares_table", _columnsFaresTable, _foreignKeysFaresTable, _indicesFaresTable);
        final TableInfo _existingFaresTable = TableInfo.read(_db, "fares_table");
        if (!_infoFaresTable.equals(_existingFaresTable)) {
          return new RoomOpenHelper.ValidationResult(false, "fares_table(com.ralnodex.railapps.model.entity.Fares).\n"
                  + " Expected:\n" + _infoFaresTable + "\n"
                  + " Found:\n" + _existingFaresTable);
        }
        // route_table is the only table whose validation has foreign keys and indexes. So a column
        // added here, or a reference or index changed in the CREATE statement, must be mirrored in
        // all three sets.
        final HashMap<String, TableInfo.Column> _columnsRouteTable = new HashMap<String, TableInfo.Column>(9);
        _columnsRouteTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("trainId", new TableInfo.Column("trainId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("stationId", new TableInfo.Column("stationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("arrival", new TableInfo.Column("arrival", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("datePlus", new TableInfo.Column("datePlus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("halt", new TableInfo.Column("halt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("dist", new TableInfo.Column("dist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("nextintrmd", new TableInfo.Column("nextintrmd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each ForeignKey records the referenced table, the on-delete and on-update actions, the
        // local column and the referenced column. They must read NO ACTION to match the clauses
        // written in createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteTable = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRouteTable.add(new TableInfo.ForeignKey("station_table", "NO ACTION", "NO ACTION", Arrays.asList("stationId"), Arrays.asList("_id")));
        _foreignKeysRouteTable.add(new TableInfo.ForeignKey("train_table", "NO ACTION", "NO ACTION", Arrays.asList("trainId"), Arrays.asList("_id")));
        // Both indexes are non-unique, single-column and ascending, matching the two CREATE INDEX
        // statements that follow the route_table creation.
        final HashSet<TableInfo.Index> _indicesRouteTable = new HashSet<TableInfo.Index>(2);
        _indicesRouteTable.add(new TableInfo.Index("index_route_table_trainId", false, Arrays.asList("trainId"), Arrays.asList("ASC")));
        _indicesRouteTable.add(new TableInfo.Index("index_route_table_stationId", false, Arrays.asList("stationId"), Arrays.asList("ASC")));
        final TableInfo _infoRouteTable = new TableInfo("route_table", _columnsRouteTable, _foreignKeysRouteTable, _indicesRouteTable);
        final TableInfo _existingRouteTable = TableInfo.read(_db, "route_table");
        if (!_infoRouteTable.equals(_existingRouteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "route_table(com.ralnodex.railapps.model.entity.Route).\n"
                  + " Expected:\n" + _infoRouteTable + "\n"
                  + " Found:\n" + _existingRouteTable);
        }
        // Sized for 12 columns: _id, stationCode, stationName, lng and lat, plus seven sname_
        // columns. lng and lat are the only REAL columns in the schema, and a change to their type
        // would fail this check.
        final HashMap<String, TableInfo.Column> _columnsStationTable = new HashMap<String, TableInfo.Column>(12);
        _columnsStationTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("stationCode", new TableInfo.Column("stationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_hi", new TableInfo.Column("sname_hi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_kn", new TableInfo.Column("sname_kn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_ta", new TableInfo.Column("sname_ta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_bn", new TableInfo.Column("sname_bn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_mr", new TableInfo.Column("sname_mr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_ml", new TableInfo.Column("sname_ml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTable.put("sname_te", new TableInfo.Column("sname_te", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStationTable = new TableInfo("station_table", _columnsStationTable, _foreignKeysStationTable, _indicesStationTable);
        final TableInfo _existingStationTable = TableInfo.read(_db, "station_table");
        if (!_infoStationTable.equals(_existingStationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "station_table(com.ralnodex.railapps.model.entity.Station).\n"
                  + " Expected:\n" + _infoStationTable + "\n"
                  + " Found:\n" + _existingStationTable);
        }
        // Sized for 21 columns: _id, trainNO and trainName, seven tname_ columns, trtype and
        // trclasses, seven weekday columns, then coaches and reversals. Here trtype is INTEGER,
        // while in trtypes_table the column of the same name is TEXT.
        final HashMap<String, TableInfo.Column> _columnsTrainTable = new HashMap<String, TableInfo.Column>(21);
        _columnsTrainTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("trainNO", new TableInfo.Column("trainNO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("trainName", new TableInfo.Column("trainName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_hi", new TableInfo.Column("tname_hi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_kn", new TableInfo.Column("tname_kn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_ta", new TableInfo.Column("tname_ta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_bn", new TableInfo.Column("tname_bn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_mr", new TableInfo.Column("tname_mr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_ml", new TableInfo.Column("tname_ml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tname_te", new TableInfo.Column("tname_te", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("trtype", new TableInfo.Column("trtype", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("trclasses", new TableInfo.Column("trclasses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("sun", new TableInfo.Column("sun", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("mon", new TableInfo.Column("mon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("tue", new TableInfo.Column("tue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("wed", new TableInfo.Column("wed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("thu", new TableInfo.Column("thu", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("fri", new TableInfo.Column("fri", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("sat", new TableInfo.Column("sat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("coaches", new TableInfo.Column("coaches", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainTable.put("reversals", new TableInfo.Column("reversals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainTable = new TableInfo("train_table", _columnsTrainTable, _foreignKeysTrainTable, _indicesTrainTable);
        final TableInfo _existingTrainTable = TableInfo.read(_db, "train_table");
        if (!_infoTrainTable.equals(_existingTrainTable)) {
          return new RoomOpenHelper.ValidationResult(false, "train_table(com.ralnodex.railapps.model.entity.Train).\n"
                  + " Expected:\n" + _infoTrainTable + "\n"
                  + " Found:\n" + _existingTrainTable);
        }
        // The names in this map have to match the CREATE statement exactly as written, including
        // the upper-case UNRESERVED, or the two descriptions will not compare equal.
        final HashMap<String, TableInfo.Column> _columnsTrtypesTable = new HashMap<String, TableInfo.Column>(4);
        _columnsTrtypesTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrtypesTable.put("trtype", new TableInfo.Column("trtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrtypesTable.put("final_type", new TableInfo.Column("final_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrtypesTable.put("UNRESERVED", new TableInfo.Column("UNRESERVED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrtypesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrtypesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrtypesTable = new TableInfo("trtypes_table", _columnsTrtypesTable, _foreignKeysTrtypesTable, _indicesTrtypesTable);
        final TableInfo _existingTrtypesTable = TableInfo.read(_db, "trtypes_table");
        if (!_infoTrtypesTable.equals(_existingTrtypesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "trtypes_table(com.ralnodex.railapps.model.entity.TrTypes).\n"
                  + " Expected:\n" + _infoTrtypesTable + "\n"
                  + " Found:\n" + _existingTrtypesTable);
        }
        // Reached only when all seven tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ffb6ed2b56ae16024036941a237c77ff", "16a2649a27c2296f5bea11b2e6eeb693");
    // The database file name comes from the configuration, and the RoomOpenHelper callback built
    // above is attached, so the factory's helper runs the create, open and migrate steps through
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite helper is used is left to the factory supplied in the configuration. This
    // method only describes the file and its callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deleting every row, checkpointing and vacuuming is blocking I/O, so this rejects calls from
    // the main thread before it touches the database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none are.
      super.beginTransaction();
      // Deferring foreign key checks until commit means the delete order below cannot trip a
      // route_table reference partway through. The whole set is checked once, after every table is
      // empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `db_information`");
      _db.execSQL("DELETE FROM `fare_charges_table`");
      _db.execSQL("DELETE FROM `fares_table`");
      // route_table is cleared before station_table and train_table. Even without deferral, no
      // surviving route row is left pointing at a deleted station or train.
      _db.execSQL("DELETE FROM `route_table`");
      _db.execSQL("DELETE FROM `station_table`");
      _db.execSQL("DELETE FROM `train_table`");
      _db.execSQL("DELETE FROM `trtypes_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs. If setTransactionSuccessful was not reached because a delete
      // threw, the transaction rolls back and every row stays.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller is still inside an outer
      // transaction, the file is left uncompacted and no error is raised.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views. The
    // tracker therefore watches only the seven table names that follow.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must name every table that DAO queries read or write. A table left out here would
    // not notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "db_information","fare_charges_table","fares_table","route_table","station_table","train_table","trtypes_table");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so moving from an older schema version depends on
    // migrations supplied elsewhere or on destructive recreation.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migration needs a spec class, so there is nothing for the caller
    // to provide.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters it requires. Every list here is empty, so no
    // DAO needs a converter registered on the database builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DbInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FareChargeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FareDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TrainSearchDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TrainTypeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RouteDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public DbInfoDao dbInfoDao() {
    // Double-checked locking: the unsynchronized read serves every call after the first. The
    // second null check inside the lock stops two racing threads from each building their own
    // implementation. The same pattern repeats in each accessor below.
    if (dbInfoDao != null) {
      return dbInfoDao;
    } else {
      synchronized(this) {
        if(dbInfoDao == null) {
          // The implementation receives this database instance and is kept in the field, so later
          // calls return this same object.
          dbInfoDao = new DbInfoDaoImpl(this);
        }
        return dbInfoDao;
      }
    }
  }

  @Override
  public FareChargeDao fareChargeDao() {
    // Same lazy, lock-guarded creation as dbInfoDao, caching one FareChargeDaoImpl per database.
    if (fareChargeDao != null) {
      return fareChargeDao;
    } else {
      synchronized(this) {
        if(fareChargeDao == null) {
          fareChargeDao = new FareChargeDaoImpl(this);
        }
        return fareChargeDao;
      }
    }
  }

  @Override
  public FareDao fareDao() {
    // Same lazy creation, caching one FareDaoImpl per database.
    if (fareDao != null) {
      return fareDao;
    } else {
      synchronized(this) {
        if(fareDao == null) {
          fareDao = new FareDaoImpl(this);
        }
        return fareDao;
      }
    }
  }

  @Override
  public RouteDao routeDao() {
    // Same lazy creation, caching one RouteDaoImpl per database.
    if (routeDao != null) {
      return routeDao;
    } else {
      synchronized(this) {
        if(routeDao == null) {
          routeDao = new RouteDaoImpl(this);
        }
        return routeDao;
      }
    }
  }

  @Override
  public StationDao stationDao() {
    // Same lazy creation, caching one StationDaoImpl per database.
    if (stationDao != null) {
      return stationDao;
    } else {
      synchronized(this) {
        if(stationDao == null) {
          stationDao = new StationDaoImpl(this);
        }
        return stationDao;
      }
    }
  }

  @Override
  public TrainTypeDao trainTypeDao() {
    // Same lazy creation, caching one TrainTypeDaoImpl per database.
    if (trainTypeDao != null) {
      return trainTypeDao;
    } else {
      synchronized(this) {
        if(trainTypeDao == null) {
          trainTypeDao = new TrainTypeDaoImpl(this);
        }
        return trainTypeDao;
      }
    }
  }

  @Override
  public TrainSearchDao trainSearchDao() {
    // Same lazy creation, caching one TrainSearchDaoImpl per database.
    if (trainSearchDao != null) {
      return trainSearchDao;
    } else {
      synchronized(this) {
        if(trainSearchDao == null) {
          trainSearchDao = new TrainSearchDaoImpl(this);
        }
        return trainSearchDao;
      }
    }
  }
}
