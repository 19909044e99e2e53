/*
 * Holds app-wide settings as public static, non-final fields, so any code can read or change them
 * at runtime: the database version, the category list with its per-category arrays, the site
 * charset and root address, HTML marker strings and feature flags. The per-category arrays share
 * one index; the name and table arrays carry one extra last entry for the collection, while the
 * URL, page-size and page-path arrays hold only categoryCount entries.
 */
package app.config;

public final class AppConfig {
    public static String authorUrl = "http://author.example/home";
    
    /**
     * DatabaseHelper passes this to SQLiteOpenHelper, so raising it makes existing installs run
     * onUpgrade, which drops and recreates every table.
     */
    public static int dbVersion = 1; // 数据库版本
    
    /**
     * Loops over the eight-entry arrays run up to this count, and DatabaseHelper also reads
     * tableNames[categoryCount] as the collection table, so the count must match the array
     * lengths.
     */
    public static int categoryCount = 8; // 种类数

    public static String[] categoryNames = { // 种类名称
            "搞笑漫画", "奇闻怪事", "动物图片", "儿童图片", "搞笑交通", "名人爆笑", "军事体育", "搞笑GIF",
            "收藏夹"
    };

    /**
     * The order must follow categoryNames; the last entry is the same literal table name that
     * DatabaseHelper and PageStore write out directly.
     */
    public static String[] tableNames = { // 每一种类的 “数据表名”
            "table_1", "table_2", "table_3", "table_4", "table_5", "table_6", "table_7",
            "table_8", "table_collection"
    };

    public static String[] categoryUrls = { // 每一种类的“首页URL”
            "http://www.laifu.org/tupian/gaoxiaomanhua.htm",
            "http://www.laifu.org/tupian/qiwenguaishi.htm",
            "http://www.laifu.org/tupian/dongwutupian.htm",
            "http://www.laifu.org/tupian/ertongtupian.htm",
            "http://www.laifu.org/tupian/gaoxiaojiaotong.htm",
            "http://www.laifu.org/tupian/mingrenbaoxiao.htm",
            "http://www.laifu.org/tupian/junshi_tiyu.htm",
            "http://www.laifu.org/tupian/gaoxiaogif.htm" };

    public static String charset = "GB2312";

    public static String[] listMarkers = { // 列表处理范围标志
            "<div class=\"col\">", "<div class=\"pageBar\">", "</span><strong", };

    public static String[] itemMarkers = { // 每个Item处理范围标志
            "class=\"name\"><a href=\"", "\" target", "blank\">", "</a>",
            "<span class=\"t\">", "</span>", };

    public static String siteUrl = "http://www.laifu.org"; // 站点根地址

    public static boolean enableAds = false;
    public static boolean enableCache = true;
    public static boolean enableImageCache = false;

    public static boolean enableSearch = true;
    public static boolean enableThumbnails = true;

    public static String imgTag = "<img "; // 内容中图片标签
    public static String[] imgMarkers = { // 图片URL处理标志
            "border=\"0\" src=\"", "\" alt", };

    public static String[] infoMarkers = { // 内容处理范围标志
            "<p class=\"info\">",
            "<p align=\"right\">"
            };

    public static int[] pageSizes = { // 每一种类的页数
            16, 16, 16, 16, 16, 16, 16, 16 };

    public static String[] pagePaths = { // 分页目录的相对路径
            "/tupian/gaoxiaomanhua_", "/tupian/qiwenguaishi_", "/tupian/dongwutupian_",
            "/tupian/ertongtupian_", "/tupian/gaoxiaojiaotong_", "/tupian/mingrenbaoxiao_",
            "/tupian/junshi_tiyu_", "/tupian/gaoxiaogif_"

    };

    public static String pageExtension = ".htm";// 分页目录的扩展名

}
