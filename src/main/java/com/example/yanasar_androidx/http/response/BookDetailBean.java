/*
 * Wraps one detail response: a single DataBean record plus values kept beside it (host_url,
 * is_vip, startAd, pay_state, is_danpian_fufei, systemLogo), each behind a plain get/set pair.
 * DataBean is a static nested class that repeats BookBean's fields, with several of them, among
 * them countries, score_price and column_name, typed as Object. It adds episode_arr_sum,
 * movietime, movieColumn and a List of EpisodeBean. Only DataBean implements Serializable, so
 * writing a BookDetailBean with ObjectOutputStream throws NotSerializableException, while its
 * DataBean can be written alone.
 */
package com.example.yanasar_androidx.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing links the outer fields to DataBean: pay_state and is_vip are stored beside data, not
 * derived from it, so replacing data leaves them unchanged.
 */
public class BookDetailBean {
    private DataBean data;
    private String host_url;
    /**
     * is_vip is an int while pay_state and is_danpian_fufei are booleans. is_vip accepts any int
     * and reads 0 when never set, whereas the booleans read false.
     */
    private int is_vip;
    /**
     * startAd is typed Object, so it holds whatever value was assigned. Check its runtime type
     * with instanceof before casting, or a ClassCastException follows.
     */
    private Object startAd;
    private boolean pay_state;
    private boolean is_danpian_fufei;
    private String systemLogo;

    /**
     * Boolean getters take the "is" prefix in JavaBeans naming, so the field is_danpian_fufei
     * yields isIs_danpian_fufei. Renaming the field without renaming this pair breaks the
     * getter/setter pairing that bean introspection relies on.
     */
    public boolean isIs_danpian_fufei() {
        return is_danpian_fufei;
    }

    public void setIs_danpian_fufei(boolean is_danpian_fufei) {
        this.is_danpian_fufei = is_danpian_fufei;
    }

    /**
     * Returns null until setData is called. Afterwards it returns the same DataBean instance that
     * was stored, so changes made through it are seen by every holder of this BookDetailBean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Takes a single DataBean and replaces any earlier one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * host_url is kept apart from the URL fields inside DataBean; nothing in this class joins it
     * to movie_url or any other path.
     */
    public String getHost_url() {
        return host_url;
    }

    public void setHost_url(String host_url) {
        this.host_url = host_url;
    }


    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Returns the Object exactly as stored, with no type conversion; it is null until setStartAd
     * runs.
     */
    public Object getStartAd() {
        return startAd;
    }

    public void setStartAd(Object startAd) {
        this.startAd = startAd;
    }

    public boolean isPay_state() {
        return pay_state;
    }

    public void setPay_state(boolean pay_state) {
        this.pay_state = pay_state;
    }

    public String getSystemLogo() {
        return systemLogo;
    }

    public void setSystemLogo(String systemLogo) {
        this.systemLogo = systemLogo;
    }

    /**
     * As a static nested class, DataBean holds no reference to an enclosing BookDetailBean, so it
     * can be created, passed and serialized on its own even though the outer class is not
     * Serializable. equals and hashCode are still Object's, so instances compare by identity.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String type;
        private String movie_pic_h;
        private String movie_pic_w;
        private String movie_id;
        private String movie_director;
        /**
         * countries is typed Object here but String in BookBean, so code moving a value between
         * the two must check the runtime type. A blind cast to String throws ClassCastException if
         * the value is anything else.
         */
        private Object countries;
        private String score;
        private String detail;
        private String author_name;
        private String price;
        private String vip_price;
        /**
         * score_price, create_admin and column_name are Object here, where BookBean has int,
         * String and String, so reading them as numbers or text needs an instanceof check first.
         */
        private Object score_price;
        private String episode_sum;
        private int create_time;
        private int update_time;
        private Object create_admin;
        private String audit_admin;
        private int column_id;
        private String content_type;
        private Object column_name;
        private int recommend_state;
        private int audit_state;
        private String movie_actor;
        private int sort;
        /**
         * url_type, movie_url and url_type_state form one parallel group, and url_type_1,
         * movie_url_1 and url_type_state_1 form another. movie_url is a String while movie_url_1
         * is Object, so the two URLs have to be read differently.
         */
        private int url_type;
        private String movie_url;
        private String tencent_id;
        private int free_minutes;
        private int auth_time;
        private int pv_num;
        private int share_num;
        private int collection_num;
        private int column_fid;
        private int is_vip_movie;
        private int pv_num_vip;
        private int jump_type;
        private String jump_url;
        private String jump_appid;
        private int is_free_movie;
        /**
         * episode_num, episode_sum and episode_arr_sum are set independently of the episode list.
         * For example, after setEpisode with a list of 3 items, getEpisode_arr_sum still returns
         * whatever was last set (0 if never), so use getEpisode().size() to count the stored
         * items.
         */
        private int episode_num;
        private int is_danpian_movie;
        private int tuijiandianying;
        private int url_type_state;
        private int url_type_1;
        private Object movie_url_1;
        private Object tencent_id_1;
        private int url_type_state_1;
        private String content_detail;
        private int episode_arr_sum;
        /**
         * movietime is a String, and movieColumn uses camelCase unlike the snake_case fields
         * around it; both are plain values with no parsing here.
         */
        private String movietime;
        private String movieColumn;
        /**
         * A DataBean serializes only if the list object assigned here is itself Serializable
         * (ArrayList is) and so are its elements. EpisodeBean implements Serializable, so its
         * instances qualify.
         */
        private List<EpisodeBean> episode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        /**
         * Returns an Object; no conversion to String happens here.
         */
        public Object getCountries() {
            return countries;
        }

        public void setCountries(Object countries) {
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

        public Object getScore_price() {
            return score_price;
        }

        public void setScore_price(Object score_price) {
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

        public Object getCreate_admin() {
            return create_admin;
        }

        public void setCreate_admin(Object create_admin) {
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

        public Object getColumn_name() {
            return column_name;
        }

        public void setColumn_name(Object column_name) {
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

        public Object getMovie_url_1() {
            return movie_url_1;
        }

        public void setMovie_url_1(Object movie_url_1) {
            this.movie_url_1 = movie_url_1;
        }

        public Object getTencent_id_1() {
            return tencent_id_1;
        }

        public void setTencent_id_1(Object tencent_id_1) {
            this.tencent_id_1 = tencent_id_1;
        }

        public int getUrl_type_state_1() {
            return url_type_state_1;
        }

        public void setUrl_type_state_1(int url_type_state_1) {
            this.url_type_state_1 = url_type_state_1;
        }

        public String getContent_detail() {
            return content_detail;
        }

        public void setContent_detail(String content_detail) {
            this.content_detail = content_detail;
        }

        public int getEpisode_arr_sum() {
            return episode_arr_sum;
        }

        /**
         * Accepts any int, including negatives; nothing checks it against the episode list.
         */
        public void setEpisode_arr_sum(int episode_arr_sum) {
            this.episode_arr_sum = episode_arr_sum;
        }

        public String getMovietime() {
            return movietime;
        }

        public void setMovietime(String movietime) {
            this.movietime = movietime;
        }

        public String getMovieColumn() {
            return movieColumn;
        }

        public void setMovieColumn(String movieColumn) {
            this.movieColumn = movieColumn;
        }

        /**
         * Returns the stored list itself, not a copy, and null until setEpisode runs. Callers that
         * iterate must handle both null and an empty list, and adding or removing items through
         * the returned list changes this bean's contents.
         */
        public List<EpisodeBean> getEpisode() {
            return episode;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show up through getEpisode.
         */
        public void setEpisode(List<EpisodeBean> episode) {
            this.episode = episode;
        }
    }
}
