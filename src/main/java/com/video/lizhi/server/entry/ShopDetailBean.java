/*
 * Holds one product's detail record as plain mutable state. Scalar fields cover pricing, sales,
 * stock flags, category ids and shop identity, and nested beans hold per-day statistics and a
 * four-part shop score. Nothing is computed or checked: each setter overwrites one field and each
 * getter returns it, so unset numbers read as 0, booleans as false and references as null. The
 * outer class and every nested type implement Serializable, which Java object serialization needs
 * for each object reached through daily_statistics and shop_total_score. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding or removing a field breaks
 * reading earlier serialized instances.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class ShopDetailBean implements Serializable {

    private int comment_num;
    /**
     * This is the only floating-point field in the class, since the other counters and prices are
     * int. Mixing it into integer arithmetic widens the result to double.
     */
    private double comment_score;
    private int cos_fee;
    private int cos_ratio;
    private int coupon_price;
    private String cover;
    /**
     * This stays null until setDaily_statistics is called. The setter keeps the caller's list
     * reference, so later changes to that list show through getDaily_statistics.
     */
    private List<DailyStatisticsBean> daily_statistics;
    private String detail_url;
    private int first_cid;
    private boolean has_sxt;
    private List<String> imgs;
    private boolean in_stock;
    private boolean is_assured;
    /**
     * Unlike the other is_ flags, this one is an int, so callers compare it against a number
     * instead of using it as a boolean. This class gives no meaning to any particular value.
     */
    private int is_collect;
    private boolean is_kol_product;
    private int kol_num;
    private String logistics_info;
    private int order_num;
    /**
     * The price is stored as an int with no unit conversion in this class, so whatever scale the
     * source uses is kept as it is. Summing many values in int can overflow.
     */
    private int price;
    /**
     * This is the only long id here, while shop_id and the three category ids are int. Product ids
     * beyond the int range are therefore kept without narrowing.
     */
    private long product_id;
    private int sales;
    private int second_cid;
    private int shop_id;
    private String shop_name;
    /**
     * This is null until set. Each of its four score parts can also be null on its own, so callers
     * check both levels before reading level, score or text.
     */
    private ShopTotalScoreBean shop_total_score;
    private int third_cid;
    private String title;
    private int view_num;

    public int getComment_num() {
        return comment_num;
    }

    public double getComment_score() {
        return comment_score;
    }

    public int getCos_fee() {
        return cos_fee;
    }

    public int getCos_ratio() {
        return cos_ratio;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the stored reference and does not copy it. The result can be null, and a caller that
     * mutates it changes this bean's state.
     */
    public List<DailyStatisticsBean> getDaily_statistics() {
        return daily_statistics;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public int getFirst_cid() {
        return first_cid;
    }

    /**
     * Returns the stored image list reference, which is null until setImgs is called. Edits made
     * through the result affect this bean.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getKol_num() {
        return kol_num;
    }

    public String getLogistics_info() {
        return logistics_info;
    }

    public int getOrder_num() {
        return order_num;
    }

    public int getPrice() {
        return price;
    }

    public long getProduct_id() {
        return product_id;
    }

    public int getSales() {
        return sales;
    }

    public int getSecond_cid() {
        return second_cid;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public ShopTotalScoreBean getShop_total_score() {
        return shop_total_score;
    }

    public int getThird_cid() {
        return third_cid;
    }

    public String getTitle() {
        return title;
    }

    public int getView_num() {
        return view_num;
    }

    public boolean isHas_sxt() {
        return has_sxt;
    }

    public boolean isIn_stock() {
        return in_stock;
    }

    /**
     * For a boolean field named is_assured the accessor becomes isIs_assured. Bean introspection
     * derives the property name is_assured from this method, while field-based mappers use the
     * field name, so renaming either side changes what reflection-based code sees.
     */
    public boolean isIs_assured() {
        return is_assured;
    }

    public boolean isIs_kol_product() {
        return is_kol_product;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setComment_score(double comment_score) {
        this.comment_score = comment_score;
    }

    public void setCos_fee(int cos_fee) {
        this.cos_fee = cos_fee;
    }

    public void setCos_ratio(int cos_ratio) {
        this.cos_ratio = cos_ratio;
    }

    public void setCoupon_price(int coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDaily_statistics(List<DailyStatisticsBean> daily_statistics) {
        this.daily_statistics = daily_statistics;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setFirst_cid(int first_cid) {
        this.first_cid = first_cid;
    }

    public void setHas_sxt(boolean has_sxt) {
        this.has_sxt = has_sxt;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIn_stock(boolean in_stock) {
        this.in_stock = in_stock;
    }

    public void setIs_assured(boolean is_assured) {
        this.is_assured = is_assured;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_kol_product(boolean is_kol_product) {
        this.is_kol_product = is_kol_product;
    }

    public void setKol_num(int kol_num) {
        this.kol_num = kol_num;
    }

    public void setLogistics_info(String logistics_info) {
        this.logistics_info = logistics_info;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSecond_cid(int second_cid) {
        this.second_cid = second_cid;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_total_score(ShopTotalScoreBean shop_total_score) {
        this.shop_total_score = shop_total_score;
    }

    public void setThird_cid(int third_cid) {
        this.third_cid = third_cid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    /**
     * Holds one entry of daily_statistics. Its date is kept as an unparsed String, so ordering or
     * filtering by day is left to callers. The counters repeat the outer bean's kol_num, order_num
     * and view_num names, but nothing here sums the daily values into those totals or keeps them
     * consistent.
     */
    public static class DailyStatisticsBean implements Serializable {

        private String date;
        private int kol_num;
        private int order_num;
        private int view_num;

        public String getDate() {
            return date;
        }

        public int getKol_num() {
            return kol_num;
        }

        public int getOrder_num() {
            return order_num;
        }

        public int getView_num() {
            return view_num;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setKol_num(int kol_num) {
            this.kol_num = kol_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public void setView_num(int view_num) {
            this.view_num = view_num;
        }
    }

    /**
     * Groups four score parts, each of its own nested type. The setters store the given objects
     * directly, and any part can be null independently of the others.
     */
    public static class ShopTotalScoreBean implements Serializable {

        private LogisticsScoreBean logistics_score;
        private ProductScoreBean product_score;
        private ServiceScoreBean service_score;
        private ShopScoreBean shop_score;

        public LogisticsScoreBean getLogistics_score() {
            return logistics_score;
        }

        public ProductScoreBean getProduct_score() {
            return product_score;
        }

        public ServiceScoreBean getService_score() {
            return service_score;
        }

        public ShopScoreBean getShop_score() {
            return shop_score;
        }

        public void setLogistics_score(LogisticsScoreBean logistics_score) {
            this.logistics_score = logistics_score;
        }

        public void setProduct_score(ProductScoreBean product_score) {
            this.product_score = product_score;
        }

        public void setService_score(ServiceScoreBean service_score) {
            this.service_score = service_score;
        }

        public void setShop_score(ShopScoreBean shop_score) {
            this.shop_score = shop_score;
        }

        /**
         * This has the same shape as ProductScoreBean, ServiceScoreBean and ShopScoreBean: an int
         * level, a String score and a String text. The four are separate types with no common
         * supertype here besides Serializable. Code that handles them together must take each type
         * on its own, for example through overloads.
         */
        public static class LogisticsScoreBean implements Serializable {

            private int level;
            /**
             * The score is a String, not a number. Numeric comparison means parsing it and
             * handling null or non-numeric text, since Double.parseDouble(null) throws
             * NullPointerException.
             */
            private String score;
            private String text;

            public int getLevel() {
                return level;
            }

            public String getScore() {
                return score;
            }

            public String getText() {
                return text;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        public static class ProductScoreBean implements Serializable {

            private int level;
            private String score;
            private String text;

            public int getLevel() {
                return level;
            }

            public String getScore() {
                return score;
            }

            public String getText() {
                return text;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        public static class ServiceScoreBean implements Serializable {

            private int level;
            private String score;
            private String text;

            public int getLevel() {
                return level;
            }

            public String getScore() {
                return score;
            }

            public String getText() {
                return text;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        public static class ShopScoreBean implements Serializable {

            private int level;
            private String score;
            private String text;

            public int getLevel() {
                return level;
            }

            public String getScore() {
                return score;
            }

            public String getText() {
                return text;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
