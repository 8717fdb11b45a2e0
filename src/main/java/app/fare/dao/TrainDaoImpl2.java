package app.fare.dao;

import android.database.Cursor;

import e1.u_2;
import e1.w_2;
import e1.x_2;

import model.Train;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TrainDaoImpl2 implements TrainDao {
    public final u_2 __db;

    public TrainDaoImpl2(u_2 roomDatabase) {
        this.__db = roomDatabase;
    }

    @Override
    public o7.c_2<List<Train>> searchTrains(String str, int i) {
        final w_2 query = w_2.a("SELECT * FROM train_table WHERE trainNO LIKE ? OR trainName LIKE ? LIMIT ?", 3);
        if (str == null) {
            query.C(1);
        } else {
            query.p(1, str);
        }
        if (str == null) {
            query.C(2);
        } else {
            query.p(2, str);
        }
        query.X(3, i);
        Callable<List<Train>> callable = new Callable<List<Train>>() {
            // Hands the pooled query back once the callable is collected.
            @Override
            public void finalize() {
                query.P();
            }

            @Override
            public List<Train> call() throws Exception {
                Cursor cursor = g1.c_2.b(TrainDaoImpl2.this.__db, query, false, null);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int trainNoIndex = g1.b_2.a(cursor, "trainNO");
                    int trainNameIndex = g1.b_2.a(cursor, "trainName");
                    int tnameHiIndex = g1.b_2.a(cursor, "tname_hi");
                    int tnameKnIndex = g1.b_2.a(cursor, "tname_kn");
                    int tnameTaIndex = g1.b_2.a(cursor, "tname_ta");
                    int tnameBnIndex = g1.b_2.a(cursor, "tname_bn");
                    int tnameMrIndex = g1.b_2.a(cursor, "tname_mr");
                    int tnameMlIndex = g1.b_2.a(cursor, "tname_ml");
                    int tnameTeIndex = g1.b_2.a(cursor, "tname_te");
                    int trTypeIndex = g1.b_2.a(cursor, "trtype");
                    int trClassesIndex = g1.b_2.a(cursor, "trclasses");
                    int sunIndex = g1.b_2.a(cursor, "sun");
                    int monIndex = g1.b_2.a(cursor, "mon");
                    int tueIndex = g1.b_2.a(cursor, "tue");
                    int wedIndex = g1.b_2.a(cursor, "wed");
                    int thuIndex = g1.b_2.a(cursor, "thu");
                    int friIndex = g1.b_2.a(cursor, "fri");
                    int satIndex = g1.b_2.a(cursor, "sat");
                    int coachesIndex = g1.b_2.a(cursor, "coaches");
                    int reversalsIndex = g1.b_2.a(cursor, "reversals");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Train train = new Train();
                        train.id = cursor.getInt(idIndex);
                        train.trainNo = cursor.isNull(trainNoIndex) ? null : cursor.getString(trainNoIndex);
                        train.trainName = cursor.isNull(trainNameIndex) ? null : cursor.getString(trainNameIndex);
                        train.tnameHi = cursor.isNull(tnameHiIndex) ? null : cursor.getString(tnameHiIndex);
                        train.tnameKn = cursor.isNull(tnameKnIndex) ? null : cursor.getString(tnameKnIndex);
                        train.tnameTa = cursor.isNull(tnameTaIndex) ? null : cursor.getString(tnameTaIndex);
                        train.tnameBn = cursor.isNull(tnameBnIndex) ? null : cursor.getString(tnameBnIndex);
                        train.tnameMr = cursor.isNull(tnameMrIndex) ? null : cursor.getString(tnameMrIndex);
                        train.tnameMl = cursor.isNull(tnameMlIndex) ? null : cursor.getString(tnameMlIndex);
                        train.tnameTe = cursor.isNull(tnameTeIndex) ? null : cursor.getString(tnameTeIndex);
                        train.trType = cursor.isNull(trTypeIndex) ? null : Integer.valueOf(cursor.getInt(trTypeIndex));
                        train.trClasses = cursor.isNull(trClassesIndex) ? null : cursor.getString(trClassesIndex);
                        // Weekday columns are stored as integers; non-zero means the train runs that day.
                        Integer sunValue = cursor.isNull(sunIndex) ? null : Integer.valueOf(cursor.getInt(sunIndex));
                        train.sun = sunValue == null ? null : Boolean.valueOf(sunValue.intValue() != 0);
                        Integer monValue = cursor.isNull(monIndex) ? null : Integer.valueOf(cursor.getInt(monIndex));
                        train.mon = monValue == null ? null : Boolean.valueOf(monValue.intValue() != 0);
                        Integer tueValue = cursor.isNull(tueIndex) ? null : Integer.valueOf(cursor.getInt(tueIndex));
                        train.tue = tueValue == null ? null : Boolean.valueOf(tueValue.intValue() != 0);
                        Integer wedValue = cursor.isNull(wedIndex) ? null : Integer.valueOf(cursor.getInt(wedIndex));
                        train.wed = wedValue == null ? null : Boolean.valueOf(wedValue.intValue() != 0);
                        Integer thuValue = cursor.isNull(thuIndex) ? null : Integer.valueOf(cursor.getInt(thuIndex));
                        train.thu = thuValue == null ? null : Boolean.valueOf(thuValue.intValue() != 0);
                        Integer friValue = cursor.isNull(friIndex) ? null : Integer.valueOf(cursor.getInt(friIndex));
                        train.fri = friValue == null ? null : Boolean.valueOf(friValue.intValue() != 0);
                        Integer satValue = cursor.isNull(satIndex) ? null : Integer.valueOf(cursor.getInt(satIndex));
                        train.sat = satValue == null ? null : Boolean.valueOf(satValue.intValue() != 0);
                        train.coaches = cursor.isNull(coachesIndex) ? null : cursor.getString(coachesIndex);
                        train.reversals = cursor.isNull(reversalsIndex) ? null : cursor.getString(reversalsIndex);
                        arrayList.add(train);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        };
        return new y7.f_2<>(callable);
    }

    @Override
    public o7.k_2<Train> getTrainByNumber(String str) {
        final w_2 query = w_2.a("SELECT * FROM train_table WHERE trainNO = ?", 1);
        if (str == null) {
            query.C(1);
        } else {
            query.p(1, str);
        }
        return x_2.a(new Callable<Train>() {
            @Override
            public void finalize() {
                query.P();
            }

            @Override
            public Train call() throws Exception {
                Train train;
                Cursor cursor = g1.c_2.b(TrainDaoImpl2.this.__db, query, false, null);
                try {
                    int idIndex = g1.b_2.a(cursor, "_id");
                    int trainNoIndex = g1.b_2.a(cursor, "trainNO");
                    int trainNameIndex = g1.b_2.a(cursor, "trainName");
                    int tnameHiIndex = g1.b_2.a(cursor, "tname_hi");
                    int tnameKnIndex = g1.b_2.a(cursor, "tname_kn");
                    int tnameTaIndex = g1.b_2.a(cursor, "tname_ta");
                    int tnameBnIndex = g1.b_2.a(cursor, "tname_bn");
                    int tnameMrIndex = g1.b_2.a(cursor, "tname_mr");
                    int tnameMlIndex = g1.b_2.a(cursor, "tname_ml");
                    int tnameTeIndex = g1.b_2.a(cursor, "tname_te");
                    int trTypeIndex = g1.b_2.a(cursor, "trtype");
                    int trClassesIndex = g1.b_2.a(cursor, "trclasses");
                    int sunIndex = g1.b_2.a(cursor, "sun");
                    int monIndex = g1.b_2.a(cursor, "mon");
                    int tueIndex = g1.b_2.a(cursor, "tue");
                    int wedIndex = g1.b_2.a(cursor, "wed");
                    int thuIndex = g1.b_2.a(cursor, "thu");
                    int friIndex = g1.b_2.a(cursor, "fri");
                    int satIndex = g1.b_2.a(cursor, "sat");
                    int coachesIndex = g1.b_2.a(cursor, "coaches");
                    int reversalsIndex = g1.b_2.a(cursor, "reversals");
                    if (cursor.moveToFirst()) {
                        train = new Train();
                        train.id = cursor.getInt(idIndex);
                        train.trainNo = cursor.isNull(trainNoIndex) ? null : cursor.getString(trainNoIndex);
                        train.trainName = cursor.isNull(trainNameIndex) ? null : cursor.getString(trainNameIndex);
                        train.tnameHi = cursor.isNull(tnameHiIndex) ? null : cursor.getString(tnameHiIndex);
                        train.tnameKn = cursor.isNull(tnameKnIndex) ? null : cursor.getString(tnameKnIndex);
                        train.tnameTa = cursor.isNull(tnameTaIndex) ? null : cursor.getString(tnameTaIndex);
                        train.tnameBn = cursor.isNull(tnameBnIndex) ? null : cursor.getString(tnameBnIndex);
                        train.tnameMr = cursor.isNull(tnameMrIndex) ? null : cursor.getString(tnameMrIndex);
                        train.tnameMl = cursor.isNull(tnameMlIndex) ? null : cursor.getString(tnameMlIndex);
                        train.tnameTe = cursor.isNull(tnameTeIndex) ? null : cursor.getString(tnameTeIndex);
                        train.trType = cursor.isNull(trTypeIndex) ? null : Integer.valueOf(cursor.getInt(trTypeIndex));
                        train.trClasses = cursor.isNull(trClassesIndex) ? null : cursor.getString(trClassesIndex);
                        Integer sunValue = cursor.isNull(sunIndex) ? null : Integer.valueOf(cursor.getInt(sunIndex));
                        train.sun = sunValue == null ? null : Boolean.valueOf(sunValue.intValue() != 0);
                        Integer monValue = cursor.isNull(monIndex) ? null : Integer.valueOf(cursor.getInt(monIndex));
                        train.mon = monValue == null ? null : Boolean.valueOf(monValue.intValue() != 0);
                        Integer tueValue = cursor.isNull(tueIndex) ? null : Integer.valueOf(cursor.getInt(tueIndex));
                        train.tue = tueValue == null ? null : Boolean.valueOf(tueValue.intValue() != 0);
                        Integer wedValue = cursor.isNull(wedIndex) ? null : Integer.valueOf(cursor.getInt(wedIndex));
                        train.wed = wedValue == null ? null : Boolean.valueOf(wedValue.intValue() != 0);
                        Integer thuValue = cursor.isNull(thuIndex) ? null : Integer.valueOf(cursor.getInt(thuIndex));
                        train.thu = thuValue == null ? null : Boolean.valueOf(thuValue.intValue() != 0);
                        Integer friValue = cursor.isNull(friIndex) ? null : Integer.valueOf(cursor.getInt(friIndex));
                        train.fri = friValue == null ? null : Boolean.valueOf(friValue.intValue() != 0);
                        Integer satValue = cursor.isNull(satIndex) ? null : Integer.valueOf(cursor.getInt(satIndex));
                        train.sat = satValue == null ? null : Boolean.valueOf(satValue.intValue() != 0);
                        train.coaches = cursor.isNull(coachesIndex) ? null : cursor.getString(coachesIndex);
                        train.reversals = cursor.isNull(reversalsIndex) ? null : cursor.getString(reversalsIndex);
                    } else {
                        train = null;
                    }
                    if (train != null) {
                        return train;
                    }
                    throw new e1.m_2("Query returned empty result set: " + query.t);
                } finally {
                    cursor.close();
                }
            }
        });
    }

}
