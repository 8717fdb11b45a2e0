package app.fare.dao;

import a4.xk;

import android.database.Cursor;

import e1.u_2;
import e1.w_2;
import e1.x_2;

import model.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StationDaoImpl implements TrainRepository {
    public final u_2 __db;

    public StationDaoImpl(u_2 roomDatabase) {
        this.__db = roomDatabase;
    }

    @Override
    public o7.c_2<List<Station>> getTrainsFromStation(String str, final int i) {
        final w_2 query = w_2.a("SELECT * FROM station_table WHERE UPPER(stationName) LIKE UPPER(?) ORDER BY stationName ASC LIMIT ? ", 2);
        if (str == null) {
            query.C(1);
        } else {
            query.p(1, str);
        }
        query.X(2, i);
        return new y7.f_2(new Callable<List<Station>>() {
            // Hands the pooled query back once the callable is collected.
            @Override
            public void finalize() {
                query.P();
            }

            @Override
            public List<Station> call() throws Exception {
                Cursor cursor = g1.c_2.b(StationDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int stationCodeIndex = g1.b_2.a(cursor, "stationCode");
                    int stationNameIndex = g1.b_2.a(cursor, "stationName");
                    int lngIndex = g1.b_2.a(cursor, "lng");
                    int latIndex = g1.b_2.a(cursor, "lat");
                    int snameHiIndex = g1.b_2.a(cursor, "sname_hi");
                    int snameKnIndex = g1.b_2.a(cursor, "sname_kn");
                    int snameTaIndex = g1.b_2.a(cursor, "sname_ta");
                    int snameBnIndex = g1.b_2.a(cursor, "sname_bn");
                    int snameMrIndex = g1.b_2.a(cursor, "sname_mr");
                    int snameMlIndex = g1.b_2.a(cursor, "sname_ml");
                    int snameTeIndex = g1.b_2.a(cursor, "sname_te");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Station station = new Station();
                        station.id = cursor.getInt(idIndex);
                        station.stationCode = cursor.isNull(stationCodeIndex) ? null : cursor.getString(stationCodeIndex);
                        station.stationName = cursor.isNull(stationNameIndex) ? null : cursor.getString(stationNameIndex);
                        station.lng = cursor.isNull(lngIndex) ? null : Float.valueOf(cursor.getFloat(lngIndex));
                        station.lat = cursor.isNull(latIndex) ? null : Float.valueOf(cursor.getFloat(latIndex));
                        station.snameHi = cursor.isNull(snameHiIndex) ? null : cursor.getString(snameHiIndex);
                        station.snameKn = cursor.isNull(snameKnIndex) ? null : cursor.getString(snameKnIndex);
                        station.snameTa = cursor.isNull(snameTaIndex) ? null : cursor.getString(snameTaIndex);
                        station.snameBn = cursor.isNull(snameBnIndex) ? null : cursor.getString(snameBnIndex);
                        station.snameMr = cursor.isNull(snameMrIndex) ? null : cursor.getString(snameMrIndex);
                        station.snameMl = cursor.isNull(snameMlIndex) ? null : cursor.getString(snameMlIndex);
                        station.snameTe = cursor.isNull(snameTeIndex) ? null : cursor.getString(snameTeIndex);
                        arrayList.add(station);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public o7.c_2<List<Station>> getTrainsToStation(String str, final int i) {
        final w_2 query = w_2.a("SELECT * FROM station_table WHERE stationCode LIKE UPPER(?)  ORDER BY stationCode ASC LIMIT ?", 2);
        if (str == null) {
            query.C(1);
        } else {
            query.p(1, str);
        }
        query.X(2, i);
        return new y7.f_2(new Callable<List<Station>>() {
            @Override
            public void finalize() {
                query.P();
            }

            @Override
            public List<Station> call() throws Exception {
                Cursor cursor = g1.c_2.b(StationDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int stationCodeIndex = g1.b_2.a(cursor, "stationCode");
                    int stationNameIndex = g1.b_2.a(cursor, "stationName");
                    int lngIndex = g1.b_2.a(cursor, "lng");
                    int latIndex = g1.b_2.a(cursor, "lat");
                    int snameHiIndex = g1.b_2.a(cursor, "sname_hi");
                    int snameKnIndex = g1.b_2.a(cursor, "sname_kn");
                    int snameTaIndex = g1.b_2.a(cursor, "sname_ta");
                    int snameBnIndex = g1.b_2.a(cursor, "sname_bn");
                    int snameMrIndex = g1.b_2.a(cursor, "sname_mr");
                    int snameMlIndex = g1.b_2.a(cursor, "sname_ml");
                    int snameTeIndex = g1.b_2.a(cursor, "sname_te");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Station station = new Station();
                        station.id = cursor.getInt(idIndex);
                        station.stationCode = cursor.isNull(stationCodeIndex) ? null : cursor.getString(stationCodeIndex);
                        station.stationName = cursor.isNull(stationNameIndex) ? null : cursor.getString(stationNameIndex);
                        station.lng = cursor.isNull(lngIndex) ? null : Float.valueOf(cursor.getFloat(lngIndex));
                        station.lat = cursor.isNull(latIndex) ? null : Float.valueOf(cursor.getFloat(latIndex));
                        station.snameHi = cursor.isNull(snameHiIndex) ? null : cursor.getString(snameHiIndex);
                        station.snameKn = cursor.isNull(snameKnIndex) ? null : cursor.getString(snameKnIndex);
                        station.snameTa = cursor.isNull(snameTaIndex) ? null : cursor.getString(snameTaIndex);
                        station.snameBn = cursor.isNull(snameBnIndex) ? null : cursor.getString(snameBnIndex);
                        station.snameMr = cursor.isNull(snameMrIndex) ? null : cursor.getString(snameMrIndex);
                        station.snameMl = cursor.isNull(snameMlIndex) ? null : cursor.getString(snameMlIndex);
                        station.snameTe = cursor.isNull(snameTeIndex) ? null : cursor.getString(snameTeIndex);
                        arrayList.add(station);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public o7.k_2<List<Station>> getTrainsForStations(List<String> list, int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM station_table WHERE stationCode IN(");
        int size = list.size();
        xk.b(sb, size);
        sb.append(") LIMIT ");
        sb.append("?");
        final w_2 query = w_2.a(sb.toString(), size + 1);
        int i2 = 1;
        for (String str : list) {
            if (str == null) {
                query.C(i2);
            } else {
                query.p(i2, str);
            }
            i2++;
        }
        // The limit is bound after all station codes.
        query.X(size + 1, i);
        return x_2.a(new Callable<List<Station>>() {
            @Override
            public void finalize() {
                query.P();
            }

            @Override
            public List<Station> call() throws Exception {
                Cursor cursor = g1.c_2.b(StationDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int stationCodeIndex = g1.b_2.a(cursor, "stationCode");
                    int stationNameIndex = g1.b_2.a(cursor, "stationName");
                    int lngIndex = g1.b_2.a(cursor, "lng");
                    int latIndex = g1.b_2.a(cursor, "lat");
                    int snameHiIndex = g1.b_2.a(cursor, "sname_hi");
                    int snameKnIndex = g1.b_2.a(cursor, "sname_kn");
                    int snameTaIndex = g1.b_2.a(cursor, "sname_ta");
                    int snameBnIndex = g1.b_2.a(cursor, "sname_bn");
                    int snameMrIndex = g1.b_2.a(cursor, "sname_mr");
                    int snameMlIndex = g1.b_2.a(cursor, "sname_ml");
                    int snameTeIndex = g1.b_2.a(cursor, "sname_te");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Station station = new Station();
                        station.id = cursor.getInt(idIndex);
                        station.stationCode = cursor.isNull(stationCodeIndex) ? null : cursor.getString(stationCodeIndex);
                        station.stationName = cursor.isNull(stationNameIndex) ? null : cursor.getString(stationNameIndex);
                        station.lng = cursor.isNull(lngIndex) ? null : Float.valueOf(cursor.getFloat(lngIndex));
                        station.lat = cursor.isNull(latIndex) ? null : Float.valueOf(cursor.getFloat(latIndex));
                        station.snameHi = cursor.isNull(snameHiIndex) ? null : cursor.getString(snameHiIndex);
                        station.snameKn = cursor.isNull(snameKnIndex) ? null : cursor.getString(snameKnIndex);
                        station.snameTa = cursor.isNull(snameTaIndex) ? null : cursor.getString(snameTaIndex);
                        station.snameBn = cursor.isNull(snameBnIndex) ? null : cursor.getString(snameBnIndex);
                        station.snameMr = cursor.isNull(snameMrIndex) ? null : cursor.getString(snameMrIndex);
                        station.snameMl = cursor.isNull(snameMlIndex) ? null : cursor.getString(snameMlIndex);
                        station.snameTe = cursor.isNull(snameTeIndex) ? null : cursor.getString(snameTeIndex);
                        arrayList.add(station);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
