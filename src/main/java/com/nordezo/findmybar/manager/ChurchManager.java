package com.nordezo.findmybar.manager;

import com.nordezo.findmybar.models.getTypes.BarType;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import java.util.List;

/**
 * Keeps fetched lists for the life of the process, so screens that come back reuse them.
 */
public class ChurchManager {
    private static List<BarType> churchTypeList;
    private static List<NearByBar> nearByBarList;
    private static String token;
    private static int pageNO;

    /**
     * Forgets the bar types of the city.
     */
    public static void clear() {
        churchTypeList = null;
    }

    /**
     * Forgets the nearby bars with their paging state.
     */
    public static void clearGoogleChurches() {
        nearByBarList = null;
        token = null;
        pageNO = 0;
    }

    public static List<BarType> getChurchTypeList() {
        return churchTypeList;
    }

    public static void setChurchTypeList(List<BarType> churchTypeList) {
        ChurchManager.churchTypeList = churchTypeList;
    }

    public static List<NearByBar> getNearByBarList() {
        return nearByBarList;
    }

    public static void setNearByBarList(List<NearByBar> nearByBarList) {
        ChurchManager.nearByBarList = nearByBarList;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ChurchManager.token = token;
    }

    public static int getPageNO() {
        return pageNO;
    }

    public static void setPageNO(int pageNO) {
        ChurchManager.pageNO = pageNO;
    }
}
