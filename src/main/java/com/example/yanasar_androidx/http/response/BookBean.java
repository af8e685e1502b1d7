/*
 * Holds one item record as plain private fields, each read and written only through its own
 * get/set pair, with no validation, conversion or defaults beyond Java's: null for each String and
 * 0 for each int. Implementing Serializable lets instances pass through Java object serialization.
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized copies unreadable. BookDetailBean.DataBean
 * carries the same field names but types several of them as Object, so values do not move between
 * the two classes without an explicit cast or conversion.
 */
package com.example.yanasar_androidx.http.response;

import java.io.Serializable;

/**
 * equals and hashCode are inherited from Object, so two instances with the same id compare
 * unequal. They are kept as separate entries in a HashSet or as separate keys in a HashMap, so
 * deduplicate by comparing getId() explicitly.
 */
public class BookBean implements Serializable {
    private int id;
    private String name;
    private String type;
    private String movie_pic_h;
    private String movie_pic_w;
    private String movie_id;
    private String movie_director;
    private String countries;
    /**
     * score, price, vip_price and episode_sum are Strings even when they carry numbers, so parse
     * them before comparing or summing. As text "10" sorts before "9", and Double.parseDouble
     * throws NullPointerException on null and NumberFormatException on text such as "abc".
     */
    private String score;
    /**
     * detail and content_detail are two independent Strings; setting one leaves the other
     * untouched.
     */
    private String detail;
    private String author_name;
    private String price;
    private String vip_price;
    /**
     * score_price is an int while price and vip_price are Strings, so the three cannot be compared
     * until the price strings are converted.
     */
    private int score_price;
    private String episode_sum;
    /**
     * create_time and update_time are int, so no value above 2147483647 can be stored; a wider
     * value has to be narrowed before setCreate_time or setUpdate_time will accept it.
     */
    private int create_time;
    private int update_time;
    private String create_admin;
    private String audit_admin;
    /**
     * column_id, column_fid and column_name are separate values; the class neither derives one
     * from another nor checks that they agree.
     */
    private int column_id;
    private String content_type;
    private String column_name;
    private int recommend_state;
    private int audit_state;
    private String movie_actor;
    private int sort;
    /**
     * url_type, movie_url and url_type_state form one group, and url_type_1, movie_url_1 and
     * url_type_state_1 form a second group of the same shape. Every setter writes a single field,
     * so nothing here keeps a group consistent when only one of its members changes.
     */
    private int url_type;
    private String movie_url;
    private String tencent_id;
    private int free_minutes;
    private int auth_time;
    /**
     * pv_num, share_num, collection_num and pv_num_vip are int counters. Incrementing one past
     * 2147483647 wraps it to -2147483648, since Java int arithmetic does not saturate.
     */
    private int pv_num;
    private int share_num;
    private int collection_num;
    private int column_fid;
    /**
     * is_vip_movie, is_free_movie and is_danpian_movie are int rather than boolean, so any int
     * value is accepted and an unset one reads as 0. Callers decide for themselves which values
     * count as set.
     */
    private int is_vip_movie;
    private int pv_num_vip;
    /**
     * jump_type, jump_url and jump_appid are stored independently; setting jump_type neither
     * clears nor checks the other two.
     */
    private int jump_type;
    private String jump_url;
    private String jump_appid;
    private int is_free_movie;
    private int episode_num;
    private int is_danpian_movie;
    private int tuijiandianying;
    private int url_type_state;
    private int url_type_1;
    private String movie_url_1;
    private String tencent_id_1;
    private int url_type_state_1;
    private String content_detail;

    /**
     * Returns 0 until setId runs, so an id of 0 cannot be told apart from one that was never
     * assigned.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored reference unchanged; it is null until setName is called, so code that
     * displays it must handle null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMovie_pic_h() {
        return movie_pic_h;
    }

    public void setMovie_pic_h(String movie_pic_h) {
        this.movie_pic_h = movie_pic_h;
    }

    public String getMovie_pic_w() {
        return movie_pic_w;
    }

    public void setMovie_pic_w(String movie_pic_w) {
        this.movie_pic_w = movie_pic_w;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovie_director() {
        return movie_director;
    }

    public void setMovie_director(String movie_director) {
        this.movie_director = movie_director;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public int getScore_price() {
        return score_price;
    }

    public void setScore_price(int score_price) {
        this.score_price = score_price;
    }

    public String getEpisode_sum() {
        return episode_sum;
    }

    public void setEpisode_sum(String episode_sum) {
        this.episode_sum = episode_sum;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getCreate_admin() {
        return create_admin;
    }

    public void setCreate_admin(String create_admin) {
        this.create_admin = create_admin;
    }

    public String getAudit_admin() {
        return audit_admin;
    }

    public void setAudit_admin(String audit_admin) {
        this.audit_admin = audit_admin;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public int getRecommend_state() {
        return recommend_state;
    }

    public void setRecommend_state(int recommend_state) {
        this.recommend_state = recommend_state;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public String getMovie_actor() {
        return movie_actor;
    }

    public void setMovie_actor(String movie_actor) {
        this.movie_actor = movie_actor;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getMovie_url() {
        return movie_url;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }

    public String getTencent_id() {
        return tencent_id;
    }

    public void setTencent_id(String tencent_id) {
        this.tencent_id = tencent_id;
    }

    public int getFree_minutes() {
        return free_minutes;
    }

    public void setFree_minutes(int free_minutes) {
        this.free_minutes = free_minutes;
    }

    public int getAuth_time() {
        return auth_time;
    }

    public void setAuth_time(int auth_time) {
        this.auth_time = auth_time;
    }

    public int getPv_num() {
        return pv_num;
    }

    public void setPv_num(int pv_num) {
        this.pv_num = pv_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public int getColumn_fid() {
        return column_fid;
    }

    public void setColumn_fid(int column_fid) {
        this.column_fid = column_fid;
    }

    public int getIs_vip_movie() {
        return is_vip_movie;
    }

    public void setIs_vip_movie(int is_vip_movie) {
        this.is_vip_movie = is_vip_movie;
    }

    public int getPv_num_vip() {
        return pv_num_vip;
    }

    public void setPv_num_vip(int pv_num_vip) {
        this.pv_num_vip = pv_num_vip;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getJump_appid() {
        return jump_appid;
    }

    public void setJump_appid(String jump_appid) {
        this.jump_appid = jump_appid;
    }

    public int getIs_free_movie() {
        return is_free_movie;
    }

    public void setIs_free_movie(int is_free_movie) {
        this.is_free_movie = is_free_movie;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public void setEpisode_num(int episode_num) {
        this.episode_num = episode_num;
    }

    public int getIs_danpian_movie() {
        return is_danpian_movie;
    }

    public void setIs_danpian_movie(int is_danpian_movie) {
        this.is_danpian_movie = is_danpian_movie;
    }

    public int getTuijiandianying() {
        return tuijiandianying;
    }

    public void setTuijiandianying(int tuijiandianying) {
        this.tuijiandianying = tuijiandianying;
    }

    public int getUrl_type_state() {
        return url_type_state;
    }

    public void setUrl_type_state(int url_type_state) {
        this.url_type_state = url_type_state;
    }

    public int getUrl_type_1() {
        return url_type_1;
    }

    public void setUrl_type_1(int url_type_1) {
        this.url_type_1 = url_type_1;
    }

    public String getMovie_url_1() {
        return movie_url_1;
    }

    public void setMovie_url_1(String movie_url_1) {
        this.movie_url_1 = movie_url_1;
    }

    public String getTencent_id_1() {
        return tencent_id_1;
    }

    public void setTencent_id_1(String tencent_id_1) {
        this.tencent_id_1 = tencent_id_1;
    }

    public int getUrl_type_state_1() {
        return url_type_state_1;
    }

    public void setUrl_type_state_1(int url_type_state_1) {
        this.url_type_state_1 = url_type_state_1;
    }

    /**
     * Returns the stored reference as is, which is null until setContent_detail is called with a
     * non-null value.
     */
    public String getContent_detail() {
        return content_detail;
    }

    public void setContent_detail(String content_detail) {
        this.content_detail = content_detail;
    }
}
