/*
 * Checks the grid map's fixed rules directly, without opening any screen: the run-length decoder
 * that both map screens share, the split of each decoded byte into four 2-bit cells, and how the
 * map view scales a small floor patch to fill its bounds. The private members are reached through
 * Robolectric's ReflectionHelpers, so renaming them or changing their parameter types breaks these
 * tests when they run, not when they compile. Robolectric supplies the Android Bitmap, Canvas and
 * Path classes that the drawing test needs.
 */
package com.dalritro.blap.module.deviceinfor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.widget.ESMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The grid map's decoding rules (run-length, 2-bit cells) and its drawing fitted to the bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class GridMapRulesTest {

    /**
     * Calls the private decoder by name with the array and its length, so the method must keep the
     * exact signature (byte[], int).
     */
    private static byte[] upcompress(Object screen, byte[] in) {
        return ReflectionHelpers.callInstanceMethod(screen, "upcompress",
                ClassParameter.from(byte[].class, in), ClassParameter.from(int.class, in.length));
    }

    @Test
    public void runLengthCountsAreBase64DigitsForTheNextByte() {
        // C3 15: 15 three times; C1 C2 2A: 2A (1<<6)+2 = 66 times; 07 once
        byte[] in = {(byte) 0xC3, 0x15, (byte) 0xC1, (byte) 0xC2, 0x2A, 0x07};
        // The decoder's output always has 2500 bytes, and the bytes after the decoded data stay
        // zero. Here 3 + 66 + 1 = 70 bytes are filled, indices 0 to 69.
        byte[] expected = new byte[2500];
        Arrays.fill(expected, 0, 3, (byte) 0x15);
        // fill's end index is exclusive, so indices 3 to 68 hold 0x2A, which is the 66 copies.
        Arrays.fill(expected, 3, 69, (byte) 0x2A);
        expected[69] = 0x07;
        // Both map screens must decode the same input to the same bytes.
        assertArrayEquals(expected, upcompress(new MapGeneralActivity(), in));
        assertArrayEquals(expected, upcompress(new MapDetailActivity(), in));
        // a run past the 2500 bytes is cut off
        byte[] full = upcompress(new MapGeneralActivity(), new byte[]{(byte) 0xC1, (byte) 0xC0, (byte) 0xC0, 0x55});
        // C1 C0 C0 reads as the digits 1, 0, 0, which gives 1*64*64 = 4096 copies. That is more
        // than 2500, so the run has to stop at the buffer's end, and the last index still holds
        // the value.
        assertEquals(0x55, full[2499]);
    }

    @Test
    public void eachByteHoldsFourCellsHighBitsFirst() {
        MapGeneralActivity screen = new MapGeneralActivity();
        byte[] map = new byte[2500];
        // Cells are read high bits first, and both 10 and 11 count as floor. Unknown (00) gives no
        // point.
        map[0] = 0b01_10_00_11;    // row 0: obstacle, floor, unknown, floor
        // A row is 25 bytes, that is 100 cells. Byte 26 is therefore row 1, byte 1 of that row,
        // which holds cells 4 to 7, and its low bits 01 put an obstacle at x 7.
        map[26] = 0b00_00_00_01;   // row 1, cells 4..7: obstacle at x 7
        // The call fills the screen's point lists and returns nothing used here, so the lists are
        // read back as fields afterwards.
        ReflectionHelpers.callInstanceMethod(screen, "getFloatPointList", ClassParameter.from(byte[].class, map));
        List<Point> obstacles = ReflectionHelpers.getField(screen, "pointObstacleList");
        List<Point> empty = ReflectionHelpers.getField(screen, "pointEmptyList");
        // Points come out in row order, row 0 before row 1.
        assertEquals(Arrays.asList(new Point(0, 0), new Point(7, 1)), obstacles);
        assertEquals(Arrays.asList(new Point(1, 0), new Point(3, 0)), empty);
    }

    @Test
    public void mapIsFittedToItsBoundsAndRobotAtOriginIsNotDrawn() {
        ESMapView view = new ESMapView(RuntimeEnvironment.getApplication());
        // An exact 300x300 measure and layout give the view real bounds. Without them the fitting
        // has nothing to scale to.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        // floor cells 45..54 (cell = 3 px) is a 30 px square; fitted it fills 90 % of the view
        Path floor = new Path();
        // Edges at 44.5 and 54.5 cells put the rectangle over whole cells 45 to 54, 10 cells or 30
        // px wide.
        floor.addRect(44.5f * 3, 44.5f * 3, 54.5f * 3, 54.5f * 3, Path.Direction.CCW);
        // The cell range 54, 45, 54, 45 passed here matches the floor rectangle's cells.
        view.setPathObstacle(floor, new Path(), new Path(), new Path(), 0, 0, 0, 54, 45, 54, 45, true, new Path());
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int floorColor = view.getResources().getColor(R.color.es_map_empty);
        int robotColor = view.getResources().getColor(R.color.map_robot);
        int floorPixels = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Only an exact match with the floor colour counts. An anti-aliased edge pixel
                // doesn't.
                floorPixels += bitmap.getPixel(x, y) == floorColor ? 1 : 0;
                assertTrue(bitmap.getPixel(x, y) != robotColor);
            }
        }
        // A 90% fill is 270 x 270 = 72900 px, 81% of 90000. The 75% threshold of 67500 px leaves
        // room for edge pixels.
        assertTrue(floorPixels > 0.75 * 300 * 300);
    }
}
