/*
 * Turns one map message from the server into what EditiLaserMapView draws. getData first sizes a
 * blank ARGB bitmap with setMapEmpty and configures a per-call BlMapUtils keyed by the message's
 * map sign. That helper then paints the map string into the bitmap. Forbidden, mop-forbidden and
 * clean areas, virtual walls, the point area and region rectangles are then scaled from map pixels
 * to the 280dp view using separate x and y factors. The singleton keeps the bitmap, corner and
 * center strings, adjoin strings and region count between calls, and getData resets most of them
 * on entry. Any parse or runtime exception ends the remaining steps and is only printed.
 */
package com.dalritro.blap.tool;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.EditiLaserMapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class MapTool {
    /**
     * Always replaced by setMapEmpty at the start of getData, so it is non-null by the time the
     * scale factors are computed; the native render draws into it.
     */
    private Bitmap mapBitmap;
    BlMapUtils nativeJNI;
    /**
     * Eight slots, but getData overwrites the whole array with the result of UIUtils.intColor4 on
     * every call before passing it to setColor4.
     */
    private int[] intColor4 = new int[8];
    /**
     * Scale factors from map pixels to view pixels, not sizes: view width in px divided by bitmap
     * width, and likewise for height, so x and y can differ.
     */
    float mapWidth, mapHeight;
    private Gson mGson = new Gson();

    /**
     * The holder class is only loaded on the first getInstance call, so the single MapTool is
     * created lazily and the JVM's class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final MapTool INSTANCE = new MapTool();
    }

    public static synchronized MapTool getInstance() {
        return MapTool.SingletonHolder.INSTANCE;
    }


    /**
     * Must run on a message whose map width and height parse as integers; otherwise setMapEmpty is
     * never reached, the catch swallows the NumberFormatException, and the view gets nothing new.
     */
    public void getData(ImEditMapBean resultCall, EditiLaserMapView mMapView) {
        YRLog.e("绘制地图 MapTool.getData()  MapSign=", resultCall.getMapSign() + "");
        mMapView.setMapSign(resultCall.getMapSign());

        mMapView.setIsHideRobot(true);//显示机器人还是隐藏机器人
        List<RegionNameBean> planRegionList = new ArrayList<>();
        List<Point> additionalBarriers = new ArrayList<>();//区域之间连接处的障碍点
        List<RegionNameBean> getPlanNameBeanList = new ArrayList<>();//返回 区域名字信息
        List<VirtualWallBean> virtualWallBeans = new ArrayList<>();//返回 虚拟墙信息
        List<MapArea> forbiddenAreaBeans = new ArrayList<>();//定点信息 禁区
        List<MapArea> mopForbiddenAreaBeans = new ArrayList<>();//定点信息 禁拖区
        List<MapArea> cleanAreaBeans = new ArrayList<>();//定点信息 限定扫区
        PointArea pointAreaBeans_temp = new PointArea();//扫区列表
        List<RegionNameBean> planRigionListEmpty = new ArrayList<>();
        mMapView.setCloseTouch(true);
        intColor4 = UIUtils.intColor4(DalriTroApplication.getInstance());//获取当前地图的四种颜色
        // A new helper is built on each call, so the obstacle, scan and four-map colors and the
        // store path below must be set on it, keyed by the map sign, before any render call uses
        // them.
        nativeJNI = new BlMapUtils();
        nativeJNI.setMapObstacleColor(resultCall.getMapSign(), -55809);
        // The resource color int is turned into a hex string and parsed back with Color.parseColor
        // before being sent to the helper.
        nativeJNI.setMapObstacleColor(resultCall.getMapSign(), Color.parseColor("#" + Integer.toHexString(DalriTroApplication.getInstance().getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(resultCall.getMapSign(), Color.parseColor("#" + Integer.toHexString(DalriTroApplication.getInstance().getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setColor4(resultCall.getMapSign(), intColor4);
        nativeJNI.setStorePath(resultCall.getMapSign(), DalriTroApplication.photoPath());

        try {

            //resultCall.getMapType() -1 代表 无限制地图
            //resultCall.getMapType() 1 代表 1000x1000 的 地图
            String bitMapJNI;//无限制大地图 或 1000x1000 的初始化地图
            int[] scannedCount;
            // Only the exact string "-1" selects the unlimited map; a null or any other type value
            // falls back to 1, the 1000x1000 path.
            int mapTypeFalg = resultCall.getMapType() != null && resultCall.getMapType().equals("-1") ? -1 : 1;
            setMapEmpty(Integer.parseInt(resultCall.getMapWidth()), Integer.parseInt(resultCall.getMapHeight()), mMapView);//空白地图的宽和高
            // Clears the previous map's corner and center strings so a message without them cannot
            // reuse stale values in setBitmapBackground.
            leftMaxPointX = leftMaxPointY = rightMaxPointX = rightMaxPointY = centerPointX = centerPointY = null;
            centerPoint = "";
            mRegionNum = 0;
            //左上角点坐标
            if (resultCall.getLeftMaxPointTwo() != null && !resultCall.getLeftMaxPointTwo().equals("")) {
                String[] strings1 = resultCall.getLeftMaxPointTwo().split(",");
                leftMaxPointX = strings1[0];
                leftMaxPointY = strings1[1];
            }
            //右下角点坐标
            if (resultCall.getRightMaxPointTwo() != null && !resultCall.getRightMaxPointTwo().equals("")) {
                String[] strings1 = resultCall.getRightMaxPointTwo().split(",");
                rightMaxPointX = strings1[0];
                rightMaxPointY = strings1[1];
            }
            if (resultCall.getCenterPointTwo() != null && !resultCall.getCenterPointTwo().equals("")) {
                centerPoint = resultCall.getCenterPointTwo();
                String[] strings2 = resultCall.getCenterPointTwo().split(",");
                centerPointX = strings2[0];
                centerPointY = strings2[1];
            }
            //区域个数
            if (resultCall.getRegionNum() != null && !resultCall.getRegionNum().equals("")) {
                mRegionNum = Integer.parseInt(resultCall.getRegionNum());
            }
            //充电座位置
            if (resultCall.getChargerPos() != null && resultCall.getChargerPos().contains(",") && resultCall.getChargerPos().length() > 1) {
                String[] strings3 = resultCall.getChargerPos().split(",");
                mMapView.setCharge(true, Float.parseFloat(strings3[0]), Float.parseFloat(strings3[1]));
            } else {
                mMapView.setCharge(false, 0, 0);
            }
            // Adjoin points only matter for the unlimited map with at least one region; in every
            // other case adjoinRegion becomes "" so the native call gets an empty string.
            if (resultCall.getAdjoinRegion() != null && mapTypeFalg == -1 && mRegionNum > 0) {
                adjoinRegion = resultCall.getAdjoinRegion();
                additionalBarriers.clear();
                // Several points are separated by ';', for example "3,4;5,6" gives Point(3,4) and
                // Point(5,6); a single "3,4" takes the else branch and gives one point.
                if (adjoinRegion.contains(";")) {//多个连接点 以 ; 分隔
                    String[] points = adjoinRegion.split(";");
                    if (points.length > 0) {
                        for (int i = 0; i < points.length; i++) {
                            String[] xy = points[i].split(",");
                            int x = Integer.valueOf(xy[0]);
                            int y = Integer.valueOf(xy[1]);
                            additionalBarriers.add(new Point(x, y));
                        }
                    }
                } else {
                    if (adjoinRegion.contains(",")) {
                        String[] xy = adjoinRegion.split(",");
                        int x = Integer.valueOf(xy[0]);
                        int y = Integer.valueOf(xy[1]);
                        additionalBarriers.add(new Point(x, y));
                    }
                }
            } else {
                adjoinRegion = "";
                additionalBarriers.clear();
            }
            if (resultCall.getAreaAdjoin() != null && mapTypeFalg == -1 && mRegionNum > 0) {
                areaAdjoin = resultCall.getAreaAdjoin();
                // A present but blank value is replaced by the default "2,2" before it is handed
                // to the unlimited renderer.
                if (areaAdjoin.trim().equals("")) {
                    areaAdjoin = "2,2";
                }//区域间连接联通处 无此参数 则 默认
            } else {
                areaAdjoin = "";
            }
            // The map is rendered only when the message carries a map string and the bitmap is
            // still usable; otherwise a fresh blank bitmap of the same size replaces it, so the
            // scale factors below still have a width and height.
            if (resultCall.getMap() != null && mapBitmap != null && !mapBitmap.isRecycled()) {
                strTotalMap = resultCall.getMap();//后台返回的图片拼接的字符串流

                if (mapTypeFalg == -1) {
                    // The unlimited renderer also receives the adjoin strings and a fresh
                    // one-element int array on each call.
                    bitMapJNI = nativeJNI.getBitMapJNIUnLimite(resultCall.getMapSign(), mapBitmap, strTotalMap, adjoinRegion, scannedCount = new int[1],
                            true, areaAdjoin, true);
                } else {
                    bitMapJNI = nativeJNI.getBitMapJNI1000(resultCall.getMapSign(), mapBitmap, strTotalMap, false);
                    int cur = nativeJNI.getCurrentMapSize(resultCall.getMapSign());
                    // When the helper reports a current map size of 100, the view's existing map
                    // is cleared with cleanMapOnly before the new background is set.
                    if (cur == 100) {
                        mMapView.cleanMapOnly();
                    }
                }

                // A null result from either render call leaves the view's background unchanged,
                // but the overlays below are still processed.
                if (bitMapJNI != null) {

                    mMapView.setBitmapBackground(mapBitmap, leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY,
                            centerPointX, centerPointY, true);
                }
            } else {

                if (mapBitmap != null && !mapBitmap.isRecycled()) {
                    mapBitmap = Bitmap.createBitmap(mapBitmap.getWidth(), mapBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }
            }
            mMapView.setGetMap(true);

            // Example: if dip2px for 280dp returns 840 and the bitmap is 500x400, mapWidth is
            // 840/500 = 1.68 and mapHeight is 840/400 = 2.1.
            mapWidth = (float) PixTool.dip2px(DalriTroApplication.getInstance(), 280) / (float) mapBitmap.getWidth();
            mapHeight = (float) PixTool.dip2px(DalriTroApplication.getInstance(), 280) / (float) mapBitmap.getHeight();
            mMapView.setNoRobotPos(true);
            //MapArea
            forbiddenAreaBeans.clear();
            if (resultCall.getForbiddenArea() != null && !resultCall.getForbiddenArea().equals("[]") && !resultCall.getForbiddenArea().equals("")) {
                forbiddenAreaBeans = resultCall.getForbiddenArea();
                if (forbiddenAreaBeans != null && forbiddenAreaBeans.size() > 0) {
                    for (int ii = 0; ii < forbiddenAreaBeans.size(); ii++) {
                        // Each area string has the form "x1,y1;x2,y2"; with the factors above,
                        // "10,20;30,40" becomes left 16.8, top 42, right 50.4, bottom 84. Entries
                        // without both ';' and ',' keep no AreaFloat.
                        if (forbiddenAreaBeans.get(ii).getArea() != null && forbiddenAreaBeans.get(ii).getArea().contains(";") && forbiddenAreaBeans.get(ii).getArea().contains(",")) {
                            AreaFloat areaFloat = new AreaFloat();
                            String[] areas = forbiddenAreaBeans.get(ii).getArea().split(";");
                            areaFloat.setLeftX(Float.parseFloat(areas[0].split(",")[0]) * mapWidth);
                            areaFloat.setTopY(Float.parseFloat(areas[0].split(",")[1]) * mapHeight);
                            areaFloat.setRightX(Float.parseFloat(areas[1].split(",")[0]) * mapWidth);
                            areaFloat.setBottomY(Float.parseFloat(areas[1].split(",")[1]) * mapHeight);
                            forbiddenAreaBeans.get(ii).setAreaFloats(areaFloat);
                        }
                    }
                }

            }

            mopForbiddenAreaBeans.clear();
            if (resultCall.getMopForbiddenArea() != null && !resultCall.getMopForbiddenArea().equals("[]") && !resultCall.getMopForbiddenArea().equals("")) {

                // Same "x1,y1;x2,y2" scaling as the forbidden areas, applied to the mop-forbidden
                // list.
                mopForbiddenAreaBeans = resultCall.getMopForbiddenArea();
                if (mopForbiddenAreaBeans != null && mopForbiddenAreaBeans.size() > 0) {
                    for (int ii2 = 0; ii2 < mopForbiddenAreaBeans.size(); ii2++) {
                        if (mopForbiddenAreaBeans.get(ii2).getArea() != null && mopForbiddenAreaBeans.get(ii2).getArea().contains(";") && mopForbiddenAreaBeans.get(ii2).getArea().contains(",")) {

                            AreaFloat areaFloat2 = new AreaFloat();

                            String[] areas2 = mopForbiddenAreaBeans.get(ii2).getArea().split(";");
                            areaFloat2.setLeftX(Float.parseFloat(areas2[0].split(",")[0]) * mapWidth);
                            areaFloat2.setTopY(Float.parseFloat(areas2[0].split(",")[1]) * mapHeight);
                            areaFloat2.setRightX(Float.parseFloat(areas2[1].split(",")[0]) * mapWidth);
                            areaFloat2.setBottomY(Float.parseFloat(areas2[1].split(",")[1]) * mapHeight);

                            mopForbiddenAreaBeans.get(ii2).setAreaFloats(areaFloat2);
                        }
                    }
                }

            }
            cleanAreaBeans.clear();
            if (resultCall.getCleanArea() != null && !resultCall.getCleanArea().equals("[]") && !resultCall.getCleanArea().equals("")) {

                // Same scaling again for the clean areas; a decimal or non-numeric coordinate
                // throws NumberFormatException and skips every later step.
                cleanAreaBeans = resultCall.getCleanArea();
                if (cleanAreaBeans != null && cleanAreaBeans.size() > 0) {
                    for (int ii2 = 0; ii2 < cleanAreaBeans.size(); ii2++) {
                        if (cleanAreaBeans.get(ii2).getArea() != null && cleanAreaBeans.get(ii2).getArea().contains(";") && cleanAreaBeans.get(ii2).getArea().contains(",")) {

                            AreaFloat areaFloat2 = new AreaFloat();

                            String[] areas2 = cleanAreaBeans.get(ii2).getArea().split(";");
                            areaFloat2.setLeftX(Float.parseFloat(areas2[0].split(",")[0]) * mapWidth);
                            areaFloat2.setTopY(Float.parseFloat(areas2[0].split(",")[1]) * mapHeight);
                            areaFloat2.setRightX(Float.parseFloat(areas2[1].split(",")[0]) * mapWidth);
                            areaFloat2.setBottomY(Float.parseFloat(areas2[1].split(",")[1]) * mapHeight);
                            cleanAreaBeans.get(ii2).setAreaFloats(areaFloat2);

                        }
                    }
                }

            }

            virtualWallBeans.clear();
            if (resultCall.getVirtualWall() != null) {
                YRLog.e("虚拟墙 resultCall.getVirtualWall().size()", resultCall.getVirtualWall().size() + "");
                virtualWallBeans = resultCall.getVirtualWall();
                if (virtualWallBeans != null && virtualWallBeans.size() > 0) {
                    for (int ii2 = 0; ii2 < virtualWallBeans.size(); ii2++) {
                        // Both wall ends must be "x,y" strings; walls that fail this check are
                        // passed to the view without an AreaFloat.
                        if (virtualWallBeans.get(ii2).getPosS() != null && virtualWallBeans.get(ii2).getPosS().contains(",") &&
                                virtualWallBeans.get(ii2).getPosE() != null && virtualWallBeans.get(ii2).getPosE().contains(",")) {
                            AreaFloat areaFloat2 = new AreaFloat();
                            String posStart = virtualWallBeans.get(ii2).getPosS();
                            String posEnd = virtualWallBeans.get(ii2).getPosE();
                            String[] startXY = posStart.split(",");
                            String[] endXY = posEnd.split(",");
                            float startX = Float.parseFloat(startXY[0]) * mapWidth;
                            float startY = Float.parseFloat(startXY[1]) * mapHeight;
                            float endX = Float.parseFloat(endXY[0]) * mapWidth;
                            float endY = Float.parseFloat(endXY[1]) * mapHeight;
                            // Start coordinates may be zero, but each end coordinate must be
                            // strictly positive; a wall ending at x 0 is left without scaled
                            // coordinates.
                            if (startX >= 0 && startY >= 0 && endX > 0 && endY > 0) {
                                areaFloat2.setLeftX(startX);
                                areaFloat2.setTopY(startY);
                                areaFloat2.setRightX(endX);
                                areaFloat2.setBottomY(endY);
                                virtualWallBeans.get(ii2).setAreafloats(areaFloat2);
                            }


                        }
                    }
                }
            }


            // Starts from an empty PointArea so the view gets an object even when the message has
            // no point area; the message's own one replaces it when present.
            pointAreaBeans_temp = new PointArea();
            if (resultCall.getPointArea() != null) {
                pointAreaBeans_temp = resultCall.getPointArea();
                if (pointAreaBeans_temp != null && pointAreaBeans_temp.getArea() != null && pointAreaBeans_temp.getArea().contains(";")
                        && pointAreaBeans_temp.getArea().contains(",")) {
                    AreaFloat areaFloat3 = new AreaFloat();
                    String[] areas3 = pointAreaBeans_temp.getArea().split(";");
                    areaFloat3.setLeftX(Float.parseFloat(areas3[0].split(",")[0]) * mapWidth);
                    areaFloat3.setTopY(Float.parseFloat(areas3[0].split(",")[1]) * mapHeight);
                    areaFloat3.setRightX(Float.parseFloat(areas3[1].split(",")[0]) * mapWidth);
                    areaFloat3.setBottomY(Float.parseFloat(areas3[1].split(",")[1]) * mapHeight);
                    pointAreaBeans_temp.setAreafloats(areaFloat3);
                }

            }
            getPlanNameBeanList.clear();
            // The helper returns a JSON list of region centers for this map sign; an empty or null
            // result leaves planRigionListEmpty empty, so no centers are matched below.
            String getPlanNames = nativeJNI.getRegionAreaAndCenterPoint(resultCall.getMapSign());
            planRigionListEmpty.clear();
            if (!TextUtils.isEmpty(getPlanNames)) {//底层返回的区域中点列表
                planRigionListEmpty = mGson.fromJson(getPlanNames, new TypeToken<List<RegionNameBean>>() {
                }.getType());
            }
            if (resultCall.getRegionNames() != null && !resultCall.getRegionNames().equals("[]") && !resultCall.getRegionNames().equals("")) {
                getPlanNameBeanList.addAll(resultCall.getRegionNames());
                if (getPlanNameBeanList.size() > 0) {
                    for (int ii3 = 0; ii3 < getPlanNameBeanList.size(); ii3++) {
                        //设置 这个区域的 索引
                        if (getPlanNameBeanList.get(ii3).getRegionNum() != null && !getPlanNameBeanList.get(ii3).getRegionNum().equals("")) {
                            // Region numbers in the message start at 1 and rn starts at 0, so "3"
                            // is stored as rn 2.
                            int rn = Integer.parseInt(getPlanNameBeanList.get(ii3).getRegionNum()) - 1;//从0 开始
                            getPlanNameBeanList.get(ii3).setRn(rn);
                        }

                        if (getPlanNameBeanList.get(ii3).getAreaRect() != null && getPlanNameBeanList.get(ii3).getAreaRect().contains(";")) {

                            String[] adata = getPlanNameBeanList.get(ii3).getAreaRect().split(";");
                            // Rectangle corners are parsed with Integer.parseInt, so unlike the
                            // other areas a decimal value such as "10.5" throws and stops the
                            // whole method.
                            float indexL = Integer.parseInt(adata[0].split(",")[0]) * mapWidth;
                            float indexT = Integer.parseInt(adata[0].split(",")[1]) * mapHeight;

                            float indexR = Integer.parseInt(adata[1].split(",")[0]) * mapWidth;
                            float indexB = Integer.parseInt(adata[1].split(",")[1]) * mapHeight;
                            // 设置中点
                            for (int planNameBeanSub = 0; planNameBeanSub < planRigionListEmpty.size(); planNameBeanSub++) {
                                // Matches the helper's rn, turned into a string, against the
                                // message's region number string, for example rn 3 matches
                                // regionNum "3"; the matched center is then scaled like every
                                // other coordinate.
                                if (("" + planRigionListEmpty.get(planNameBeanSub).getRn()).equals(getPlanNameBeanList.get(ii3).getRegionNum())) {
                                    getPlanNameBeanList.get(ii3).setCx(planRigionListEmpty.get(planNameBeanSub).getCx() * mapWidth);//关键->返回中点也要 对位置进行缩放
                                    //注意 x的缩放 因子 和 y的缩放因子 值不一样
                                    getPlanNameBeanList.get(ii3).setCy(planRigionListEmpty.get(planNameBeanSub).getCy() * mapHeight);

                                }
                            }
                            // The scaled rectangle is stored only when left is not right of right
                            // and top is not below bottom; otherwise the bean keeps its previous
                            // bounds.
                            if (indexL <= indexR && indexT <= indexB) {
                                getPlanNameBeanList.get(ii3).setL(indexL);
                                getPlanNameBeanList.get(ii3).setT(indexT);
                                getPlanNameBeanList.get(ii3).setR(indexR);
                                getPlanNameBeanList.get(ii3).setB(indexB);
                            }

                        }

                        //标记上次选着的区域
                        if (getPlanNameBeanList.get(ii3).getCleanNum() != null && !getPlanNameBeanList.get(ii3).getCleanNum().equals("0")
                                && !getPlanNameBeanList.get(ii3).getCleanNum().equals("") &&
                                getPlanNameBeanList.get(ii3).getRegionNum() != null && !getPlanNameBeanList.get(ii3).getRegionNum().equals("")) {

                            getPlanNameBeanList.get(ii3).setSelect(true);

                        }

                    }

                }
            }

            YRLog.e("虚拟墙 virtualWallBeans.size()", virtualWallBeans.size() + "");
            // All overlays reach the view in one call, after every coordinate has been scaled, so
            // the view never sees a partly scaled list.
            mMapView.setChildViewData(getPlanNameBeanList, forbiddenAreaBeans, mopForbiddenAreaBeans, cleanAreaBeans, virtualWallBeans, pointAreaBeans_temp, true);
            mMapView.setEmptyMapCenter(resultCall.getEmptyMap());
        } catch (Exception ex) {
            // On failure the view keeps whatever was already set on it, such as the map sign,
            // charger and background, and nothing more happens.
            ex.printStackTrace();
        }

    }

    /**
     * 设置空白地图尺寸
     *
     * @param width
     * @param height
     */
    private void setMapEmpty(int width, int height, EditiLaserMapView mMapView) {
        // The view is always 280dp square whatever the map size, which is why getData derives
        // separate x and y scale factors.
        mMapView.setViewWidthHeight(PixTool.dip2px(DalriTroApplication.getInstance(), 280), PixTool.dip2px(DalriTroApplication.getInstance(), 280));
        YRLog.e("地图mapBitmap的宽高  w=", width + "   h=" + height);
        // A zero or negative width or height falls back to a 1000x1000 bitmap and view
        // coefficient, matching the fixed-size map type.
        if (width > 0 && height > 0) {
            mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mMapView.setViewCoefficient(width, height);
        } else {
            mapBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            mMapView.setViewCoefficient(1000, 1000);
        }

    }

    /**
     * Filled from "x,y" strings in the message and passed as strings to setBitmapBackground;
     * getData nulls the six coordinates and empties centerPoint on every call.
     */
    private String leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY, centerPoint = "";
    /**
     * Raw adjoin strings for the unlimited renderer; both are reset to "" unless the map is
     * unlimited and has regions.
     */
    String adjoinRegion = "", areaAdjoin = "";

    /**
     * mRegionNum is reset to 0 on each getData call and then parsed from the message's region
     * count; it must be above zero for adjoin data to be used.
     */
    private int mRobotPosX, mRobotPosY, mRegionNum;
    /**
     * The map string taken from the message and passed unchanged to whichever native render call
     * the map type selects.
     */
    private String strTotalMap;

}
