/*
 * Checks BlMapUtils, which turns a Base64 string of one byte per cell into bitmap pixels. The
 * helper configures one instance under the key "s" with an obstacle colour, a scan colour and two
 * room colours. Cell 0 stays transparent, 255 becomes the obstacle colour and 254 the scan colour.
 * Room numbers take the room colours in turn. The tests also cover the room-centre JSON and a map
 * shorter than its bitmap.
 */
package com.dalritro.blap.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The laser map encoding (CONVENTIONS.md) into pixels, and the room centres the map screens label. */
@RunWith(RobolectricTestRunner.class)
public class BlMapUtilsTest {
    /**
     * The colours differ only in the low byte, so each pixel shows exactly which colour it was
     * given.
     */
    private static final int OBSTACLE = 0xFF000001, SCAN = 0xFF000002, ROOM1 = 0xFF000011, ROOM2 = 0xFF000012;

    private static BlMapUtils utils() {
        BlMapUtils utils = new BlMapUtils();
        utils.setMapObstacleColor("s", OBSTACLE);
        utils.setMapScanColor("s", SCAN);
        // Room n takes colour (n-1) mod 2: room 1 gives ROOM1, room 2 gives ROOM2, room 3 gives
        // ROOM1 again.
        utils.setColor4("s", new int[]{ROOM1, ROOM2});
        return utils;
    }

    private static String map(int... cells) {
        byte[] bytes = new byte[cells.length];
        for (int i = 0; i < cells.length; i++) {
            // The cast keeps the low 8 bits, so 255 and 254 fit as single bytes.
            bytes[i] = (byte) cells[i];
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void cellsBecomeTheirColours() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        int[] area = new int[1];
        // Cells fill the bitmap row by row: the first three make row 0 and the next three make row
        // 1. On success the call returns the key "s".
        String result = utils().getBitMapJNIUnLimite("s", bitmap, map(0, 255, 254, 1, 2, 3), "", area, true, "2,2", true);
        assertEquals("s", result);
        assertEquals(0, bitmap.getPixel(0, 0));
        assertEquals(OBSTACLE, bitmap.getPixel(1, 0));
        assertEquals(SCAN, bitmap.getPixel(2, 0));
        assertEquals(ROOM1, bitmap.getPixel(0, 1));
        assertEquals(ROOM2, bitmap.getPixel(1, 1));
        // room 3 wraps round to the first colour
        assertEquals(ROOM1, bitmap.getPixel(2, 1));
        assertEquals(4, area[0]);
    }

    @Test
    public void roomCentresAreOneBasedAndInsideTheRoom() {
        // room 1 rings room 2, so its centroid (1,1) is room 2's cell: its label goes to its nearest own cell
        BlMapUtils utils = utils();
        utils.getBitMapJNIUnLimite("s", Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888),
                map(1, 1, 1,
                        1, 2, 1,
                        1, 1, 1), "", new int[1], true, "", true);
        // Room 1's eight ring cells average to x=(0+1+2+0+2+0+1+2)/8=1 and y=(0*3+1*2+2*3)/8=1.
        // That centre is moved to the room-1 cell (1,0).
        assertEquals("[{\"rn\":1,\"cx\":1,\"cy\":0},{\"rn\":2,\"cx\":1,\"cy\":1}]", utils.getRegionAreaAndCenterPoint("s"));
    }

    @Test
    public void mapShorterThanTheBitmapIsRefused() {
        // Two cells cannot fill the 3 by 3 bitmap's nine pixels, so the call returns null.
        assertNull(utils().getBitMapJNIUnLimite("s", Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888),
                map(1, 2), "", new int[1], true, "", true));
    }
}
