/*
 * Decodes laser map strings into bitmaps and finds a center point for each region, keeping colors
 * and the last decoded cells per sign in a MapState. Colors should be set before drawing, because
 * both draw methods read them from the state. Each draw method stores the cells and the row width,
 * which getRegionAreaAndCenterPoint and getCurrentMapSize then read, so both describe the last map
 * drawn for that sign. Until a map is drawn, the center lookup returns "[]".
 */
package com.dalritro.blap.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 激光地图解析：把机器人上报的 map 字符串画进位图，并算出每个区域（房间）的中点。
 * 每张地图用 sign 区分，颜色和解析结果都按 sign 保存。
 * <p>
 * map 字符串：Base64 编码的 宽×高 个字节，按行存放，每个字节一个格子：
 * 0 未知，255 障碍物，254 已扫描但不属于任何区域，1..N 区域号（从 1 开始，即 regionNum）。
 */
public class BlMapUtils {
    private static final int CELL_UNKNOWN = 0;
    private static final int CELL_OBSTACLE = 255;
    private static final int CELL_SCAN = 254;

    /**
     * Holds one state per sign, created on first use by getState. Setting a color for a new sign
     * therefore creates its state too.
     */
    private Map<String, MapState> mapStates = new HashMap<>();

    /**
     * width is the row stride the center search uses, and size is the side length
     * getCurrentMapSize reports. Colors are 0 until set, and color4 starts empty, which makes
     * regions fall back to the scan color.
     */
    private static class MapState {
        int obstacleColor;
        int scanColor;
        int unknownColor;
        int[] color4 = new int[0];
        byte[] cells;
        int width;
        int height;
        int size;
    }

    private MapState getState(String sign) {
        MapState state = mapStates.get(sign);
        if (state == null) {
            state = new MapState();
            mapStates.put(sign, state);
        }
        return state;
    }

    public void setMapObstacleColor(String sign, int color) {
        getState(sign).obstacleColor = color;
    }

    public void setMapScanColor(String sign, int color) {
        getState(sign).scanColor = color;
    }

    public void setMapUnknownColor(String sign, int color) {
        getState(sign).unknownColor = color;
    }

    /**
     * 区域颜色，区域 n 用 colors[(n-1) % colors.length]
     */
    public void setColor4(String sign, int[] colors) {
        getState(sign).color4 = colors;
    }

    /**
     * 解析结果不写文件，路径不用
     */
    public void setStorePath(String sign, String path) {
    }

    /**
     * 无限制大小地图（mapType -1），地图尺寸就是位图尺寸
     *
     * @param isRegion     true 区域按区域颜色画，false 都画成扫描颜色
     * @param adjoinRegion 区域连接处的障碍点 "x,y;x,y"
     * @param scannedCount 返回已扫描的格子数
     * @param areaAdjoin   每个连接处障碍的宽高 "w,h"
     * @param isAdjoin     是否画连接处的障碍
     * @return 解析失败返回 null
     */
    public String getBitMapJNIUnLimite(String sign, Bitmap bitmap, String map, String adjoinRegion, int[] scannedCount,
                                       boolean isRegion, String areaAdjoin, boolean isAdjoin) {
        MapState state = getState(sign);
        byte[] cells = decode(map);
        // The bitmap must not need more cells than were decoded. Extra trailing cells are ignored.
        if (cells == null || bitmap == null || cells.length < bitmap.getWidth() * bitmap.getHeight()) {
            return null;
        }
        state.cells = cells;
        state.width = bitmap.getWidth();
        state.height = bitmap.getHeight();
        // For this map type, size is the bitmap width, so getCurrentMapSize reports the width.
        state.size = state.width;
        int[] pixels = drawCells(state, isRegion);
        // Adjoin points are painted only into pixels, over the drawn cells. The stored cells stay
        // unchanged, so the center search and scanned count ignore them.
        if (isAdjoin && adjoinRegion != null && adjoinRegion.contains(",")) {
            int aw = 2, ah = 2;
            if (areaAdjoin != null && areaAdjoin.contains(",")) {
                // A non-numeric part here, or in the points below, throws NumberFormatException
                // out of this method.
                aw = Integer.parseInt(areaAdjoin.split(",")[0].trim());
                ah = Integer.parseInt(areaAdjoin.split(",")[1].trim());
            }
            for (String point : adjoinRegion.split(";")) {
                String[] xy = point.split(",");
                int px = Integer.parseInt(xy[0].trim());
                int py = Integer.parseInt(xy[1].trim());
                // Paints an aw by ah box around each point. Point 10,20 with the default 2x2
                // covers x 9..10 and y 19..20, and with "3,3" it covers x 9..11 and y 19..21.
                // Cells outside the map are skipped.
                for (int y = py - ah / 2; y < py - ah / 2 + ah; y++) {
                    for (int x = px - aw / 2; x < px - aw / 2 + aw; x++) {
                        if (x >= 0 && y >= 0 && x < state.width && y < state.height) {
                            pixels[y * state.width + x] = state.obstacleColor;
                        }
                    }
                }
            }
        }
        bitmap.setPixels(pixels, 0, state.width, 0, 0, state.width, state.height);
        if (scannedCount != null && scannedCount.length > 0) {
            int scanned = 0;
            for (int i = 0; i < state.width * state.height; i++) {
                int cell = cells[i] & 0xFF;
                // Counts every cell that is known and not an obstacle, meaning 254 plus every
                // region number.
                if (cell != CELL_UNKNOWN && cell != CELL_OBSTACLE) {
                    scanned++;
                }
            }
            scannedCount[0] = scanned;
        }
        return sign;
    }

    /**
     * 1000x1000 地图：数据是 size×size 个格子，从位图左上角画起
     */
    public String getBitMapJNI1000(String sign, Bitmap bitmap, String map, boolean isRegion) {
        MapState state = getState(sign);
        byte[] cells = decode(map);
        if (cells == null || bitmap == null) {
            return null;
        }
        // The decoded data is treated as a square, so 1,000,000 bytes give size 1000.
        state.size = (int) Math.sqrt(cells.length);
        state.cells = cells;
        // A bitmap smaller than the map shows only its top-left part. A larger one keeps its
        // pixels outside size×size untouched.
        state.width = Math.min(state.size, bitmap.getWidth());
        state.height = Math.min(state.size, bitmap.getHeight());
        int[] pixels = new int[state.width * state.height];
        for (int y = 0; y < state.height; y++) {
            for (int x = 0; x < state.width; x++) {
                // Rows are read with stride size rather than the drawn width, so a cropped draw
                // still reads the right cells.
                pixels[y * state.width + x] = cellColor(state, cells[y * state.size + x] & 0xFF, isRegion);
            }
        }
        bitmap.setPixels(pixels, 0, state.width, 0, 0, state.width, state.height);
        // 中点按 size 宽的行来找
        state.width = state.size;
        state.height = state.size;
        return sign;
    }

    /**
     * 上次解析的地图边长（格子数）
     */
    public int getCurrentMapSize(String sign) {
        return getState(sign).size;
    }

    /**
     * 每个区域的中点（地图像素），JSON 数组 [{"rn":区域号(从1开始),"cx":x,"cy":y}]，按区域号排序。
     * 重心不在区域内时（如 L 形房间）取区域内离重心最近的格子。
     */
    public String getRegionAreaAndCenterPoint(String sign) {
        MapState state = getState(sign);
        StringBuilder json = new StringBuilder("[");
        if (state.cells == null) {
            return json.append("]").toString();
        }
        // Indexes 1..253 hold region numbers. Index 0 is unused, and 254 falls outside the array
        // length.
        long[] sumX = new long[CELL_SCAN];
        long[] sumY = new long[CELL_SCAN];
        int[] count = new int[CELL_SCAN];
        for (int y = 0; y < state.height; y++) {
            for (int x = 0; x < state.width; x++) {
                int cell = state.cells[y * state.width + x] & 0xFF;
                if (cell > 0 && cell < CELL_SCAN) {
                    sumX[cell] += x;
                    sumY[cell] += y;
                    count[cell]++;
                }
            }
        }
        for (int rn = 1; rn < CELL_SCAN; rn++) {
            if (count[rn] == 0) {
                continue;
            }
            // Uses integer division, so cells at x 2, 3 and 5 give cx 10/3 = 3.
            int cx = (int) (sumX[rn] / count[rn]);
            int cy = (int) (sumY[rn] / count[rn]);
            // For an L-shaped room the average point can land outside the room. In that case every
            // cell of the region is scanned for the one nearest by squared distance, and on a tie
            // the first found in row order wins.
            if ((state.cells[cy * state.width + cx] & 0xFF) != rn) {
                long best = Long.MAX_VALUE;
                int bx = cx, by = cy;
                for (int y = 0; y < state.height; y++) {
                    for (int x = 0; x < state.width; x++) {
                        if ((state.cells[y * state.width + x] & 0xFF) == rn) {
                            // long math keeps squared distances on large maps from overflowing
                            // int.
                            long d = (long) (x - cx) * (x - cx) + (long) (y - cy) * (y - cy);
                            if (d < best) {
                                best = d;
                                bx = x;
                                by = y;
                            }
                        }
                    }
                }
                cx = bx;
                cy = by;
            }
            // A comma goes before every entry except the first. Entries come out in region-number
            // order because rn counts up.
            if (json.length() > 1) {
                json.append(",");
            }
            json.append("{\"rn\":").append(rn).append(",\"cx\":").append(cx).append(",\"cy\":").append(cy).append("}");
        }
        return json.append("]").toString();
    }

    private byte[] decode(String map) {
        if (map == null || map.equals("")) {
            return null;
        }
        try {
            // Text that is not valid Base64 throws IllegalArgumentException, which is logged and
            // turned into null, so the draw methods return null.
            return Base64.decode(map, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int[] drawCells(MapState state, boolean isRegion) {
        int[] pixels = new int[state.width * state.height];
        for (int i = 0; i < pixels.length; i++) {
            // Reads the first width×height cells in row order, one pixel per cell.
            pixels[i] = cellColor(state, state.cells[i] & 0xFF, isRegion);
        }
        return pixels;
    }

    private int cellColor(MapState state, int cell, boolean isRegion) {
        if (cell == CELL_UNKNOWN) {
            return state.unknownColor;
        } else if (cell == CELL_OBSTACLE) {
            return state.obstacleColor;
        } else if (cell == CELL_SCAN || !isRegion || state.color4 == null || state.color4.length == 0) {
            // Regions also get the scan color when isRegion is false or no region colors are set.
            return state.scanColor;
        }
        // With three colors, region 5 uses color4[(5-1) % 3] = color4[1].
        return state.color4[(cell - 1) % state.color4.length];
    }
}
