package app.fare.dao;

import android.database.Cursor;

import e1.u_2;
import e1.w_2;
import e1.x_2;

import model.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TrainTypeDaoImpl implements TrainTypeDao {
    public final u_2 __db;

    public TrainTypeDaoImpl(u_2 roomDatabase) {
        this.__db = roomDatabase;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public o7.k_2<List<Route>> getAllTrainTypes() {
        final w_2 query = w_2.a("SELECT * FROM trtypes_table", 0);
        return x_2.a(new Callable<List<Route>>() {
            // Hands the pooled query back once the callable is collected.
            @Override
            public void finalize() {
                query.P();
            }

            @Override
            public List<Route> call() throws Exception {
                Cursor cursor = g1.c_2.b(TrainTypeDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int trTypeIndex = g1.b_2.a(cursor, "trtype");
                    int finalTypeIndex = g1.b_2.a(cursor, "final_type");
                    int unreservedIndex = g1.b_2.a(cursor, "UNRESERVED");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Route route = new Route();
                        route.id = cursor.getInt(idIndex);
                        route.trType = cursor.isNull(trTypeIndex) ? null : cursor.getString(trTypeIndex);
                        route.finalType = cursor.isNull(finalTypeIndex) ? null : cursor.getString(finalTypeIndex);
                        route.unreserved = cursor.isNull(unreservedIndex) ? null : cursor.getString(unreservedIndex);
                        arrayList.add(route);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
