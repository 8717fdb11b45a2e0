package seatlayout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Coach codes of a rake resolve to the seat layout category shown for the coach. */
public class LayoutCatalogTest {
    @Test
    public void coachCodeGivesLayoutCategory() {
        LayoutCatalog catalog = new LayoutCatalog();
        String[] codes = {"S3", "GEN", "B12", "C1", "D2", "A1", "HA1", "SLR", "PC", "GEN2", "L", null};
        int[] categories = {1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 9};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], categories[i], catalog.layoutForCode(codes[i]).category);
        }
        assertEquals(3, catalog.layoutForCode("C1").layoutCount);
    }
}
