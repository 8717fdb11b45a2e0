/*
 * Robolectric tests of the bundled timetable database, read through the TrainRepository singleton.
 * open gets the instance before each test. close shuts the database and clears both singletons, so
 * the next test opens it afresh. The get helpers subscribe on the io scheduler and block, so the
 * DAO queries run off the test thread and return plain values.
 */
package train.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.room.EmptyResultSetException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.StopEntry;
import database.DatabaseHolder;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import model.Station;
import model.Train;

/** The bundled timetable database, read through the repository the app builds. */
@RunWith(RobolectricTestRunner.class)
public class TrainRepositoryTest {
    private TrainRepository repository;

    @Before
    public void open() {
        repository = TrainRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // The database is closed before the singletons are cleared; otherwise clearing them would
        // leave it open.
        repository.database.close();
        TrainRepository.instance = null;
        DatabaseHolder.instance = null;
    }

    private static <T> T get(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Maybe's blockingGet returns null when the query finds no row, unlike Single, which fails.
     */
    private static <T> T get(Maybe<T> maybe) {
        return maybe.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static List<String> codes(List<Station> stations) {
        List<String> codes = new ArrayList<>();
        for (Station station : stations) {
            codes.add(station.code);
        }
        return codes;
    }

    @Test
    public void stationsAreFoundByNameByCodeAndByCodeList() {
        // A LIKE pattern with % on both sides, so the name matches anywhere; at most 10 rows.
        List<Station> byName = get(repository.stationDao.searchByName("%mumbai%", 10));
        // The query returns CSMT before MMCT, so the second entry carries the name "Mumbai
        // Central".
        assertEquals(Arrays.asList("CSMT", "MMCT"), codes(byName));
        assertEquals("Mumbai Central", byName.get(1).name);

        // "nd%" is a prefix match; SQLite's LIKE ignores ASCII case, so it finds NDLS.
        List<Station> byCode = get(repository.stationDao.searchByCode("nd%", 10));
        assertEquals(Arrays.asList("NDLS"), codes(byCode));
        assertEquals("नई दिल्ली", byCode.get(0).nameLang1);

        // All three codes exist and fit under the limit of 24, so all three come back.
        List<Station> related = get(repository.stationDao.findByCodes(Arrays.asList("NDLS", "NZM", "DLI"), 24));
        assertEquals(3, related.size());
    }

    @Test
    public void trainsBetweenTwoStationsRunInThatDirectionOnly() {
        // The order of the two codes sets the direction: three trains run BPL to NDLS, and only
        // 12002 runs back.
        List<Train> toDelhi = get(repository.routeDao.findTrainsBetween("BPL", "NDLS", 100));
        List<String> numbers = new ArrayList<>();
        for (Train train : toDelhi) {
            numbers.add(train.trainNo);
        }
        assertEquals(3, numbers.size());
        assertTrue(numbers.containsAll(Arrays.asList("12001", "12627", "12621")));

        List<Train> toBhopal = get(repository.routeDao.findTrainsBetween("NDLS", "BPL", 100));
        assertEquals(1, toBhopal.size());
        Train shatabdi = toBhopal.get(0);
        assertEquals("12002", shatabdi.trainNo);
        assertEquals("CC1A", shatabdi.trclasses);
        assertEquals(Boolean.TRUE, shatabdi.runsSunday);
    }

    @Test
    public void aTrainsStopsComeInRunningOrder() {
        Train train = new Train();
        train.trainNo = "12951";
        // Read through the database's own routeDao() rather than the repository field; the stops
        // come in running order.
        List<StopEntry> stops = get(repository.database.routeDao().findStops(train.trainNo));
        List<String> codes = new ArrayList<>();
        for (StopEntry stop : stops) {
            codes.add(stop.code);
        }
        assertEquals(Arrays.asList("MMCT", "ST", "BRC", "RTM", "KOTA", "NZM"), codes);
        StopEntry kota = stops.get(4);
        assertEquals("04:15", kota.time);
        assertEquals(Integer.valueOf(1), kota.dayOffset);
        assertEquals("918", kota.distance);
        // formatTime gives 04:25, not the stored 04:15.
        assertEquals("04:25", kota.formatTime());
    }

    @Test
    public void theFareComesFromTheDistanceSlab() {
        // 702 km falls in the 501–750 slab, which sets the CC fare of 1088.
        FareEntry fare = get(repository.fareDao.findFareByRange(702f));
        assertEquals(Integer.valueOf(501), fare.range1);
        assertEquals(Integer.valueOf(750), fare.range2);
        assertEquals(Integer.valueOf(1088), fare.type7_CC);

        // A distance equal to the upper bound, 750, still resolves to the slab that ends there.
        FareEntry edge = get(repository.fareDao.findFareByRange(750f));
        assertEquals(Integer.valueOf(501), edge.range1);
    }

    @Test
    public void aQueryWithNoRowFailsWithEmptyResultSet() {
        try {
            get(repository.fareDao.findFareByRange(9000f));
            fail("no slab covers 9000 km");
        } catch (EmptyResultSetException expected) {
            assertTrue(expected.getMessage().contains("fares_table"));
        }
    }

    @Test
    public void theDatabaseInformationRowKeepsItsId() {
        // loadDbInfo returns a list, and its first row holds the id and the database version.
        DbInfo info = get(repository.dbInfoDao.loadDbInfo()).get(0);
        assertEquals(1, info.id);
        assertEquals(Integer.valueOf(8), info.version);
    }
}
