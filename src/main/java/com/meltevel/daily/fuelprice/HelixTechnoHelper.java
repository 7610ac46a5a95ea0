package com.meltevel.daily.fuelprice;

/**
 * Values shared by the screens: the ad ids (filled by HelixTechnoCPPClass at start), the price
 * site's URL parts and table selectors, the favourite chosen on the favourites screen, and the
 * two database names.
 */
public class HelixTechnoHelper {

    //Ads (from StringADMobCode)
    public static String ad_mob_pub_id = "";
    public static String ad_mob_app_id = "";
    public static String ad_mob_banner_id = "";
    public static String ad_mob_banner_rectangle_id = "";
    public static String ad_mob_interstitial_ad_id = "";
    public static String ad_mob_native_ad_id = "";

    /**
     * The price site's address. The system property fuelprice.site sets it; by default it is the
     * price site stand-in on this machine (stubs/price-site).
     */
    public static String price_site_url = System.getProperty("fuelprice.site", "http://localhost:8085");

    //Price URL: base url + city code + end url, e.g. .../petrol/mumbai.html
    public static String petrol_base_url = price_site_url + "/petrol/";
    public static String diesel_base_url = price_site_url + "/diesel/";
    public static String fuel_end_url = ".html";

    //Price table selectors
    public static String price_table = "table";
    public static String table_row = "tr";
    public static String table_data = "td";

    //Favourite city chosen on the favourites screen
    public static String favourite_state = "";
    public static String favourite_city = "";
    public static String favourite_city_code = "";

    //Databases
    public static final String STATES_DB_NAME = "states_cities.db";
    public static final String FAVOURITE_DB_NAME = "favourite_cities.db";
}
